// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Gives the view the items it starts with.
 */
public abstract class BaseDanmakuParser {
    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        return parse();
    }
}

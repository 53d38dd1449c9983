// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.l;

/**
 * Gives the view the items it starts with.
 */
public abstract class a_2 {
    protected abstract l b();

    public l parse() {
        return b();
    }
}

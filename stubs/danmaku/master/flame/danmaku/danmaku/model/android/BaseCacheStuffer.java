// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    /**
     * Told when an item is first drawn and when it is done.
     */
    public abstract static class Proxy {
        /** Before the item is first drawn. */
        public abstract void prepareDrawing(BaseDanmaku item, boolean fromWorkerThread);

        /** The item is done: scrolled off, or the view released. */
        public abstract void releaseResource(BaseDanmaku item);
    }
}

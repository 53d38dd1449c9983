// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.model.android;

/**
 * Told when an item is first drawn and when it is done.
 */
public abstract class c {
    /** Before the item is first drawn. */
    public abstract void a(master.flame.danmaku.danmaku.model.c item, boolean fromWorkerThread);

    /** The item is done: scrolled off, or the view released. */
    public abstract void a(master.flame.danmaku.danmaku.model.c item);
}

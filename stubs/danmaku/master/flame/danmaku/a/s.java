// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.c;
import master.flame.danmaku.danmaku.model.e;

/**
 * The view's callback.
 */
public interface s {
    /** The view is prepared. */
    void a();

    /** An item is shown for the first time. */
    void a(c item);

    /** A frame is drawn at the timer's time. */
    void a(e timer);

    /** The last item is done. */
    void b();
}

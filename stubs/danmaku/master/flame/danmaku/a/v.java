// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.c;

/**
 * A view that scrolls items.
 */
public interface v {
    void setCallback(s callback);

    /** Prepares the view with the parser's items and the context, then calls back s.a(). */
    void a(a_2 parser, DanmakuContext context);

    /** Drawing cache on or off. */
    void a(boolean enabled);

    /** True once prepared. */
    boolean a();

    /** True while hidden. */
    boolean b();

    /** Starts the clock and the drawing. */
    void e();

    /** Resumes after l(). */
    void g();

    /** Shows after k(). */
    void h();

    /** Hands every item to the context's proxy; nothing more is drawn. */
    void i();

    /** Hides the items; the clock goes on. */
    void k();

    /** Pauses: the clock stands still. */
    void l();

    /** Milliseconds since start, less the time paused. */
    long getCurrentTime();

    /** Adds an item; any thread. */
    void a(c item);
}

// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * A view that scrolls items.
 */
public interface IDanmakuView {
    void setCallback(DrawHandler.Callback callback);

    /** Prepares the view with the parser's items and the context, then calls back prepared(). */
    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    /** Drawing cache on or off. */
    void enableDanmakuDrawingCache(boolean enabled);

    /** True once prepared. */
    boolean isPrepared();

    /** True while hidden. */
    boolean isHidden();

    /** Starts the clock and the drawing. */
    void start();

    /** Resumes after pause(). */
    void resume();

    /** Shows after hide(). */
    void show();

    /** Hands every item to the context's proxy; nothing more is drawn. */
    void release();

    /** Hides the items; the clock goes on. */
    void hide();

    /** Pauses: the clock stands still. */
    void pause();

    /** Milliseconds since start, less the time paused. */
    long getCurrentTime();

    /** Adds an item; any thread. */
    void addDanmaku(BaseDanmaku item);
}

// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws each item whose time has come, scrolling from the right edge to past the left edge over
 * DURATION, in rows one under another.
 */
public class DanmakuView extends View implements IDanmakuView {
    /**
     * Fixed at 4000 ms in this stub; in the library the scroll duration follows the context's
     * settings, such as the scroll speed factor.
     */
    private static final long DURATION = 4000;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Map<BaseDanmaku, Float> tops = new HashMap<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private DanmakuContext danmakuContext;
    private IDanmakus items = new Danmakus();
    private boolean prepared;
    private boolean started;
    private boolean hidden;
    private boolean paused = true;
    private long base;
    private long pausedAt;
    private float nextTop;

    public DanmakuView(Context context) {
        super(context);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * This stub calls prepared() at once on the calling thread; the library prepares on its
     * drawing handler and calls back from there.
     */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        danmakuContext = context;
        items = parser.getDanmakus();
        prepared = true;
        callback.prepared();
    }

    /**
     * An empty body in this stub, unlike the library, which switches its drawing cache on or off.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enabled) {
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void start() {
        base = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        invalidate();
    }

    @Override
    public void resume() {
        if (started && paused) {
            base += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    @Override
    public void show() {
        hidden = false;
        invalidate();
    }

    @Override
    public void release() {
        for (BaseDanmaku item : items) {
            danmakuContext.proxy.releaseResource(item);
        }
        items.clear();
        tops.clear();
        prepared = false;
        started = false;
        invalidate();
    }

    @Override
    public void hide() {
        hidden = true;
        invalidate();
    }

    @Override
    public void pause() {
        if (!paused) {
            pausedAt = SystemClock.uptimeMillis();
            paused = true;
        }
    }

    @Override
    public long getCurrentTime() {
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - base;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        items.add(item);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started || hidden) {
            return;
        }
        timer.currMillisecond = getCurrentTime();
        callback.updateTimer(timer);
        for (BaseDanmaku item : items) {
            if (item.time > timer.currMillisecond) {
                continue;
            }
            Float top = tops.get(item);
            if (top == null) {
                danmakuContext.proxy.prepareDrawing(item, false);
                danmakuContext.stuffer.measure(item, paint, false);
                top = nextTop;
                nextTop = nextTop + 2 * item.paintHeight > getHeight() ? 0 : nextTop + item.paintHeight;
                tops.put(item, top);
                callback.danmakuShown(item);
            }
            float left = getWidth() - (getWidth() + item.paintWidth) * (timer.currMillisecond - item.time) / DURATION;
            if (left + item.paintWidth < 0) {
                items.remove(item);
                tops.remove(item);
                danmakuContext.proxy.releaseResource(item);
                if (items.isEmpty()) {
                    callback.drawingFinished();
                }
            } else {
                danmakuContext.stuffer.draw(item, canvas, left, top, paint);
            }
        }
        if (!paused && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}

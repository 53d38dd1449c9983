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

import master.flame.danmaku.a.s;
import master.flame.danmaku.a.v;
import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.f;
import master.flame.danmaku.danmaku.model.c;
import master.flame.danmaku.danmaku.model.e;
import master.flame.danmaku.danmaku.model.l;

/**
 * Draws each item whose time has come, scrolling from the right edge to past the left edge over
 * DURATION, in rows one under another.
 */
public class DanmakuView extends View implements v {
    private static final long DURATION = 4000;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Map<c, Float> tops = new HashMap<>();
    private final e timer = new e();
    private s callback;
    private DanmakuContext danmakuContext;
    private l items = new f();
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
    public void setCallback(s callback) {
        this.callback = callback;
    }

    @Override
    public void a(a_2 parser, DanmakuContext context) {
        danmakuContext = context;
        items = parser.parse();
        prepared = true;
        callback.a();
    }

    @Override
    public void a(boolean enabled) {
    }

    @Override
    public boolean a() {
        return prepared;
    }

    @Override
    public boolean b() {
        return hidden;
    }

    @Override
    public void e() {
        base = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        invalidate();
    }

    @Override
    public void g() {
        if (started && paused) {
            base += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    @Override
    public void h() {
        hidden = false;
        invalidate();
    }

    @Override
    public void i() {
        for (c item : items) {
            danmakuContext.proxy.a(item);
        }
        items.clear();
        tops.clear();
        prepared = false;
        started = false;
        invalidate();
    }

    @Override
    public void k() {
        hidden = true;
        invalidate();
    }

    @Override
    public void l() {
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
    public void a(c item) {
        items.add(item);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started || hidden) {
            return;
        }
        timer.time = getCurrentTime();
        callback.a(timer);
        for (c item : items) {
            if (item.l > timer.time) {
                continue;
            }
            Float top = tops.get(item);
            if (top == null) {
                danmakuContext.proxy.a(item, false);
                danmakuContext.stuffer.a(item, paint, false);
                top = nextTop;
                nextTop = nextTop + 2 * item.z > getHeight() ? 0 : nextTop + item.z;
                tops.put(item, top);
                callback.a(item);
            }
            float left = getWidth() - (getWidth() + item.y) * (timer.time - item.l) / DURATION;
            if (left + item.y < 0) {
                items.remove(item);
                tops.remove(item);
                danmakuContext.proxy.a(item);
                if (items.isEmpty()) {
                    callback.b();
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

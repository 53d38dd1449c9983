// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

/**
 * Settings, the item factory, and the stuffer and proxy that the view draws with.
 */
public class DanmakuContext {
    public final Factory t = new Factory();
    public p stuffer = new p();
    public c proxy;

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    public DanmakuContext a(p stuffer, c proxy) {
        this.stuffer = stuffer;
        this.proxy = proxy;
        return this;
    }

    // The settings below are accepted; the stand-in draws the same without them.

    public DanmakuContext c(boolean enabled) {
        return this;
    }

    public DanmakuContext a(int style, float[] values) {
        return this;
    }

    public DanmakuContext h(boolean enabled) {
        return this;
    }

    public DanmakuContext c(float value) {
        return this;
    }

    public DanmakuContext b(float value) {
        return this;
    }

    public DanmakuContext a(int value) {
        return this;
    }

    public DanmakuContext a(Map<Integer, Integer> values) {
        return this;
    }

    public static class Factory {
        /** A new item for type 1, scrolling right to left; null for any other type. */
        public master.flame.danmaku.danmaku.model.c a(int type) {
            return type == 1 ? new master.flame.danmaku.danmaku.model.c() : null;
        }
    }
}

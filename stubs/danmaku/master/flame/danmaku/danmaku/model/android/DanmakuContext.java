// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Settings, the item factory, and the stuffer and proxy that the view draws with.
 */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public SpannedCacheStuffer stuffer = new SpannedCacheStuffer();
    public BaseCacheStuffer.Proxy proxy;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setCacheStuffer(SpannedCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        this.stuffer = stuffer;
        this.proxy = proxy;
        return this;
    }

    // The settings below are accepted; the stand-in draws the same without them.

    public DanmakuContext setL2RDanmakuVisibility(boolean visible) {
        return this;
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        return this;
    }

    public static class DanmakuFactory {
        /** A new item for type 1, scrolling right to left; null for any other type. */
        public BaseDanmaku createDanmaku(int type) {
            return type == 1 ? new BaseDanmaku() : null;
        }
    }
}

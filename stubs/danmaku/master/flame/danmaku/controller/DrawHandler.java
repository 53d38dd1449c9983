// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    /**
     * The view's callback.
     */
    public interface Callback {
        /** The view is prepared. */
        void prepared();

        /** An item is shown for the first time. */
        void danmakuShown(BaseDanmaku item);

        /** A frame is drawn at the timer's time. */
        void updateTimer(DanmakuTimer timer);

        /** The last item is done. */
        void drawingFinished();
    }
}

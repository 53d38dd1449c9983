// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.model;

/**
 * The timer handed to the callback each frame.
 */
public class DanmakuTimer {
    /** View time, ms. */
    public long currMillisecond;
}

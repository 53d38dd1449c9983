// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.model;

/**
 * One item.
 */
public class BaseDanmaku {
    /** Display time, ms of view time. */
    public long time;
    public CharSequence text;
    /** A tag of the app's. */
    public Object tag;
    /** Text colour. */
    public int textColor;
    /** Text size, px. */
    public float textSize;
    /** Padding, px. */
    public int padding;
    public int priority;
    /** Width and height as measured, padding included. */
    public float paintWidth;
    public float paintHeight;
    public boolean isLive;
    /** The sender's data; the engine only carries it. */
    public int userId;
    public String userHash;
    public boolean isGuest;
}

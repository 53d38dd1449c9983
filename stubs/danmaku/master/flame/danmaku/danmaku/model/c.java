// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.model;

/**
 * One item.
 */
public class c {
    /** Display time, ms of view time. */
    public long l;
    public CharSequence m;
    /** A tag of the app's. */
    public Object o;
    /** Text colour. */
    public int p;
    /** Text size, px. */
    public float u;
    /** Padding, px. */
    public int w;
    /** Priority. */
    public int x;
    /** Width and height as measured, padding included. */
    public float y;
    public float z;
    public boolean F;
    /** The app's own data. */
    public int H;
    public String I;
    public boolean J;
}

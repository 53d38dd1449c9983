// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.model;

import java.util.List;

/**
 * The items a view holds.
 */
public interface IDanmakus extends List<BaseDanmaku> {
}

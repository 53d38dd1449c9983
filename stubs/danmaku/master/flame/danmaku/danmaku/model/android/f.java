// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.model.android;

import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.danmaku.model.c;
import master.flame.danmaku.danmaku.model.l;

/**
 * Items, safe to add to from any thread while the view draws them.
 */
public class f extends CopyOnWriteArrayList<c> implements l {
}

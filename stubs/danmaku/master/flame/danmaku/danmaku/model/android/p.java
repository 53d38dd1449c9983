// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.c;

/**
 * Measures and draws an item's spanned text.
 */
public class p {

    /** Measures the text, spans included, at the item's size and colour; sets y and z with the padding. */
    public void a(c item, TextPaint paint, boolean fromWorkerThread) {
        StaticLayout layout = layout(item, paint);
        item.y = layout.getWidth() + 2 * item.w;
        item.z = layout.getHeight() + 2 * item.w;
    }

    /** The background, drawn before the text. */
    public void a(c item, Canvas canvas, float left, float top) {
    }

    /** The stroke of one line. */
    public void a(c item, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }

    /** The background, then the text with its spans. */
    public void draw(c item, Canvas canvas, float left, float top, TextPaint paint) {
        a(item, canvas, left, top);
        canvas.save();
        canvas.translate(left + item.w, top + item.w);
        layout(item, paint).draw(canvas);
        canvas.restore();
    }

    private static StaticLayout layout(c item, TextPaint paint) {
        paint.setTextSize(item.u);
        paint.setColor(item.p);
        int width = (int) Math.ceil(Layout.getDesiredWidth(item.m, paint));
        return StaticLayout.Builder.obtain(item.m, 0, item.m.length(), paint, width).build();
    }
}

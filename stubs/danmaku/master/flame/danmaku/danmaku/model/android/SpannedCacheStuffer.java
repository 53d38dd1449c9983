// Stand-in for the danmaku engine library (master.flame.danmaku), which no registry serves here:
// only the members that the app calls, under the names it calls them by.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Measures and draws an item's spanned text.
 */
public class SpannedCacheStuffer {

    /** Measures the text, spans included, at the item's size and colour; sets the paint size with the padding. */
    public void measure(BaseDanmaku item, TextPaint paint, boolean fromWorkerThread) {
        StaticLayout layout = layout(item, paint);
        item.paintWidth = layout.getWidth() + 2 * item.padding;
        item.paintHeight = layout.getHeight() + 2 * item.padding;
    }

    /** The background, drawn before the text. */
    public void drawBackground(BaseDanmaku item, Canvas canvas, float left, float top) {
    }

    /** The stroke of one line. */
    public void drawStroke(BaseDanmaku item, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }

    /** The background, then the text with its spans. */
    public void draw(BaseDanmaku item, Canvas canvas, float left, float top, TextPaint paint) {
        drawBackground(item, canvas, left, top);
        canvas.save();
        canvas.translate(left + item.padding, top + item.padding);
        layout(item, paint).draw(canvas);
        canvas.restore();
    }

    private static StaticLayout layout(BaseDanmaku item, TextPaint paint) {
        paint.setTextSize(item.textSize);
        paint.setColor(item.textColor);
        int width = (int) Math.ceil(Layout.getDesiredWidth(item.text, paint));
        return StaticLayout.Builder.obtain(item.text, 0, item.text.length(), paint, width).build();
    }
}

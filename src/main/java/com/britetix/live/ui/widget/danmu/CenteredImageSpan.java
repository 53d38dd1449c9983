/*
 * Draws a drawable inline with text, centered vertically against the surrounding font instead of
 * sitting on the baseline. getSize reports the bounds as the span width but keeps the text's own
 * font metrics, so the image never changes the line height. Both getSize and draw go through a
 * weakly cached drawable.
 */
package com.britetix.live.ui.widget.danmu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import com.britetix.live.util.Logger;

import java.lang.ref.WeakReference;


public class CenteredImageSpan extends ImageSpan {
    private static final String TAG = "CenteredImageSpan";
    private WeakReference<Drawable> drawableRef;

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();
        Logger.d(TAG, " width=" + d.getIntrinsicWidth() + " heigh=" + d.getIntrinsicHeight());
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        // Width comes from the bounds' right edge, so setBounds must be called on the drawable
        // before layout; the logged intrinsic size is not used.
        return rect.right;
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        int height = drawable.getIntrinsicHeight();
        int ascent = paint.getFontMetricsInt().ascent;
        int descent = paint.getFontMetricsInt().descent;
        // align the drawable's bottom to the line bottom, then center it against the font metrics
        int tranY = bottom - drawable.getBounds().bottom;
        // Example: bottom 40, bounds bottom 28, height 28, ascent -26, descent 7 give 12 + (-5)/2
        // = 12 - 2 = 10, because integer division truncates toward zero.
        tranY += (height - descent + ascent) / 2;
        canvas.translate(x, tranY);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;
        if (wr != null)
            d = wr.get();
        // Refetches from ImageSpan when no reference was set or the drawable was collected.
        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }
        return d;
    }
}

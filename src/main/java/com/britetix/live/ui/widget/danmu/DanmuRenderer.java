/*
 * Draws a rounded translucent background behind each danmaku whose text SpannedCacheStuffer
 * renders. The colour comes from the type carried in userHash and, for comments, from the self
 * flag carried in isGuest.
 */
package com.britetix.live.ui.widget.danmu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.britetix.live.util.DisplayUtil;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;


class DanmuRenderer extends SpannedCacheStuffer {
    final DanmuController owner;
    /**
     * Shared across draws, so a type that is neither Comment nor Come keeps the previous colour.
     */
    final Paint paint = new Paint();

    DanmuRenderer(DanmuController owner) {
        this.owner = owner;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromViewCache) {
        super.measure(danmaku, paint, fromViewCache);
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {

        paint.setAntiAlias(true);
        if (DanmuInfo.COMMENT_TYPE.equals(danmaku.userHash)) {
            if (danmaku.isGuest) {
                paint.setColor(Color.parseColor("#33000000"));
            } else {
                paint.setColor(Color.parseColor("#758D44A6"));
            }
        } else if (DanmuInfo.COME_TYPE.equals(danmaku.userHash)) {
            paint.setColor(Color.parseColor("#33000000"));
        }
        // The rect is inset by margin at top and left but extends 10dp right and 6px down:
        // paintWidth 200 and margin 14 at density 2 give a right edge of left + 206.
        canvas.drawRoundRect(new RectF(left + owner.margin, top + owner.margin,
                        left + danmaku.paintWidth - owner.margin + DisplayUtil.dipToPx(owner.context, 10),
                        top + danmaku.paintHeight - owner.margin + 6),
                owner.cornerRadius, owner.cornerRadius, paint);

    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

    }
}

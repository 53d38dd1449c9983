package com.britetix.live.ui.widget.danmu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.britetix.live.util.DisplayUtil;

import master.flame.danmaku.danmaku.model.android.p;
import master.flame.danmaku.danmaku.model.c;


/**
 * Draws a rounded background before each item. The paint is a shared field, so an item of any
 * other type reuses the previous colour.
 */
class DanmuRenderer extends p {
    final DanmuController owner;
    final Paint paint = new Paint();

    DanmuRenderer(DanmuController owner) {
        this.owner = owner;
    }

    @Override
    public void a(c danmaku, TextPaint paint, boolean fromViewCache) {
        super.a(danmaku, paint, fromViewCache);
    }

    @Override
    public void a(c danmaku, Canvas canvas, float left, float top) {

        paint.setAntiAlias(true);
        if (DanmuInfo.COMMENT_TYPE.equals(danmaku.I)) {
            if (danmaku.J) {
                paint.setColor(Color.parseColor("#33000000"));
            } else {
                paint.setColor(Color.parseColor("#758D44A6"));
            }
        } else if (DanmuInfo.COME_TYPE.equals(danmaku.I)) {
            paint.setColor(Color.parseColor("#33000000"));
        }
        // The +10 extension is converted from dp, but the +6 is raw pixels, so the vertical
        // extension does not scale with density.
        canvas.drawRoundRect(new RectF(left + owner.margin, top + owner.margin,
                        left + danmaku.y - owner.margin + DisplayUtil.dipToPx(owner.context, 10),
                        top + danmaku.z - owner.margin + 6),
                owner.cornerRadius, owner.cornerRadius, paint);

    }

    @Override
    public void a(c danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

    }
}

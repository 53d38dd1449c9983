/*
 * Paints a bitmap clipped to a circle by a shader paint, then decorates it by danmaku type and
 * user level. Comment items at level 15 or higher get a level icon in the bottom-right corner.
 * Come items get the source bitmap, a rounded badge in the level colour, the level number and a
 * small sign icon. Anything else gets only the plain circle. Intrinsic size always equals the
 * source bitmap's size, so callers set bounds separately.
 */
package com.britetix.live.ui.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.britetix.live.ui.widget.LevelText;
import com.britetix.live.util.DisplayUtil;
import com.britetix.live.util.ImageUtil;
import com.britetix.live.util.Logger;


public class CircleRoomDrawable extends Drawable {

    private static final String TAG = "CircleDrawableRoom";
    Context context;
    private static final int PADDING = 4;

    private static final int SHADOW_COLOR = 0xB2000000;
    int level;
    String type;

    private Bitmap sourceBitmap;

    private Paint paint;

    private boolean enabled;

    private Bitmap bitmap;

    public CircleRoomDrawable(Bitmap source) {
        sourceBitmap = source;

        // With a CLAMP shader, any shape drawn with this paint shows the bitmap's pixels at the
        // same coordinates.
        final BitmapShader shader =
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    /**
     * The level icon is loaded once here, only for Comment items at level 15 or above; Come items
     * build their pieces on every draw.
     */
    public CircleRoomDrawable(Context context, Bitmap source, int level, String type) {
        this(source);
        this.level = level;
        this.context = context;
        this.type = type;
        if (DanmuInfo.COMMENT_TYPE.equals(type)) {
            if (level < 15) {
                return;
            }
            prepare(context);
        } else if (DanmuInfo.COME_TYPE.equals(type)) {

        }

    }

    private void prepare(Context context) {
        int size = DisplayUtil.dipToPx(context, 12);
        bitmap = ImageUtil.getBitmap(context, LevelText.getLevelIcon(level), size, size);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        Logger.d(TAG, "setBounds left=" + left + " top=" + top + " right=" + right + " bottom=" + bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        // Branch order matters: a prepared level icon takes precedence over the type check, and
        // only Comment items ever get one.
        if (bitmap != null) {
            // The radius is half the width, so the circle fits a square source and the shader
            // paint shows the avatar inside it.
            canvas.drawCircle(getIntrinsicWidth() / 2, getIntrinsicHeight() / 2,
                    getIntrinsicWidth() / 2, paint);
            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Pins the icon to the bottom-right corner: an 84x84 source with a 36x36 icon gives
            // the destination rect (48, 48, 84, 84).
            Rect dstRect = new Rect(getIntrinsicWidth() - bitmap.getWidth(), getIntrinsicHeight() -
                    bitmap.getHeight(), getIntrinsicWidth(), getIntrinsicHeight());
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setFilterBitmap(true);
            p.setDither(true);
            canvas.drawBitmap(bitmap, srcRect, dstRect, p);
        } else if (type.equals(DanmuInfo.COME_TYPE)) {
            int levelResId = LevelText.getLevelIcon(this.level);
            int textColor = LevelText.getLevelColor(this.level);

            int signWidth = DisplayUtil.dipToPx(this.context, 7);
            Bitmap signBitmap = ImageUtil.getBitmap(context, levelResId, signWidth, signWidth);
            Logger.d(TAG, " sign width=" + signBitmap.getWidth() + " height=" + signBitmap.getHeight());
            float width = DisplayUtil.dipToPx(context, 12);
            int bitmapLeft = DisplayUtil.dipToPx(context, 5);
            int toWidth = DisplayUtil.dipToPx(context, 35);
            // Levels above 10 widen the badge by 4dp, matching the wider bounds DanmuController
            // gives these items.
            toWidth = this.level > 10 ? toWidth + DisplayUtil.dipToPx(context, 4) : toWidth;
            float textSize = DensityUtil.spToFloatPx(context, 9);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawBitmap(sourceBitmap, bitmapLeft, 0, paint);
            paint.setColor(context.getResources().getColor(textColor));

            // level badge background
            RectF rectF = new RectF(DisplayUtil.dipToPx(context, 10) + width, 0, toWidth + width, DisplayUtil.dipToPx(context, 12));
            int roundnessX = DisplayUtil.dipToPx(context, 2);
            int roundnessY = DisplayUtil.dipToPx(context, 2);
            canvas.drawRoundRect(rectF, roundnessX, roundnessY, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // SRC_ATOP composites the number and the sign icon only onto pixels already drawn, so
            // they stay within what the badge and bitmap cover.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            int y = DisplayUtil.dipToPx(context, 9);
            int x = DisplayUtil.dipToPx(context, 28);
            canvas.drawText(String.valueOf(this.level), x + width, y, paint);
            canvas.drawBitmap(signBitmap, width + DisplayUtil.dipToPx(context, 12), DisplayUtil.dipToPx(context, 2), paint);
        } else {
            canvas.drawCircle(getIntrinsicWidth() / 2, getIntrinsicHeight() / 2,
                    getIntrinsicWidth() / 2, paint);
        }

    }

    @Override
    public int getIntrinsicWidth() {
        return sourceBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return sourceBitmap.getHeight();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only the shader paint, so the level icon and the whole
        // Come branch ignore them.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }


    private void release() {
    }

}

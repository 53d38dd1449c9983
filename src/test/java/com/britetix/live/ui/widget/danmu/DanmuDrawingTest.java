/*
 * Draws each danmu piece into a small bitmap and checks single pixels. The tests cover the round
 * comment avatar with its level icon, the come badge in its level colour, the renderer's
 * background by item type and guest flag, the image span's width and font metrics, and
 * DensityUtil's dip conversion. drawn() is also used by DanmuControllerTest to predict what a
 * translucent colour reads back as.
 */
package com.britetix.live.ui.widget.danmu;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.britetix.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

@RunWith(RobolectricTestRunner.class)
public class DanmuDrawingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void commentAvatarIsRoundWithTheLevelOverlayFrom15() {
        Bitmap avatar = Bitmap.createBitmap(28, 28, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(Color.RED);
        // At level 14 there is no overlay. The corner (0,0) lies outside the circle, so it stays
        // transparent. (22,22) is about 11.3 px from the centre (14,14), inside the 14 px radius,
        // so it shows red.
        Bitmap below = draw(new CircleRoomDrawable(context, avatar, 14, "Comment"), 28, 28);
        assertEquals(Color.TRANSPARENT, below.getPixel(0, 0));
        assertEquals(Color.RED, below.getPixel(14, 14));
        assertEquals(Color.RED, below.getPixel(22, 22));
        // From 15 the 12dp level 11-20 icon covers the bottom-right corner.
        Bitmap from15 = draw(new CircleRoomDrawable(context, avatar, 15, "Comment"), 28, 28);
        assertEquals(Color.RED, from15.getPixel(14, 14));
        // Level 15 falls in the 11-20 tier, whose icon now covers (22,22) with this colour.
        assertEquals(0xFF90CAF9, from15.getPixel(22, 22));
    }

    @Test
    public void comeBadgeTakesItsLevelColour() {
        Bitmap icon = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.BLACK);
        // Level 12 takes the 11-20 tier colour. (8,6) falls on the 12x12 black icon and (23,1) on
        // the badge background.
        Bitmap badge = draw(new CircleRoomDrawable(context, icon, 12, "Come"), 60, 20);
        assertEquals(Color.BLACK, badge.getPixel(8, 6));
        assertEquals(context.getResources().getColor(R.color.level_2), badge.getPixel(23, 1));
    }

    @Test
    public void rendererBackgroundFollowsTypeAndSelf() {
        DanmuRenderer renderer = new DanmuRenderer(new DanmuController(context));
        BaseDanmaku item = new BaseDanmaku();
        item.paintWidth = 100;
        item.paintHeight = 40;
        // The item's type travels in userHash.
        item.userHash = DanmuInfo.COMMENT_TYPE;
        // Comments get a translucent purple, but the guest flag or the Come type gives a
        // translucent dark background. The expected value goes through drawn() because a
        // translucent colour can read back slightly different.
        assertEquals(drawn(0x758D44A6), background(renderer, item));
        item.isGuest = true;
        assertEquals(drawn(0x33000000), background(renderer, item));
        item.isGuest = false;
        item.userHash = DanmuInfo.COME_TYPE;
        assertEquals(drawn(0x33000000), background(renderer, item));
    }

    @Test
    public void imageSpanIsAsWideAsItsBoundsAndKeepsTheFontMetrics() {
        Drawable image = new ColorDrawable(Color.RED);
        image.setBounds(0, 0, 30, 50);
        Paint paint = new Paint();
        paint.setTextSize(20);
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        // The width comes from the drawable's bounds (30), not from the text.
        assertEquals(30, new CenteredImageSpan(image).getSize(paint, "bitmap", 0, 6, fm));
        // fm ends up with the paint's own ascent and descent, so the 50 px high image does not
        // enlarge the line.
        assertEquals(paint.getFontMetricsInt().ascent, fm.ascent);
        assertEquals(paint.getFontMetricsInt().descent, fm.descent);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void intConversionsTruncate() {
        // hdpi has density 1.5: 7 dip is 10.5 px, the int version truncates to 10, and the float
        // version keeps 10.5.
        assertEquals(10, DensityUtil.dipToPx(context, 7));
        assertEquals(10.5f, DensityUtil.dipToFloatPx(context, 7), 0);
    }

    /** What a translucent colour reads back as once drawn on a transparent bitmap. */
    static int drawn(int color) {
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // drawColor blends over the transparent pixel, which is what a real draw of the same
        // colour does.
        new Canvas(pixel).drawColor(color);
        return pixel.getPixel(0, 0);
    }

    private static int background(DanmuRenderer renderer, BaseDanmaku item) {
        Bitmap out = Bitmap.createBitmap(120, 50, Bitmap.Config.ARGB_8888);
        renderer.drawBackground(item, new Canvas(out), 0, 0);
        // (50,20) lies inside the 100x40 item drawn at the origin.
        return out.getPixel(50, 20);
    }

    private static Bitmap draw(Drawable drawable, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(out));
        return out;
    }
}

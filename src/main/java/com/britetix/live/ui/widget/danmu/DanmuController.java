/*
 * Turns DanmuInfo messages into scrolling danmaku on a DanmakuFlameMaster view. The constructor
 * converts the size fields to pixels and builds a DanmakuContext with DanmuRenderer as the cache
 * stuffer. setDanmakuView then prepares the view with an empty parser and starts it once it is
 * prepared. addDanmakuList hands each message on a background thread to addDanmaku, which loads an
 * avatar or the come icon and passes it to addDanmakuItem. addDanmakuItem wraps the bitmap in a
 * CircleRoomDrawable inside an image span and schedules it. Items that arrive before
 * setDanmakuView or after release are dropped.
 */
package com.britetix.live.ui.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.britetix.live.R;
import com.britetix.live.util.DisplayUtil;
import com.britetix.live.util.ImageUtil;
import com.britetix.live.util.Logger;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;


public class DanmuController {
    private static final String TAG = "DanmuControlRoom";
    /**
     * Type code passed to the danmaku factory; every item built here uses it.
     */
    private final int rollingType = 1;
    private final int fixedType = 2;
    Context context;
    /**
     * Volatile because it is read from the thread started by addDanmakuList and from load
     * callbacks, while release can set it to null.
     */
    volatile IDanmakuView danmakuView;
    private DanmakuContext danmakuContext;

    /**
     * These size fields start as dp or sp values and loadDimensions overwrites them with pixels;
     * DanmuRenderer reads margin, cornerRadius and context from here.
     */
    public int iconSize = 12;
    public int bubbleWidth = 47;
    public int bubbleHeight = 12;

    int commentWidth = 28;
    int commentHeight = 28;
    private float textSize = 10;
    private int padding = 8;
    int margin = 7;
    int cornerRadius = 11;

    /**
     * Spacing between items of one batch: the item at index 3 is timed 6000 after the view's
     * current time.
     */
    private static final long DELAY_PER_INDEX = 2000L;
    private static final int SHADOW_COLOR = 0xB2000000;
    private static final int COLOR_SECONDARY = 0xFFFF5A93;
    private static final int COLOR_HIGHLIGHT = 0xFFFF815A;

    private BaseCacheStuffer.Proxy drawCallback = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Only items whose text is a span, which is what addDanmakuItem builds, are torn down:
            // the text is emptied and the avatar bitmap in tag is recycled unless it already was.
            if (danmaku.text instanceof Spanned) {
                Logger.d("Room", "releaseResource");
                danmaku.text = "";
                if (danmaku.tag instanceof Bitmap) {
                    Bitmap bitmap = ((Bitmap) danmaku.tag);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    };

    public DanmuController(Context context) {
        this.context = context;
        loadDimensions(context);
        setupDanmaku();
    }

    /**
     * Converts in place, so it must run exactly once; at density 2, padding 8 becomes 16 and
     * margin 7 becomes 14.
     */
    private void loadDimensions(Context context) {

        commentWidth = DensityUtil.dipToPx(context, commentHeight);
        commentHeight = DensityUtil.dipToPx(context, commentHeight);
        padding = DensityUtil.dipToPx(context, padding);
        margin = DensityUtil.dipToPx(context, margin);
        cornerRadius = DensityUtil.dipToPx(context, cornerRadius);
        textSize = DensityUtil.spToFloatPx(context, textSize);

        bubbleWidth = (int) DensityUtil.spToFloatPx(context, bubbleWidth);
        bubbleHeight = (int) DensityUtil.spToFloatPx(context, bubbleHeight);
        iconSize = (int) DensityUtil.spToFloatPx(context, iconSize);
    }

    private void setupDanmaku() {

        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Caps danmaku of type 6 at 4 lines.
        maxLinesPair.put(6, 4);
        HashMap<Integer, Boolean> overlappingPair = new HashMap<>();
        overlappingPair.put(6, false);
        overlappingPair.put(5, true);

        danmakuContext = DanmakuContext.create();
        // DanmuRenderer reads this controller's converted sizes, so loadDimensions has to run
        // before this.
        danmakuContext.setL2RDanmakuVisibility(true)
                .setDanmakuStyle(0)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.0f)
                .setScaleTextSize(1.0f)
                .setCacheStuffer(new DanmuRenderer(this), drawCallback)
                .setDanmakuMargin(4)
                .setMaximumLines(maxLinesPair);
    }

    /**
     * Expects a non-null view, because bindCallbacks calls prepare on it unconditionally.
     */
    public void setDanmakuView(IDanmakuView view) {
        this.danmakuView = view;
        bindCallbacks();
    }

    private void bindCallbacks() {
        if (danmakuView != null) {
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    // Playback starts automatically as soon as the view finishes preparing; the
                    // parser below yields no items, so all content arrives live.
                    danmakuView.start();
                }

                @Override
                public void drawingFinished() {

                }
            });
        }

        danmakuView.prepare(new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
        danmakuView.enableDanmakuDrawingCache(true);
    }

    public void resume() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.resume();
        }
    }

    public void pause() {
        if (danmakuView != null) {
            danmakuView.pause();
        }
    }

    public void hide() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
    }

    public void show() {
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isHidden()) {
            danmakuView.show();
        }
    }

    /**
     * After release, the other lifecycle calls become no-ops, and items that arrive later (for
     * example from a pending avatar load) are dropped.
     */
    public void release() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }


    public void addDanmakuList(final List<DanmuInfo> list) {
        // Each call spawns its own thread, so the caller must not modify the list while it is
        // read, and batches from separate calls may interleave.
        new Thread(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < list.size(); i++) {
                    addDanmaku(list.get(i), i);
                }
            }
        }).start();
    }

    public void addDanmaku(final DanmuInfo danmaku, final int index) {
        if (DanmuInfo.COMMENT_TYPE.equals(danmaku.type)) {

            // A null success result and a failure both fall back to the default portrait at
            // comment size, so a comment is added once the load completes either way.
            ImageUtil.loadBitmap(context, danmaku.avatarUrl, commentWidth, commentHeight, new BitmapLoadCallback() {
                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    Logger.d(TAG, "弹幕bitmap加载成功");
                    if (bitmap == null) {

                        bitmap = ImageUtil.getBitmap(context, R.drawable.default_single_portrait, commentWidth, commentHeight);
                    }
                    addDanmakuItem(bitmap, danmaku, index);
                }

                @Override
                public void onLoadFailed(int statusCode) {
                    Bitmap bitmap = ImageUtil.getBitmap(context, R.drawable.default_single_portrait, commentWidth, commentHeight);
                    addDanmakuItem(bitmap, danmaku, index);
                }
            });
        } else if (DanmuInfo.COME_TYPE.equals(danmaku.type)) {
            // Come items use the bundled icon directly and are skipped if getBitmap returns null;
            // types other than Comment and Come are ignored.
            Bitmap bitmap = ImageUtil.getBitmap(context, R.drawable.come_icon, iconSize, iconSize);
            if (bitmap != null) {
                addDanmakuItem(bitmap, danmaku, index);
            }
        }
    }

    final void addDanmakuItem(Bitmap bitmap, DanmuInfo source, int index) {
        // Reads the volatile field once, so a concurrent release cannot set it to null between the
        // check and addDanmaku.
        final IDanmakuView view = danmakuView;
        if (view == null) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(rollingType);
        if (danmaku == null) {
            return;
        }
        danmaku.tag = bitmap;
        // The sender fields carry the colour, type and self flag to DanmuRenderer.
        danmaku.userId = source.color;
        danmaku.userHash = source.type;
        danmaku.isGuest = source.self;

        final CircleRoomDrawable drawable = new CircleRoomDrawable(context, bitmap, source.level, source.type);
        if (DanmuInfo.COMMENT_TYPE.equals(source.type)) {
            drawable.setBounds(0, 0, commentWidth, commentHeight);
        } else if (DanmuInfo.COME_TYPE.equals(source.type)) {
            if (source.level > 10) {
                // A level above 10 adds 4dp, matching the wider badge CircleRoomDrawable draws.
                drawable.setBounds(0, 0, bubbleWidth + DisplayUtil.dipToPx(context, 4), bubbleHeight);
            } else {
                drawable.setBounds(0, 0, bubbleWidth, bubbleHeight);
            }

        }
        // The text becomes the image placeholder, a space, then userName and content joined by a
        // colon; userName must be non-null because its length is read below.
        SpannableStringBuilder spannable = buildContent(drawable, source.userName + ":" + source.content);
        Logger.d(TAG, " ");
        // highlight the user name and the colon that follow the image placeholder
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCC00")), 5, source.userName.length() + 5 + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        danmaku.text = spannable;

        danmaku.padding = padding;
        danmaku.priority = 0;
        danmaku.isLive = true;
        danmaku.time = (view.getCurrentTime() + index * DELAY_PER_INDEX);
        danmaku.textSize = DensityUtil.dipToFloatPx(context, 14);
        danmaku.textColor = Color.WHITE;
        view.addDanmaku(danmaku);


    }

    private SpannableStringBuilder buildContent(Drawable drawable, String content) {
        // "bitmap" is only placeholder text; the CenteredImageSpan over all six characters draws
        // the drawable in their place.
        SpannableStringBuilder spannable = new SpannableStringBuilder("bitmap");
        spannable.setSpan(new CenteredImageSpan(drawable), 0, "bitmap".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Content from addDanmakuItem always holds at least the colon, so the space and the text
        // are always appended there.
        if (!TextUtils.isEmpty(content)) {
            spannable.append(" ");
            spannable.append(content);
        }
        return spannable;
    }
}

/*
 * Robolectric tests for DanmuController driving the stub DanmakuView. A local HTTP server serves a
 * red 8x8 PNG avatar. The first test checks which items reach the view, their spans, image sizes
 * and display times, what one frame draws after the clock moves, and that release recycles each
 * item's bitmap. The second walks the view's clock through pause and resume, then checks hide,
 * show and release and that calls after release do nothing. The view subclass records every added
 * item in a thread-safe list, because items can arrive from image-loading threads.
 */
package com.britetix.live.ui.widget.danmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

@RunWith(RobolectricTestRunner.class)
public class DanmuControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list lets loader threads add while the test thread reads and iterates
     * without locking.
     */
    private final List<BaseDanmaku> added = new CopyOnWriteArrayList<>();
    private final DanmakuView view = new DanmakuView(context) {
        @Override
        public void addDanmaku(BaseDanmaku item) {
            added.add(item);
            super.addDanmaku(item);
        }
    };
    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh view and
     * controller.
     */
    private final DanmuController controller = new DanmuController(context);
    private HttpServer server;

    @Before
    public void serveRedAvatar() throws IOException {
        // Any other path answers 404.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/avatar.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                avatar.eraseColor(Color.RED);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // Real PNG bytes, so the image loader has something BitmapFactory can decode.
                avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
                // A length greater than zero sends a Content-Length header, after which exactly
                // that many body bytes are written.
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            }
        });
        server.start();
        // Attaching the view prepares it. The stub calls prepared() at once, which is why the
        // second test can assert isPrepared straight away.
        controller.setDanmakuView(view);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void showsCommentsAndComesAndReleasesTheirBitmaps() throws Exception {
        String base = "http://localhost:" + server.getAddress().getPort();
        DanmuInfo served = new DanmuInfo(0, 0, "Comment", base + "/avatar.png", "ann", "hi");
        DanmuInfo missing = new DanmuInfo(0, 0, "Comment", base + "/missing.png", "bob", "yo");
        DanmuInfo come = new DanmuInfo(0, 0, "Come", null, "cy", "came in");
        come.level = 12;
        // Four infos go in but three items are expected: the Gift info never becomes an item,
        // while the one whose avatar answers 404 still does.
        controller.addDanmakuList(Arrays.asList(served, missing, come, new DanmuInfo(0, 0, "Gift", null, "di", "x")));
        long deadline = System.currentTimeMillis() + 5000;
        // Items are added from other threads, so the test polls for up to 5 seconds.
        while (added.size() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // The extra wait gives a fourth item time to arrive, so the count check would catch it.
        Thread.sleep(100);
        assertEquals(3, added.size());

        // The item's text is an image placeholder word followed by nickname:content.
        BaseDanmaku annItem = item("bitmap ann:hi");
        Spanned text = (Spanned) annItem.text;
        ForegroundColorSpan highlight = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // The highlight colours the nickname and the colon, ending just before the content "hi".
        assertEquals(0xFFFFCC00, highlight.getForegroundColor());
        assertTrue(text.getSpanStart(highlight) <= "bitmap ".length());
        assertEquals("bitmap ann:".length(), text.getSpanEnd(highlight));
        // The avatar image is a 28dp square, converted to pixels at the test's density.
        int side = DensityUtil.dipToPx(context, 28);
        assertEquals(new Rect(0, 0, side, side), imageBounds(annItem));
        // Display times go 0, 2000, 4000 in list order, whether an avatar loaded or failed.
        assertEquals(0, annItem.time);
        assertEquals(Color.RED, centre((Bitmap) annItem.tag));

        BaseDanmaku bobItem = item("bitmap bob:yo");
        assertEquals(2000, bobItem.time);
        // Bob's avatar answered 404, so his item carries a fallback bitmap whose centre is this
        // grey.
        assertEquals(0xFF78909C, centre((Bitmap) bobItem.tag));

        BaseDanmaku comeItem = item("bitmap cy:came in");
        assertEquals(4000, comeItem.time);
        // The come badge is the bubble width plus 4dp wide.
        assertEquals(controller.bubbleWidth + DensityUtil.dipToPx(context, 4), imageBounds(comeItem).width());

        // After a second only the first item has come: its background and red avatar show.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        Bitmap frame = Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888);
        // Layout gives the view a size; the stub's scroll position and row placement depend on
        // getWidth and getHeight.
        view.layout(0, 0, frame.getWidth(), frame.getHeight());
        view.draw(new Canvas(frame));
        // drawn() gives the value a translucent colour reads back as once drawn, so the
        // exact-pixel comparison can match.
        assertTrue(shows(frame, DanmuDrawingTest.drawn(0x758D44A6)));
        assertTrue(shows(frame, Color.RED));
        // Bob's item, due at 2000 ms, is not drawn yet, so his grey avatar must not appear.
        assertFalse(shows(frame, 0xFF78909C));

        // Release hands each item to the proxy, which is expected to recycle the bitmap kept in
        // its tag.
        controller.release();
        for (BaseDanmaku item : added) {
            assertTrue(((Bitmap) item.tag).isRecycled());
        }
    }

    @Test
    public void pauseHoldsTheClockAndReleaseEndsTheView() {
        // Prepared already, because @Before attached the view.
        assertTrue(view.isPrepared());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        controller.pause();
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // Only the 1000 ms before pause count; the 500 ms while paused do not.
        assertEquals(1000, view.getCurrentTime());
        controller.resume();
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // Adds the 500 ms after resume: 1000 + 500 = 1500.
        assertEquals(1500, view.getCurrentTime());
        controller.hide();
        assertTrue(view.isHidden());
        controller.show();
        assertFalse(view.isHidden());
        controller.release();
        assertFalse(view.isPrepared());
        // An item whose avatar arrives after the user left the room is dropped.
        controller.addDanmaku(new DanmuInfo(0, 0, "Come", null, "cy", "came in"), 0);
        assertTrue(added.isEmpty());
        // Each control is called again after release and must neither act nor throw.
        controller.pause();
        controller.resume();
        controller.hide();
        controller.show();
        controller.release();
    }

    private BaseDanmaku item(String text) {
        for (BaseDanmaku item : added) {
            // toString() drops the spans, so items are matched by their plain text.
            if (text.equals(item.text.toString())) {
                return item;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static Rect imageBounds(BaseDanmaku item) {
        // The image span sits on the first character of the item's text.
        return ((Spanned) item.text).getSpans(0, 1, CenteredImageSpan.class)[0].getDrawable().getBounds();
    }

    /**
     * An exact match on any one pixel is enough: solid colours appear unchanged in the middle of
     * what was drawn, even where edges blend.
     */
    private static boolean shows(Bitmap frame, int color) {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        for (int pixel : pixels) {
            if (pixel == color) {
                return true;
            }
        }
        return false;
    }

    /**
     * The centre pixel avoids the edges, where scaling or rounding can blend colours.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}

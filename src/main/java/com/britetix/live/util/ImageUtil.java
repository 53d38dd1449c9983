package com.britetix.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.britetix.live.ui.widget.danmu.BitmapLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * The resource scaled to width x height, or null when it can't be decoded.
     */
    public static Bitmap getBitmap(Context context, int resId, int width, int height) {
        return scale(BitmapFactory.decodeResource(context.getResources(), resId), width, height);
    }

    /**
     * Loads the image on a thread of its own. The callback gets the image scaled to width x height
     * (null when the body is no image), or the HTTP status when it is not 200, or -1 when there is
     * no answer at all.
     */
    public static void loadBitmap(Context context, final String url, final int width, final int height,
                                  final BitmapLoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int statusCode = -1;
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    statusCode = connection.getResponseCode();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            bitmap = scale(BitmapFactory.decodeStream(in), width, height);
                        }
                    }
                } catch (IOException e) {
                    Logger.d(TAG, "load " + url + " failed: " + e);
                    statusCode = -1;
                }
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    callback.onLoadSuccess(bitmap);
                } else {
                    callback.onLoadFailed(statusCode);
                }
            }
        }).start();
    }

    private static Bitmap scale(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

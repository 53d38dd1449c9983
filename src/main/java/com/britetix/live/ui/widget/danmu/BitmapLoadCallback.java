/*
 * Callback contract for bitmap loads: success delivers the bitmap, failure a status code.
 */
package com.britetix.live.ui.widget.danmu;

import android.graphics.Bitmap;


public interface BitmapLoadCallback {
    void onLoadSuccess(Bitmap resource);

    void onLoadFailed(int statusCode);
}

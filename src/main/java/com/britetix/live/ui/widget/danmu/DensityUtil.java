/*
 * Converts dp and sp to pixels with the context's display metrics; the int variants truncate
 * toward zero, so 12dp at density 1.5 gives 18 but 7sp at scale 1.5 gives 10 from 10.5.
 */
package com.britetix.live.ui.widget.danmu;

import android.content.Context;
import android.util.TypedValue;


public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dip,context.getResources().getDisplayMetrics() );
    }
    public static int spToPx(Context context, float sp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,context.getResources().getDisplayMetrics() );
    }
    public static float dipToFloatPx(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,context.getResources().getDisplayMetrics() );
    }
    public static float spToFloatPx(Context context, float sp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,context.getResources().getDisplayMetrics() );
    }
}

package com.britetix.live.util;

import com.britetix.live.ui.widget.danmu.DensityUtil;
import com.britetix.live.ui.widget.emoji.StringUtils;

/**
 * The conversions are DensityUtil's; this name adds the empty-string check.
 */
public class DisplayUtil extends DensityUtil {

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }
}

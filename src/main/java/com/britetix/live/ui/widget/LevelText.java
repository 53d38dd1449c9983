package com.britetix.live.ui.widget;

import com.britetix.live.R;

/**
 * Level sign and badge colour by tier: 1-10, 11-20, 21 and up.
 */
public class LevelText {

    public static int getLevelIcon(int level) {
        return level <= 10 ? R.drawable.level_icon_1 : level <= 20 ? R.drawable.level_icon_2 : R.drawable.level_icon_3;
    }

    public static int getLevelColor(int level) {
        return level <= 10 ? R.color.level_1 : level <= 20 ? R.color.level_2 : R.color.level_3;
    }
}

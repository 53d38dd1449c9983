/*
 * Plain data for one incoming message; type selects the Comment or Come path in DanmuController.
 */
package com.britetix.live.ui.widget.danmu;

import com.britetix.live.util.DisplayUtil;


public class DanmuInfo {
    public static final String COMMENT_TYPE = "Comment";
    public static final String COME_TYPE = "Come";

    public long timestamp;

    public String userName;

    public String avatarUrl;

    public String content;

    public int color;

    public boolean self;

    public int level;

    public String type;


    public DanmuInfo() {

    }

    /**
     * A userName that DisplayUtil.isEmpty reports as empty becomes ""; self and level keep their
     * defaults, false and 0.
     */
    public DanmuInfo(long timestamp, int color, String type, String avatarUrl, String userName, String content) {
        this.timestamp = timestamp;
        this.color = color;
        this.type = type;
        if (DisplayUtil.isEmpty(userName)) {
            userName = "";
        }
        this.avatarUrl = avatarUrl;
        this.userName = userName;

        this.content = content;
    }
}

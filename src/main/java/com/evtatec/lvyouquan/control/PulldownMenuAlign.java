package com.evtatec.lvyouquan.control;

/**
 * Where an item's title sits relative to its icon.
 */
public enum PulldownMenuAlign {
    TEXT_BOTTOM, // 文字在图标的下面
    TEXT_TOP, // 文字在图标的上面
    TEXT_LEFT, // 文字在图标的左边
    TEXT_RIGHT; // 文字在图标的右边
}

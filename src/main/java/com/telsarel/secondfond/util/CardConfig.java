/*
 * Constants for a stacked, swipeable card layout: swipe direction flags and the default scale
 * step, vertical offset, visible card count and rotation angle.
 */
package com.telsarel.secondfond.util;

public final class CardConfig {

    public static final int SWIPING_NONE = 1;
    public static final int SWIPING_LEFT = 4;
    public static final int SWIPING_RIGHT = 8;
    /**
     * The swiped states reuse the values 1 and 4 of the swiping flags.
     */
    public static final int SWIPED_LEFT = SWIPING_NONE;
    public static final int SWIPED_RIGHT = SWIPING_LEFT;

    /**
     * 默认的缩放距离
     */
    public static final float DEFAULT_SCALE = 0.1f;
    /**
     * 位置偏移
     */
    public static final int DEFAULT_TRANSLATE_Y = 14;
    /**
     * 叠层数量
     */
    public static final int DEFAULT_SHOW_ITEM = 3;
    public static final float DEFAULT_ROTATE_DEGREE = 15;

}

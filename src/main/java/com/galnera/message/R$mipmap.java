/*
 * Holds the integer ID of the notice icon as a constant.
 */
package com.galnera.message;

public final class R$mipmap {

    /**
     * notice图
     *
     * @value 2131689475 icon_notice
     */
    public static final int icon_notice = 0x7f0f0003;

    private R$mipmap() {
    }
}

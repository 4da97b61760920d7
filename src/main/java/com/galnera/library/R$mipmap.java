/*
 * Holds one int resource ID for a mipmap-type drawable resource.
 */
package com.galnera.library;

public final class R$mipmap {
    public static final int icon_notice = 2131689475;

    private R$mipmap() {
    }
}

/*
 * Holds one compile-time mipmap resource identifier; the private constructor blocks instantiation.
 */
package com.galnera.moment;

public final class R$mipmap {
    public static final int icon_notice = 2131689475;

    private R$mipmap() {
    }
}

/*
 * Holds the single plurals resource identifier, a compile-time constant, in a class that cannot be
 * instantiated.
 */
package com.galnera.moment;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131755008;

    private R$plurals() {
    }
}

/*
 * Holds one plurals resource ID, read with Resources.getQuantityString and a count.
 */
package com.galnera.library;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131755008;

    private R$plurals() {
    }
}

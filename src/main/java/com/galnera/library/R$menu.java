/*
 * Holds the single int resource ID of a menu, for MenuInflater.inflate.
 */
package com.galnera.library;

public final class R$menu {
    public static final int ucrop_menu_activity = 2131623936;

    private R$menu() {
    }
}

/*
 * Holds int resource IDs for four raw resources, which Resources.openRawResource opens as byte
 * streams.
 */
package com.galnera.library;

public final class R$raw {
    public static final int firebase_common_keep = 2131820546;
    public static final int firebase_crashlytics_keep = 2131820547;
    public static final int location_geo_names = 2131820548;
    public static final int ps_click_music = 2131820549;

    private R$raw() {
    }
}

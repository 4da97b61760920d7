/*
 * Int constants naming raw resource files, each passed wherever an Android resource ID is
 * expected.
 */
package com.galnera.swipe;

public final class R$raw {
  public static final int firebase_common_keep=0x7f110002;

  public static final int firebase_crashlytics_keep=0x7f110003;

  public static final int location_geo_names=0x7f110004;

  public static final int ps_click_music=0x7f110005;

  private R$raw() {}
}

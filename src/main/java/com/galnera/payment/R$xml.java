/*
 * Holds nine int lookup keys for XML entries, each a compile-time constant from 0x7f150000 to
 * 0x7f150008 with no gaps, listed in name order. The private constructor blocks instantiation.
 */
package com.galnera.payment;

public final class R$xml {
  public static final int com_android_billingclient_phenotype = 0x7f150000;

  public static final int ga_ad_services_config = 0x7f150001;

  public static final int provider_paths = 0x7f150002;

  public static final int ps_file_paths = 0x7f150003;

  public static final int standalone_badge = 0x7f150004;

  public static final int standalone_badge_gravity_bottom_end = 0x7f150005;

  public static final int standalone_badge_gravity_bottom_start = 0x7f150006;

  public static final int standalone_badge_gravity_top_start = 0x7f150007;

  public static final int standalone_badge_offset = 0x7f150008;

  private R$xml() {}
}

/*
 * Holds integer identifiers for XML resources as static constants, one per resource name, in a
 * class that cannot be instantiated.
 */
package com.galnera.message;

public final class R$xml {
    /**
     * Values rise by one from 0x7f150001, so every name maps to a distinct identifier.
     */
    public static final int ga_ad_services_config = 0x7f150001;
    public static final int provider_paths = 0x7f150002;
    public static final int ps_file_paths = 0x7f150003;
    public static final int standalone_badge = 0x7f150004;
    public static final int standalone_badge_gravity_bottom_end = 0x7f150005;
    public static final int standalone_badge_gravity_bottom_start = 0x7f150006;
    public static final int standalone_badge_gravity_top_start = 0x7f150007;
    public static final int standalone_badge_offset = 0x7f150008;

    // 私有构造函数，防止实例化
    private R$xml() {}
}

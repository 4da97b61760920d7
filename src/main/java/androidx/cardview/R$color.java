/*
 * Exposes four color identifiers. The two fields with initializers are compile-time constants,
 * while the two set in the static block are read at runtime.
 */
package androidx.cardview;

public final class R$color {
    public static final int cardview_dark_background;
    public static final int cardview_light_background;
    public static final int cardview_shadow_end_color = 2131099729;
    public static final int cardview_shadow_start_color = 2131099730;

    private R$color() {
    }

    static {
        cardview_dark_background = 2131099727;
        cardview_light_background = 2131099728;
    }
}

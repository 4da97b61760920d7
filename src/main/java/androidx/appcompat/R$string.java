/*
 * Holds integer identifiers, one per named string, as static final fields that other code reads by
 * name. Every field is a blank final given its value in the static initializer. These values are
 * therefore fixed once the class loads, but they are not compile-time constants, so referencing
 * classes read them at runtime instead of copying the numbers in.
 */
package androidx.appcompat;

/**
 * Has only static members and a private constructor, so it is used as a namespace and never
 * instantiated.
 */
public final class R$string {
    public static final int abc_action_bar_home_description;
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description;
    public static final int abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application;
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint;
    public static final int abc_searchview_description_clear;
    public static final int abc_searchview_description_query;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit;
    public static final int abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description;
    public static final int search_menu_title;

    /**
     * Private, so no code outside the class can create an instance.
     */
    private R$string() {
    }

    static {
        // Java requires each blank static final to be assigned exactly once here; leaving a field
        // out or assigning it twice fails to compile. From 2131886114 to 2131886140 the values run
        // consecutively, one per field in alphabetical order.
        abc_action_bar_up_description = 2131886115;
        abc_action_menu_overflow_description = 2131886116;
        abc_action_mode_done = 2131886117;
        abc_activity_chooser_view_see_all = 2131886118;
        abc_activitychooserview_choose_application = 2131886119;
        abc_capital_off = 2131886120;
        abc_capital_on = 2131886121;
        abc_menu_alt_shortcut_label = 2131886122;
        abc_menu_ctrl_shortcut_label = 2131886123;
        abc_menu_delete_shortcut_label = 2131886124;
        abc_menu_enter_shortcut_label = 2131886125;
        abc_menu_function_shortcut_label = 2131886126;
        abc_menu_meta_shortcut_label = 2131886127;
        abc_menu_shift_shortcut_label = 2131886128;
        abc_menu_space_shortcut_label = 2131886129;
        abc_menu_sym_shortcut_label = 2131886130;
        abc_prepend_shortcut_label = 2131886131;
        abc_search_hint = 2131886132;
        abc_searchview_description_clear = 2131886133;
        abc_searchview_description_query = 2131886134;
        abc_searchview_description_search = 2131886135;
        abc_searchview_description_submit = 2131886136;
        abc_searchview_description_voice = 2131886137;
        abc_shareactionprovider_share_with = 2131886138;
        abc_shareactionprovider_share_with_application = 2131886139;
        abc_toolbar_collapse_description = 2131886140;
        // Lies outside the consecutive run: 2131886640 is 500 above
        // abc_toolbar_collapse_description (2131886140).
        search_menu_title = 2131886640;
        // Assigned last but holds the lowest value, one below abc_action_bar_up_description
        // (2131886115). Assignment order does not matter because nothing in this block reads the
        // fields.
        abc_action_bar_home_description = 2131886114;
    }
}

/*
 * Maps each named string resource of the app's package to the int ID that Android's resource
 * system uses to find its localized text, so code passes a field such as app_name to
 * Context.getString, Resources.getString or a view's setText(int) instead of holding the text
 * itself. The class holds only static final int constants and a private constructor, so it has no
 * state, no instances and no call order to respect. Each field is a compile-time constant, which
 * lets javac copy its value into every class that reads it and lets any field serve as a switch
 * case label.
 */
package com.galnera.profile;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, and every member is reached statically, as in R$string.cancel. The $ is an
 * ordinary character in a Java identifier, so other source must spell the class name exactly as
 * R$string.
 */
public final class R$string {
    /**
     * Each value follows the usual Android resource ID layout: the top byte 0x7f is the
     * application package, the next byte 0x12 is the resource type that every field here shares,
     * and the low 16 bits are the entry index. For 0x7f120000 that gives entry 0, so All_cities
     * resolves to whatever text the active locale's resources hold for entry 0 of this type.
     */
    public static final int All_cities = 0x7f120000;
    public static final int All_states = 0x7f120001;
    /**
     * Field names are case sensitive and must match the resource names exactly; the leading
     * capitals are part of the name, so All_cities and a lowercase all_cities would be two
     * separate fields with separate IDs.
     */
    public static final int Can_you_tell_us_how_we_could_improve = 0x7f120002;
    public static final int City = 0x7f120003;
    public static final int Country = 0x7f120004;
    public static final int Failed_to_Get_Location_content = 0x7f120005;
    public static final int How_would_you_rate = 0x7f120006;
    /**
     * The values are not contiguous: How_would_you_rate is 0x7f120006 but the next field is
     * 0x7f120008, and No_preference then jumps to 0x7f12000a. Code must never derive one ID from
     * another by adding an offset; reference each field by name.
     */
    public static final int Locate_Again = 0x7f120008;
    public static final int No_preference = 0x7f12000a;
    public static final int Not_now = 0x7f12000b;
    public static final int Oops_Loading_failed = 0x7f12000c;
    public static final int Other_cities = 0x7f12000d;
    public static final int Rate_us = 0x7f12000e;
    public static final int Review = 0x7f120010;
    public static final int Select_Manually = 0x7f120011;
    public static final int State = 0x7f120014;
    /**
     * State and StateName are separate entries, 0x7f120014 and 0x7f120015; the longer name sorts
     * after its own prefix, and the values rise in that same order.
     */
    public static final int StateName = 0x7f120015;
    public static final int Thanks_we_like_you_too = 0x7f120016;
    public static final int There_is_no_better_way_to_share_your_love = 0x7f120017;
    public static final int Upload_photo = 0x7f12001b;
    public static final int Weight = 0x7f12001d;
    public static final int You_can_select_a_maximum = 0x7f12001f;
    public static final int You_can_select_multiple = 0x7f120020;
    public static final int Your_feedback_is_very_important = 0x7f120021;
    /**
     * Fields appear in ASCII order of their names, capitals before lowercase, and in the order
     * listed the values rise with them. The abc_ run starts at entry 0x22, which is 34, right
     * after Your_feedback_is_very_important at entry 0x21.
     */
    public static final int abc_action_bar_home_description = 0x7f120022;
    public static final int abc_action_bar_up_description = 0x7f120023;
    public static final int abc_action_menu_overflow_description = 0x7f120024;
    public static final int abc_action_mode_done = 0x7f120025;
    public static final int abc_activity_chooser_view_see_all = 0x7f120026;
    public static final int abc_activitychooserview_choose_application = 0x7f120027;
    public static final int abc_capital_off = 0x7f120028;
    public static final int abc_capital_on = 0x7f120029;
    public static final int abc_menu_alt_shortcut_label = 0x7f12002a;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12002b;
    public static final int abc_menu_delete_shortcut_label = 0x7f12002c;
    public static final int abc_menu_enter_shortcut_label = 0x7f12002d;
    public static final int abc_menu_function_shortcut_label = 0x7f12002e;
    public static final int abc_menu_meta_shortcut_label = 0x7f12002f;
    public static final int abc_menu_shift_shortcut_label = 0x7f120030;
    public static final int abc_menu_space_shortcut_label = 0x7f120031;
    public static final int abc_menu_sym_shortcut_label = 0x7f120032;
    public static final int abc_prepend_shortcut_label = 0x7f120033;
    public static final int abc_search_hint = 0x7f120034;
    public static final int abc_searchview_description_clear = 0x7f120035;
    public static final int abc_searchview_description_query = 0x7f120036;
    public static final int abc_searchview_description_search = 0x7f120037;
    public static final int abc_searchview_description_submit = 0x7f120038;
    public static final int abc_searchview_description_voice = 0x7f120039;
    public static final int abc_shareactionprovider_share_with = 0x7f12003a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12003b;
    public static final int abc_toolbar_collapse_description = 0x7f12003c;
    public static final int add_photo_warnings = 0x7f12003d;
    public static final int app_fresco_pathName = 0x7f12003f;
    /**
     * app_name, at entry 0x40 (64), is an ordinary constant like the rest; nothing in this class
     * reads or checks it, and the text it stands for comes only from the resource table at run
     * time.
     */
    public static final int app_name = 0x7f120040;
    public static final int appbar_scrolling_view_behavior = 0x7f120041;
    public static final int bottom_sheet_behavior = 0x7f120042;
    public static final int bottomsheet_action_expand_halfway = 0x7f120043;
    public static final int btn_change_filter_options = 0x7f120044;
    public static final int btn_continue = 0x7f120045;
    public static final int btn_have_account = 0x7f120046;
    public static final int btn_open_notify = 0x7f120047;
    /**
     * cancel, label_cancel (0x7f1200b1), mtrl_picker_cancel (0x7f12018d) and ps_cancel
     * (0x7f1201da) are four different IDs. Whether their texts match depends on the resource
     * files, not on this class, so editing one string changes only the screens that use that exact
     * field.
     */
    public static final int cancel = 0x7f120048;
    public static final int character_counter_content_description = 0x7f120049;
    public static final int character_counter_overflowed_content_description = 0x7f12004a;
    public static final int character_counter_pattern = 0x7f12004b;
    public static final int chip_text = 0x7f12004c;
    public static final int clear_text_end_icon_content_description = 0x7f12004d;
    /**
     * The common_google_play_services_ fields occupy 15 consecutive entries, from 0x7f12004f to
     * 0x7f12005d. Like every field here they are plain ints, and resolving one needs a Context or
     * Resources whose table contains that entry.
     */
    public static final int common_google_play_services_enable_button = 0x7f12004f;
    public static final int common_google_play_services_enable_text = 0x7f120050;
    public static final int common_google_play_services_enable_title = 0x7f120051;
    public static final int common_google_play_services_install_button = 0x7f120052;
    public static final int common_google_play_services_install_text = 0x7f120053;
    public static final int common_google_play_services_install_title = 0x7f120054;
    public static final int common_google_play_services_notification_channel_name = 0x7f120055;
    public static final int common_google_play_services_notification_ticker = 0x7f120056;
    public static final int common_google_play_services_unknown_issue = 0x7f120057;
    public static final int common_google_play_services_unsupported_text = 0x7f120058;
    public static final int common_google_play_services_update_button = 0x7f120059;
    public static final int common_google_play_services_update_text = 0x7f12005a;
    public static final int common_google_play_services_update_title = 0x7f12005b;
    public static final int common_google_play_services_updating_text = 0x7f12005c;
    public static final int common_google_play_services_wear_update_text = 0x7f12005d;
    public static final int common_open_on_phone = 0x7f12005e;
    public static final int common_signin_button_text = 0x7f12005f;
    public static final int common_signin_button_text_long = 0x7f120060;
    public static final int continue_to_flirt = 0x7f120061;
    public static final int date_picker_decrement_day_button = 0x7f120062;
    public static final int date_picker_decrement_month_button = 0x7f120063;
    public static final int date_picker_decrement_year_button = 0x7f120064;
    public static final int date_picker_dialog_title = 0x7f120065;
    public static final int date_picker_increment_day_button = 0x7f120066;
    public static final int date_picker_increment_month_button = 0x7f120067;
    public static final int date_picker_increment_year_button = 0x7f120068;
    public static final int date_time_done = 0x7f120069;
    public static final int date_time_set = 0x7f12006a;
    /**
     * Although the name suggests a value, this field is only a resource ID. Used directly as a
     * number it would give 2131886187, the decimal form of 0x7f12006b, so any value it stands for
     * must come from the text that getString returns for it.
     */
    public static final int default_height_value = 0x7f12006b;
    public static final int edit_discard_your_post = 0x7f12006f;
    public static final int error_gif = 0x7f120071;
    public static final int error_icon_content_description = 0x7f120072;
    public static final int exposed_dropdown_menu_content_description = 0x7f120074;
    public static final int fab_transformation_scrim_behavior = 0x7f120075;
    public static final int fab_transformation_sheet_behavior = 0x7f120076;
    public static final int fcm_fallback_notification_channel_label = 0x7f120077;
    public static final int general_message_notification = 0x7f12007a;
    public static final int go_to_setting = 0x7f12007b;
    public static final int google_test_account = 0x7f120087;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f120088;
    public static final int hint_forgot_password = 0x7f12008e;
    public static final int icon_content_description = 0x7f120094;
    public static final int image_selector_not_exist = 0x7f120095;
    public static final int item_view_role_description = 0x7f120096;
    /**
     * label_1, label_2 and label_3 sit at consecutive entries 0x97 to 0x99, which are 151 to 153.
     * Nothing in the class ties them together, so do not reach one from another with arithmetic
     * such as label_1 + n.
     */
    public static final int label_1 = 0x7f120097;
    public static final int label_2 = 0x7f120098;
    public static final int label_3 = 0x7f120099;
    /**
     * Uppercase letters sort before lowercase in ASCII, which places label_Education,
     * label_Ethnicity and label_Match ahead of label_about. Their values, 0x9b to 0x9d, come
     * before label_about's 0x9e accordingly.
     */
    public static final int label_Education = 0x7f12009b;
    public static final int label_Ethnicity = 0x7f12009c;
    /**
     * label_Match here and label_match further down (0x7f1200ea) differ only in case and are
     * separate entries with separate IDs. Picking the wrong one still compiles and shows whatever
     * text the other entry holds.
     */
    public static final int label_Match = 0x7f12009d;
    public static final int label_about = 0x7f12009e;
    public static final int label_about_me = 0x7f12009f;
    public static final int label_age_range = 0x7f1200a0;
    public static final int label_allow = 0x7f1200a1;
    public static final int label_anywhere = 0x7f1200a2;
    public static final int label_avatar_warn = 0x7f1200a3;
    public static final int label_avatar_warn_rat = 0x7f1200a4;
    public static final int label_basic = 0x7f1200a5;
    public static final int label_block = 0x7f1200a6;
    public static final int label_block_dialg_title = 0x7f1200a7;
    public static final int label_block_empty_content = 0x7f1200a8;
    public static final int label_block_empty_title = 0x7f1200a9;
    public static final int label_block_member = 0x7f1200aa;
    public static final int label_block_moment = 0x7f1200ab;
    public static final int label_block_user = 0x7f1200ac;
    public static final int label_blogs = 0x7f1200ad;
    public static final int label_body_type = 0x7f1200ae;
    public static final int label_browse = 0x7f1200b0;
    public static final int label_cancel = 0x7f1200b1;
    public static final int label_choose_country_first = 0x7f1200b7;
    public static final int label_choose_library = 0x7f1200b8;
    public static final int label_choose_state_first = 0x7f1200b9;
    public static final int label_complete = 0x7f1200ba;
    public static final int label_complete_information = 0x7f1200bb;
    public static final int label_confirm = 0x7f1200bd;
    public static final int label_connection = 0x7f1200be;
    public static final int label_count_bracket = 0x7f1200bf;
    public static final int label_delet_picture = 0x7f1200c2;
    public static final int label_delete = 0x7f1200c3;
    public static final int label_details = 0x7f1200c6;
    public static final int label_discard = 0x7f1200c7;
    public static final int label_distance = 0x7f1200c8;
    public static final int label_distance_with_miles = 0x7f1200c9;
    public static final int label_drinking = 0x7f1200ca;
    public static final int label_edit = 0x7f1200cb;
    public static final int label_edit_filter = 0x7f1200cc;
    public static final int label_edit_profile = 0x7f1200cd;
    public static final int label_empty_title = 0x7f1200ce;
    public static final int label_filter_profile_str = 0x7f1200d3;
    public static final int label_for_gold_member = 0x7f1200d4;
    public static final int label_forgot_password = 0x7f1200d5;
    public static final int label_gender_age_confirm = 0x7f1200d6;
    public static final int label_haveChildren = 0x7f1200d7;
    public static final int label_havePets = 0x7f1200d8;
    public static final int label_height = 0x7f1200d9;
    public static final int label_income = 0x7f1200da;
    public static final int label_input_report = 0x7f1200db;
    public static final int label_input_text_picture = 0x7f1200dc;
    public static final int label_introduce_hint = 0x7f1200dd;
    public static final int label_introduce_warn = 0x7f1200de;
    public static final int label_introduction = 0x7f1200df;
    public static final int label_later = 0x7f1200e1;
    public static final int label_like = 0x7f1200e2;
    public static final int label_like_me = 0x7f1200e5;
    public static final int label_likes = 0x7f1200e7;
    public static final int label_location = 0x7f1200e8;
    public static final int label_match = 0x7f1200ea;
    public static final int label_me = 0x7f1200ec;
    public static final int label_messages = 0x7f1200ee;
    public static final int label_moments = 0x7f1200ef;
    public static final int label_monologue = 0x7f1200f0;
    public static final int label_my_age = 0x7f1200f2;
    public static final int label_my_height = 0x7f1200f3;
    public static final int label_my_like = 0x7f1200f4;
    public static final int label_my_location = 0x7f1200f5;
    public static final int label_my_photo = 0x7f1200f6;
    public static final int label_my_profile = 0x7f1200f7;
    public static final int label_mymoments = 0x7f1200f8;
    public static final int label_next_step = 0x7f1200f9;
    public static final int label_no_more = 0x7f1200fd;
    public static final int label_notification_likes_content = 0x7f120100;
    public static final int label_notification_likes_title = 0x7f120101;
    public static final int label_notification_match_content = 0x7f120102;
    public static final int label_notification_match_title = 0x7f120103;
    public static final int label_notification_message_content = 0x7f120104;
    public static final int label_notification_message_title = 0x7f120105;
    public static final int label_notification_moments_comments_content = 0x7f120106;
    public static final int label_notification_moments_comments_title = 0x7f120107;
    public static final int label_notification_moments_like_content = 0x7f120108;
    public static final int label_notification_moments_like_title = 0x7f120109;
    public static final int label_notification_visitor_content = 0x7f12010a;
    public static final int label_notification_visitor_title = 0x7f12010b;
    public static final int label_notifications = 0x7f12010c;
    public static final int label_ok = 0x7f12010d;
    public static final int label_own_gender = 0x7f12010e;
    public static final int label_personality = 0x7f120112;
    public static final int label_photo_only = 0x7f120113;
    public static final int label_profile_more_photo = 0x7f12011a;
    public static final int label_region = 0x7f12011d;
    public static final int label_relationship = 0x7f12011e;
    public static final int label_religion = 0x7f12011f;
    public static final int label_report = 0x7f120120;
    public static final int label_report_comment = 0x7f120121;
    public static final int label_report_content = 0x7f120122;
    public static final int label_report_moment = 0x7f120123;
    public static final int label_report_reason_content = 0x7f120124;
    public static final int label_report_reason_title = 0x7f120125;
    public static final int label_report_send_successful = 0x7f120126;
    public static final int label_report_user = 0x7f120127;
    public static final int label_role = 0x7f120129;
    public static final int label_save = 0x7f12012a;
    public static final int label_search = 0x7f12012b;
    public static final int label_seeking_gender = 0x7f12012c;
    public static final int label_send = 0x7f12012d;
    public static final int label_settings = 0x7f120131;
    public static final int label_showme = 0x7f120132;
    public static final int label_skip = 0x7f120136;
    public static final int label_smoking = 0x7f120137;
    public static final int label_sortBy = 0x7f120138;
    public static final int label_spark = 0x7f120139;
    public static final int label_sure = 0x7f12013c;
    public static final int label_swipe_match = 0x7f12013d;
    public static final int label_take_photo = 0x7f12013e;
    public static final int label_unBlock = 0x7f12013f;
    /**
     * label_unBlock at 0x7f12013f and label_unblock at 0x7f120140 are adjacent but distinct
     * fields. Removing or renaming either makes callers that name it fail to compile, rather than
     * fall back to the other.
     */
    public static final int label_unblock = 0x7f120140;
    public static final int label_unlike = 0x7f120141;
    public static final int label_update_now = 0x7f120142;
    public static final int label_upgrade = 0x7f120143;
    public static final int label_upgrade_now = 0x7f120144;
    public static final int label_upload_photo = 0x7f120146;
    public static final int label_use_current_location = 0x7f120147;
    public static final int label_usermoments = 0x7f120149;
    public static final int label_version_name = 0x7f12014a;
    public static final int label_view_me = 0x7f12014d;
    public static final int label_view_profile = 0x7f12014f;
    public static final int label_who_like_me = 0x7f120154;
    public static final int label_who_view_me = 0x7f120155;
    public static final int label_yes = 0x7f120156;
    public static final int label_your_monologue = 0x7f120157;
    /**
     * lable_block_dialog_content sorts after every label_ field because its fourth letter, l,
     * follows e in ASCII. Its value, 0x7f120159, accordingly comes after label_your_monologue's
     * 0x7f120157.
     */
    public static final int lable_block_dialog_content = 0x7f120159;
    public static final int leave_this_blank = 0x7f12015a;
    /**
     * IDs such as this 0x7f120165 are tied to this build's resource table. Where a reference to a
     * string must be saved or sent and survive a rebuild, store the resource name instead and
     * resolve it with Resources.getIdentifier.
     */
    public static final int loading = 0x7f120165;
    public static final int location_open_gps_tips = 0x7f120166;
    public static final int location_request_content = 0x7f120167;
    public static final int location_request_title = 0x7f120168;
    /**
     * The material_ and mtrl_ fields, from 0x7f120169 through 0x7f1201a8, are ordinary public
     * members of this class. The app's own code can reference them like any other field, and the
     * same holds for the ps_, srl_ and ucrop_ runs below.
     */
    public static final int material_clock_display_divider = 0x7f120169;
    public static final int material_clock_toggle_content_description = 0x7f12016a;
    public static final int material_hour_selection = 0x7f12016b;
    public static final int material_hour_suffix = 0x7f12016c;
    public static final int material_minute_selection = 0x7f12016d;
    public static final int material_minute_suffix = 0x7f12016e;
    public static final int material_motion_easing_accelerated = 0x7f12016f;
    public static final int material_motion_easing_decelerated = 0x7f120170;
    public static final int material_motion_easing_emphasized = 0x7f120171;
    public static final int material_motion_easing_linear = 0x7f120172;
    public static final int material_motion_easing_standard = 0x7f120173;
    public static final int material_slider_range_end = 0x7f120174;
    public static final int material_slider_range_start = 0x7f120175;
    public static final int material_timepicker_am = 0x7f120176;
    public static final int material_timepicker_clock_mode_description = 0x7f120177;
    public static final int material_timepicker_hour = 0x7f120178;
    public static final int material_timepicker_minute = 0x7f120179;
    public static final int material_timepicker_pm = 0x7f12017a;
    public static final int material_timepicker_select_time = 0x7f12017b;
    public static final int material_timepicker_text_input_mode_description = 0x7f12017c;
    public static final int message_like_each = 0x7f120181;
    public static final int mtrl_badge_numberless_content_description = 0x7f120186;
    public static final int mtrl_chip_close_icon_content_description = 0x7f120187;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120188;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120189;
    public static final int mtrl_picker_a11y_next_month = 0x7f12018a;
    public static final int mtrl_picker_a11y_prev_month = 0x7f12018b;
    public static final int mtrl_picker_announce_current_selection = 0x7f12018c;
    public static final int mtrl_picker_cancel = 0x7f12018d;
    public static final int mtrl_picker_confirm = 0x7f12018e;
    public static final int mtrl_picker_date_header_selected = 0x7f12018f;
    public static final int mtrl_picker_date_header_title = 0x7f120190;
    public static final int mtrl_picker_date_header_unselected = 0x7f120191;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f120192;
    public static final int mtrl_picker_invalid_format = 0x7f120193;
    public static final int mtrl_picker_invalid_format_example = 0x7f120194;
    public static final int mtrl_picker_invalid_format_use = 0x7f120195;
    public static final int mtrl_picker_invalid_range = 0x7f120196;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f120197;
    public static final int mtrl_picker_out_of_range = 0x7f120198;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f120199;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f12019a;
    public static final int mtrl_picker_range_header_selected = 0x7f12019b;
    public static final int mtrl_picker_range_header_title = 0x7f12019c;
    public static final int mtrl_picker_range_header_unselected = 0x7f12019d;
    public static final int mtrl_picker_save = 0x7f12019e;
    public static final int mtrl_picker_text_input_date_hint = 0x7f12019f;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1201a0;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1201a1;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1201a2;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1201a3;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1201a4;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1201a5;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1201a6;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1201a7;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1201a8;
    /**
     * Every field is static final with a constant initializer, so javac copies the number into
     * each class that reads it. A class compiled against one set of values keeps those numbers
     * until it is recompiled, so this class and its callers must be built together.
     */
    public static final int mustache_data_default_value = 0x7f1201a9;
    public static final int mustache_dialog_item_state_excluded = 0x7f1201aa;
    public static final int mustache_dialog_item_state_normal = 0x7f1201ab;
    public static final int mustache_dialog_item_state_selected = 0x7f1201ac;
    /**
     * Resolving any of these IDs needs a Context or Resources. Calling getString with an ID that
     * the resource table lacks throws Resources.NotFoundException; it does not return null or an
     * empty string.
     */
    public static final int network_disconnected = 0x7f1201ae;
    public static final int password_toggle_content_description = 0x7f1201b3;
    public static final int path_password_eye = 0x7f1201b4;
    public static final int path_password_eye_mask_strike_through = 0x7f1201b5;
    public static final int path_password_eye_mask_visible = 0x7f1201b6;
    public static final int path_password_strike_through = 0x7f1201b7;
    public static final int payment_page_membership_content = 0x7f1201be;
    public static final int payment_page_membership_title = 0x7f1201bf;
    public static final int payment_page_message_content = 0x7f1201c0;
    public static final int payment_page_message_title = 0x7f1201c1;
    public static final int payment_page_search_content = 0x7f1201c2;
    public static final int payment_page_search_title = 0x7f1201c3;
    public static final int payment_page_spark_content = 0x7f1201c4;
    public static final int payment_page_spark_title = 0x7f1201c5;
    /**
     * Title and content pairs such as permission_camera_content (0x7f1201cd) and
     * permission_camera_title (0x7f1201ce) are still independent IDs, with content first because c
     * sorts before t. Nothing here links the two, so each caller must pick both fields itself.
     */
    public static final int permission_camera_content = 0x7f1201cd;
    public static final int permission_camera_title = 0x7f1201ce;
    public static final int permission_photo_content = 0x7f1201cf;
    public static final int permission_photo_title = 0x7f1201d0;
    public static final int photo_empty_str = 0x7f1201d1;
    /**
     * The ps_ run spans 0x7f1201d3 to 0x7f12021e, entries 467 to 542. That is 76 fields with no
     * gap between their values.
     */
    public static final int ps_all_audio = 0x7f1201d3;
    public static final int ps_audio = 0x7f1201d4;
    public static final int ps_audio_empty = 0x7f1201d5;
    public static final int ps_audio_error = 0x7f1201d6;
    public static final int ps_camera = 0x7f1201d7;
    public static final int ps_camera_roll = 0x7f1201d8;
    public static final int ps_camera_roll_num = 0x7f1201d9;
    public static final int ps_cancel = 0x7f1201da;
    public static final int ps_choose_limit_seconds = 0x7f1201db;
    public static final int ps_choose_max_seconds = 0x7f1201dc;
    public static final int ps_choose_min_seconds = 0x7f1201dd;
    public static final int ps_completed = 0x7f1201de;
    public static final int ps_confirm = 0x7f1201df;
    public static final int ps_current_month = 0x7f1201e0;
    public static final int ps_current_week = 0x7f1201e1;
    public static final int ps_data_exception = 0x7f1201e2;
    public static final int ps_data_null = 0x7f1201e3;
    public static final int ps_default_original_image = 0x7f1201e4;
    public static final int ps_done = 0x7f1201e5;
    public static final int ps_done_front_num = 0x7f1201e6;
    public static final int ps_editor = 0x7f1201e7;
    public static final int ps_empty = 0x7f1201e8;
    public static final int ps_empty_audio_title = 0x7f1201e9;
    public static final int ps_empty_title = 0x7f1201ea;
    public static final int ps_error = 0x7f1201eb;
    public static final int ps_gif_tag = 0x7f1201ec;
    public static final int ps_go_setting = 0x7f1201ed;
    public static final int ps_jurisdiction = 0x7f1201ee;
    public static final int ps_know = 0x7f1201ef;
    public static final int ps_long_chart = 0x7f1201f0;
    public static final int ps_message_audio_max_num = 0x7f1201f1;
    public static final int ps_message_max_num = 0x7f1201f2;
    public static final int ps_message_video_max_num = 0x7f1201f3;
    public static final int ps_min_audio_num = 0x7f1201f4;
    public static final int ps_min_img_num = 0x7f1201f5;
    public static final int ps_min_video_num = 0x7f1201f6;
    public static final int ps_not_crop_data = 0x7f1201f7;
    public static final int ps_original_image = 0x7f1201f8;
    public static final int ps_pause_audio = 0x7f1201f9;
    public static final int ps_photograph = 0x7f1201fa;
    public static final int ps_play_audio = 0x7f1201fb;
    public static final int ps_please = 0x7f1201fc;
    public static final int ps_please_select = 0x7f1201fd;
    public static final int ps_preview = 0x7f1201fe;
    public static final int ps_preview_image_num = 0x7f1201ff;
    public static final int ps_preview_num = 0x7f120200;
    public static final int ps_prompt = 0x7f120201;
    public static final int ps_prompt_audio_content = 0x7f120202;
    public static final int ps_prompt_image_content = 0x7f120203;
    public static final int ps_prompt_video_content = 0x7f120204;
    public static final int ps_quit_audio = 0x7f120205;
    public static final int ps_record_video = 0x7f120206;
    public static final int ps_rule = 0x7f120207;
    public static final int ps_save_audio_error = 0x7f120208;
    public static final int ps_save_image_error = 0x7f120209;
    public static final int ps_save_success = 0x7f12020a;
    public static final int ps_save_video_error = 0x7f12020b;
    public static final int ps_select = 0x7f12020c;
    public static final int ps_select_audio_max_second = 0x7f12020d;
    public static final int ps_select_audio_min_second = 0x7f12020e;
    public static final int ps_select_max_size = 0x7f12020f;
    public static final int ps_select_min_size = 0x7f120210;
    public static final int ps_select_no_support = 0x7f120211;
    public static final int ps_select_video_max_second = 0x7f120212;
    public static final int ps_select_video_min_second = 0x7f120213;
    public static final int ps_send = 0x7f120214;
    public static final int ps_send_num = 0x7f120215;
    public static final int ps_stop_audio = 0x7f120216;
    public static final int ps_take_picture = 0x7f120217;
    public static final int ps_tape = 0x7f120218;
    public static final int ps_use_camera = 0x7f120219;
    public static final int ps_use_sound = 0x7f12021a;
    public static final int ps_video_error = 0x7f12021b;
    public static final int ps_video_toast = 0x7f12021c;
    public static final int ps_warning = 0x7f12021d;
    public static final int ps_webp_tag = 0x7f12021e;
    /**
     * The fields are primitives, so one can travel as an int extra in an Intent or Bundle and be
     * resolved later by the same build of the app. In a different build, the entry at that number
     * may hold a different string.
     */
    public static final int push_close = 0x7f12021f;
    public static final int push_comment_content = 0x7f120220;
    public static final int push_comment_sub_content = 0x7f120221;
    public static final int push_describe = 0x7f120222;
    public static final int push_describe_like = 0x7f120223;
    public static final int push_describe_view = 0x7f120224;
    public static final int push_like_moment_content = 0x7f120225;
    public static final int push_like_profile_content = 0x7f120226;
    public static final int push_match_content = 0x7f120227;
    public static final int push_match_sub_content = 0x7f120228;
    public static final int push_message_content = 0x7f120229;
    public static final int push_visitor_content = 0x7f12022a;
    public static final int rate_us_in_the_google_play = 0x7f12022b;
    public static final int request_failed = 0x7f12022d;
    public static final int search_matches = 0x7f12022f;
    public static final int search_menu_title = 0x7f120230;
    public static final int see_more_text = 0x7f120231;
    public static final int send_message = 0x7f120232;
    /**
     * srl_footer_ fields sort before srl_header_ fields, so srl_footer_failed (0x7f120235) comes
     * before srl_header_failed (0x7f12023c). The two are 7 entries apart because the seven footer
     * fields lie between them.
     */
    public static final int srl_component_falsify = 0x7f120233;
    public static final int srl_content_empty = 0x7f120234;
    public static final int srl_footer_failed = 0x7f120235;
    public static final int srl_footer_finish = 0x7f120236;
    public static final int srl_footer_loading = 0x7f120237;
    public static final int srl_footer_nothing = 0x7f120238;
    public static final int srl_footer_pulling = 0x7f120239;
    public static final int srl_footer_refreshing = 0x7f12023a;
    public static final int srl_footer_release = 0x7f12023b;
    public static final int srl_header_failed = 0x7f12023c;
    public static final int srl_header_finish = 0x7f12023d;
    public static final int srl_header_loading = 0x7f12023e;
    public static final int srl_header_pulling = 0x7f12023f;
    public static final int srl_header_refreshing = 0x7f120240;
    public static final int srl_header_release = 0x7f120241;
    public static final int srl_header_secondary = 0x7f120242;
    public static final int srl_header_update = 0x7f120243;
    public static final int status_bar_notification_info_overflow = 0x7f120244;
    public static final int tip_notify = 0x7f12024a;
    public static final int tips_about_empty = 0x7f12024b;
    public static final int tips_about_warn_25 = 0x7f12024c;
    public static final int tips_agreement_is_requested = 0x7f12024d;
    public static final int tips_blocked_by_me = 0x7f12024e;
    public static final int tips_item_is_requested = 0x7f12025a;
    /**
     * Because each field is a constant expression, it can be used as a case label in a switch on
     * an int ID, such as case R$string.ucrop_crop:. The values listed rise strictly from each
     * field to the next, so any set of them can share one switch without duplicate labels.
     */
    public static final int ucrop_crop = 0x7f120269;
    public static final int ucrop_error_input_data_is_absent = 0x7f12026a;
    public static final int ucrop_label_edit_photo = 0x7f12026b;
    public static final int ucrop_label_original = 0x7f12026c;
    public static final int ucrop_menu_crop = 0x7f12026d;
    public static final int ucrop_mutate_exception_hint = 0x7f12026e;
    public static final int ucrop_rotate = 0x7f12026f;
    public static final int ucrop_scale = 0x7f120270;
    /**
     * user_age (0x7f120272) and user_age_title (0x7f120273) are adjacent because the shorter name
     * sorts first. Each is still a separate lookup with its own text.
     */
    public static final int user_age = 0x7f120272;
    public static final int user_age_title = 0x7f120273;
    public static final int waiting_for_their_reply = 0x7f120274;
    public static final int warn_complete_information = 0x7f120275;
    public static final int you_have_got_a_mutual_match = 0x7f120276;
    /**
     * your_city, your_country and your_state close the table, ending at entry 0x279, which is 633.
     * That index is higher than the number of fields listed, so an entry index is not a position
     * in this list.
     */
    public static final int your_city = 0x7f120277;
    public static final int your_country = 0x7f120278;
    public static final int your_state = 0x7f120279;

    /**
     * This empty private constructor is the only constructor, so no code outside the class can
     * write new R$string(). Every member is static, so an instance would serve no purpose.
     */
    private R$string() {
    }
}

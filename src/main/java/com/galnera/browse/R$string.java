/*
 * Holds a fixed table of named int constants, one per string entry name, and nothing else. There
 * are no methods, no mutable state and no instances, so a caller simply reads a field statically,
 * such as R$string.cancel. Every value is a compile-time constant, so code that reads one gets the
 * literal copied in when that code is compiled. Values rise strictly in declaration order, from
 * 2131886080 for All_cities to 2131886713 for your_state, so no two fields share a value.
 */
package com.galnera.browse;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated.
 * Each field is a static final int with a literal initializer, so a changed value here only
 * reaches another class once that class is compiled again; a class compiled earlier keeps the old
 * number in its own bytecode. The same property lets these fields serve as case labels in a
 * switch.
 */
public final class R$string {
  /**
   * Declaration order follows case-sensitive character order of the names, and values increase in
   * that same order. Names starting with an uppercase letter come first because uppercase letters
   * (A is 65, Y is 89) sort below lowercase ones (a is 97), so the 24 capitalised names from
   * All_cities to Your_feedback_is_very_important hold values from 2131886080 through 2131886113.
   */
  public static final int All_cities = 2131886080;

  public static final int All_states = 2131886081;

  public static final int Can_you_tell_us_how_we_could_improve = 2131886082;

  /**
   * City comes after Can_you_tell_us_how_we_could_improve because at the second character i sorts
   * above a, and its value, 2131886083, is one higher.
   */
  public static final int City = 2131886083;

  public static final int Country = 2131886084;

  public static final int Failed_to_Get_Location_content = 2131886085;

  public static final int How_would_you_rate = 2131886086;

  public static final int Locate_Again = 2131886088;

  public static final int No_preference = 2131886090;

  public static final int Not_now = 2131886091;

  public static final int Oops_Loading_failed = 2131886092;

  public static final int Other_cities = 2131886093;

  public static final int Rate_us = 2131886094;

  public static final int Review = 2131886096;

  public static final int Select_Manually = 2131886097;

  public static final int State = 2131886100;

  /**
   * StateName sorts directly after State because a name that extends another sorts after it, so
   * the two hold consecutive values, 2131886100 and 2131886101.
   */
  public static final int StateName = 2131886101;

  public static final int Thanks_we_like_you_too = 2131886102;

  public static final int There_is_no_better_way_to_share_your_love = 2131886103;

  /**
   * Upload_photo at 2131886107 and label_upload_photo at 2131886406 are separate fields with
   * separate values; the uppercase one sits among the capitalised names at the top.
   */
  public static final int Upload_photo = 2131886107;

  public static final int Weight = 2131886109;

  public static final int You_can_select_a_maximum = 2131886111;

  public static final int You_can_select_multiple = 2131886112;

  /**
   * Comes after both You_can_select_ names because at the fourth character underscore (95) sorts
   * below r (114).
   */
  public static final int Your_feedback_is_very_important = 2131886113;

  /**
   * The abc_ run holds 27 consecutive values, 2131886114 through 2131886140, with no other name
   * between them. It starts right after Your_feedback_is_very_important because lowercase a (97)
   * sorts above uppercase Y (89).
   */
  public static final int abc_action_bar_home_description = 2131886114;

  public static final int abc_action_bar_up_description = 2131886115;

  public static final int abc_action_menu_overflow_description = 2131886116;

  public static final int abc_action_mode_done = 2131886117;

  public static final int abc_activity_chooser_view_see_all = 2131886118;

  public static final int abc_activitychooserview_choose_application = 2131886119;

  public static final int abc_capital_off = 2131886120;

  public static final int abc_capital_on = 2131886121;

  public static final int abc_menu_alt_shortcut_label = 2131886122;

  public static final int abc_menu_ctrl_shortcut_label = 2131886123;

  public static final int abc_menu_delete_shortcut_label = 2131886124;

  public static final int abc_menu_enter_shortcut_label = 2131886125;

  public static final int abc_menu_function_shortcut_label = 2131886126;

  public static final int abc_menu_meta_shortcut_label = 2131886127;

  public static final int abc_menu_shift_shortcut_label = 2131886128;

  public static final int abc_menu_space_shortcut_label = 2131886129;

  public static final int abc_menu_sym_shortcut_label = 2131886130;

  public static final int abc_prepend_shortcut_label = 2131886131;

  public static final int abc_search_hint = 2131886132;

  public static final int abc_searchview_description_clear = 2131886133;

  public static final int abc_searchview_description_query = 2131886134;

  public static final int abc_searchview_description_search = 2131886135;

  public static final int abc_searchview_description_submit = 2131886136;

  public static final int abc_searchview_description_voice = 2131886137;

  public static final int abc_shareactionprovider_share_with = 2131886138;

  public static final int abc_shareactionprovider_share_with_application = 2131886139;

  public static final int abc_toolbar_collapse_description = 2131886140;

  public static final int app_fresco_pathName = 2131886143;

  public static final int app_name = 2131886144;

  /**
   * Follows app_name rather than preceding it because at the fourth character underscore (95)
   * sorts below b (98).
   */
  public static final int appbar_scrolling_view_behavior = 2131886145;

  public static final int bottom_sheet_behavior = 2131886146;

  /**
   * Follows bottom_sheet_behavior because at the seventh character underscore (95) sorts below s
   * (115).
   */
  public static final int bottomsheet_action_expand_halfway = 2131886147;

  public static final int btn_change_filter_options = 2131886148;

  public static final int btn_continue = 2131886149;

  public static final int btn_have_account = 2131886150;

  public static final int btn_open_notify = 2131886151;

  /**
   * One of four fields whose names end in cancel, alongside label_cancel, mtrl_picker_cancel and
   * ps_cancel. Each has its own value, so using one in place of another still compiles but yields
   * a different number.
   */
  public static final int cancel = 2131886152;

  public static final int character_counter_content_description = 2131886153;

  public static final int character_counter_overflowed_content_description = 2131886154;

  public static final int character_counter_pattern = 2131886155;

  public static final int chip_text = 2131886156;

  public static final int clear_text_end_icon_content_description = 2131886157;

  /**
   * The 18 common_ constants take consecutive values from 2131886159 to 2131886176. The first 15
   * share the longer prefix common_google_play_services_ and end at 2131886173;
   * common_open_on_phone and the two common_signin_button_text names follow.
   */
  public static final int common_google_play_services_enable_button = 2131886159;

  public static final int common_google_play_services_enable_text = 2131886160;

  public static final int common_google_play_services_enable_title = 2131886161;

  public static final int common_google_play_services_install_button = 2131886162;

  public static final int common_google_play_services_install_text = 2131886163;

  public static final int common_google_play_services_install_title = 2131886164;

  public static final int common_google_play_services_notification_channel_name = 2131886165;

  public static final int common_google_play_services_notification_ticker = 2131886166;

  public static final int common_google_play_services_unknown_issue = 2131886167;

  public static final int common_google_play_services_unsupported_text = 2131886168;

  public static final int common_google_play_services_update_button = 2131886169;

  public static final int common_google_play_services_update_text = 2131886170;

  public static final int common_google_play_services_update_title = 2131886171;

  public static final int common_google_play_services_updating_text = 2131886172;

  public static final int common_google_play_services_wear_update_text = 2131886173;

  public static final int common_open_on_phone = 2131886174;

  public static final int common_signin_button_text = 2131886175;

  public static final int common_signin_button_text_long = 2131886176;

  public static final int continue_to_flirt = 2131886177;

  /**
   * The seven date_picker_ constants run from 2131886178 to 2131886184 without a break, followed
   * by date_time_done and date_time_set at 2131886185 and 2131886186.
   */
  public static final int date_picker_decrement_day_button = 2131886178;

  public static final int date_picker_decrement_month_button = 2131886179;

  public static final int date_picker_decrement_year_button = 2131886180;

  public static final int date_picker_dialog_title = 2131886181;

  public static final int date_picker_increment_day_button = 2131886182;

  public static final int date_picker_increment_month_button = 2131886183;

  public static final int date_picker_increment_year_button = 2131886184;

  public static final int date_time_done = 2131886185;

  public static final int date_time_set = 2131886186;

  public static final int default_height_value = 2131886187;

  public static final int edit_discard_your_post = 2131886191;

  public static final int error_gif = 2131886193;

  public static final int error_icon_content_description = 2131886194;

  public static final int exposed_dropdown_menu_content_description = 2131886196;

  public static final int fab_transformation_scrim_behavior = 2131886197;

  public static final int fab_transformation_sheet_behavior = 2131886198;

  public static final int fcm_fallback_notification_channel_label = 2131886199;

  public static final int general_message_notification = 2131886202;

  public static final int go_to_setting = 2131886203;

  /**
   * Comes after go_to_setting because at the third character underscore (95) sorts below o (111).
   */
  public static final int google_test_account = 2131886215;

  public static final int hide_bottom_view_on_scroll_behavior = 2131886216;

  public static final int hint_forgot_password = 2131886222;

  public static final int icon_content_description = 2131886228;

  public static final int image_selector_not_exist = 2131886229;

  public static final int item_view_role_description = 2131886230;

  /**
   * label_Match and label_match are separate fields with separate values, 2131886237 and
   * 2131886314, because Java names are case-sensitive; using one where the other is meant still
   * compiles. The capitalised one sorts first among the label_ names because M (77) is below every
   * lowercase letter.
   */
  public static final int label_Match = 2131886237;

  public static final int label_age_range = 2131886240;

  public static final int label_allow = 2131886241;

  public static final int label_anywhere = 2131886242;

  public static final int label_avatar_warn = 2131886243;

  public static final int label_avatar_warn_rat = 2131886244;

  public static final int label_block = 2131886246;

  public static final int label_block_dialg_title = 2131886247;

  public static final int label_block_member = 2131886250;

  public static final int label_block_moment = 2131886251;

  public static final int label_block_user = 2131886252;

  public static final int label_blogs = 2131886253;

  public static final int label_browse = 2131886256;

  public static final int label_cancel = 2131886257;

  public static final int label_choose_country_first = 2131886263;

  public static final int label_choose_library = 2131886264;

  public static final int label_choose_state_first = 2131886265;

  /**
   * Like cancel, confirm has several counterparts (mtrl_picker_confirm, ps_confirm), each with its
   * own value; the label_ prefix is what selects this one.
   */
  public static final int label_confirm = 2131886269;

  public static final int label_connection = 2131886270;

  public static final int label_count_bracket = 2131886271;

  public static final int label_delete = 2131886275;

  public static final int label_details = 2131886278;

  public static final int label_discard = 2131886279;

  public static final int label_distance = 2131886280;

  public static final int label_distance_with_miles = 2131886281;

  public static final int label_edit = 2131886283;

  public static final int label_empty_title = 2131886286;

  public static final int label_for_gold_member = 2131886292;

  public static final int label_forgot_password = 2131886293;

  public static final int label_gender_age_confirm = 2131886294;

  public static final int label_input_report = 2131886299;

  public static final int label_input_text_picture = 2131886300;

  public static final int label_later = 2131886305;

  public static final int label_like = 2131886306;

  public static final int label_like_me = 2131886309;

  /**
   * Follows label_like_me because at the tenth character underscore (95) sorts below s (115).
   */
  public static final int label_likes = 2131886311;

  /**
   * Lowercase counterpart of label_Match. The two values differ by 77 (2131886314 minus
   * 2131886237), so they never collide.
   */
  public static final int label_match = 2131886314;

  public static final int label_me = 2131886316;

  public static final int label_messages = 2131886318;

  public static final int label_moments = 2131886319;

  public static final int label_my_age = 2131886322;

  public static final int label_my_height = 2131886323;

  public static final int label_my_like = 2131886324;

  public static final int label_my_location = 2131886325;

  public static final int label_my_photo = 2131886326;

  public static final int label_my_profile = 2131886327;

  /**
   * Follows every label_my_ name because underscore (95) sorts below m (109) at the ninth
   * character.
   */
  public static final int label_mymoments = 2131886328;

  public static final int label_no_more = 2131886333;

  /**
   * The twelve label_notification_ constants pair a _content and a _title field per topic and fill
   * 2131886336 through 2131886347 in one run. label_notifications follows at 2131886348 because s
   * (115) sorts above underscore (95).
   */
  public static final int label_notification_likes_content = 2131886336;

  public static final int label_notification_likes_title = 2131886337;

  public static final int label_notification_match_content = 2131886338;

  public static final int label_notification_match_title = 2131886339;

  public static final int label_notification_message_content = 2131886340;

  public static final int label_notification_message_title = 2131886341;

  public static final int label_notification_moments_comments_content = 2131886342;

  public static final int label_notification_moments_comments_title = 2131886343;

  public static final int label_notification_moments_like_content = 2131886344;

  public static final int label_notification_moments_like_title = 2131886345;

  public static final int label_notification_visitor_content = 2131886346;

  public static final int label_notification_visitor_title = 2131886347;

  public static final int label_notifications = 2131886348;

  public static final int label_ok = 2131886349;

  public static final int label_own_gender = 2131886350;

  public static final int label_report = 2131886368;

  public static final int label_report_comment = 2131886369;

  public static final int label_report_moment = 2131886371;

  public static final int label_report_user = 2131886375;

  public static final int label_save = 2131886378;

  public static final int label_search = 2131886379;

  public static final int label_seeking_gender = 2131886380;

  public static final int label_send = 2131886381;

  public static final int label_settings = 2131886385;

  public static final int label_sortBy = 2131886392;

  public static final int label_spark = 2131886393;

  public static final int label_sure = 2131886396;

  public static final int label_swipe_match = 2131886397;

  public static final int label_take_photo = 2131886398;

  public static final int label_unblock = 2131886400;

  public static final int label_unlike = 2131886401;

  public static final int label_update_now = 2131886402;

  public static final int label_upgrade = 2131886403;

  public static final int label_upgrade_now = 2131886404;

  public static final int label_upload_photo = 2131886406;

  public static final int label_usermoments = 2131886409;

  public static final int label_version_name = 2131886410;

  public static final int label_view_me = 2131886413;

  public static final int label_view_profile = 2131886415;

  public static final int label_yes = 2131886422;

  /**
   * Declared after every label_ constant, past label_yes at 2131886422, because at the fourth
   * character e sorts below l. It therefore sits here and not among the label_block_ fields.
   */
  public static final int lable_block_dialog_content = 2131886425;

  public static final int leave_this_blank = 2131886426;

  public static final int loading = 2131886437;

  public static final int location_open_gps_tips = 2131886438;

  public static final int location_request_content = 2131886439;

  public static final int location_request_title = 2131886440;

  /**
   * The material_ constants form 20 consecutive values, from 2131886441 to 2131886460, with the
   * clock, hour, minute, motion, slider and timepicker names grouped by their shared prefixes.
   */
  public static final int material_clock_display_divider = 2131886441;

  public static final int material_clock_toggle_content_description = 2131886442;

  public static final int material_hour_selection = 2131886443;

  public static final int material_hour_suffix = 2131886444;

  public static final int material_minute_selection = 2131886445;

  public static final int material_minute_suffix = 2131886446;

  public static final int material_motion_easing_accelerated = 2131886447;

  public static final int material_motion_easing_decelerated = 2131886448;

  public static final int material_motion_easing_emphasized = 2131886449;

  public static final int material_motion_easing_linear = 2131886450;

  public static final int material_motion_easing_standard = 2131886451;

  public static final int material_slider_range_end = 2131886452;

  public static final int material_slider_range_start = 2131886453;

  public static final int material_timepicker_am = 2131886454;

  public static final int material_timepicker_clock_mode_description = 2131886455;

  public static final int material_timepicker_hour = 2131886456;

  public static final int material_timepicker_minute = 2131886457;

  public static final int material_timepicker_pm = 2131886458;

  public static final int material_timepicker_select_time = 2131886459;

  public static final int material_timepicker_text_input_mode_description = 2131886460;

  public static final int message_like_each = 2131886465;

  /**
   * The mtrl_ constants take 35 consecutive values, from 2131886470 to 2131886504. The 31
   * mtrl_picker_ names among them start at 2131886474.
   */
  public static final int mtrl_badge_numberless_content_description = 2131886470;

  public static final int mtrl_chip_close_icon_content_description = 2131886471;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131886472;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131886473;

  public static final int mtrl_picker_a11y_next_month = 2131886474;

  public static final int mtrl_picker_a11y_prev_month = 2131886475;

  public static final int mtrl_picker_announce_current_selection = 2131886476;

  public static final int mtrl_picker_cancel = 2131886477;

  public static final int mtrl_picker_confirm = 2131886478;

  public static final int mtrl_picker_date_header_selected = 2131886479;

  public static final int mtrl_picker_date_header_title = 2131886480;

  public static final int mtrl_picker_date_header_unselected = 2131886481;

  public static final int mtrl_picker_day_of_week_column_header = 2131886482;

  public static final int mtrl_picker_invalid_format = 2131886483;

  public static final int mtrl_picker_invalid_format_example = 2131886484;

  public static final int mtrl_picker_invalid_format_use = 2131886485;

  public static final int mtrl_picker_invalid_range = 2131886486;

  public static final int mtrl_picker_navigate_to_year_description = 2131886487;

  public static final int mtrl_picker_out_of_range = 2131886488;

  public static final int mtrl_picker_range_header_only_end_selected = 2131886489;

  public static final int mtrl_picker_range_header_only_start_selected = 2131886490;

  public static final int mtrl_picker_range_header_selected = 2131886491;

  public static final int mtrl_picker_range_header_title = 2131886492;

  public static final int mtrl_picker_range_header_unselected = 2131886493;

  public static final int mtrl_picker_save = 2131886494;

  public static final int mtrl_picker_text_input_date_hint = 2131886495;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131886496;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131886497;

  public static final int mtrl_picker_text_input_day_abbr = 2131886498;

  public static final int mtrl_picker_text_input_month_abbr = 2131886499;

  public static final int mtrl_picker_text_input_year_abbr = 2131886500;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886501;

  public static final int mtrl_picker_toggle_to_day_selection = 2131886502;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131886503;

  public static final int mtrl_picker_toggle_to_year_selection = 2131886504;

  /**
   * The four mustache_ constants hold the consecutive values 2131886505 to 2131886508.
   */
  public static final int mustache_data_default_value = 2131886505;

  public static final int mustache_dialog_item_state_excluded = 2131886506;

  public static final int mustache_dialog_item_state_normal = 2131886507;

  public static final int mustache_dialog_item_state_selected = 2131886508;

  public static final int network_disconnected = 2131886510;

  public static final int password_toggle_content_description = 2131886515;

  /**
   * path_password_eye comes before its two _mask_ extensions (2131886517 and 2131886518) because a
   * shorter prefix sorts first; path_password_strike_through follows at 2131886519.
   */
  public static final int path_password_eye = 2131886516;

  public static final int path_password_eye_mask_strike_through = 2131886517;

  public static final int path_password_eye_mask_visible = 2131886518;

  public static final int path_password_strike_through = 2131886519;

  /**
   * The four permission_ constants run from 2131886541 to 2131886544. Within each pair, _content
   * precedes _title in both order and value.
   */
  public static final int permission_camera_content = 2131886541;

  public static final int permission_camera_title = 2131886542;

  public static final int permission_photo_content = 2131886543;

  public static final int permission_photo_title = 2131886544;

  /**
   * The ps_ constants form the longest unbroken run here: 76 consecutive values, from 2131886547
   * for ps_all_audio to 2131886622 for ps_webp_tag.
   */
  public static final int ps_all_audio = 2131886547;

  public static final int ps_audio = 2131886548;

  public static final int ps_audio_empty = 2131886549;

  public static final int ps_audio_error = 2131886550;

  public static final int ps_camera = 2131886551;

  public static final int ps_camera_roll = 2131886552;

  public static final int ps_camera_roll_num = 2131886553;

  public static final int ps_cancel = 2131886554;

  public static final int ps_choose_limit_seconds = 2131886555;

  public static final int ps_choose_max_seconds = 2131886556;

  public static final int ps_choose_min_seconds = 2131886557;

  public static final int ps_completed = 2131886558;

  public static final int ps_confirm = 2131886559;

  public static final int ps_current_month = 2131886560;

  public static final int ps_current_week = 2131886561;

  public static final int ps_data_exception = 2131886562;

  public static final int ps_data_null = 2131886563;

  public static final int ps_default_original_image = 2131886564;

  public static final int ps_done = 2131886565;

  public static final int ps_done_front_num = 2131886566;

  public static final int ps_editor = 2131886567;

  public static final int ps_empty = 2131886568;

  public static final int ps_empty_audio_title = 2131886569;

  public static final int ps_empty_title = 2131886570;

  public static final int ps_error = 2131886571;

  public static final int ps_gif_tag = 2131886572;

  public static final int ps_go_setting = 2131886573;

  public static final int ps_jurisdiction = 2131886574;

  public static final int ps_know = 2131886575;

  public static final int ps_long_chart = 2131886576;

  public static final int ps_message_audio_max_num = 2131886577;

  public static final int ps_message_max_num = 2131886578;

  public static final int ps_message_video_max_num = 2131886579;

  public static final int ps_min_audio_num = 2131886580;

  public static final int ps_min_img_num = 2131886581;

  public static final int ps_min_video_num = 2131886582;

  public static final int ps_not_crop_data = 2131886583;

  public static final int ps_original_image = 2131886584;

  public static final int ps_pause_audio = 2131886585;

  public static final int ps_photograph = 2131886586;

  public static final int ps_play_audio = 2131886587;

  /**
   * ps_please at 2131886588 precedes ps_please_select at 2131886589 because it is a prefix of the
   * longer name.
   */
  public static final int ps_please = 2131886588;

  public static final int ps_please_select = 2131886589;

  public static final int ps_preview = 2131886590;

  public static final int ps_preview_image_num = 2131886591;

  public static final int ps_preview_num = 2131886592;

  public static final int ps_prompt = 2131886593;

  public static final int ps_prompt_audio_content = 2131886594;

  public static final int ps_prompt_image_content = 2131886595;

  public static final int ps_prompt_video_content = 2131886596;

  public static final int ps_quit_audio = 2131886597;

  public static final int ps_record_video = 2131886598;

  public static final int ps_rule = 2131886599;

  public static final int ps_save_audio_error = 2131886600;

  public static final int ps_save_image_error = 2131886601;

  public static final int ps_save_success = 2131886602;

  public static final int ps_save_video_error = 2131886603;

  public static final int ps_select = 2131886604;

  public static final int ps_select_audio_max_second = 2131886605;

  public static final int ps_select_audio_min_second = 2131886606;

  public static final int ps_select_max_size = 2131886607;

  public static final int ps_select_min_size = 2131886608;

  public static final int ps_select_no_support = 2131886609;

  public static final int ps_select_video_max_second = 2131886610;

  public static final int ps_select_video_min_second = 2131886611;

  public static final int ps_send = 2131886612;

  public static final int ps_send_num = 2131886613;

  public static final int ps_stop_audio = 2131886614;

  public static final int ps_take_picture = 2131886615;

  public static final int ps_tape = 2131886616;

  public static final int ps_use_camera = 2131886617;

  public static final int ps_use_sound = 2131886618;

  public static final int ps_video_error = 2131886619;

  public static final int ps_video_toast = 2131886620;

  public static final int ps_warning = 2131886621;

  public static final int ps_webp_tag = 2131886622;

  /**
   * Comes after ps_webp_tag because at the second character s sorts below u. The twelve push_
   * constants then run consecutively to 2131886634.
   */
  public static final int push_close = 2131886623;

  public static final int push_comment_content = 2131886624;

  public static final int push_comment_sub_content = 2131886625;

  public static final int push_describe = 2131886626;

  public static final int push_describe_like = 2131886627;

  public static final int push_describe_view = 2131886628;

  public static final int push_like_moment_content = 2131886629;

  public static final int push_like_profile_content = 2131886630;

  public static final int push_match_content = 2131886631;

  public static final int push_match_sub_content = 2131886632;

  public static final int push_message_content = 2131886633;

  public static final int push_visitor_content = 2131886634;

  public static final int rate_us_in_the_google_play = 2131886635;

  public static final int request_failed = 2131886637;

  public static final int search_matches = 2131886639;

  public static final int search_menu_title = 2131886640;

  public static final int see_more_text = 2131886641;

  public static final int send_message = 2131886642;

  /**
   * The srl_ constants take 17 consecutive values, from 2131886643 to 2131886659; every
   * srl_footer_ name precedes every srl_header_ name because f sorts below h.
   */
  public static final int srl_component_falsify = 2131886643;

  public static final int srl_content_empty = 2131886644;

  public static final int srl_footer_failed = 2131886645;

  public static final int srl_footer_finish = 2131886646;

  public static final int srl_footer_loading = 2131886647;

  public static final int srl_footer_nothing = 2131886648;

  public static final int srl_footer_pulling = 2131886649;

  public static final int srl_footer_refreshing = 2131886650;

  public static final int srl_footer_release = 2131886651;

  public static final int srl_header_failed = 2131886652;

  public static final int srl_header_finish = 2131886653;

  public static final int srl_header_loading = 2131886654;

  public static final int srl_header_pulling = 2131886655;

  public static final int srl_header_refreshing = 2131886656;

  public static final int srl_header_release = 2131886657;

  public static final int srl_header_secondary = 2131886658;

  public static final int srl_header_update = 2131886659;

  public static final int status_bar_notification_info_overflow = 2131886660;

  public static final int tip_notify = 2131886666;

  /**
   * Follows tip_notify at 2131886666 because at the fourth character underscore (95) sorts below s
   * (115).
   */
  public static final int tips_agreement_is_requested = 2131886669;

  public static final int tips_blocked_by_me = 2131886670;

  public static final int tips_change_filter_options = 2131886671;

  public static final int tips_empty_profiles = 2131886678;

  public static final int tips_item_is_requested = 2131886682;

  /**
   * The eight ucrop_ constants hold consecutive values from 2131886697 to 2131886704.
   */
  public static final int ucrop_crop = 2131886697;

  public static final int ucrop_error_input_data_is_absent = 2131886698;

  public static final int ucrop_label_edit_photo = 2131886699;

  public static final int ucrop_label_original = 2131886700;

  public static final int ucrop_menu_crop = 2131886701;

  public static final int ucrop_mutate_exception_hint = 2131886702;

  public static final int ucrop_rotate = 2131886703;

  public static final int ucrop_scale = 2131886704;

  /**
   * user_age at 2131886706 precedes user_age_title at 2131886707 because it is a prefix of the
   * longer name.
   */
  public static final int user_age = 2131886706;

  public static final int user_age_title = 2131886707;

  public static final int waiting_for_their_reply = 2131886708;

  public static final int you_have_got_a_mutual_match = 2131886710;

  public static final int your_city = 2131886711;

  public static final int your_country = 2131886712;

  /**
   * Holds the largest value in the class, 2131886713, which is 633 above the smallest, All_cities
   * at 2131886080.
   */
  public static final int your_state = 2131886713;

  /**
   * Private and empty, so no instance can be made from outside the class; every field is static,
   * so an instance would carry nothing anyway.
   */
  private R$string() {}
}

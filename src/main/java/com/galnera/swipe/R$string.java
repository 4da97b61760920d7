package com.galnera.swipe;

/**
 * Each id packs three fields: the top byte 0x7f is the app package, the next byte 0x12 is the
 * string type, and the low 16 bits are the entry index. For example, 0x7f120005 is entry 5 and
 * 0x7f120279 is entry 633. Every field is a compile-time constant, so callers get the number
 * copied into their own class files. Changing a value here without rebuilding them leaves them
 * pointing at whatever entry now holds the old number. The entries rise in name order, with
 * capitals before lowercase as in ASCII, so adding or removing a string can shift every later
 * index. Keep the resource name, not the number, in anything that must outlive the build. Some
 * names differ only by case or prefix, such as label_Match and label_match, or cancel and
 * label_cancel. Each is a separate entry, and choosing the wrong one still compiles.
 */
public final class R$string {
  /**
     * All cities title
     */
  public static final int All_cities=0x7f120000;

  /**
     * All states title
     */
  public static final int All_states=0x7f120001;

  /**
     * tips: Can you tell us how we could improve
     */
  public static final int Can_you_tell_us_how_we_could_improve=0x7f120002;

  /**
     * City title
     */
  public static final int City=0x7f120003;

  /**
     * Country title
     */
  public static final int Country=0x7f120004;

  /**
   * Capitalised names sort first, so this one sits at index 5, among the lowest.
   */
  public static final int Failed_to_Get_Location_content=0x7f120005;

  /**
     * tips: how would you rate
     */
  public static final int How_would_you_rate=0x7f120006;

  /**
     * Lets get started
     */
  public static final int Lets_get_started=0x7f120007;

  /**
     * Locate again title
     */
  public static final int Locate_Again=0x7f120008;

  /**
     * No preference title
     */
  public static final int No_preference=0x7f12000a;

  /**
     * Not now title
     */
  public static final int Not_now=0x7f12000b;

  /**
     * Oops loading failed
     */
  public static final int Oops_Loading_failed=0x7f12000c;

  /**
     * Other cities title
     */
  public static final int Other_cities=0x7f12000d;

  /**
     * Title : Rate us
     */
  public static final int Rate_us=0x7f12000e;

  /**
     * Review title
     */
  public static final int Review=0x7f120010;

  /**
     * select manually title
     */
  public static final int Select_Manually=0x7f120011;

  /**
     * State title
     */
  public static final int State=0x7f120014;

  /**
     * State Name title
     */
  public static final int StateName=0x7f120015;

  /**
     * Thanks we like you too
     */
  public static final int Thanks_we_like_you_too=0x7f120016;

  /**
     * Title : There is no better way to share your love
     */
  public static final int There_is_no_better_way_to_share_your_love=0x7f120017;

  /**
     * Title : Upgrade to Continue
     */
  public static final int Upgrade_to_continue=0x7f120019;

  /**
     * Tips: upload a photo to get start
     */
  public static final int Upload_a_photo_to_get_start=0x7f12001a;

  /**
     * Upload photo title
     */
  public static final int Upload_photo=0x7f12001b;

  /**
     * Weight title
     */
  public static final int Weight=0x7f12001d;

  /**
     * tips: You can select a maximum
     */
  public static final int You_can_select_a_maximum=0x7f12001f;

  /**
     * tips: You can select multiple
     */
  public static final int You_can_select_multiple=0x7f120020;

  /**
     * tips: Your feedback is very important
     */
  public static final int Your_feedback_is_very_important=0x7f120021;

  /**
   * Lowercase names begin here at index 0x22 (34), right after the last capitalised name at 0x21
   * (33).
   */
  public static final int abc_action_bar_home_description=0x7f120022;

  public static final int abc_action_bar_up_description=0x7f120023;

  public static final int abc_action_menu_overflow_description=0x7f120024;

  public static final int abc_action_mode_done=0x7f120025;

  public static final int abc_activity_chooser_view_see_all=0x7f120026;

  public static final int abc_activitychooserview_choose_application=0x7f120027;

  public static final int abc_capital_off=0x7f120028;

  public static final int abc_capital_on=0x7f120029;

  public static final int abc_menu_alt_shortcut_label=0x7f12002a;

  public static final int abc_menu_ctrl_shortcut_label=0x7f12002b;

  public static final int abc_menu_delete_shortcut_label=0x7f12002c;

  public static final int abc_menu_enter_shortcut_label=0x7f12002d;

  public static final int abc_menu_function_shortcut_label=0x7f12002e;

  public static final int abc_menu_meta_shortcut_label=0x7f12002f;

  public static final int abc_menu_shift_shortcut_label=0x7f120030;

  public static final int abc_menu_space_shortcut_label=0x7f120031;

  public static final int abc_menu_sym_shortcut_label=0x7f120032;

  public static final int abc_prepend_shortcut_label=0x7f120033;

  public static final int abc_search_hint=0x7f120034;

  public static final int abc_searchview_description_clear=0x7f120035;

  public static final int abc_searchview_description_query=0x7f120036;

  public static final int abc_searchview_description_search=0x7f120037;

  public static final int abc_searchview_description_submit=0x7f120038;

  public static final int abc_searchview_description_voice=0x7f120039;

  public static final int abc_shareactionprovider_share_with=0x7f12003a;

  public static final int abc_shareactionprovider_share_with_application=0x7f12003b;

  public static final int abc_toolbar_collapse_description=0x7f12003c;

  /**
     * The path  of fresco ,taken as cache save pathName
     */
  public static final int app_fresco_pathName=0x7f12003f;

  /**
     * App Name
     */
  public static final int app_name=0x7f120040;

  public static final int appbar_scrolling_view_behavior=0x7f120041;

  public static final int bottom_sheet_behavior=0x7f120042;

  /**
     * Action for bottom sheet
     */
  public static final int bottomsheet_action_expand_halfway=0x7f120043;

  /**
     * Page name: Search
     * 
     * <p>Title: Change Filter Options
     */
  public static final int btn_change_filter_options=0x7f120044;

  /**
     * General Button text: CONTINUE
     */
  public static final int btn_continue=0x7f120045;

  /**
     * Dialog Button Text: I HAVE ACCOUNTS.
     */
  public static final int btn_have_account=0x7f120046;

  /**
     * button: Open notification
     */
  public static final int btn_open_notify=0x7f120047;

  /**
     * General Button text: CANCEL
     */
  public static final int cancel=0x7f120048;

  public static final int character_counter_content_description=0x7f120049;

  public static final int character_counter_overflowed_content_description=0x7f12004a;

  public static final int character_counter_pattern=0x7f12004b;

  public static final int chip_text=0x7f12004c;

  public static final int clear_text_end_icon_content_description=0x7f12004d;

  public static final int common_google_play_services_enable_button=0x7f12004f;

  public static final int common_google_play_services_enable_text=0x7f120050;

  public static final int common_google_play_services_enable_title=0x7f120051;

  public static final int common_google_play_services_install_button=0x7f120052;

  public static final int common_google_play_services_install_text=0x7f120053;

  public static final int common_google_play_services_install_title=0x7f120054;

  public static final int common_google_play_services_notification_channel_name=0x7f120055;

  public static final int common_google_play_services_notification_ticker=0x7f120056;

  public static final int common_google_play_services_unknown_issue=0x7f120057;

  public static final int common_google_play_services_unsupported_text=0x7f120058;

  public static final int common_google_play_services_update_button=0x7f120059;

  public static final int common_google_play_services_update_text=0x7f12005a;

  public static final int common_google_play_services_update_title=0x7f12005b;

  public static final int common_google_play_services_updating_text=0x7f12005c;

  public static final int common_google_play_services_wear_update_text=0x7f12005d;

  public static final int common_open_on_phone=0x7f12005e;

  public static final int common_signin_button_text=0x7f12005f;

  public static final int common_signin_button_text_long=0x7f120060;

  /**
     * General Button text: CONTINUE FLIRT
     */
  public static final int continue_to_flirt=0x7f120061;

  public static final int date_picker_decrement_day_button=0x7f120062;

  public static final int date_picker_decrement_month_button=0x7f120063;

  public static final int date_picker_decrement_year_button=0x7f120064;

  public static final int date_picker_dialog_title=0x7f120065;

  public static final int date_picker_increment_day_button=0x7f120066;

  public static final int date_picker_increment_month_button=0x7f120067;

  public static final int date_picker_increment_year_button=0x7f120068;

  public static final int date_time_done=0x7f120069;

  public static final int date_time_set=0x7f12006a;

  /**
     * General default height value when can not get phone height
     */
  public static final int default_height_value=0x7f12006b;

  /**
     * Dialog Title:  Discard Your Post?
     */
  public static final int edit_discard_your_post=0x7f12006f;

  /**
     * Dialog Title: Something Went Wrong
     */
  public static final int error_gif=0x7f120071;

  public static final int error_icon_content_description=0x7f120072;

  public static final int exposed_dropdown_menu_content_description=0x7f120074;

  public static final int fab_transformation_scrim_behavior=0x7f120075;

  public static final int fab_transformation_sheet_behavior=0x7f120076;

  public static final int fcm_fallback_notification_channel_label=0x7f120077;

  /**
     * general message
     */
  public static final int general_message_notification=0x7f12007a;

  /**
     * dialog Button: go to setting
     */
  public static final int go_to_setting=0x7f12007b;

  public static final int google_test_account=0x7f120087;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f120088;

  /**
     * Page name: Login
     * 
     * <p>content: password
     */
  public static final int hint_forgot_password=0x7f12008e;

  public static final int icon_content_description=0x7f120094;

  /**
     * dialog prompt: sorry,the selected picture does not exist
     */
  public static final int image_selector_not_exist=0x7f120095;

  public static final int item_view_role_description=0x7f120096;

  /**
     * label: match
     */
  public static final int label_Match=0x7f12009d;

  /**
     * Page name: Stting
     * 
     * <p>title:  Age Range
     */
  public static final int label_age_range=0x7f1200a0;

  /**
     * General Button text: ALLOW
     */
  public static final int label_allow=0x7f1200a1;

  /**
     * label: anywhere
     */
  public static final int label_anywhere=0x7f1200a2;

  /**
     * dialog message: Sorry,Your Profile picture is not laoded yet, or Your Profile picture is saved under review.We will show you as the default picture until we verify your profile picture
     */
  public static final int label_avatar_warn=0x7f1200a3;

  /**
     * dialog message: Sorry,You already made a review and got nevtive confirmation, so it is unavailable to upload new profile picture , Thanks for understanding
     */
  public static final int label_avatar_warn_rat=0x7f1200a4;

  /**
     * Dialog Title: Block 
     */
  public static final int label_block=0x7f1200a6;

  /**
     * Dialog Title: Block ?
     */
  public static final int label_block_dialg_title=0x7f1200a7;

  /**
     * Block Member title
     */
  public static final int label_block_member=0x7f1200aa;

  /**
     * title: Block Moment
     */
  public static final int label_block_moment=0x7f1200ab;

  /**
     * lable: Block User
     */
  public static final int label_block_user=0x7f1200ac;

  /**
     * bottom bar label
     */
  public static final int label_blogs=0x7f1200ad;

  /**
     * label: Browse
     */
  public static final int label_browse=0x7f1200b0;

  /**
     * General Button text: CANCEL
     */
  public static final int label_cancel=0x7f1200b1;

  /**
     * prompt: Please choose your country
     */
  public static final int label_choose_country_first=0x7f1200b7;

  /**
     * label: Choose Your Library
     */
  public static final int label_choose_library=0x7f1200b8;

  /**
     * prompt: Please choose your state first
     */
  public static final int label_choose_state_first=0x7f1200b9;

  /**
     * Dialog Button: Confirm
     */
  public static final int label_confirm=0x7f1200bd;

  /**
     * label: Connection
     */
  public static final int label_connection=0x7f1200be;

  /**
     * label: Count-bracket
     */
  public static final int label_count_bracket=0x7f1200bf;

  public static final int label_delete=0x7f1200c3;

  /**
     * label: Details
     */
  public static final int label_details=0x7f1200c6;

  /**
     * label: discard
     */
  public static final int label_discard=0x7f1200c7;

  /**
     * label: distance
     */
  public static final int label_distance=0x7f1200c8;

  /**
     * label: miles
     */
  public static final int label_distance_with_miles=0x7f1200c9;

  public static final int label_edit=0x7f1200cb;

  /**
     * Empty Title
     */
  public static final int label_empty_title=0x7f1200ce;

  /**
     * label: for gold member
     */
  public static final int label_for_gold_member=0x7f1200d4;

  /**
     * General Button text: FORGOT PASSWORD
     */
  public static final int label_forgot_password=0x7f1200d5;

  /**
     * label: Gender &Age Confirm
     */
  public static final int label_gender_age_confirm=0x7f1200d6;

  public static final int label_input_report=0x7f1200db;

  /**
     * button: Input text of Picture
     */
  public static final int label_input_text_picture=0x7f1200dc;

  /**
     * label: Later
     */
  public static final int label_later=0x7f1200e1;

  /**
     * bottom bar label
     */
  public static final int label_like=0x7f1200e2;

  /**
     * label: Like you
     */
  public static final int label_like_me=0x7f1200e5;

  /**
     * label: Likes
     */
  public static final int label_likes=0x7f1200e7;

  /**
     * bottom bar label
     */
  public static final int label_match=0x7f1200ea;

  /**
     * bottom bar label
     */
  public static final int label_me=0x7f1200ec;

  /**
     * bottom bar label
     */
  public static final int label_messages=0x7f1200ee;

  /**
     * bottom bar label of Moments
     */
  public static final int label_moments=0x7f1200ef;

  public static final int label_my_age=0x7f1200f2;

  public static final int label_my_height=0x7f1200f3;

  public static final int label_my_like=0x7f1200f4;

  public static final int label_my_location=0x7f1200f5;

  /**
     * label: My Photo
     */
  public static final int label_my_photo=0x7f1200f6;

  /**
     * label My Profile
     */
  public static final int label_my_profile=0x7f1200f7;

  public static final int label_mymoments=0x7f1200f8;

  /**
     * 设置界面的item之一：NO MORE
     * 
     * <p>title: NO MORE
     */
  public static final int label_no_more=0x7f1200fd;

  /**
     * Push Message Content
     */
  public static final int label_notification_likes_content=0x7f120100;

  /**
     * Push Message Title
     */
  public static final int label_notification_likes_title=0x7f120101;

  /**
     * Push Message Content
     */
  public static final int label_notification_match_content=0x7f120102;

  /**
     * Push Message Title
     */
  public static final int label_notification_match_title=0x7f120103;

  /**
     * Push Message Content
     */
  public static final int label_notification_message_content=0x7f120104;

  /**
     * Push Message Title
     */
  public static final int label_notification_message_title=0x7f120105;

  /**
     * push message content
     */
  public static final int label_notification_moments_comments_content=0x7f120106;

  /**
     * push message title
     */
  public static final int label_notification_moments_comments_title=0x7f120107;

  /**
     * push message content
     */
  public static final int label_notification_moments_like_content=0x7f120108;

  /**
     * push message title
     */
  public static final int label_notification_moments_like_title=0x7f120109;

  /**
     * Push Message Content
     */
  public static final int label_notification_visitor_content=0x7f12010a;

  /**
     * Push Message Title
     */
  public static final int label_notification_visitor_title=0x7f12010b;

  public static final int label_notifications=0x7f12010c;

  /**
     * General Button text: OK
     */
  public static final int label_ok=0x7f12010d;

  public static final int label_own_gender=0x7f12010e;

  /**
     * button: report
     */
  public static final int label_report=0x7f120120;

  /**
     * label: Report Comment
     */
  public static final int label_report_comment=0x7f120121;

  /**
     * title: Report Moment
     */
  public static final int label_report_moment=0x7f120123;

  /**
     * dialog Title :Report User
     */
  public static final int label_report_user=0x7f120127;

  /**
     * General Button: SAVE
     */
  public static final int label_save=0x7f12012a;

  /**
     * Dialog Button: Search
     */
  public static final int label_search=0x7f12012b;

  public static final int label_seeking_gender=0x7f12012c;

  /**
     * button: send
     */
  public static final int label_send=0x7f12012d;

  /**
     * Page name: Setting
     * 
     * <p>Title: Settings
     */
  public static final int label_settings=0x7f120131;

  public static final int label_sortBy=0x7f120138;

  public static final int label_spark=0x7f120139;

  /**
     * dialog button: start
     */
  public static final int label_start=0x7f12013a;

  /**
     * General Button text: I'M SURE
     */
  public static final int label_sure=0x7f12013c;

  /**
     * toast: Swipe matched successful!
     */
  public static final int label_swipe_match=0x7f12013d;

  /**
     * Title: Take Photo
     */
  public static final int label_take_photo=0x7f12013e;

  /**
     * Dialog Title:  UN-BLOCK
     */
  public static final int label_unblock=0x7f120140;

  /**
     * title: Dislike
     */
  public static final int label_unlike=0x7f120141;

  /**
     * dialog button: update now
     */
  public static final int label_update_now=0x7f120142;

  /**
     * button: Upgrade
     */
  public static final int label_upgrade=0x7f120143;

  /**
     * dialog button: upgrade now
     */
  public static final int label_upgrade_now=0x7f120144;

  /**
     * Title: Upload Photo
     */
  public static final int label_upload_photo=0x7f120146;

  /**
     * lable : User Moments
     */
  public static final int label_usermoments=0x7f120149;

  /**
     * prefix version name
     */
  public static final int label_version_name=0x7f12014a;

  /**
     * label: View me
     */
  public static final int label_view_me=0x7f12014d;

  /**
     * label: View Profile
     */
  public static final int label_view_profile=0x7f12014f;

  /**
     * General Button text: YES
     */
  public static final int label_yes=0x7f120156;

  /**
     * Dialog Content: Are you sure you want to block this user? If 'yes', this action can’t be unreversed
     */
  public static final int lable_block_dialog_content=0x7f120159;

  /**
     * Leave this blank
     */
  public static final int leave_this_blank=0x7f12015a;

  public static final int loading=0x7f120165;

  /**
     * tips: Can't get your location.To turn on location settings permission for App
     */
  public static final int location_open_gps_tips=0x7f120166;

  /**
     * permisson describe: To find youe entles we need to get your location
     */
  public static final int location_request_content=0x7f120167;

  /**
     * permission title: Location Request
     */
  public static final int location_request_title=0x7f120168;

  public static final int material_clock_display_divider=0x7f120169;

  public static final int material_clock_toggle_content_description=0x7f12016a;

  public static final int material_hour_selection=0x7f12016b;

  public static final int material_hour_suffix=0x7f12016c;

  public static final int material_minute_selection=0x7f12016d;

  public static final int material_minute_suffix=0x7f12016e;

  public static final int material_motion_easing_accelerated=0x7f12016f;

  public static final int material_motion_easing_decelerated=0x7f120170;

  public static final int material_motion_easing_emphasized=0x7f120171;

  public static final int material_motion_easing_linear=0x7f120172;

  public static final int material_motion_easing_standard=0x7f120173;

  /**
     * Information authentication
     * 
     * <p>slider of age
     */
  public static final int material_slider_range_end=0x7f120174;

  /**
     * Information authentication
     * 
     * <p>slider of age
     */
  public static final int material_slider_range_start=0x7f120175;

  public static final int material_timepicker_am=0x7f120176;

  public static final int material_timepicker_clock_mode_description=0x7f120177;

  public static final int material_timepicker_hour=0x7f120178;

  public static final int material_timepicker_minute=0x7f120179;

  public static final int material_timepicker_pm=0x7f12017a;

  public static final int material_timepicker_select_time=0x7f12017b;

  public static final int material_timepicker_text_input_mode_description=0x7f12017c;

  /**
     * Title of say like more message in 24h
     */
  public static final int message_like_each=0x7f120181;

  /**
   * The counted form of the badge text is the plurals entry mtrl_badge_content_description, not a
   * string. Only the numberless and over-maximum forms live in this class.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f120186;

  public static final int mtrl_chip_close_icon_content_description=0x7f120187;

  public static final int mtrl_exceed_max_badge_number_content_description=0x7f120188;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f120189;

  public static final int mtrl_picker_a11y_next_month=0x7f12018a;

  public static final int mtrl_picker_a11y_prev_month=0x7f12018b;

  public static final int mtrl_picker_announce_current_selection=0x7f12018c;

  public static final int mtrl_picker_cancel=0x7f12018d;

  public static final int mtrl_picker_confirm=0x7f12018e;

  public static final int mtrl_picker_date_header_selected=0x7f12018f;

  public static final int mtrl_picker_date_header_title=0x7f120190;

  public static final int mtrl_picker_date_header_unselected=0x7f120191;

  public static final int mtrl_picker_day_of_week_column_header=0x7f120192;

  public static final int mtrl_picker_invalid_format=0x7f120193;

  public static final int mtrl_picker_invalid_format_example=0x7f120194;

  public static final int mtrl_picker_invalid_format_use=0x7f120195;

  public static final int mtrl_picker_invalid_range=0x7f120196;

  public static final int mtrl_picker_navigate_to_year_description=0x7f120197;

  public static final int mtrl_picker_out_of_range=0x7f120198;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f120199;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f12019a;

  public static final int mtrl_picker_range_header_selected=0x7f12019b;

  public static final int mtrl_picker_range_header_title=0x7f12019c;

  public static final int mtrl_picker_range_header_unselected=0x7f12019d;

  public static final int mtrl_picker_save=0x7f12019e;

  public static final int mtrl_picker_text_input_date_hint=0x7f12019f;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f1201a0;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f1201a1;

  public static final int mtrl_picker_text_input_day_abbr=0x7f1201a2;

  public static final int mtrl_picker_text_input_month_abbr=0x7f1201a3;

  public static final int mtrl_picker_text_input_year_abbr=0x7f1201a4;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f1201a5;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f1201a6;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f1201a7;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f1201a8;

  /**
     * Page name: Discovery Preferences
     * 
     * <p>Mustacha Cards describe when there is no number yet: No people available.
     */
  public static final int mustache_data_default_value=0x7f1201a9;

  /**
     * Ok button for people view excluded dialog
     */
  public static final int mustache_dialog_item_state_excluded=0x7f1201aa;

  /**
   * The three mustache_dialog_item_state entries run consecutively from 0x7f1201aa to 0x7f1201ac.
   * Refer to each by name rather than adding an offset to another, since a string sorted between
   * them would break the run.
   */
  public static final int mustache_dialog_item_state_normal=0x7f1201ab;

  public static final int mustache_dialog_item_state_selected=0x7f1201ac;

  /**
     * network error:please check your network setting
     */
  public static final int network_disconnected=0x7f1201ae;

  public static final int password_toggle_content_description=0x7f1201b3;

  public static final int path_password_eye=0x7f1201b4;

  public static final int path_password_eye_mask_strike_through=0x7f1201b5;

  public static final int path_password_eye_mask_visible=0x7f1201b6;

  public static final int path_password_strike_through=0x7f1201b7;

  /**
     * permission: Please allow APP to configure Camera so you can upload 
     */
  public static final int permission_camera_content=0x7f1201cd;

  /**
     * permission:  Camera Request
     */
  public static final int permission_camera_title=0x7f1201ce;

  /**
     * permission: Please allow APP to configure Photo so you can upload 
     */
  public static final int permission_photo_content=0x7f1201cf;

  /**
     * permission: Photo Request
     */
  public static final int permission_photo_title=0x7f1201d0;

  /**
     * All audio
     */
  public static final int ps_all_audio=0x7f1201d3;

  /**
     * See the rules tips
     */
  public static final int ps_audio=0x7f1201d4;

  public static final int ps_audio_empty=0x7f1201d5;

  /**
     * Change the audio max tips
     */
  public static final int ps_audio_error=0x7f1201d6;

  /**
     * See the rules tips
     */
  public static final int ps_camera=0x7f1201d7;

  /**
     * All album
     */
  public static final int ps_camera_roll=0x7f1201d8;

  public static final int ps_camera_roll_num=0x7f1201d9;

  /**
     * custom back
     */
  public static final int ps_cancel=0x7f1201da;

  /**
     * See the rules tips
     */
  public static final int ps_choose_limit_seconds=0x7f1201db;

  /**
     * See the rules tips
     */
  public static final int ps_choose_max_seconds=0x7f1201dc;

  public static final int ps_choose_min_seconds=0x7f1201dd;

  /**
     * Click not complete tips
     */
  public static final int ps_completed=0x7f1201de;

  /**
     * confirm
     */
  public static final int ps_confirm=0x7f1201df;

  /**
     * This month
     */
  public static final int ps_current_month=0x7f1201e0;

  /**
     * This week
     */
  public static final int ps_current_week=0x7f1201e1;

  public static final int ps_data_exception=0x7f1201e2;

  public static final int ps_data_null=0x7f1201e3;

  public static final int ps_default_original_image=0x7f1201e4;

  public static final int ps_done=0x7f1201e5;

  public static final int ps_done_front_num=0x7f1201e6;

  public static final int ps_editor=0x7f1201e7;

  /**
     * custom empty no resource
     */
  public static final int ps_empty=0x7f1201e8;

  public static final int ps_empty_audio_title=0x7f1201e9;

  /**
     * custom empty no resource tip
     */
  public static final int ps_empty_title=0x7f1201ea;

  /**
     * custom general tip
     */
  public static final int ps_error=0x7f1201eb;

  /**
     * gif
     */
  public static final int ps_gif_tag=0x7f1201ec;

  /**
     * go setting
     */
  public static final int ps_go_setting=0x7f1201ed;

  /**
     * no permissions
     */
  public static final int ps_jurisdiction=0x7f1201ee;

  /**
     * know
     */
  public static final int ps_know=0x7f1201ef;

  /**
     * long images
     */
  public static final int ps_long_chart=0x7f1201f0;

  public static final int ps_message_audio_max_num=0x7f1201f1;

  public static final int ps_message_max_num=0x7f1201f2;

  public static final int ps_message_video_max_num=0x7f1201f3;

  public static final int ps_min_audio_num=0x7f1201f4;

  public static final int ps_min_img_num=0x7f1201f5;

  public static final int ps_min_video_num=0x7f1201f6;

  /**
     * If no crop data is returned, an exception is displayed
     */
  public static final int ps_not_crop_data=0x7f1201f7;

  /**
     * original image
     */
  public static final int ps_original_image=0x7f1201f8;

  public static final int ps_pause_audio=0x7f1201f9;

  /**
     * take a picture
     */
  public static final int ps_photograph=0x7f1201fa;

  public static final int ps_play_audio=0x7f1201fb;

  /**
     * permission failed
     */
  public static final int ps_please=0x7f1201fc;

  public static final int ps_please_select=0x7f1201fd;

  /**
     * custom preview string
     */
  public static final int ps_preview=0x7f1201fe;

  public static final int ps_preview_image_num=0x7f1201ff;

  public static final int ps_preview_num=0x7f120200;

  /**
     * custom prompt box
     */
  public static final int ps_prompt=0x7f120201;

  public static final int ps_prompt_audio_content=0x7f120202;

  public static final int ps_prompt_image_content=0x7f120203;

  public static final int ps_prompt_video_content=0x7f120204;

  public static final int ps_quit_audio=0x7f120205;

  public static final int ps_record_video=0x7f120206;

  /**
     * custom select required
     */
  public static final int ps_rule=0x7f120207;

  public static final int ps_save_audio_error=0x7f120208;

  public static final int ps_save_image_error=0x7f120209;

  /**
     * Save prompt
     */
  public static final int ps_save_success=0x7f12020a;

  public static final int ps_save_video_error=0x7f12020b;

  /**
     * select
     */
  public static final int ps_select=0x7f12020c;

  public static final int ps_select_audio_max_second=0x7f12020d;

  public static final int ps_select_audio_min_second=0x7f12020e;

  public static final int ps_select_max_size=0x7f12020f;

  public static final int ps_select_min_size=0x7f120210;

  public static final int ps_select_no_support=0x7f120211;

  public static final int ps_select_video_max_second=0x7f120212;

  /**
     * The selection video length is less than the minimum
     */
  public static final int ps_select_video_min_second=0x7f120213;

  public static final int ps_send=0x7f120214;

  public static final int ps_send_num=0x7f120215;

  public static final int ps_stop_audio=0x7f120216;

  /**
     * Take a picture
     */
  public static final int ps_take_picture=0x7f120217;

  /**
     * The number of recordings reaches the maximum
     */
  public static final int ps_tape=0x7f120218;

  /**
     * Whether to enable camera
     */
  public static final int ps_use_camera=0x7f120219;

  /**
     * Do you want to enable recording
     */
  public static final int ps_use_sound=0x7f12021a;

  /**
     * Change the video max tips
     */
  public static final int ps_video_error=0x7f12021b;

  public static final int ps_video_toast=0x7f12021c;

  public static final int ps_warning=0x7f12021d;

  /**
     * webp
     */
  public static final int ps_webp_tag=0x7f12021e;

  /**
     * button text:  CLOSE
     */
  public static final int push_close=0x7f12021f;

  /**
     * Push Message Content:  You have new comment moment
     */
  public static final int push_comment_content=0x7f120220;

  /**
     * Push Message Sub Content
     */
  public static final int push_comment_sub_content=0x7f120221;

  /**
     * Push notification close page describe: Turn on Push Notification in 'Settings'  to receive notification 
     */
  public static final int push_describe=0x7f120222;

  /**
     * Push notification close page describe: To like me back!
     */
  public static final int push_describe_like=0x7f120223;

  /**
     * Push notification close page describe
     */
  public static final int push_describe_view=0x7f120224;

  /**
     * Push Message Content:  You have new like this moment
     */
  public static final int push_like_moment_content=0x7f120225;

  /**
     * Push Message Content:  You have new like you
     */
  public static final int push_like_profile_content=0x7f120226;

  /**
     * Push Message Content
     */
  public static final int push_match_content=0x7f120227;

  /**
     * Push Message Sub Content
     */
  public static final int push_match_sub_content=0x7f120228;

  /**
     * Push Message Content
     */
  public static final int push_message_content=0x7f120229;

  /**
     * Push Message Content
     */
  public static final int push_visitor_content=0x7f12022a;

  /**
     * dialog title: Like US in Google Play ?
     */
  public static final int rate_us_in_the_google_play=0x7f12022b;

  /**
     * Request failed
     */
  public static final int request_failed=0x7f12022d;

  /**
     * Page name: Search
     * 
     * <p>Title: Search Matches
     */
  public static final int search_matches=0x7f12022f;

  public static final int search_menu_title=0x7f120230;

  /**
     * component text:see more
     */
  public static final int see_more_text=0x7f120231;

  public static final int send_message=0x7f120232;

  /**
     * pull and refresh layout: Sorry, there are no online resources at this time
     */
  public static final int srl_component_falsify=0x7f120233;

  /**
     * pull and refresh layout: Content is empty, Please try again later..
     */
  public static final int srl_content_empty=0x7f120234;

  /**
     * pull and refresh layout
     */
  public static final int srl_footer_failed=0x7f120235;

  /**
     * pull and refresh layout
     */
  public static final int srl_footer_finish=0x7f120236;

  /**
     * pull and refresh layout
     */
  public static final int srl_footer_loading=0x7f120237;

  /**
     * pull and refresh layout
     */
  public static final int srl_footer_nothing=0x7f120238;

  /**
     * pull and refresh layout
     */
  public static final int srl_footer_pulling=0x7f120239;

  /**
     * pull and refresh layout
     */
  public static final int srl_footer_refreshing=0x7f12023a;

  /**
     * pull and refresh layout
     */
  public static final int srl_footer_release=0x7f12023b;

  /**
     * pull and refresh layout
     */
  public static final int srl_header_failed=0x7f12023c;

  /**
     * pull and refresh layout
     */
  public static final int srl_header_finish=0x7f12023d;

  /**
     * pull and refresh layout
     */
  public static final int srl_header_loading=0x7f12023e;

  /**
     * pull and refresh layout
     */
  public static final int srl_header_pulling=0x7f12023f;

  /**
     * pull and refresh layout
     */
  public static final int srl_header_refreshing=0x7f120240;

  /**
     * pull and refresh layout
     */
  public static final int srl_header_release=0x7f120241;

  /**
     * pull and refresh layout
     */
  public static final int srl_header_secondary=0x7f120242;

  /**
     * pull and refresh layout
     */
  public static final int srl_header_update=0x7f120243;

  public static final int status_bar_notification_info_overflow=0x7f120244;

  public static final int swipe_no_title=0x7f120245;

  /**
     * button: START SWIPE
     */
  public static final int swipe_start=0x7f120246;

  /**
     * dialog title:  Upgrade to swipe
     */
  public static final int swipe_upgrade_warn=0x7f120247;

  /**
     * View no matches tips: how to roll out the no matches data
     * 
     * <p>Title: NO MATCHES
     * button： find another
     */
  public static final int swipes_no_matches=0x7f120248;

  /**
     * title: Notify
     */
  public static final int tip_notify=0x7f12024a;

  /**
     * tips: Agreement is Requested by the other party,just wait for their agreement
     */
  public static final int tips_agreement_is_requested=0x7f12024d;

  /**
     * tips: I've blocked by Me
     */
  public static final int tips_blocked_by_me=0x7f12024e;

  /**
     * toast : The item is requested
     */
  public static final int tips_item_is_requested=0x7f12025a;

  public static final int ucrop_crop=0x7f120269;

  public static final int ucrop_error_input_data_is_absent=0x7f12026a;

  public static final int ucrop_label_edit_photo=0x7f12026b;

  public static final int ucrop_label_original=0x7f12026c;

  public static final int ucrop_menu_crop=0x7f12026d;

  public static final int ucrop_mutate_exception_hint=0x7f12026e;

  public static final int ucrop_rotate=0x7f12026f;

  public static final int ucrop_scale=0x7f120270;

  /**
     * tips: upload photo example ,like like this
     */
  public static final int upload_photo_example=0x7f120271;

  public static final int user_age=0x7f120272;

  public static final int user_age_title=0x7f120273;

  /**
     * tips:waiting for their reply...
     */
  public static final int waiting_for_their_reply=0x7f120274;

  /**
     * Push Message Content:  You both swiped match
     */
  public static final int you_have_got_a_mutual_match=0x7f120276;

  /**
   * These are separate entries from City, Country and State near the top, which sort first only
   * because capitals come before lowercase.
   */
  public static final int your_city=0x7f120277;

  public static final int your_country=0x7f120278;

  public static final int your_state=0x7f120279;

  /**
   * Private so no instance is ever made; every member is a static constant.
   */
  private R$string() {}
}

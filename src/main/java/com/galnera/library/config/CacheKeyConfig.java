/*
 * Lists string keys for cached entries, such as user data, search filters and swipe counts. All
 * values are distinct, so entries stored under different constants do not overwrite each other.
 */
package com.galnera.library.config;

public interface CacheKeyConfig {

    String ACACHE_KEY_USER = "acache_key_user";
    String ACACHE_KEY_DOMAIN = "acache_key_domain";
    String ACACHE_KEY_BROWSE_SORTBY = "acache_key_browse_sortby";
    String ACACHE_KEY_SEARCH_FILTER_BEAN = "acache_key_searchfilter_bean";
    String ACACHE_KEY_PROFILE_LIKE_COUNT = "acache_key_profile_like_count";
    String ACACHE_KEY_USERPROFILE_DATAS = "acache_key_userprofile_datas";
    String ACACHE_KEY_SWIPE_COUNT = "acache_key_swipe_count";
    String ACACHE_KEY_SWIPE_COUNT_DOWN = "acache_key_swipe_count_down";
    String ACACHE_KEY_LAST_SHOW_NOTIFICATION_DIALOG_TIME = "acache_last_show_notification_dialog_time";
    String ACACHE_KEYA_FIRE_BASE_TOKEN = "acache_keya_fire_base_token";

    /**
     * The saved-login group: email, password, name and the flag for saving the password.
     */
    String ACACHE_USER_EMAIL = "acache_user_email";
    String ACACHE_USER_PASSWORD = "acache_user_password";
    String ACACHE_USER_NAME = "acache_user_name";
    String ACACHE_KEY_SAVE_PASSWORD = "acache_key_save_password";

}

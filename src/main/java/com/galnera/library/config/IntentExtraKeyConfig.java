/*
 * Defines the keys used to put values into and read them from intent extras. The same constant
 * must be used on both sides, because a mismatched key finds no value.
 */
package com.galnera.library.config;

public interface IntentExtraKeyConfig {

    String EXTRA_USER = "extra_user";
    String EXTRA_MOMENT_ID = "extra_moment_id";
    String EXTRA_COMMENT_ID = "extra_comment_id";
    String EXTRA_USER_ID = "extra_user_id";
    String EXTRA_USERNAME = "extra_username";
    String EXTRA_EMAIL = "extra_email";
    String EXTRA_LOCATION_BEAN = "extra_location_bean";
    String EXTRA_WEBVIEW_TYPE = "extra_webview_type";
    String EXTRA_FEEDBACK_ID = "extra_feedback_id";
    String EXTRA_LOCATION_CHOOSE_BEAN = "extra_location_choose_bean";
    String EXTRA_CONNECTION_PAGE_NUMBER_STR = "extra_connection_page_number_str";
    String EXTRA_ABOUT_BEAN = "extra_about_bean";
    String EXTRA_IMAGE_URI = "extra_image_uri";
    String EXTRA_MESSAGE_CONTACT_BEAN = "extra_message_contact_bean";
}

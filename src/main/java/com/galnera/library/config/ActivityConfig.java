/*
 * Gathers fixed string names for activities; as interface fields they are implicitly public,
 * static and final, so they are read without any instance.
 */
package com.galnera.library.config;

public interface ActivityConfig {

    String ACTIVITY_INTENT_REGISTER = "Register";
    String ACTIVITY_INTENT_LOGIN = "Login";
    String ACTIVITY_INTENT_MAIN_INTERFACE = "Main";
    String ACTIVITY_INTENT_DETAIL_ACTIVITY = "DetailActivity";
    String ACTIVITY_INTENT_CONNECTION_ACTIVITY = "ConnectionActivity";
    String ACTIVITY_INTENT_MOMENTS_ACTIVITY = "MomentsActivity";
    String ACTIVITY_INTENT_REPORT = "ReportActivity";
    String ACTIVITY_INTENT_POST_MOMENTS = "PostMoments";
    String ACTIVITY_INTENT_BLOCKEDMEMBERS = "BlockedMemberActivity";
    String ACTIVITY_INTENT_FEEDBACK = "FeedbackActivity";
    String ACTIVITY_INTENT_FEEDBACK_DETAILS = "FeedbackDetailsActivity";
    String ACTIVITY_INTENT_FORGOT_PASSWORD = "ForgetPassword";
    String ACTIVITY_INTENT_SETTINGS = "SettingActivity";
    String ACTIVITY_INTENT_UPGRADE = "Upgrade";
    String ACTIVITY_INTENT_ACTIVITY_NOTIFICATIONS = "NotificationActivity";
    String ACTIVITY_INTENT_USERPROFILE_ACTIVITY = "UserProfileActivity";
    String ACTIVITY_INTENT_PAYMENT = "PaymentActivity";
    /**
     * From here the constant names drop the INTENT part of the prefix, but the values keep the
     * same style.
     */
    String ACTIVITY_FILTERACTIVITY = "FilterActivity";
    String ACTIVITY_COMPLETEINFO_ACTIVITY = "CompleteInfoActivity";
    String ACTIVITY_MESSAGE_CONVERSATION = "Conversation";
    String ACTIVITY_VIEWME_ACTIVITY = "ViewMeActivity";
    String ACTIVITY_CHOOSE_LOCATION_ACTIVITY = "ChooseRegionActivity";
    String ACTIVITY_UPLOADPHOTO_ACTIVITY = "UploadPhotoActivity";
    String ACTIVITY_ABOUT_ME_ACTIVITY = "AboutMeActivity";
    String ACTIVITY_MOMENT_LIKESACTIVITY = "MomentLikesActivity";
    String ACTIVITY_CHATACTIVITY = "ChatActivity";

    /**
     * Same value as ACTIVITY_CHATACTIVITY, so anything that matches on the string treats the two
     * constants as one screen.
     */
    String ACTIVITY_MESSAGE_CHAT = "ChatActivity";

    String ACTIVITY_NOTIFICATION_MANAGER = "NotificationManagerActivity";


}

package androidx.activity;

import com.galnera.library.application.App;
import com.galnera.library.bean.SearchFilterBean;
import com.galnera.library.bean.UserBean;

import app.ui.CacheHelper;

/**
 * The app's stored session: the login e-mail and password, the current user, the search filter,
 * and when the notification-permission dialog was last shown. Project code, not part of androidx.
 */
public final class UserPrefs {

    /** When the notification-permission dialog was last shown (0 until read from the cache). */
    public static long lastNotificationDialogTime;

    private UserPrefs() {
    }

    private static CacheHelper cache() {
        return CacheHelper.get(App.appContext);
    }

    public static String getSavedEmail() {
        return cache().getAsString("acache_user_email");
    }

    public static String getSavedPassword() {
        return cache().getAsString("acache_user_password");
    }

    public static void savePassword(String password) {
        cache().put("acache_user_password", password);
    }

    public static void saveUser(UserBean user) {
        if (user == null) {
            cache().remove("acache_key_user");
        } else {
            cache().put("acache_key_user", user);
        }
    }

    /**
     * A new, empty filter when none is stored.
     */
    public static SearchFilterBean getSearchFilter() {
        SearchFilterBean filter = (SearchFilterBean) cache().getAsObject("acache_key_searchfilter_bean");
        return filter != null ? filter : new SearchFilterBean();
    }

    /**
     * Forgets the signed-in user and the server session.
     */
    public static void clearSession() {
        App.user = null;
        App.domain = null;
        cache().remove("acache_key_user");
        cache().remove("acache_key_domain");
    }
}

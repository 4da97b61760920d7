package androidx.activity;

import com.galnera.library.application.App;
import com.galnera.library.bean.SearchFilterBean;
import com.galnera.library.bean.UserBean;

import app.ui.CacheHelper;
import app.ui.StringUtils;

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
     * When none is stored, a new filter with the signed-in user's gender and age range.
     */
    public static SearchFilterBean getSearchFilter() {
        SearchFilterBean filter = (SearchFilterBean) cache().getAsObject("acache_key_searchfilter_bean");
        if (filter == null) {
            UserBean user = App.getCurrentUser();
            filter = new SearchFilterBean();
            filter.setGender(user.getFilterGender());
            // A non-numeric bound stays 0, which means unset.
            if (StringUtils.isNumeric(user.getFilterMinAge()) && StringUtils.isNumeric(user.getFilterMaxAge())) {
                filter.setMinAge(Integer.parseInt(user.getFilterMinAge()));
                filter.setMaxAge(Integer.parseInt(user.getFilterMaxAge()));
            }
        }
        return filter;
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

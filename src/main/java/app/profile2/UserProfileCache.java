package app.profile2;

import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;

import java.util.LinkedHashMap;

import app.ui.CacheHelper;

/**
 * Cache for user profile data.
 */
public final class UserProfileCache {
    public static volatile UserProfileCache instance;

    public LinkedHashMap<String, UserBean> profiles;

    public UserProfileCache() {
        try {
            // The cache is scoped to the current user's id.
            CacheHelper cacheHelper = CacheHelper.get(App.appContext,
                    App
                    .getCurrentUser().getId());
            if (cacheHelper
                    .getAsObject(
                            "acache_key_userprofile_datas") != null) {


                // profiles stays null when nothing is cached. Any exception, including a
                // missing user, is printed and swallowed, leaving it null.
                profiles = (LinkedHashMap) cacheHelper.getAsObject("acache_key_userprofile_datas");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

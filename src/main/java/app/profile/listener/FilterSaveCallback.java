/*
 * After the filter is saved on the server, syncs gender and age bounds onto the current user,
 * caches searchFilter under "acache_key_searchfilter_bean", posts FilterSaveEvent and closes
 * FilterActivity.
 */
package app.profile.listener;

import android.text.TextUtils;

import com.galnera.library.application.App;
import com.galnera.library.bean.FilterSaveEvent;
import com.galnera.library.bean.SearchFilterBean;
import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.FilterActivity;

import app.profile.api.ProfileApi;
import org.greenrobot.eventbus.EventBus;
import app.ui.CacheHelper;

public final class FilterSaveCallback extends ProfileApi {

    public final FilterActivity activity;

    public FilterSaveCallback(FilterActivity activity) {
        this.activity = activity;
    }

    @Override public void onFilterUpdated() {

        UserBean user = App.getCurrentUser();
        // Gender is copied only when the filter has a non-empty one that differs from the user's.
        if (!TextUtils.isEmpty(activity.searchFilter.getGender()) && !activity.searchFilter.getGender().equals(user.getFilterGender())) {
            user.setFilterGender(activity.searchFilter.getGender());
        }
        // Age bounds are written only when the user already has a non-empty stored value, so an
        // empty stored bound stays empty.
        if (!TextUtils.isEmpty(user.getFilterMinAge()) && !user.getFilterMinAge().equals(activity.searchFilter.getMinAge())) {
            user.setFilterMinAge("" + activity.searchFilter.getMinAge());
        }
        if (!TextUtils.isEmpty(user.getFilterMaxAge()) && !user.getFilterMaxAge().equals(activity.searchFilter.getMaxAge())) {
            user.setFilterMaxAge("" + activity.searchFilter.getMaxAge());
        }
        // The changed user is handed to App.setUser before caching and the event, so it is in
        // place before FilterSaveEvent is posted.
        App.setUser(user);

        SearchFilterBean searchFilter = activity.searchFilter;
        if (searchFilter != null) {
            CacheHelper.get(App.appContext).put("acache_key_searchfilter_bean", searchFilter);
        }

        EventBus.getDefault().post(new FilterSaveEvent());
        activity.finish();
    }
}

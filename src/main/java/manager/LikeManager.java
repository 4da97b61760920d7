/*
 * Stores a running like count as a string in CacheHelper and offers the rating dialog only when
 * that count reaches 2; getInstance hands out one shared LikeManager through double-checked
 * locking on the volatile field.
 */
package manager;

import android.content.Context;
import android.text.TextUtils;

import com.galnera.library.R;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.application.App;
import com.galnera.library.dialog.RateUsStarDialog;

import app.ui.CacheHelper;
import app.ui.UiUtils;

/**
 * Counts the likes the user gives; the second like ever asks for a rating (not for the store's test
 * account), like the like button of a profile.
 */
public final class LikeManager {

    private static volatile LikeManager instance;

    private LikeManager() {
    }

    public static LikeManager getInstance() {
        if (instance == null) {
            synchronized (LikeManager.class) {
                if (instance == null) {
                    instance = new LikeManager();
                }
            }
        }
        return instance;
    }

    public void onLike(Context context) {
        // Expects a signed-in user; the test account returns before counting, so its likes are
        // never stored.
        if (UiUtils.getString2(R.string.google_test_account).equals(App.getCurrentUser().getEmail())) {
            return;
        }
        int count = 0;
        String likeCount = CacheHelper.getInstance(App.appContext).getString("acache_key_profile_like_count");
        // A missing or unparseable count reads as 0.
        if (!TextUtils.isEmpty(likeCount)) {
            try {
                count = Integer.parseInt(likeCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        count++;
        // Only the second counted like can open the dialog; if it comes from a context that is not
        // a BaseActivity, the count is still saved as 2 and no later like offers the dialog.
        if (count == 2 && context instanceof BaseActivity) {
            RateUsStarDialog rateUsStarDialog = new RateUsStarDialog((BaseActivity) context);
            rateUsStarDialog.setCancelable(false);
            rateUsStarDialog.show();
        }
        CacheHelper.getInstance(App.appContext).putString("acache_key_profile_like_count", String.valueOf(count));
    }
}

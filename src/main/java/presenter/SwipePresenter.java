package presenter;

import android.text.TextUtils;

import androidx.activity.UserPrefs;

import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.dialog.SwipeMatchDialog;
import com.galnera.swipe.bean.MatchResultBean;
import com.galnera.swipe.fragment.SwipeFragment;

import java.util.HashMap;

import app.callback.RequestCallback;
import app.ui.CacheHelper;
import app.ui.HttpHelper;
import app.user.api.UserApi;

/**
 * The card deck of the swipe tab: loads the next cards with the saved search filter, keeps a
 * member without gold waiting while the cooldown of the swipe count runs, and answers a like.
 */
public final class SwipePresenter implements RequestCallback<MatchResultBean> {

    public static final String CARDS_URL = "https://api.service.example/server/app/match/cards";

    public final SwipeFragment fragment;

    public SwipePresenter(SwipeFragment fragment) {
        this.fragment = fragment;
    }

    public void loadCards() {
        long wait = countDownLeft();
        if (wait > 0) {
            fragment.showCountDown(wait);
            return;
        }
        HashMap params = UserApi.buildSearchParams(fragment.index, UserPrefs.getSearchFilter(), "swipeRequest");
        HttpHelper.post2(CARDS_URL, params, MatchResultBean.class, this);
    }

    /**
     * Milliseconds left of the cooldown that begins when a member without gold has used the swipe
     * count; 0 when there is none.
     */
    public long countDownLeft() {
        if ("1".equals(App.getCurrentUser().getGold())) {
            return 0;
        }
        String end = CacheHelper.get(App.appContext, "swipeCountDown").getString("acache_key_swipe_count_down");
        if (TextUtils.isEmpty(end)) {
            return 0;
        }
        try {
            return Math.max(0, Long.parseLong(end) - System.currentTimeMillis());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The new cards replace the deck. A user without a main photo first gets the upload-photo card
     * (id "-1").
     */
    @Override
    public void onSuccess(MatchResultBean bean) {
        fragment.index = bean.getIndex();
        fragment.users.clear();
        if (bean.getUsers() != null) {
            fragment.users.addAll(bean.getUsers());
        }
        if (!fragment.users.isEmpty() && TextUtils.isEmpty(App.getCurrentUser().getMainPhoto())) {
            UserBean uploadCard = new UserBean();
            uploadCard.setId("-1");
            fragment.users.add(0, uploadCard);
        }
        fragment.showCards();
    }

    @Override
    public void onFailure(BaseBean bean) {
        fragment.onFailure(bean);
        fragment.showLoadError();
    }

    @Override
    public void onError(Throwable throwable) {
        fragment.onError();
        fragment.showLoadError();
    }

    /**
     * A liked user who already likes me is a match.
     */
    public void onLiked(UserBean user) {
        if (user != null && "1".equals(user.getLikedMe()) && fragment.activity != null) {
            new SwipeMatchDialog(fragment.activity, user).show();
        }
    }
}

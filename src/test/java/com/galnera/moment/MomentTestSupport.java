package com.galnera.moment;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.DomainBean;
import com.galnera.library.bean.NoticeBean;
import com.galnera.library.bean.Regist2LoginResponseBean;
import com.galnera.library.bean.UserBean;
import com.galnera.moment.bean.MomentCommentBean;
import com.galnera.moment.bean.MomentsBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.callback.ProgressCallback;
import app.callback.RequestCallback;
import androidx.activity.UserPrefs;

import app.ui.CacheHelper;
import app.ui.HttpHelper;

/**
 * What the moment tests share: fresh accounts on the stand-in backend (so other tests' data does
 * not get in the way), switching the signed-in account, data made through the app's own request
 * code, and waiting for the replies on the main looper.
 */
final class MomentTestSupport {

    static final String API = "https://api.example/server/app/";
    static final String PASSWORD = "secret123";

    /** One signed-in account: the token and the user the login handed to App. */
    static final class Account {
        DomainBean domain;
        UserBean user;
        String email;

        String id() {
            return user.getId();
        }
    }

    private MomentTestSupport() {
    }

    /** Runs the main looper (and the frames) until the condition holds, for at most 15 s. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the double-click guard (400 ms of the wall clock) pass and the views lay out. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        try {
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new account on the stand-in backend and signs it in. */
    static Account register(String name) {
        String email = name.toLowerCase() + "-" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", PASSWORD);
        params.put("userName", name);
        params.put("gender", "1");
        params.put("age", "30");
        params.put("clientType", "2");
        AtomicReference<Regist2LoginResponseBean> session = new AtomicReference<>();
        HttpHelper.post2("https://service.example/server/app/register", params, Regist2LoginResponseBean.class,
                new RequestCallback<Regist2LoginResponseBean>() {
                    @Override
                    public void onSuccess(Regist2LoginResponseBean bean) {
                        session.set(bean);
                    }
                });
        waitUntil("registering " + email, () -> session.get() != null);
        // what LoginCallback keeps of a login
        Account account = new Account();
        account.domain = new DomainBean(session.get().getToken(), session.get().getDomainID(), session.get().getImDomain());
        account.user = session.get().getUser();
        account.email = email;
        assertTrue("no session for " + email, account.domain.getToken() != null && account.user != null);
        use(account);
        return account;
    }

    /** Makes the account the signed-in one, kept as LoginCallback and LoginActivity keep a login. */
    static void use(Account account) {
        App.domain = account.domain;
        CacheHelper.getInstance(App.appContext).put("acache_key_domain", account.domain);
        App.setUser(account.user);
        CacheHelper.getInstance(App.appContext).put("acache_user_email", account.email);
        UserPrefs.savePassword(PASSWORD);
        App.app.notice = new NoticeBean();
    }

    /** A small PNG to post as a moment's picture. */
    static File picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("moment", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Posts a moment as the signed-in account the way PostMomentsActivity sends it. */
    static MomentsBean postMoment(String content, File... pictures) {
        AtomicReference<MomentsBean> result = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        List<File> files = new ArrayList<>();
        Collections.addAll(files, pictures);
        HttpHelper.upload(new ProgressCallback<MomentsBean>() {
            @Override
            public void onSuccess(MomentsBean bean) {
                result.set(bean);
            }
        }, MomentsBean.class, "https://www.moments.example/server/app/moment/", "files", files, params);
        waitUntil("posting " + content, () -> result.get() != null);
        return result.get();
    }

    /** Comments on a moment as the signed-in account, as DetailActivity sends it. */
    static MomentCommentBean comment(int momentId, String text) {
        AtomicReference<MomentCommentBean> result = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("momentID", momentId);
        params.put("comment", text);
        HttpHelper.post2(API + "moment/comment/", params, MomentCommentBean.class, new RequestCallback<MomentCommentBean>() {
            @Override
            public void onSuccess(MomentCommentBean bean) {
                result.set(bean);
            }
        });
        waitUntil("commenting " + text, () -> result.get() != null);
        return result.get();
    }

    /** Fetches a moment as the signed-in account; the reply's errorCode tells if it is gone. */
    static BaseBean fetchMoment(int momentId) {
        AtomicReference<BaseBean> result = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", "20");
        HttpHelper.get2(API + "moment/" + momentId, params, MomentsBean.class, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                result.set(bean);
            }

            @Override
            public void onFailure(BaseBean bean) {
                result.set(bean);
            }
        });
        waitUntil("fetching moment " + momentId, () -> result.get() != null);
        return result.get();
    }

    /** The signed-in account's notice counters, as ReceiveNoticeService asks for them. */
    static NoticeBean notice() {
        AtomicReference<NoticeBean> result = new AtomicReference<>();
        HttpHelper.get2("https://app.example/server/app/user/notice", null, NoticeBean.class, new RequestCallback<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean bean) {
                result.set(bean);
            }
        });
        waitUntil("the notice counters", () -> result.get() != null);
        return result.get();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first view of the given type below root (root included), or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row view at an adapter position of the RecyclerView below root, laid out first. */
    static View row(View root, int position) {
        RecyclerView list = find(root, RecyclerView.class);
        waitUntil("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(position) != null;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the menu row with this text in the latest FunctionDialog. */
    static void chooseMenuItem(String text) {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView label = row(list, i).findViewById(R.id.tvFunction);
            if (text.equals(label.getText().toString())) {
                label.performClick();
                settle();
                return;
            }
        }
        fail("no menu item " + text);
    }

    /** Taps the positive button of the latest alert dialog. */
    static void confirm() {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnAlertDialogPositive).performClick();
        settle();
    }
}

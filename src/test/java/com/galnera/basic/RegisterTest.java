/*
 * Walks RegisterActivity's ViewPager pages by reaching into the fragment views, and checks the
 * account that the Backend then holds. The location page opens LocationChooseActivity for each
 * level. choose takes the next started request that offers the wanted name, runs the chooser, taps
 * the matching row and feeds its result back. The avatar page goes through the picture selector's
 * result listener and a real UCropActivity run. Each pick changes activity.registBean, which the
 * test checks directly and through the created account.
 */
package com.galnera.basic;

import static com.galnera.basic.SignInTestSupport.account;
import static com.galnera.basic.SignInTestSupport.click;
import static com.galnera.basic.SignInTestSupport.freshBackend;
import static com.galnera.basic.SignInTestSupport.lastToast;
import static com.galnera.basic.SignInTestSupport.nextStarted;
import static com.galnera.basic.SignInTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.galnera.basic.login.activity.LoginActivity;
import com.galnera.basic.register.activity.RegisterActivity;
import com.galnera.library.activity.LocationChooseActivity;
import com.galnera.library.application.App;
import com.galnera.library.bean.LocationChooseBean;
import com.galnera.library.bounced.AddressItem;
import com.galnera.transder.AppTestRunner;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The four sign-up pages (gender, seeking and age; location; avatar; e-mail and
 * password), the submit that creates the account on the stand-in, and the way back to login.
 */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        // Resets the backend data and the session statics, and allows the geo database to be
        // copied again into this test's app directories.
        freshBackend();
    }

    /**
     * Index is the fragment's position in activity.fragments, matching the page order; the
     * fragment's view must already exist.
     */
    private static View page(RegisterActivity activity, int index, int id) {
        return ((Fragment) activity.fragments.get(index)).getView().findViewById(id);
    }

    /**
     * Zero-based: 0 is gender, 1 is location, 2 is avatar and 3 is credentials.
     */
    private static int currentPage(RegisterActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem();
    }

    /**
     * Builds the expected toast by filling the field's label into the shared required-item
     * message.
     */
    private static String required(Activity activity, int label) {
        return activity.getString(R.string.tips_item_is_requested, activity.getString(label));
    }

    /**
     * Confirms with the positive button of the most recently shown dialog.
     */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btnAlertDialogPositive));
    }

    /** Page one filled in: the first gender for both choices, the default age, confirmed. */
    private static void pageOne(RegisterActivity activity) {
        // Each gender row's child index i gives the value i + 1, so this own-gender pick later
        // shows up as gender "1" on the created account.
        click(((ViewGroup) page(activity, 0, R.id.flOwnGender)).getChildAt(0).findViewById(R.id.tvContent));
        click(((ViewGroup) page(activity, 0, R.id.flSeekGender)).getChildAt(1).findViewById(R.id.tvContent));
        click(page(activity, 0, R.id.btnContinue));
        confirmDialog();
    }

    /** The next activity started by the given one that is of this class. */
    private static Intent started(Activity activity, Class<?> cls) {
        // Each call consumes the started intents it looks at, so the intents it skips are gone for
        // later calls.
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Fails the test if the queue runs out before an intent for the class is found.
        throw new AssertionError("not started: " + cls.getName());
    }

    /** Picks the named entry in the list of places that the sign-up opened with it. */
    private static void choose(RegisterActivity activity, String name) {
        Intent request;
        // Earlier chooser requests that do not offer the name, such as the previous level's, are
        // drained until a matching one comes up.
        do {
            request = started(activity, LocationChooseActivity.class);
        } while (!offers(request, name));
        LocationChooseActivity chooser = Robolectric.buildActivity(LocationChooseActivity.class, request).setup().get();
        RecyclerView list = chooser.findViewById(R.id.rv_Address);
        // Robolectric lays out nothing by itself, so each position is scrolled to and the list
        // measured and laid out at 1080 by 1920 before its view holder is fetched.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                click(row);
                break;
            }
        }
        // Tapping a row has to finish the chooser with its result set.
        assertTrue(chooser.isFinishing());
        // Hands the chooser's result code and intent back to the sign-up, as the system would do
        // on return.
        shadowOf(activity).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean offers(Intent request, String name) {
        // The request carries its choices as a serialized bean, and each item's value is the
        // display name that is compared.
        LocationChooseBean bean = (LocationChooseBean) request.getSerializableExtra("extra_location_choose_bean");
        for (AddressItem item : bean.getMustacheBeans()) {
            if (name.equals(item.getValue())) {
                return true;
            }
        }
        return false;
    }

    private static void pageTwo(RegisterActivity activity) {
        // Only the country button is tapped: the state and city choosers come from requests that
        // the sign-up starts after each pick.
        click(page(activity, 1, R.id.btvCounty));
        // Country One, State Two and City Three are later stored on the account as ids "1", "2"
        // and "3".
        choose(activity, "Country One");
        choose(activity, "State Two");
        choose(activity, "City Three");
        click(page(activity, 1, R.id.btnContinue));
    }

    @Test
    public void signUpCreatesAnAccountThatCanLogIn() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        pageOne(activity);
        pageTwo(activity);
        // Index 2 means location was accepted and the avatar page is showing.
        assertEquals(2, currentPage(activity));

        // Page three: no avatar yet, then a picture from the gallery, cropped to 4:5.
        click(page(activity, 2, R.id.btnContinue));
        // Continuing without a picture only shows the warning.
        assertEquals(activity.getString(R.string.label_upload_avatar_warn), lastToast());
        click(page(activity, 2, R.id.ivCamera));
        // The picture library drops a second open within 600 ms of elapsedRealtime, which starts
        // near 0 in a test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Continuing in the dialog launches the library's selector activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue));
        assertEquals(PictureSelectorSupporterActivity.class.getName(), nextStarted(activity));
        File picture = new File(App.app.getCacheDir(), "camera.png");
        // A 400 by 300 picture, so a 4:5 crop has to cut the width: at height 300 it is 240 wide.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = LocalMedia.create();
        media.setPath(picture.getAbsolutePath());
        media.setRealPath(picture.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The selector's result listener is called directly with one picked file, so the gallery
        // screen itself never runs.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        Intent crop = started(activity, UCropActivity.class);
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The assertion message is the result extras, so a failed crop shows its error.
        assertEquals(String.valueOf(shadowOf(cropper).getResultIntent().getExtras()), Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Once the sign-up receives the crop, it hides the camera icon.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertEquals(View.GONE, page(activity, 2, R.id.ivCamera).getVisibility());
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(activity.cropUri.getPath());
        // 4:5 means 4 times the height equals 5 times the width, for example 4 × 300 = 5 × 240.
        assertEquals(4 * cropped.getHeight(), 5 * cropped.getWidth());
        click(page(activity, 2, R.id.btnContinue));
        assertEquals(3, currentPage(activity));
        // The picture file is attached to registBean asynchronously, so the test waits for it
        // before submitting.
        waitUntil(() -> activity.registBean.getFile() != null);

        // Page four: the e-mail is checked before the account is sent.
        ((EditText) page(activity, 3, R.id.etUsername)).setText("Dora");
        ((EditText) page(activity, 3, R.id.etEmail)).setText("dora@mail");
        ((EditText) page(activity, 3, R.id.etPassword)).setText("dora1234");
        click(page(activity, 3, R.id.btnContinue));
        // An address without a dot after the at-sign stops the submit before any request is sent.
        assertEquals("Please enter a valid e-mail", lastToast());
        ((EditText) page(activity, 3, R.id.etEmail)).setText("dora@mail.example");
        click(page(activity, 3, R.id.btnContinue));
        // After the account is created, the sign-up finishes and starts MainActivity.
        waitUntil(activity::isFinishing);
        assertEquals("com.galnera.basic.main.activity.MainActivity", nextStarted(activity));

        // The backend record is read as a JSON copy, and its values must match the earlier picks.
        JSONObject dora = account("dora@mail.example");
        assertNotNull(dora);
        assertEquals("Dora", dora.getString("userName"));
        assertEquals("1", dora.getString("gender"));
        assertEquals("1", dora.getString("country"));
        assertEquals("2", dora.getString("state"));
        assertEquals("3", dora.getString("city"));
        assertNotNull(dora.getString("mainPhoto"));

        // The session is cleared so this login really asks the server with the new credentials.
        App.user = null;
        App.domain = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText("dora@mail.example");
        ((EditText) login.findViewById(R.id.etPassword)).setText("dora1234");
        click(login.findViewById(R.id.btnLogin));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("dora@mail.example", App.getCurrentUser().getEmail());
    }

    @Test
    public void pageOneAsksForGenderAndSeekingThenConfirms() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Continue checks the own gender first and the seeking gender second, one toast for each.
        click(page(activity, 0, R.id.btnContinue));
        assertEquals(required(activity, R.string.label_own_gender), lastToast());
        click(((ViewGroup) page(activity, 0, R.id.flOwnGender)).getChildAt(1).findViewById(R.id.tvContent));
        click(page(activity, 0, R.id.btnContinue));
        assertEquals(required(activity, R.string.label_seeking_gender), lastToast());
        click(((ViewGroup) page(activity, 0, R.id.flSeekGender)).getChildAt(0).findViewById(R.id.tvContent));
        click(page(activity, 0, R.id.btnContinue));
        // The negative button of the confirmation leaves the pager on page 0.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogNegative));
        assertEquals(0, currentPage(activity));
        click(page(activity, 0, R.id.btnContinue));
        confirmDialog();
        assertEquals(1, currentPage(activity));
        // Child 1 of the own-gender row gives "2" and child 0 of the seeking row gives "1"; the
        // age is the untouched default of 18.
        assertEquals("2", activity.registBean.getGender());
        assertEquals("1", activity.registBean.getFilterGender());
        assertEquals(18, activity.registBean.getAge());
    }

    @Test
    public void haveAccountLinkOpensLogin() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(page(activity, 0, R.id.tvHaveAccount));
        assertEquals("com.galnera.basic.login.activity.LoginActivity", nextStarted(activity));
        // Leaving for login also finishes the sign-up.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationPageNeedsCountryStateAndCity() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        pageOne(activity);
        // Location is checked country first, then state, then city.
        click(page(activity, 1, R.id.btnContinue));
        assertEquals(required(activity, R.string.Country), lastToast());
        click(page(activity, 1, R.id.btvCounty));
        choose(activity, "Country One");
        click(page(activity, 1, R.id.btnContinue));
        assertEquals(required(activity, R.string.State), lastToast());
        click(page(activity, 1, R.id.btvState));
        choose(activity, "State One");
        click(page(activity, 1, R.id.btnContinue));
        assertEquals(required(activity, R.string.City), lastToast());
        click(page(activity, 1, R.id.btvCity));
        choose(activity, "City Two");
        click(page(activity, 1, R.id.btnContinue));
        assertEquals(2, currentPage(activity));
        // The picked city's display name is stored on registBean as well.
        assertEquals("City Two", activity.registBean.getCityName());
    }
}

/*
 * Holds helpers that read app resources through App.app, build and bind a user's summary line, set
 * immersive window flags and filter rapid clicks. formatUserInfo joins the age, the gender text
 * and the resolved place names into one line. bindUserView shows that line with the name, avatar
 * and gold badge. lastClickTime is shared state that isDoubleClick reads and updates under the
 * class lock.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.bounced.GeoLocationQuery;
import com.galnera.library.bounced.manager.BouncedManager;
import com.facebook.drawee.view.SimpleDraweeView;

import image.ImageLoader;
import androidx.core.content.ContextCompat;

public final class UiUtils {
    public static long lastClickTime;

    public static String formatUserInfo(UserBean userBean, GeoLocationQuery geoLocationQuery) {
        String info;
        if (!TextUtils.isEmpty(userBean.getBirthday())) {
            // A middle dot follows the age only when a birthday is present.
            info = DateUtils.getAgeInYears(userBean.getBirthday()) + " · ";

        } else {
            info = "";
        }
        if (!TextUtils.isEmpty(userBean.getGender())) {
            StringBuilder sb = new StringBuilder(info);
            sb.append(BouncedManager.getInstance().getGender().getData(userBean.getGender()));
            info = sb.toString();
        }
        String cityName = null;
        AddressItem country;
        // Each place name is looked up by its code and left null when the code is empty or
        // unknown; StringUtils.joinAddress decides how nulls appear.
        String countryName = (TextUtils.isEmpty(userBean.getCountry()) || (country = geoLocationQuery.findCountry(userBean.getCountry())) == null) ? null : country.getValue();
        AddressItem state;
        String stateName = (TextUtils.isEmpty(userBean.getState()) || (state = geoLocationQuery.findState(userBean.getState())) == null) ? null : state.getValue();
        if (!TextUtils.isEmpty(userBean.getCity())) {
            AddressItem city = geoLocationQuery.findCity(userBean.getCity());
            if (city != null) {
                cityName = city.getValue();
            }
        }
        // This separator is always added, so with no birthday or gender the line starts with it.
        // Example: age 25, gender text M and address text A give 25 · M · A.
        return new StringBuilder(info).append(" · ").append(StringUtils.joinAddress(countryName, stateName, cityName)).toString();
    }

    public static int getColor(int resId) {
        // These getters use the application context, so they return resources for the app's
        // configuration and not for a particular activity's.
        return ContextCompat.getColor(App.app, resId);
    }

    public static int getDimensionPixelSize2(int resId) {
        return App.app.getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.app, resId);
    }

    public static int getInteger2(int resId) {
        return App.app.getResources().getInteger(resId);
    }

    public static String getString2(int resId) {
        return App.app.getResources().getString(resId);
    }

    /**
     * Copies the arguments into a new array, so the caller's array is never changed.
     */
    public static String getFormattedString(int resId, Object... args) {
        Resources resources = App.app.getResources();
        Object[] formatArgs = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // Integer arguments in the resource id range are replaced by their string resource
            if (arg instanceof Integer) {
                int argResId = (Integer) arg;
                // 2130706432 is 0x7F000000, where app-package resource ids begin. The test is
                // strict, so a small integer such as 5 stays a number.
                if (argResId > 2130706432) {
                    arg = getString2(argResId);
                }
            }
            formatArgs[i] = arg;
        }
        // String.format here uses the default locale.
        return String.format(resources.getString(resId), formatArgs);
    }

    public static void hideSystemUi(Window window) {
        View decorView;
        // 13568: layout stable | layout fullscreen | immersive sticky | light status bar
        if (window != null && window.getDecorView() != null && (decorView = window.getDecorView()) != null && 13568 != decorView.getSystemUiVisibility()) {
            decorView.setSystemUiVisibility(13568);
        }
    }

    public static void bindUserView(TextView infoView, TextView nameView, SimpleDraweeView avatarView, ImageView goldBadgeView, UserBean userBean, GeoLocationQuery geoLocationQuery) {
        // A null user leaves every view unchanged.
        if (userBean != null) {
            nameView.setText(userBean.getUserName());
            infoView.setText(formatUserInfo(userBean, geoLocationQuery));
            ImageLoader.loadAvatar(avatarView, userBean.getMainPhoto(), userBean.getGender());
            // The badge shows only when getGold is exactly "1".
            goldBadgeView.setVisibility("1".equals(userBean.getGold()) ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean isDoubleClick() {
        synchronized (UiUtils.class) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - lastClickTime;
            // A call within 400 ms of the last accepted click counts as a double click and keeps
            // the old timestamp. Example: clicks at 0, 300 and 500 ms give accepted, rejected,
            // accepted, since 500 is measured from 0.
            if (elapsed < 400) {
                // Zero or negative elapsed time, from a same-millisecond call or a clock set back,
                // is treated as a new click.
                if (elapsed > 0) {
                    return true;
                }
            }
            lastClickTime = currentTimeMillis;
            return false;
        }
    }
}

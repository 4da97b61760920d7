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

/**
 * Static UI helpers. Every resource lookup goes through App.app, so App.app must be set before any
 * of these are called.
 */
public final class UiUtils {
    public static long lastClickTime;

    /**
     * Builds "age · gender · address". For age 30 and a gender that resolves to "Male" this gives
     * "30 · Male · " followed by the joined address. With no birthday the gender comes first. The
     * " · " before the address is always added, even when all three location parts are null.
     */
    public static String formatUserInfo(UserBean userBean, GeoLocationQuery geoLocationQuery) {
        String str;
        if (!TextUtils.isEmpty(userBean.getBirthday())) {
            str = DateUtils.getAgeInYears(userBean.getBirthday()) + " · ";

        } else {
            str = "";
        }
        if (!TextUtils.isEmpty(userBean.getGender())) {
            StringBuilder sb = new StringBuilder(str);
            sb.append(BouncedManager.getInstance().getGender().getData(userBean.getGender()));
            str = sb.toString();
        }
        String str2 = null;
        AddressItem country;
        // Each location part is null when its id is empty or the lookup finds nothing, and
        // joinAddress receives those nulls as they are.
        String value = (TextUtils.isEmpty(userBean.getCountry()) || (country = geoLocationQuery.findCountry(userBean.getCountry())) == null) ? null : country.getValue();
        AddressItem state;
        String value2 = (TextUtils.isEmpty(userBean.getState()) || (state = geoLocationQuery.findState(userBean.getState())) == null) ? null : state.getValue();
        if (!TextUtils.isEmpty(userBean.getCity())) {
            AddressItem city = geoLocationQuery.findCity(userBean.getCity());
            if (city != null) {
                str2 = city.getValue();
            }
        }
        return new StringBuilder(str).append(" · ").append(StringUtils.joinAddress(value, value2, str2)).toString();
    }

    public static int getColor(int i) {
        return ContextCompat.getColor(App.app, i);
    }

    public static int getDimensionPixelSize2(int i) {
        return App.app.getResources().getDimensionPixelSize(i);
    }

    public static Drawable getDrawable(int i) {
        return ContextCompat.getDrawable(App.app, i);
    }

    public static int getInteger2(int i) {
        return App.app.getResources().getInteger(i);
    }

    public static String getString2(int i) {
        return App.app.getResources().getString(i);
    }

    /**
     * Copies the arguments into a new array, so the caller's array is never changed. i2 and i3
     * always advance together.
     */
    public static String getFormattedString(int i, Object... objArr) {
        Resources resources = App.app.getResources();
        int i2 = 0;
        Object[] objArr2 = new Object[objArr.length];
        int length = objArr.length;
        int i3 = 0;
        while (i2 < length) {
            Object obj = objArr[i2];
            // Integer arguments in the resource id range are replaced by their string resource
            if (obj instanceof Integer) {
                Integer num = ((Integer) obj).intValue();
                // The comparison is strict, so 2130706432 itself stays a number.
                if (num.intValue() > 2130706432) {
                    obj = getString2(num.intValue());
                }
            }
            objArr2[i3] = obj;
            i2++;
            i3++;
        }
        return String.format(resources.getString(i), objArr2);
    }

    public static void hideSystemUi(Window window) {
        View decorView;
        // 13568: layout stable | layout fullscreen | immersive sticky | light status bar
        if (window != null && window.getDecorView() != null && (decorView = window.getDecorView()) != null && 13568 != decorView.getSystemUiVisibility()) {
            decorView.setSystemUiVisibility(13568);
        }
    }

    /**
     * A null userBean leaves all four views untouched.
     */
    public static void bindUserView(TextView textView, TextView textView2, SimpleDraweeView simpleDraweeView, ImageView imageView, UserBean userBean, GeoLocationQuery geoLocationQuery) {
        if (userBean != null) {
            textView2.setText(userBean.getUserName());
            textView.setText(formatUserInfo(userBean, geoLocationQuery));
            ImageLoader.loadAvatar(simpleDraweeView, userBean.getMainPhoto(), userBean.getGender());
            // 0 is VISIBLE and 8 is GONE. The badge shows only when getGold is exactly "1".
            imageView.setVisibility("1".equals(userBean.getGold()) ? 0 : 8);
        }
    }

    /**
     * lastClickTime changes only when this returns false, so taps are measured against the last
     * accepted tap. Accepted at 1000, a tap at 1300 returns true and a tap at 1450 returns false.
     * A gap of zero or less also counts as a new click.
     */
    public static boolean isDoubleClick() {
        synchronized (UiUtils.class) {
            long currentTimeMillis = System.currentTimeMillis();
            long j = currentTimeMillis - lastClickTime;
            if (j < 400) {
                if (j > 0) {
                    return true;
                }
            }
            lastClickTime = currentTimeMillis;
            return false;
        }
    }
}

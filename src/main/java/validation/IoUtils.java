package validation;

import android.text.TextUtils;
import android.util.Patterns;

import com.galnera.library.R;

import app.ui.UiUtils;

/**
 * Checks what the user typed as an e-mail or a password. Each check returns the message to show,
 * or "" when the text passes.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static String filterEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return UiUtils.getString2(R.string.tips_username_request);
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            return UiUtils.getString2(R.string.tips_email_format_invalid);
        }
        return "";
    }

    /**
     * The same limits as the login screen: 6 to 30 characters.
     */
    public static String filterPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return UiUtils.getString2(R.string.tips_password_request);
        }
        if (password.length() < 6) {
            return UiUtils.getString2(R.string.tips_password_less);
        }
        if (password.length() > 30) {
            return UiUtils.getString2(R.string.tips_password_too_long);
        }
        return "";
    }
}

/*
 * Hides or toggles the soft keyboard through the input method service.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galnera.library.application.App;

public final class KeyboardUtils {
    public static void hideKeyboard(Activity context) {
        if (context == null) {
            return;
        }

        // Hiding needs a decor view already attached to a window, because its token names the
        // input to close. A null activity, an inactive input method or a missing token all return
        // without action.
        if (((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
            View windowDecorView = context.getWindow().peekDecorView();
            if (windowDecorView != null && windowDecorView.getWindowToken() != null) {
                ((InputMethodManager) App.app.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowDecorView.getWindowToken(), 0);
                return;
            }
            return;
        }
        return;
    }

    /**
     * Two toggles in a row: the first passes no show flag, and the second forces the keyboard
     * shown.
     */
    public static void toggleKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) App.app.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}

package app.ui;

import android.widget.Toast;

import com.galnera.library.R;
import com.galnera.library.application.App;

/**
 * Short toasts on the main thread; a new toast replaces the one showing.
 */
public final class ToastUtils {

    private static Toast toast;

    private ToastUtils() {
    }

    public static void showToast(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        App.mainHandler.post(() -> {
            cancelToast();
            toast = Toast.makeText(App.appContext, text, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void showToast(int resId) {
        showToast(App.appContext.getString(resId));
    }

    /**
     * The type (callers pass 10) does not change how the toast looks.
     */
    public static void showToast(int type, String text) {
        showToast(text);
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void show() {
        showRequestError();
    }

    public static void showText(String text) {
        showToast(text);
    }

    public static void showTextRes(int resId) {
        showToast(resId);
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void showMessage(int type, String text) {
        showToast(text);
    }

    public static void showWithType(int type, String text) {
        showToast(text);
    }

    public static void showError(String text) {
        showToast(text);
    }

    public static void showError() {
        showRequestError();
    }

    public static void showErrorToast() {
        showRequestError();
    }

    public static void showFailure() {
        showRequestError();
    }

    public static void showNetworkError() {
        showRequestError();
    }

    public static void showRequestError() {
        showToast(R.string.request_failed);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}

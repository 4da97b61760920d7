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

    /**
     * A count badge: on a ViewGroup a red round label with the count ("99+" above 99) is kept as its
     * first child; on a TextView the count is its text. A count of 0 or less hides the badge (the
     * group or text view); other views have no badge. style 2 is the small list badge.
     */
    public static void showBadge(android.content.Context context, android.view.View view, int count, int style) {
        android.widget.TextView badge = null;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            if (group.getChildCount() > 0 && group.getChildAt(0) instanceof android.widget.TextView) {
                badge = (android.widget.TextView) group.getChildAt(0);
            } else if (count > 0) {
                badge = new android.widget.TextView(context);
                badge.setGravity(android.view.Gravity.CENTER);
                badge.setTextSize(style == 2 ? 10 : 9);
                badge.setTextColor(android.graphics.Color.WHITE);
                android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
                background.setColor(android.graphics.Color.RED);
                background.setCornerRadius(100f);
                badge.setBackground(background);
                int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
                badge.setPadding(padding, 0, padding, 0);
                badge.setMinWidth(padding * 4);
                group.addView(badge, 0, new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            }
        } else if (view instanceof android.widget.TextView) {
            badge = (android.widget.TextView) view;
        } else {
            return;
        }
        if (badge != null) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        }
        view.setVisibility(count > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}

/*
 * Shows a bottom-anchored, full-width sheet that lists the given strings in a vertical
 * RecyclerView. The constructor styles the window, inflates the layout and fills the annotated
 * view fields from it. It then builds a FunctionDialogAdapter over the items and hands it the
 * AlbumSelectListener, so item selection is handled through that listener rather than here. The
 * cancel view only dismisses the dialog.
 */
package com.galnera.library.dialog;

import static android.content.ContentValues.TAG;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.AlbumSelectListener;

import com.galnera.library.R;
import com.galnera.library.adapter.FunctionDialogAdapter;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;

import app.ui.ViewInjector;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class FunctionDialog extends Dialog {

    public final List<String> items;

    @TransView private RecyclerView rv_function;
    @TransView private TextView tv_cancel;

    public FunctionDialog(Context context, ArrayList<String> items, AlbumSelectListener albumSelectListener) {
        super(context, R.style.FunctionDialog);
        this.items = items;

        // A transparent background lets the layout's own shape show through; the 10dp top padding
        // keeps a gap above the content at the bottom edge.
        Window window = this.getWindow();
        if (window != null) {
            Drawable outDrawable = new ColorDrawable();
            outDrawable.setAlpha(0);
            window.setBackgroundDrawable(outDrawable);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, DensityUtil.dip2px(10), 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            // A NullPointerException is created only so the log carries a stack trace.
            // Construction continues, and the dialog is built without the window styling.
            Log.e(TAG, "FunctionDialog: ", new NullPointerException("The window is null"));
        }

        View view = View.inflate(context, R.layout.dialog_function, null);
        setContentView(view);
        // This must run before rv_function is used below, because the injector fills the
        // @TransView fields from the inflated view; until then they are null.
        ViewInjector.getInstance().injectViews(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_function.setLayoutManager(layoutManager);

        FunctionDialogAdapter adapter = new FunctionDialogAdapter(context, items);
        // The listener is set on the adapter before the adapter is attached, so any row that is
        // bound already has it.
        adapter.listener = albumSelectListener;
        rv_function.setAdapter(adapter);
    }

    /**
     * The annotation names view ids as strings. The id check below still limits the action to the
     * cancel view.
     */
    @OnClickEvent(ids = {"tv_cancel"})
    public void ClickEvent(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    // Show without focus first, then make the window focusable again
    @Override
    public final void show() {
        // Passing FLAG_NOT_FOCUSABLE as both the value and the mask changes only that bit. With no
        // window, the dialog is shown without the flag change.
        final Window window = this.getWindow();
        if (window != null) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}

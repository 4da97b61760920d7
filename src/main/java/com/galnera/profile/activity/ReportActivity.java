/*
 * Collects a report against a user: the reasons are read from a bundled JSON asset into a
 * single-choice adapter, the user types a description, and sendReport posts the user id, selected
 * reason key and description with a ReportCallback wrapping the shared ReportSuccessCallback. When
 * REPORT_FROM is -1, the moment and comment ids from the intent are put in front of the
 * description. Back navigation asks for confirmation whenever both a reason and text are present.
 */
package com.galnera.profile.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.profile.R;
import com.galnera.profile.adapter.ReportAdapter;

import app.profile.listener.ReportClickListener;
import app.profile.listener.ReportSuccessCallback;

import callback.ReportCallback;

import app.ui.HttpHelper;
import app.ui.JsonAssetUtils;
import app.ui.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@TransLayout(layoutId = "activity_report")
public class ReportActivity extends TopActivity {

    /**
     * Zero is the default for every int extra; a REPORT_FROM of zero means no moment or comment
     * ids are read.
     */
    public static final int DEFAULT_INT = 0;
    @TransView
    private RecyclerView rv_reasonTitle;
    @TransView
    private EditText et_reasonContent;

    /**
     * Reason items parsed from the asset, shared with reasonAdapter, whose selectedKey holds the
     * chosen reason.
     */
    public ArrayList reasonList;
    public ReportAdapter reasonAdapter;
    public String reportedUserId;
    /**
     * Only -1 makes sendReport add the moment and comment ids to the description.
     */
    public int reportFrom;
    public int momentId;
    public int commentId;
    /**
     * Created lazily by initListeners or sendReport and then reused.
     */
    public ReportSuccessCallback reportPresenter;

    public static void sendReport(ReportActivity activity) {
        activity.showProgressDialog();
        // Three or more consecutive line breaks, blank lines between them included, become one
        // CRLF pair: "a\n\n\nb" turns into "a\r\n\r\nb", while "a\n\nb" stays as it is.
        String content = activity.et_reasonContent.getText().toString();
        // collapse runs of blank lines into a single empty line
        String description = content.replaceAll("(\r?\n(\\s*\r?\n){2,})", "\r\n\r\n");
        if (activity.reportFrom == -1) {
            // With momentId 12, commentId 5 and text spam the result is "[MomentID]=12,
            // [CommentID]=5, Reason:spam"; a commentId of 0 drops the comment part.
            if (activity.commentId != 0) {
                description = "[MomentID]=" + activity.momentId + ", [CommentID]=" + activity.commentId + ", Reason:" + description;
            } else {
                description = "[MomentID]=" + activity.momentId + ", Reason:" + description;
            }
        }
        if (activity.reportPresenter == null) {
            activity.reportPresenter = new ReportSuccessCallback(activity);
        }
        ReportSuccessCallback presenter = activity.reportPresenter;
        String userId = activity.reportedUserId;
        String reason = activity.reasonAdapter.selectedKey;
        HashMap params = new HashMap<>();
        // Empty values are left out of the request rather than sent as blank fields.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userID", userId);
        }
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }
        if (!TextUtils.isEmpty(description)) {
            params.put("description", description);
        }
        HttpHelper.post2("https://www.app.example/server/app/user/report", params, BaseBean.class, new ReportCallback(presenter));
    }

    @Override
    public boolean shouldFinishOnBack() {
        // Back closes at once when nothing would be lost; otherwise a discard dialog is shown and
        // false keeps the screen open until Discard calls finish.
        if (isInputEmpty()) {
            return true;
        } else {
            TransAlertDialog dialog = new TransAlertDialog(activityRef);
            dialog.createDialog();
            dialog.dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle(R.string.edit_discard_your_post);
            dialog.setPositiveButton(R.string.label_discard, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            dialog.setNegativeButton(R.string.label_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.arrangeAndShow();
            return false;
        }
    }

    public boolean isInputEmpty() {
        KeyboardUtils.hideKeyboard(this);
        // Counts as empty when either the text or the selected reason is missing, so text with no
        // reason still closes without asking; the keyboard is hidden as a side effect.
        if (TextUtils.isEmpty(et_reasonContent.getText()) || TextUtils.isEmpty(reasonAdapter.selectedKey)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reportPresenter != null) {
            reportPresenter = null;
        }
    }

    @Override
    public void initData() {
        // The Send menu goes on the hosting activity, not on this one, and only when that host is
        // a TopActivity.
        if (hostActivity instanceof TopActivity) {
            TopActivity activity = (TopActivity)hostActivity;
            activity.setMenuText(R.string.label_send);
            activity.setMenuClickListener(new ReportClickListener(this));
        }

        ArrayList reasons = new ArrayList<>();
        // A read or parse failure is printed and swallowed; items parsed before it stay in the
        // list, and an unreadable asset leaves the list empty.
        try {
            String json = JsonAssetUtils.readAssetFile(activityRef, "report.json");
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // Each entry's "value" and "key" are passed to AddressItem in that order.
                reasons.add(new AddressItem(jsonObject.getString("value"), jsonObject.getString("key")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        reasonList = reasons;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityRef);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_reasonTitle.setLayoutManager(layoutManager);
        reasonAdapter = new ReportAdapter(activityRef, reasonList);
        rv_reasonTitle.setAdapter(reasonAdapter);
    }



    @Override
    public void initListeners() {
        if (reportPresenter == null) {
            reportPresenter = new ReportSuccessCallback(this);
        }
        // Points the presenter at this instance even when it was created earlier.
        reportPresenter.activity = this;
    }

    @Override
    public void initViews() {
        setTitleText(R.string.label_report);
        KeyboardUtils.toggleKeyboard();
        if (getIntent() != null) {
            reportedUserId = getIntent().getStringExtra("extra_user_id");
            // Moment and comment ids are read only when REPORT_FROM is present and nonzero;
            // otherwise they keep 0.
            reportFrom = getIntent().getIntExtra("REPORT_FROM", DEFAULT_INT);
            if (reportFrom != DEFAULT_INT) {
                momentId = getIntent().getIntExtra("extra_moment_id", DEFAULT_INT);
                commentId = getIntent().getIntExtra("extra_comment_id", DEFAULT_INT);
            }
        }
    }



}

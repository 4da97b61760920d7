/*
 * Bottom-anchored DialogFragment that lists options from a BouncedBase in a RecyclerView through
 * BouncedAdapter, in single-select or multi-select mode. Configuration arrives in two ways:
 * onViewCreated reads the argument bundle, while public fields such as relations, listener and
 * allowEmpty must be set by the caller before the view is created. onStart then sizes the window
 * to the measured content, capped at the planned height, and scrolls once to the first selected or
 * default row. Single-select submits on the first non-empty tap. Multi-select waits for the done
 * button, whose colour tracks whether anything is selected. submit joins the chosen keys and
 * values and reports them to the OptionSelectListener.
 */
package com.galnera.library.bounced.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bounced.BouncedBase;
import com.galnera.library.bounced.adapter.BouncedAdapter;
import com.galnera.library.bounced.manager.BouncedManager;

import app.ui.ViewInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.decor.DividerItemDecoration;

import org.xutils.common.util.DensityUtil;

import app.selection.OptionSelectListener;

import androidx.core.content.ContextCompat;

/**
 * 从底部弹出的数据选择对话框，支持单选和多选
 */
public class BouncedDataPickDialog extends DialogFragment implements BouncedAdapter.DismissListener {

    /**
     * Hears the adapter's selection after each tap.
     */
    public interface SelectionListener {
        void onSelectionChanged(Set<Map.Entry<String, String>> selectedEntries);
    }

    public LinearLayoutManager layoutManager;
    public int titleRes;
    /**
     * Not read from arguments: onViewCreated copies it into the adapter and scans it for the
     * default entry, so it must be assigned before the view is created.
     */
    public Map<String, String> relations;
    /**
     * Receives onCancel from the back button and onOptionSelected from submit; when it is null,
     * both callbacks are skipped.
     */
    public OptionSelectListener listener;
    @TransView
    private RecyclerView rvDataList;
    public boolean multiSelect = false;
    /**
     * While true, submit goes on to build its result even when nothing is selected or excluded.
     */
    public boolean allowEmpty = true;
    /**
     * Only replaced when "arg_need_gold_keys" is present; otherwise it keeps any value the caller
     * assigned, and it is passed to the adapter as is.
     */
    public ArrayList needGoldKeys = null;
    public BouncedAdapter adapter;
    public Context context;
    @TransView(id = "ibBack")
    private TextView ibBack;
    public BouncedBase mustacheData;
    public String selectedKeys;
    /**
     * Overwritten from "arg_excluded_keys", which can leave it null; submit only tests it with
     * TextUtils.isEmpty, which treats null as empty.
     */
    public String excludedKeys = "";
    public List<Map.Entry<String, String>> cacheEntries;
    /**
     * Position of mustacheData.defaultKey, used for the first scroll only when no selected key
     * yields a positive index.
     */
    public int defaultIndex;
    @TransView
    private TextView tvTitle;
    @TransView
    private TextView ibDone;
    @TransView
    private ViewGroup lnlContent;
    @TransView
    private TextView tvSubtitle;
    @TransView
    private View vTitleDivider;
    /**
     * onStart subtracts this from half the window height, so the target row's top lands this many
     * dp above the middle.
     */
    public final int scrollOffsetDp = 50;
    /**
     * -1 means the initial scroll has not happened yet; onViewCreated resets it, and onStart
     * overwrites it with the index it finds.
     */
    public int scrolledIndex = -1;

    public int contentHeight;


    /**
     * The annotation binds both ids; back dismisses before notifying onCancel, while done
     * delegates to submit, which may leave the dialog open.
     */
    @OnClickEvent(ids = {"ibBack", "ibDone"})
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.ibBack) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.ibDone) {
            submit();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, or the custom theme is not
        // applied to the window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_MustacheDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This runs before onViewCreated reads "arg_is_multi_select", which sets it again.
        getDialog().setCanceledOnTouchOutside(!multiSelect);
        View rootView = inflater.inflate(R.layout.dialog_mustache_choose, container);
        // Fills the @TransView fields from rootView; onViewCreated and onStart dereference them,
        // so this has to run before either.
        ViewInjector.getInstance().inject(this, rootView);
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = DensityUtil.getScreenWidth();
            int contentPlanHeight = mustacheData.dialogHeight;

            // 内容高度不超过设定的弹框高度，固定高度时直接使用设定高度
            contentHeight = 0;
            // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the content reports its
            // natural height; for example, a natural height of 900 with a planned height of 600
            // gives 600, while 400 stays 400.
            lnlContent.measure(0, 0);
            int measuredHeight = lnlContent.getMeasuredHeight();
            contentHeight = (measuredHeight >= contentPlanHeight) ? contentPlanHeight : measuredHeight;

            // A fixed-height dialog ignores the measurement and always uses the planned height,
            // even when the content is shorter.
            if (mustacheData.isFixedHeight) {
                contentHeight = contentPlanHeight;
            }
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(width, contentHeight);

            // Guards the scroll so that later onStart calls, such as returning from the
            // background, do not jump the list again once an index has been stored.
            if (-1 == scrolledIndex) {
                // 多选传 1，单选传 2
                int firstSelectedIndex = mustacheData.getFirstSelectedIndex(selectedKeys, (multiSelect ? 1 : 2));
                // Example: with contentHeight 600 px and 50 dp equal to 100 px, the offset is 200,
                // placing the target row 200 px below the top of the window.
                int scrollOffset = (contentHeight / 2) - DensityUtil.dip2px(scrollOffsetDp);
                scrolledIndex = firstSelectedIndex;
                // Index 0 is already visible at the top, so only positive indices scroll;
                // multi-select positions shift by one, the same shift used for defaultIndex below.
                if (scrolledIndex > 0) {
                    if (multiSelect) {
                        firstSelectedIndex++;
                    }
                    layoutManager.scrollToPositionWithOffset(firstSelectedIndex, scrollOffset);
                } else if (defaultIndex > 0) {
                    layoutManager.scrollToPositionWithOffset(multiSelect ? defaultIndex + 1 : defaultIndex, scrollOffset);
                }
            }
        }
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        scrolledIndex = -1;
        // With no arguments, every field keeps its caller-assigned value, including mustacheData,
        // which is read right after this block.
        if (getArguments() != null) {
            try {
                mustacheData = (BouncedBase) getArguments().getSerializable("arg_mustache_data");
            } catch (Exception e) {
                e.printStackTrace();
                // A bundle value that cannot be cast falls back to an empty BouncedBase, so the
                // dialog still opens.
                mustacheData = new BouncedBase();
            }
            titleRes = getArguments().getInt("arg_title");
            multiSelect = getArguments().getBoolean("arg_is_multi_select");
            // Reapplies the outside-touch rule now that the real mode is known: a multi-select
            // dialog is not closed by touching outside it, so that its picks are not lost.
            getDialog().setCanceledOnTouchOutside(!multiSelect);
            selectedKeys = getArguments().getString("arg_selected_keys");
            excludedKeys = getArguments().getString("arg_excluded_keys");
            if (null != getArguments().getStringArrayList("arg_need_gold_keys")) {
                needGoldKeys = getArguments().getStringArrayList("arg_need_gold_keys");
            }
        }

        defaultIndex = mustacheData.getFirstSelectedIndex(mustacheData.defaultKey, (multiSelect ? 1 : 2));
        tvTitle.setText(titleRes);

        // The done button is only shown in multi-select mode; its initial colour reflects whether
        // any keys were passed in.
        if (null != ibDone) {
            if (multiSelect) {
                ibDone.setVisibility(View.VISIBLE);
            } else {
                ibDone.setVisibility(View.GONE);
            }
            if (multiSelect) {
                if (!TextUtils.isEmpty(selectedKeys)) {
                    updateConfirmColor(ibDone, true);
                } else {
                    updateConfirmColor(ibDone, false);
                }
            }
        }

        //初始化 RecyclerView
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //分隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, R.color.divider_color);
        rvDataList.addItemDecoration(dividerItemDecoration);

        rvDataList.setLayoutManager(layoutManager);

        // The adapter receives the raw selected and excluded key strings and builds its own entry
        // sets from them, which later checks and submit read.
        adapter = new BouncedAdapter(context, mustacheData, multiSelect, selectedKeys, excludedKeys, needGoldKeys);
        adapter.itemLayoutId = mustacheData.layoutRes;
        adapter.setOnDismissDialogListener(this);
        cacheEntries = mustacheData.getCacheDataList();
        adapter.relations = relations;
        // 第一个值为 one_to_all 的关联项对应的数据作为默认项
        if (relations != null) {
            for (Map.Entry<String, String> relation : relations.entrySet()) {
                String value = relation.getValue();
                if (value.equals("one_to_all")) {
                    for (Map.Entry<String, String> record : adapter.dataList) {
                        String key = relation.getKey();
                        if (key.equals(record.getKey())) {
                            adapter.defaultEntry = record;
                            break;
                        }
                    }
                    break;
                }
            }
        }

        // In single-select mode a non-empty tap submits immediately, and an empty one dismisses
        // without calling listener.onCancel. In multi-select mode a tap only recolours the done
        // button.
        adapter.selectionListener = selectedEntries -> {
            if (!multiSelect) {
                if (selectedEntries != null && selectedEntries.size() > 0) {
                    submit();
                } else {
                    dismiss();
                }
            } else {
                // 多选
                if (selectedEntries != null && selectedEntries.size() > 0) {
                    updateConfirmColor(ibDone, true);
                } else {
                    updateConfirmColor(ibDone, false);
                }
            }
        };
        adapter.maxSelectable = 0;

        // Runs before setAdapter so that any header view is already on the adapter when the
        // RecyclerView first binds rows.
        initHeader();
        rvDataList.setAdapter(adapter);

        // Uses the adapter's parsed selection, which may differ from the raw selectedKeys string
        // checked above, so the final button colour follows what the list actually shows.
        if (multiSelect) {
            if (null != adapter.selectedEntries && adapter.selectedEntries.size() > 0) {
                updateConfirmColor(ibDone, true);
            } else {
                updateConfirmColor(ibDone, false);
            }
        }
    }


    /**
     * 初始化头部和标题栏
     */
    private void initHeader() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mustache_header, null);
        TextView tvTitle = headerView.findViewById(R.id.tvTitle);

        // In multi-select mode with the manager enabled, the inflated header is handed to the
        // adapter. In single-select mode the subtitle is always hidden, and the back button and
        // divider are also hidden when the manager is disabled.
        if (multiSelect) {
            //多选
            if (BouncedManager.getInstance().enabled) {
                adapter.headerView = headerView;
                if (!TextUtils.isEmpty(null)) {
                    tvTitle.setText(null);
                }
            } else {
                ibBack.setVisibility(View.VISIBLE);
                if (null != vTitleDivider) {
                    vTitleDivider.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(null)) {
                    tvSubtitle.setVisibility(View.VISIBLE);
                    tvSubtitle.setText(null);
                } else {
                    ibBack.setVisibility(View.GONE);
                    if (null != vTitleDivider) {
                        vTitleDivider.setVisibility(View.GONE);
                    }
                    tvSubtitle.setVisibility(View.GONE);
                }
            }
        } else {
            if (!BouncedManager.getInstance().enabled) {  // 单选
                ibBack.setVisibility(View.GONE);
                if (null != vTitleDivider) {
                    vTitleDivider.setVisibility(View.GONE);
                }
            }
            tvSubtitle.setVisibility(View.GONE);

        }
    }

    /**
     * 更改文字颜色或者更改图标
     *
     * @param view        需要更改的哪个view
     * @param hasSelection 是否有选中项，文本为true时使用白色，false时使用半透明白色；图标为false时加上滤镜
     */
    public final void updateConfirmColor(View view, boolean hasSelection) {
        // Views that are neither TextView nor ImageView, including null, are left unchanged, so a
        // missing done button is harmless.
        if (view instanceof TextView) {
            if (!hasSelection) {
                ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.white50));
            } else {
                ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        } else if (view instanceof ImageView) {
            if (!hasSelection) {
                ((ImageView) view).setColorFilter(ContextCompat.getColor(context, R.color.black10), PorterDuff.Mode.MULTIPLY);
            } else {
                ((ImageView) view).clearColorFilter();
            }
        }
    }


    public final void submit() {

        //获得已选择的数据并返回
        Set<Map.Entry<String, String>> selectedEntries = adapter.selectedEntries;
        HashSet<Map.Entry<String, String>> excludedEntries = adapter.excludedEntries;

        // The result is built when allowEmpty is set, or when at least one entry is selected or
        // excluded.
        if (allowEmpty || (selectedEntries != null && selectedEntries.size() > 0) || (excludedEntries != null && excludedEntries.size() > 0)) {
            String key = "", value = "";
            int selectedValue = 0;
            // Keys must parse as integers. For example, selected keys "1" and "4" give key "1,4"
            // (after trimming below) and a selectedValue of 5.
            for (Map.Entry<String, String> entry : selectedEntries) {
                key += entry.getKey() + ",";
                selectedValue += Integer.parseInt(entry.getKey());
            }

            List<Map.Entry<String, String>> list = mustacheData.getCacheDataList();
            int selectedCount = selectedEntries.size();
            int[] selectedIndices = new int[selectedCount];
            int i = 0;
            // Maps each selected key to its position in the cached list and then sorts, so values
            // follow list order rather than set order. For example, cache A,B,C with {"3","1"}
            // gives indices [2,0], sorted to [0,2], yielding "A, C".
            for (Map.Entry<String, String> entry : selectedEntries) {
                int j = 0;
                for (Map.Entry<String, String> cachedEntry : list) {
                    if (cachedEntry.getKey().equals(entry.getKey())) {
                        selectedIndices[i] = j;
                        break;
                    }
                    j++;
                }
                i++;
            }
            Arrays.sort(selectedIndices);
            for (i = 0; i < selectedCount; i++) {
                value += list.get(selectedIndices[i]).getValue() + ", ";
            }
            // Removes the trailing separators added by the loops; an empty selection leaves both
            // strings empty.
            if (key.endsWith(",")) {
                key = key.substring(0, key.length() - 1);
            }
            if (value.endsWith(", ")) {
                value = value.substring(0, value.length() - 2);
            }

            // Single-select always reports. Multi-select reports only if something is chosen or
            // excluded; otherwise the dialog stays open and nothing is reported.
            if (!multiSelect || !TextUtils.isEmpty(value) || excludedEntries.size() > 0 || !TextUtils.isEmpty(excludedKeys)) {
                dismiss();
                if (listener != null) {
                    listener.onOptionSelected(key, value, selectedValue);
                }
            }
        }
    }

}

/*
 * RecyclerView adapter that shows a BouncedBase's cached key/value entries as pickable rows, with
 * an optional header view at position 0. It records the user's picks in the shared selectedEntries
 * set. A tap reaches the holder's onOptionSelect, which edits selectedEntries (and excludedEntries
 * in stateMode) under single, multiple or three-state rules, reports the set to the
 * SelectionListener and rebinds every row. onBindViewHolder then derives each row's text, gold
 * icon and tick or state label from those sets. An entry value may carry a suffix after '_' that
 * marks a gold item; the suffix is removed before the value is shown or reported.
 */
package com.galnera.library.bounced.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bounced.BouncedBase;
import com.galnera.library.bounced.dialog.BouncedDataPickDialog;
import com.galnera.library.bounced.dialog.BouncedDataPickDialog.SelectionListener;

import holder.ItemViewHolder;
import androidx.core.content.ContextCompat;
import router.Router;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BouncedAdapter extends RecyclerView.Adapter {

    /**
     * Declares no methods; the click handler casts the registered instance to
     * BouncedDataPickDialog to dismiss it, so any other implementation would fail that cast.
     */
    public interface DismissListener {
    }

    /**
     * The header row also uses this holder, built on the header view; binding skips it, so its
     * entry stays null.
     */
    public class MustacheDataViewHolder extends ItemViewHolder {
        @TransView(id = "tvOption")
        public TextView tvOption;
        @TransView(id = "tvSelectedState")
        private TextView tvSelectedState;
        @TransView(id = "imIcon")
        public ImageView imIcon;
        @TransView(id = "ivSelected")
        public ImageView ivSelected;
        public Map.Entry<String, String> entry;

        public MustacheDataViewHolder(View itemView) {
            super(itemView);
            // stateMode is read here, at construction, so it must be set before rows are created.
            // Rows then show a text state label in place of the tick icon.
            if (stateMode && ivSelected != null && tvSelectedState != null) {
                ivSelected.setVisibility(View.GONE);
                tvSelectedState.setVisibility(View.VISIBLE);
                tvSelectedState.setText(R.string.mustache_dialog_item_state_normal);
            }
        }

        @OnClickEvent(ids = {"lnlRootView"})
        public void onOptionSelect(View view) {
            // An empty key reports the current selection unchanged and returns without rebinding.
            if (TextUtils.isEmpty(entry.getKey())) {
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(selectedEntries);
                }
                return;
            }

            if (!multiple) {
                // 付费key
                if (null != premiumKeys && premiumKeys.size() > 0) {
                    // The premium check applies only when the current user's gold value is not
                    // "1". A key listed in premiumKeys then opens PaymentActivity, dismisses the
                    // dialog and leaves the selection untouched.
                    if (!"1".equals(App.getCurrentUser().getGold())) {
                        boolean isPremium = false;
                        for (String key : premiumKeys) {
                            if (entry.getKey().equals(key)) {
                                isPremium = true;
                                Router.getInstance().navigate(context, "PaymentActivity", null, -1);
                                break;
                            }
                        }
                        if (isPremium) {
                            if (dismissListener != null) {
                                ((BouncedDataPickDialog) dismissListener).dismiss();
                            }
                            return;
                        }
                    }
                }
                // Single mode keeps one entry. The previous tick is hidden through the remembered
                // selectedIcon, and this row's icon becomes the one to hide next time.
                selectedEntries.clear();
                //UI 处理，取消已选择的数据
                if (selectedIcon != null) {
                    selectedIcon.setVisibility(View.INVISIBLE);
                }
                ivSelected.setVisibility(View.VISIBLE);
                selectedIcon = ivSelected;
                // Strips any '_' suffix from the same entry object held in dataList, e.g.
                // "Name_gold" becomes "Name", so listeners receive the plain name.
                entry.setValue(entry.getValue().split("_")[0]);
                selectedEntries.add(entry);
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(selectedEntries);
                }
            } else {
                if (!stateMode) {
                    // Multiple mode without stateMode toggles the tapped entry on or off.
                    if (selectedEntries.contains(entry)) {
                        selectedEntries.remove(entry);
                        ivSelected.setVisibility(View.INVISIBLE);
                        // If a default entry exists and the removal leaves the set empty, the
                        // default is added back, so the selection is never left empty.
                        if (defaultEntry != null && selectedEntries.size() <= 1) {
                            ivSelected.setVisibility(View.VISIBLE);
                            if (selectedEntries.size() == 0) {
                                selectedEntries.add(defaultEntry);
                            }
                        }
                    } else {
                        if (relations != null) {
                            // oneToAllMode is on only while the "one_to_all" entry is selected.
                            for (Map.Entry<String, String> enty : relations.entrySet()) {
                                // Recomputes oneToAllMode from whether the entry whose relation is
                                // "one_to_all" is currently selected; only the first such relation
                                // found is used.
                                if (enty.getValue().equals("one_to_all")) {
                                    oneToAllMode = selectedEntries.contains(bouncedBase.getDataEntryByKey(enty.getKey()));
                                    oneToAllKey = enty.getKey();
                                    break;
                                }
                            }
                            if (relations.containsKey(entry.getKey())) {
                                String r = relations.get(entry.getKey());
                                // A tapped key whose relation is "one_to_all" clears every other
                                // pick so it stands alone. Any other relation value is a comma
                                // list of keys whose entries are deselected, e.g. "a,b" removes
                                // entries a and b.
                                if (r.equals("one_to_all")) {
                                    oneToAllMode = true;
                                    oneToAllKey = entry.getKey();
                                    selectedEntries.clear();
                                } else {
                                    Set<Map.Entry<String, String>> set = bouncedBase.getDataSetByKeys(r);

                                    if (set != null && set.size() >= 0) {
                                        selectedEntries.removeAll(set);
                                    }
                                }
                            } else {
                                // Tapping a key that has no relation while the one-to-all entry is
                                // selected deselects that entry.
                                if (oneToAllMode) {
                                    Set<Map.Entry<String, String>> set = bouncedBase.getDataSetByKeys(oneToAllKey);
                                    Map.Entry<String, String> target = set.iterator().next();
                                    selectedEntries.remove(target);
                                } else {
                                    // Otherwise, any relation whose list names this key deselects
                                    // the relation's own key. Wrapping both sides in commas makes
                                    // the match exact, e.g. ",a,b," contains ",b," but not ",ab,".
                                    for (Map.Entry<String, String> entry1 : relations.entrySet()) {
                                        String target = new StringBuilder().append(",").append(entry1.getValue()).append(",").toString();
                                        if (target.contains("," + entry.getKey() + ",")) {
                                            Set<Map.Entry<String, String>> set = bouncedBase.getDataSetByKeys(entry1.getKey());
                                            Map.Entry<String, String> targetValue = set.iterator().next();
                                            selectedEntries.remove(targetValue);
                                        }
                                    }
                                }
                            }
                        }

                        // A maxSelectable of 0 means no limit. Otherwise the tap adds nothing once
                        // the limit is reached, e.g. with 3 picks and a limit of 3 the row stays
                        // unticked.
                        if (maxSelectable == 0 || (maxSelectable != 0 && selectedEntries.size() < maxSelectable)) {
                            selectedEntries.add(entry);
                            ivSelected.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // stateMode moves each entry from Normal to Selected, then to Excluded, then
                    // back to Normal, matching the labels chosen in onBindViewHolder.
                    if (!selectedEntries.contains(entry) && !excludedEntries.contains(entry)) {
                        selectedEntries.add(entry);
                    } else if (selectedEntries.contains(entry)) {
                        selectedEntries.remove(entry);
                        excludedEntries.add(entry);
                    } else if (excludedEntries.contains(entry)) {
                        excludedEntries.remove(entry);
                    }

                }
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(selectedEntries);
                }
            }
            // Rebinds every row so ticks and labels reflect the updated sets in all modes.
            notifyDataSetChanged();
        }
    }

    public final Context context;
    public final List<Map.Entry<String, String>> dataList;
    public final List<String> premiumKeys;
    public final LayoutInflater inflater;
    /**
     * Tick view of the row picked in single mode, so the next pick can hide it; set here on tap
     * and during binding.
     */
    public ImageView selectedIcon;
    /**
     * Public so a different row layout can be set before rows are inflated.
     */
    public int itemLayoutId = R.layout.item_bounced_pick_dialog;
    public final BouncedBase bouncedBase;
    public boolean stateMode = false;
    public final boolean multiple;
    public final String selectedKey;
    public final int ITEM_VIEW_TYPE = 1000;
    public final int HEADER_VIEW_TYPE = 1001;
    /**
     * LinkedHashSet keeps insertion order, so listeners see picks in the order they were made.
     */
    public final LinkedHashSet<Map.Entry<String, String>> selectedEntries = new LinkedHashSet<>();
    /**
     * Filled from exclusionKeys at construction and, in stateMode, by the second tap on an entry.
     */
    public final HashSet excludedEntries = new HashSet<>();
    public View headerView;
    public DismissListener dismissListener;
    /**
     * Entry restored when a multiple-mode removal empties the selection.
     */
    public Map.Entry<String, String> defaultEntry;
    /**
     * Maps an entry key either to "one_to_all" or to a comma list of keys that cannot be picked
     * together with it.
     */
    public Map<String, String> relations;
    public boolean oneToAllMode = false;
    public String oneToAllKey = "";
    /**
     * Left at 0 unless set, which the click handler treats as no limit.
     */
    public int maxSelectable;
    public SelectionListener selectionListener;

    public BouncedAdapter(Context context, BouncedBase base, boolean multiple, String selectedKey,
                          String exclusionKeys, List<String> premiumKeys) {
        this.context = context;
        this.bouncedBase = base;
        this.dataList = base.getCacheDataList();
        this.stateMode = false;
        this.multiple = multiple;
        this.selectedKey = selectedKey;
        this.premiumKeys = premiumKeys;

        // In multiple mode selectedKey is passed to getDataSetByKeys as a key list. In single mode
        // it is looked up as one key and added only if the cache map contains it.
        this.selectedEntries.clear();
        if (multiple) {
            this.selectedEntries.addAll(base.getDataSetByKeys(selectedKey));
        } else {
            if (base.getCacheDataMap().containsKey(selectedKey))
                this.selectedEntries.add(base.getDataEntryByKey(selectedKey));
        }


        // In single mode, exclusionKeys is looked up as one entry and added only when selectedKey
        // matches an entry in dataList. In multiple mode it is passed as a key list.
        this.excludedEntries.clear();
        if (!multiple) {
            for (int i = 0; i < dataList.size(); i++) {
                Map.Entry<String, String> entry = dataList.get(i);
                if (!TextUtils.isEmpty(selectedKey) && entry.getKey().equals(selectedKey)) {
                    excludedEntries.add(base.getDataEntryByKey(exclusionKeys));
                    break;
                }
            }

        } else {
            this.excludedEntries.addAll(base.getDataSetByKeys(exclusionKeys));
        }

        this.inflater = LayoutInflater.from(context);

    }


    /**
     * The colour resource is resolved against the adapter's context before being applied.
     */
    public void bindState(TextView tvSelectedState, SelectionState selectionState) {
        tvSelectedState.setText(selectionState.promptMessage);
        tvSelectedState.setTextColor(ContextCompat.getColor(context, selectionState.promptTextColor));
    }

    @Override
    public int getItemCount() {
        // The header takes one extra position, e.g. 5 entries plus a header gives 6.
        return (dataList == null ? 0 : dataList.size()) + (headerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if ((headerView != null) && (0 == position)) {
            return HEADER_VIEW_TYPE;
        }
        return ITEM_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        if (!((headerView != null) && (0 == pos))) {
            // Shifts past the header, e.g. position 3 with a header maps to dataList index 2.
            int index = (headerView != null) ? (pos - 1) : pos;
            Map.Entry<String, String> entry = dataList.get(index);
            MustacheDataViewHolder viewHolder = (MustacheDataViewHolder) holder;
            viewHolder.entry = entry;
            String entryValue = entry.getValue();
            boolean isGold = false;
            // A value whose second '_' part is exactly "gold", e.g. "Name_gold", marks the row as
            // gold.
            if (entryValue.split("_").length > 1) {
                if ("gold".equals(entryValue.split("_")[1])) {
                    isGold = true;
                    viewHolder.imIcon.setVisibility(View.VISIBLE);

                }
            }
            // Otherwise, a key listed in premiumKeys also marks the row as gold; the
            // do-while(false) runs this block once.
            if (!isGold) {
                do {
                    String key = entry.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        List<String> premiumKeys = this.premiumKeys;
                        if (null != premiumKeys && premiumKeys.size() > 0) {
                            for (String premiumKey : premiumKeys) {
                                if (key.equals(premiumKey)) {
                                    isGold = true;
                                    break;
                                }
                            }
                        }
                    }
                } while (false);
            }
            // The icon is set in both cases because recycled holders may still show an earlier
            // row's state.
            if (isGold) {
                viewHolder.imIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imIcon.setVisibility(View.GONE);
            }
            // Display text drops the '_' suffix and the first "(G)" and "(O)" markers, then
            // collapses runs of whitespace, e.g. "Name (G) City" becomes "Name City".
            entryValue = entryValue.split("_")[0];
            if (!TextUtils.isEmpty(entryValue)) {
                entryValue = entryValue.replaceFirst("\\((G)\\)", "");
                entryValue = entryValue.replaceFirst("\\((O)\\)", "");
                entryValue = entryValue.replaceAll("\\s{2,}", " ");
            }
            viewHolder.tvOption.setText(entryValue);
            // Without stateMode a row shows a tick and selected styling; with stateMode it shows a
            // Selected, Excluded or Normal label.
            if (!stateMode) {
                if (selectedEntries.contains(entry)) {
                    viewHolder.ivSelected.setVisibility(View.VISIBLE);
                    viewHolder.tvOption.setSelected(true);
                } else {
                    viewHolder.ivSelected.setVisibility(View.INVISIBLE);
                    viewHolder.tvOption.setSelected(false);
                }
            } else {
                if (selectedEntries.contains(entry)) {
                    bindState(getSelectedStateView(viewHolder), SelectionState.Selected);

                } else if (excludedEntries.contains(entry)) {
                    bindState(getSelectedStateView(viewHolder), SelectionState.Excluded);
                } else {
                    bindState(getSelectedStateView(viewHolder), SelectionState.Normal);
                }
            }

            // In single mode, binding the preselected row records its tick so the first tap
            // elsewhere can hide it.
            if (!multiple && entry.getKey().equals(selectedKey)) {
                selectedIcon = viewHolder.ivSelected;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int typeView) {
        // The header view is given full-width parameters and wrapped in the same holder type.
        if (typeView == HEADER_VIEW_TYPE) {
            ViewGroup.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(mLayoutParams);
            return new MustacheDataViewHolder(headerView);
        }
        // Inflated without a parent, so full-width layout params are set explicitly.
        View view = inflater.inflate(itemLayoutId, null);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new MustacheDataViewHolder(view);
    }

    public void setOnDismissDialogListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private static TextView getSelectedStateView(MustacheDataViewHolder holder) {
        return holder.tvSelectedState;
    }

    /**
     * Gives each three-state label its text and colour resources, applied by bindState.
     */
    public enum SelectionState {
        Normal(R.string.mustache_dialog_item_state_normal, R.color.mustache_data_option_state_normal),
        Selected(R.string.mustache_dialog_item_state_selected, R.color.mustache_data_option_state_selected),
        Excluded(R.string.mustache_dialog_item_state_excluded, R.color.mustache_data_option_state_excluded);

        final int promptMessage;
        final int promptTextColor;

        SelectionState(@StringRes int promptMessage, @ColorRes int promptTextColor) {
            this.promptMessage = promptMessage;
            this.promptTextColor = promptTextColor;
        }
    }

}

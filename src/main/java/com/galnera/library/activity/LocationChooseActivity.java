/*
 * Shows a list of AddressItem entries for one level of a region choice (country, state or city)
 * and returns the picked entry to the caller. initArgs reads a LocationChooseBean from the intent,
 * and initViews sets the title from its type. initData builds the adapter and scrolls to the
 * current choice. initListeners wires the index slide bar and the item clicks, which end the
 * activity with RESULT_OK.
 */
package com.galnera.library.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.R;
import com.galnera.library.adapter.LocationChooseAdapter;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.LocationChooseBean;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.recylerview.WrapContentLinearLayoutManager;
import com.galnera.library.view.slidebar.WaveSlideBar;

@TransLayout(layoutId = "activity_location_choose_rat")
public class LocationChooseActivity extends TopActivity {
    @TransView
    private RecyclerView rv_Address;
    @TransView
    private WaveSlideBar slide_bar;
    public LocationChooseAdapter locationAdapter;
    public AddressItem[] mustacheBeans;
    public String currentChooseId;
    public int currentLocationType;

    @Override
    public final void initViews() {
        // -1, 1 and 2 select the Country, State and City titles; any other value, including the
        // default 0, leaves the title unset.
        if (-1 == currentLocationType) {
            setTitleText(R.string.Country);
        } else if (1 == currentLocationType) {
            setTitleText(R.string.State);
        } else if (2 == currentLocationType) {
            setTitleText(R.string.City);
        }
    }

    @Override
    public final void initArgs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The bean is read from the same extra key that onItemClick uses for the result;
            // without extras the fields keep their defaults.
            LocationChooseBean locationChooseBean = (LocationChooseBean) getIntent().getExtras().getSerializable("extra_location_choose_bean");
            currentChooseId = locationChooseBean.getCurrentChooseId();
            mustacheBeans = locationChooseBean.getMustacheBeans();
            currentLocationType = locationChooseBean.getCurrentLocationType();
        }
    }

    @Override
    public final void initData() {
        locationAdapter = new LocationChooseAdapter(activityRef, mustacheBeans, currentChooseId);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(activityRef);
        rv_Address.setLayoutManager(manager);
        rv_Address.setAdapter(locationAdapter);
        // The loop stops at the first key equal to currentChooseId: with keys a, b, c and id b it
        // scrolls to position 1, and if no key matches, the position ends at the array length.
        if (!TextUtils.isEmpty(currentChooseId)) {
            int currentPosition = 0;
            AddressItem[] items = mustacheBeans;
            int count = items.length;
            for (int index = 0; index < count; index++) {
                AddressItem item = items[index];
                if (currentChooseId.equals(item.getKey())) {
                    break;
                }
                currentPosition += 1;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv_Address.getLayoutManager();
            // Offset 0 puts the chosen row at the top of the list rather than only making it
            // visible.
            layoutManager.scrollToPositionWithOffset(currentPosition, 0);
        }
    }

    @Override
    public final void initListeners() {
        // Jumps to the first entry whose value starts with the touched index string: with values
        // Alpha, Bravo, Charlie and index B the position is 1. With no match the position ends at
        // the array length.
        slide_bar.setOnSelectIndexItemListener(indexStr -> {
            int position = 0;
            AddressItem[] items = mustacheBeans;
            int count = items.length;
            for (int index = 0; index < count; ++index) {
                AddressItem mustacheBean = items[index];
                if (mustacheBean.getValue().startsWith(indexStr)) {
                    break;
                }
                ++position;
            }
            rv_Address.smoothScrollToPosition(position);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) rv_Address.getLayoutManager();
            // The immediate offset scroll follows the smooth scroll, so the target row ends up at
            // the top.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        });
        locationAdapter.setOnItemClickListener(new LocationChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AddressItem item) {
                // The choice goes back to RegionView with the type the list was opened for.
                LocationChooseBean locationChooseBean = new LocationChooseBean();
                locationChooseBean.setCurrentLocationType(currentLocationType);
                locationChooseBean.setCurrentChooseId(item.getKey());
                locationChooseBean.setCurrentChooseName(item.getValue());
                Intent data = new Intent();
                data.putExtra("extra_location_choose_bean", locationChooseBean);
                // The result carries the list type along with the chosen key and value, so a
                // single result handler can tell which level answered.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}

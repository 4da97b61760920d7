package picker;

import android.view.View;

import com.galnera.library.bean.LocationBean;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.dialog.LocationChooseDialog;

/**
 * Row taps of LocationChooseDialog's list (the row position is the view's tag). A pick sets that
 * level on the dialog's location, clears the levels below it and opens the next list; the pick
 * that leaves no level below it closes the list. While the dialog was made with disableDone, Done
 * stays off until such a complete pick.
 */
public final class LocationItemListener implements View.OnClickListener {

    public final LocationChooseDialog dialog;
    /**
     * Which of the dialog's item handlers this is; the dialog makes only 1, for its list rows.
     */
    public final int kind;

    public LocationItemListener(LocationChooseDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        AddressItem[] items = dialog.adapter.items;
        if (items == null || position >= items.length) {
            return;
        }
        AddressItem item = items[position];
        LocationBean location = dialog.location;
        if (dialog.level == 0) {
            location.setCountry(item.getKey());
            location.setCountry_name(item.getValue());
            location.setState("");
            location.setState_name("");
            location.setCity("");
            location.setCity_name("");
            dialog.countryText.setText(item.getValue());
            dialog.stateText.setText("");
            dialog.cityText.setText("");
            dialog.showStates();
            complete(dialog.stateLayout.getVisibility() != View.VISIBLE);
        } else if (dialog.level == 1) {
            location.setState(item.getKey());
            location.setState_name(item.getValue());
            location.setCity("");
            location.setCity_name("");
            dialog.stateText.setText(item.getValue());
            dialog.cityText.setText("");
            dialog.showCities();
            complete(dialog.cityLayout.getVisibility() != View.VISIBLE);
        } else {
            location.setCity(item.getKey());
            location.setCity_name(item.getValue());
            dialog.cityText.setText(item.getValue());
            dialog.adapter.selectedKey = item.getKey();
            dialog.adapter.selectedName = item.getValue();
            dialog.adapter.notifyDataSetChanged();
            dialog.locationList.setVisibility(View.GONE);
            complete(true);
        }
        // A tap on a row makes the next tap on a level row open it anew rather than toggle it.
        dialog.lastClickedId = 0;
    }

    private void complete(boolean done) {
        if (done) {
            dialog.locationList.setVisibility(View.GONE);
        }
        if (dialog.disableDone) {
            dialog.doneView.setEnabled(done);
        }
    }
}

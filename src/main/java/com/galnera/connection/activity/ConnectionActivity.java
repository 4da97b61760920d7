package com.galnera.connection.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.galnera.connection.R;
import com.galnera.connection.fragment.ConnectionFragment;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;

@TransLayout(layoutId = "activity_connection")
public class ConnectionActivity extends TopActivity {
    @TransView
    private FrameLayout fl_root;

    public String pageNumberStr;

    @Override
    public final void initData() {
        FragmentManager localFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(localFragmentManager);
        // The fragment receives whatever pageNumberStr holds at this point, which stays null if
        // the extra was absent.
        transaction.e(R.id.fl_root, new ConnectionFragment(pageNumberStr), "ConnectionFragment");
        transaction.g();
    }

    @Override
    public final void initViews() {
        // Missing intent or extras leave pageNumberStr null instead of throwing.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            pageNumberStr = getIntent().getExtras().getString("extra_connection_page_number_str");
        }
    }
}

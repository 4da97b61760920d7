/*
 * Hosts a ConnectionFragment inside fl_root and passes it a page-number string taken from the
 * launching intent's extras. initViews is the only place that sets pageNumberStr. If the intent or
 * its extras are missing, the field stays null and initData passes null to the fragment.
 */
package com.galnera.connection.activity;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
        FragmentTransaction transaction = localFragmentManager.beginTransaction();
        // The fragment is added under the tag "ConnectionFragment", so it can be looked up by that
        // tag later.
        transaction.add(R.id.fl_root, new ConnectionFragment(pageNumberStr), "ConnectionFragment");
        transaction.commit();
    }

    @Override
    public final void initViews() {
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            pageNumberStr = getIntent().getExtras().getString("extra_connection_page_number_str");
        }
    }
}

/*
 * Hosts the "Moments" fragment taken from Router and adds it into fl_root, handing it the
 * launching intent's extras. All the work is in initData, and when the intent has no extras no
 * fragment is added and the container stays empty.
 */
package com.galnera.moment.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.fragment.BaseFragment;
import com.galnera.moment.R;

import router.Router;

@TransLayout(layoutId = "activity_user_moment")
public class UserMomentActivity extends TopActivity {

    @TransView
    private FrameLayout fl_root;

    @Override
    public final void initViews() {

    }


    @Override
    public final void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //透传信息给Fragment
            BaseFragment fragment = Router.getInstance().findFragment("Moments", bundle, true);
            FragmentManager fm = getSupportFragmentManager();
            // The fragment is tagged with its simple class name, so it can be found by that tag
            // later.
            fm.beginTransaction().add(R.id.fl_root, fragment, fragment.getClass().getSimpleName()).commit();
        }
    }
}

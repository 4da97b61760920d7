/*
 * Hosts the main screen: a bottom tab bar placed into a frame, and a content frame whose fragment
 * follows the selected tab. Tab changes come from the bar through onTabSelected, from
 * SwitchTabEvent posts on the event bus, and from notice intents in handleIntent.
 * currentFragmentTag holds the router tag last shown, so each switch can name the fragment being
 * left. Badge events and onResume refresh the bar's red points, with null checks for the time
 * before initViews builds the bar.
 */
package com.galnera.basic.main.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnera.basic.R;
import com.galnera.basic.view.BottomMenuView;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.application.App;
import com.galnera.library.service.ReceiveNoticeService;

import app.event.ConversationsChangedEvent;
import event.SwitchTabEvent;
import event.NoticeUpdatedEvent;

import tab.BottomTab;

import router.Router;

import tab.MenuChangeListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TransLayout(layoutId = "activity_main")
public class MainActivity extends SuperMainActivity implements MenuChangeListener {

    public static final int defaultFlag = 0;
    public FrameLayout bottomMenuFrame;
    public BottomMenuView bottomMenuView;
    public String currentFragmentTag = null;

    @Override
    public final void initViews() {
        bottomMenuView = new BottomMenuView(this);
        bottomMenuFrame = (FrameLayout) findViewById(R.id.flBottomMenuFrame);
        bottomMenuView.setMainActivityMenuChangedListener(this);
        // The bar starts on BROWSE; currentItem is assigned inside the setItemFocus call, so the
        // bar's field and its focused tab agree.
        BottomTab menuItem = BottomTab.BROWSE;
        bottomMenuView.setItemFocus(bottomMenuView.currentItem = menuItem);
        bottomMenuView.invalidate();

        bottomMenuFrame.addView(bottomMenuView);
        // The inherited left toolbar image is hidden on this screen.
        leftToolImage.setVisibility(View.GONE);

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onTabSelected(BottomTab bottomTab) {
        showFragment(bottomTab);
    }

    /**
     * Maps each tab to a router tag and passes the previous tag so the router can swap fragments
     * in flContentFrame; the new tag is stored only after the switch. Example: on BROWSE then
     * ACTIVITY, switchFragment gets "Moments" and "Browse", then "Moments" is stored. On the first
     * call the previous tag is null.
     */
    public final void showFragment(@NonNull BottomTab menuItem) {
        switch (menuItem) {
            case BROWSE:
                Router.getInstance().switchFragment(R.id.flContentFrame, getSupportFragmentManager(), "Browse", currentFragmentTag);
                currentFragmentTag = "Browse";
                break;
            case SWIPE:
                Router.getInstance().switchFragment(R.id.flContentFrame, getSupportFragmentManager(), "Swipe", currentFragmentTag);
                currentFragmentTag = "Swipe";
                break;
            case ACTIVITY:
                Router.getInstance().switchFragment(R.id.flContentFrame, getSupportFragmentManager(), "Moments", currentFragmentTag);
                currentFragmentTag = "Moments";
                break;
            case CONNECTION:
                Router.getInstance().switchFragment(R.id.flContentFrame, getSupportFragmentManager(), "Connection", currentFragmentTag);
                currentFragmentTag = "Connection";
                break;
            case MESSAGE:
                Router.getInstance().switchFragment(R.id.flContentFrame, getSupportFragmentManager(), "Message", currentFragmentTag);
                currentFragmentTag = "Message";
                break;
            case PROFILE:
                Router.getInstance().switchFragment(R.id.flContentFrame, getSupportFragmentManager(), "MyProfile", currentFragmentTag);
                currentFragmentTag = "MyProfile";
                break;
        }
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    public final void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Focuses the asked tab; setItemFocus also shows its page.
     */
    @Subscribe
    public void onLeftMenuChangEvent(SwitchTabEvent menuChangEvent) {
        // No thread mode is set, so EventBus delivers this on the posting thread.
        bottomMenuView.setItemFocus(bottomMenuView.currentItem = menuChangEvent.currentMenuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Badges are refreshed each time the screen returns to the foreground; the null check
        // covers a bar not yet built.
        if (bottomMenuView != null) {
            bottomMenuView.updateBadges();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrHideRedPoint(NoticeUpdatedEvent event) {
        if (bottomMenuView != null) {
            bottomMenuView.updateBadges();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrHideMessageRedPoint(ConversationsChangedEvent event) {
        if (bottomMenuView != null && event != null) {
            // Only the message tab's red point follows the conversation event's flag, and a null
            // event is ignored.
            bottomMenuView.setMessageBadge(event.showRedPoint);
        }
    }
    @Override
    public final void initData() {
        super.initData();
        // Remove every notification this app currently shows in the status bar
        NotificationManager notificationManager = (NotificationManager) App.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only notifications whose package name is this app's are cancelled, by their id.
        for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
            if (notification.getPackageName().equals(App.appContext.getPackageName())) {
                notificationManager.cancel(notification.getId());
            }
        }
        // The launch intent is handled after notifications are cleared, so a notice that started
        // the activity still leads to its tab.
        handleIntent(getIntent());
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Only intents carrying the fcm_bundle_extra bundle are treated as notices; any other
        // intent does nothing here.
        if (intent != null && intent.getBundleExtra("fcm_bundle_extra") != null) {
            Intent serviceIntent = new Intent(this, ReceiveNoticeService.class);
            // From API 26 the notice service is enqueued through enqueueNotice instead of being
            // started directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ReceiveNoticeService.enqueueNotice(this, serviceIntent);
            } else {
                startService(serviceIntent);
            }
            // Posting to the bar's queue runs the tab switch later on the main thread, after the
            // current work finishes; the bundle is read again inside.
            bottomMenuView.post(() -> {
                // Shows the page the tapped notice is about: messages, the profile tab (visitors),
                // likes and matches, or moments. Other types stay on the current page.
                BottomTab tab = null;
                // Example: an fcm_type of 1003 focuses CONNECTION. A missing key reads as 0, which
                // matches no case, so tab stays null and nothing changes.
                switch (intent.getBundleExtra("fcm_bundle_extra").getInt("fcm_type")) {
                    case 1000:
                        tab = BottomTab.MESSAGE;
                        break;
                    case 1001:
                        tab = BottomTab.PROFILE;
                        break;
                    case 1003:
                    case 1004:
                        tab = BottomTab.CONNECTION;
                        break;
                    case 1005:
                    case 1006:
                        tab = BottomTab.ACTIVITY;
                        break;
                }
                if (tab != null) {
                    bottomMenuView.setItemFocus(bottomMenuView.currentItem = tab);
                }
            });
        }

    }

}

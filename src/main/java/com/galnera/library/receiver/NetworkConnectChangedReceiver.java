/*
 * Listens for connectivity-change broadcasts and republishes the current connected state as a
 * NetworkStateEvent on the default EventBus, so subscribers need no receiver of their own.
 * Broadcasts with any other action are ignored.
 */
package com.galnera.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galnera.library.application.App;

import org.greenrobot.eventbus.EventBus;

import app.ui.NetworkUtils;

import app.event.NetworkStateEvent;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            boolean networkConnected = NetworkUtils.isNetworkConnected();
            // The service is fetched from the application object App.app, not from the context
            // handed to onReceive.
            ConnectivityManager connMgr = (ConnectivityManager) App.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo;
            if (connMgr != null) {
                networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    networkInfo.getType();
                }
            }
            // Subscribers receive only the boolean from NetworkUtils, computed before the manager
            // lookup above.
            EventBus.getDefault().post(new NetworkStateEvent(networkConnected));
        }
    }
}

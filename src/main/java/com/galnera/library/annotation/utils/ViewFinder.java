package com.galnera.library.annotation.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Finds views for the view injector, in an Activity's content or under a root view.
 */
public class ViewFinder {

    private final Activity activity;
    private final View view;

    public ViewFinder(Activity activity) {
        this.activity = activity;
        this.view = null;
    }

    public ViewFinder(View view) {
        this.activity = null;
        this.view = view;
    }

    public Context getContext() {
        return activity != null ? activity : view.getContext();
    }

    public View findViewById(int id) {
        return activity != null ? activity.findViewById(id) : view.findViewById(id);
    }
}

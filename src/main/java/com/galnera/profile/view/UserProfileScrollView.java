/*
 * A ScrollView whose two overrides only call the superclass. They widen
 * computeVerticalScrollExtent and computeVerticalScrollRange from protected to public, so code
 * outside the view hierarchy can read the scroll extent and range.
 */
package com.galnera.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class UserProfileScrollView extends ScrollView {

    public UserProfileScrollView(Context context) {
        this(context, null);
    }

    public UserProfileScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserProfileScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public final int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }
}

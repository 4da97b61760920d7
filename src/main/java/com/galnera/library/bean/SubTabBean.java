/*
 * Pairs a tab title with the Fragment shown for it; the int constructor converts its argument with
 * UiUtils.getString2 and then calls the String constructor, so both paths set the same two fields.
 */
package com.galnera.library.bean;

import androidx.fragment.app.Fragment;

import app.ui.UiUtils;

public class SubTabBean {
    public Fragment pageFragment;
    public String title;

    public SubTabBean(String title, Fragment pageFragment) {
        this.title = title;
        this.pageFragment = pageFragment;
    }

    public SubTabBean(int title, Fragment pageFragment) {
        this(UiUtils.getString2(title), pageFragment);
    }

    public Fragment getPageFragment() {
        return pageFragment;
    }

    public String getTitle() {
        return title;
    }

    public void setPageFragment(Fragment pageFragment) {
        this.pageFragment = pageFragment;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

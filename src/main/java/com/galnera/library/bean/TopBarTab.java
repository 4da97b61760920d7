/*
 * Describes one top-bar tab as a title, an optional click listener, an optional BottomTab tag and
 * a selected flag. Constructors fill different subsets: the int-plus-boolean forms store the int
 * in nameRes and leave name null, while the other int forms convert it with UiUtils.getString2
 * into name and leave nameRes at 0.
 */
package com.galnera.library.bean;

import android.view.View;

import tab.BottomTab;

import app.ui.UiUtils;

public class TopBarTab {
    public View.OnClickListener mClickListener;
    /* 标题 */
    public String name;
    public int nameRes;
    /* Tag值 */
    public BottomTab tag;
    public boolean isSelected = false;

    public TopBarTab(String name, BottomTab tag) {
        this.name = name;
        this.tag = tag;
    }

    public TopBarTab(String name, View.OnClickListener clickListener) {
        this.name = name;
        this.mClickListener = clickListener;
    }

    public TopBarTab(int name, View.OnClickListener clickListener) {
        this(UiUtils.getString2(name), clickListener);
    }

    public TopBarTab(int name, BottomTab tag) {
        this(UiUtils.getString2(name), tag);
    }

    /**
     * Only nameRes and isSelected are set here, so getName returns null and readers must fall back
     * on nameRes.
     */
    public TopBarTab(int name, boolean selected) {
        this.nameRes = name;
        this.isSelected = selected;
    }

    public TopBarTab(int name, boolean selected, BottomTab tag) {
        this.nameRes = name;
        this.isSelected = selected;
        this.tag = tag;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public String getName() {
        return name;
    }

    public BottomTab getTag() {
        return tag;
    }

    public void setClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(BottomTab tag) {
        this.tag = tag;
    }
}

/*
 * Shows a user's profile details as three text sections. Each section has one line of filled-in
 * values and one line listing the labels of items that still hold the placeholder value. setData
 * builds key/value DetailBean lists from a UserBean, mapping each raw field through the
 * BouncedManager singleton, and passes each list with a section tag to bindSection. bindSection
 * picks that section's pair of TextViews by the tag and hides either one when it would have
 * nothing to show. The constructor inflates the layout and injects the annotated fields, and every
 * other method touches those views.
 */
package com.galnera.profile.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.profile.R;
import com.galnera.profile.bean.DetailBean;

import app.ui.ViewInjector;
import app.ui.UiUtils;

import java.util.ArrayList;

public class DetailView extends LinearLayout {

    @TransView
    private ImageView ivEdit;
    @TransView
    private ConstraintLayout llAboutMe;
    @TransView
    private TextView tvIdentify, tvRoom, tvCoffee, tvIdentifyEmpty, tvCoffeeEmpty, tvRoomEmpty;

    /**
     * Placeholder text that marks an unset item; bindSection compares each value against it with
     * equals, so only an exact match counts as unset.
     */
    public final String defaultValue = UiUtils.getString2(com.galnera.library.R.string.mustache_data_default_value);
    /**
     * Prefix of the empty line, written before the list of unset labels.
     */
    public final String emptyLabel = UiUtils.getString2(com.galnera.library.R.string.label_empty_title);
    public final BouncedManager bouncedManager = BouncedManager.getInstance();

    public DetailView(Context context) {
        this(context, (AttributeSet) null);
    }

    public DetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as root, inflate attaches include_detail as children and returns this same
        // view, so the next line sets DetailView's own layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.include_detail, this);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs after inflation so the injector can reach the views of include_detail that setData
        // and setEditEnable later use.
        ViewInjector.getInstance().inject(this, view);
    }

    // Keys of items left at the default value go to the "empty" view, filled values to the main view.
    public final void bindSection(String type, ArrayList<DetailBean> data) {
        // Each item clears one of the two flags. With an empty list both stay true, and both views
        // of the section are hidden.
        boolean isAllDefault = true;
        boolean isAllValue = true;
        StringBuilder valueBuilder = new StringBuilder();
        StringBuilder keyBuilder = new StringBuilder();
        // The unset keys follow emptyLabel directly, each with a trailing ", ".
        keyBuilder.append(emptyLabel);
        for (DetailBean bean : data) {
            String value = bean.getValue();
            // A null value is not equal to defaultValue, so it takes the filled branch.
            if (defaultValue.equals(value)) {
                keyBuilder.append(bean.getKey() + ", ");
                isAllValue = false;
            } else {
                valueBuilder.append(bean.getValue() + ", ");
                isAllDefault = false;
            }
        }
        TextView currTextView = null;
        TextView currEmptyTextView = null;
        // Only these three tags are mapped to views; setData passes exactly these three.
        if ("IdentifyType".equals(type)) {
            currTextView = tvIdentify;
            currEmptyTextView = tvIdentifyEmpty;
        } else if ("RoomType".equals(type)) {
            currTextView = tvRoom;
            currEmptyTextView = tvRoomEmpty;
        } else if ("CoffeeType".equals(type)) {
            currTextView = tvCoffee;
            currEmptyTextView = tvCoffeeEmpty;
        }
        if (isAllValue) {
            currEmptyTextView.setVisibility(GONE);
        } else {
            // Example: unset keys A and B give emptyLabel + "A, B, ". trim drops the last space
            // and substring drops the final comma, leaving emptyLabel + "A, B".
            String empty = keyBuilder.toString().trim();
            currEmptyTextView.setVisibility(VISIBLE);
            // The isEmpty check guards the substring; both branches set the text, and only the
            // trimming differs.
            if (!TextUtils.isEmpty(empty) && empty.endsWith(",")) {
                empty = empty.substring(0, empty.length() - 1);
                currEmptyTextView.setText(empty);
            } else {
                currEmptyTextView.setText(empty);
            }
        }

        if (isAllDefault) {
            currTextView.setVisibility(GONE);
        } else {
            // Trimmed the same way as the empty line: values X and Y build "X, Y, " and end up as
            // "X, Y".
            String desc = valueBuilder.toString().trim();
            currTextView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(desc) && desc.endsWith(",")) {
                desc = desc.substring(0, desc.length() - 1);
                currTextView.setText(desc);
            } else {
                currTextView.setText(desc);
            }
        }
    }

    public void setData(UserBean userBean) {
        // Section one holds height, body type and relationship, added in that order, which is
        // their order in the joined text.
        ArrayList<DetailBean> dataOne = new ArrayList<>();
        DetailBean height = new DetailBean();
        height.setKey(UiUtils.getString2(R.string.label_height));
        // Whatever getData returns is compared with defaultValue in bindSection; matching text
        // sends this key to the empty line instead.
        height.setValue(bouncedManager.getHeight().getData(userBean.getHeight()));

        DetailBean bodyType = new DetailBean();
        bodyType.setKey(UiUtils.getString2(R.string.label_body_type));
        bodyType.setValue(bouncedManager.getBodyType().getData(userBean.getBodyType()));

        DetailBean relationship = new DetailBean();
        relationship.setKey(UiUtils.getString2(R.string.label_relationship));
        relationship.setValue(bouncedManager.getRelationship().getData(userBean.getRelationship()));
        dataOne.add(height);
        dataOne.add(bodyType);
        dataOne.add(relationship);
        bindSection("IdentifyType", dataOne);

        // Display order follows add order, not creation order: religion and role go in first, then
        // education, ethnicity and personality.
        ArrayList<DetailBean> dataTwo = new ArrayList<>();
        DetailBean religion = new DetailBean();
        religion.setKey(UiUtils.getString2(R.string.label_religion));
        religion.setValue(bouncedManager.getReligion().getData(userBean.getReligion()));
        dataTwo.add(religion);

        DetailBean role = new DetailBean();
        role.setKey(UiUtils.getString2(R.string.label_role));
        role.setValue(bouncedManager.getRole().getData(userBean.getRole()));
        dataTwo.add(role);

        DetailBean education = new DetailBean();
        education.setKey(UiUtils.getString2(R.string.label_Education));
        education.setValue(bouncedManager.getEducation().getData(userBean.getEducation()));

        DetailBean ethnicity = new DetailBean();
        ethnicity.setKey(UiUtils.getString2(R.string.label_Ethnicity));
        ethnicity.setValue(bouncedManager.getEthnicity().getData(userBean.getEthnicity()));

        DetailBean personality = new DetailBean();
        personality.setKey(UiUtils.getString2(R.string.label_personality));
        personality.setValue(bouncedManager.getPersonality().getData(userBean.getPersonality()));

        dataTwo.add(education);
        dataTwo.add(ethnicity);
        dataTwo.add(personality);
        bindSection("RoomType", dataTwo);

        // Section three holds smoking, drinking, pets and children, in that order.
        ArrayList<DetailBean> dataThree = new ArrayList<>();
        DetailBean smoking = new DetailBean();
        smoking.setKey(UiUtils.getString2(R.string.label_smoking));
        smoking.setValue(bouncedManager.getSmoking().getData(userBean.getSmoking()));

        DetailBean drinking = new DetailBean();
        drinking.setKey(UiUtils.getString2(R.string.label_drinking));
        drinking.setValue(bouncedManager.getDrinking().getData(userBean.getDrinking()));

        DetailBean havePets = new DetailBean();
        havePets.setKey(UiUtils.getString2(R.string.label_havePets));
        havePets.setValue(bouncedManager.getHavePets().getData(userBean.getPets()));

        DetailBean haveKids = new DetailBean();
        haveKids.setKey(UiUtils.getString2(R.string.label_haveChildren));
        haveKids.setValue(bouncedManager.getHaveChildren().getData(userBean.getChildren()));

        dataThree.add(smoking);
        dataThree.add(drinking);
        dataThree.add(havePets);
        dataThree.add(haveKids);
        bindSection("CoffeeType", dataThree);
    }

    /**
     * Shows the edit icon and a background on the about-me container when editing is allowed.
     * Otherwise it hides the icon and clears the background with null.
     */
    public void setEditEnable(boolean isClickEnable) {
        if (isClickEnable) {
            ivEdit.setVisibility(VISIBLE);
            llAboutMe.setBackground(UiUtils.getDrawable(R.drawable.item_background_light));
        } else {
            ivEdit.setVisibility(GONE);
            llAboutMe.setBackground(null);
        }
    }
}

/*
 * An About Me screen that shows twelve profile attributes and opens a pick dialog for whichever
 * row is tapped. initData fills each row from the current user, seeds each picker's selected value
 * and copies the values into public fields. It also collects the rows that still show the default
 * text. The ProfileApi built by getPickerListener is told when an attribute changes.
 * onProfileUpdated reads the new value from the user bean into its field, posts a
 * ProfileUpdatedEvent and saves the user. onUpdateFinished then pushes that field back to the row,
 * the user bean and the picker's selection.
 */
package com.galnera.profile.activity;

import android.view.View;

import androidx.activity.UserPrefs;

import app.profile.api.ProfileApi;
import app.profile.listener.AboutMeBodyTypeListener;
import app.profile.listener.AboutMeChildrenListener;
import app.profile.listener.AboutMeDrinkingListener;
import app.profile.listener.AboutMeEducationListener;
import app.profile.listener.AboutMeEthnicityListener;
import app.profile.listener.AboutMeHeightListener;
import app.profile.listener.AboutMePersonalityListener;
import app.profile.listener.AboutMePetsListener;
import app.profile.listener.AboutMeRelationshipListener;
import app.profile.listener.AboutMeReligionListener;
import app.profile.listener.AboutMeRoleListener;
import app.profile.listener.AboutMeSmokingListener;
import app.ui.UiUtils;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.library.view.BeautyTextView;
import com.galnera.profile.R;

import event.ProfileUpdatedEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@TransLayout(layoutId = "activity_about_me")
public class AboutMeActivity extends TopActivity {

    //@formatter:off
    @TransView private BeautyTextView btvBodyType;
    /**
     * Rows bound from the layout by field name. These same names are the ids listed in the click
     * annotation, so renaming one means changing both.
     */
    @TransView private BeautyTextView btvReligion;
    @TransView private BeautyTextView btvRole;
    @TransView private BeautyTextView btvEducation;
    @TransView private BeautyTextView btvEthnicity;
    @TransView private BeautyTextView btvPersonality;
    @TransView private BeautyTextView btvRelationship;
    @TransView private BeautyTextView btvSmoking;
    @TransView private BeautyTextView btvDrinking;
    @TransView private BeautyTextView btvhavePets;
    @TransView private BeautyTextView btvhaveChildren;
    @TransView private BeautyTextView btvHeight;
   // @formatter:on

    public String bodyType;
    /**
     * Working copies of each attribute's value, kept apart from the rows' display text.
     * onProfileUpdated fills them and onUpdateFinished reads them, so that second callback shows
     * whatever the first one stored.
     */
    public String religion;
    public String role;
    public String education;
    public String ethnicity;
    public String personality;
    public String relationship;
    public String smoking;
    public String drinking;
    public String pets;
    public String children;
    public String height;


    /**
     * Shared holder of one picker per attribute. Its pickers keep a selected value that this
     * screen keeps in line with the user.
     */
    public final BouncedManager bouncedManager = BouncedManager.getInstance();
    /**
     * Read once when the activity is built. Later edits go through this same object.
     */
    public final UserBean userBean = App.getCurrentUser();

    /**
     * The text a row shows when its attribute has no value. collectIfEmpty compares against it to
     * find unfilled rows.
     */
    public final String defaultValueText = UiUtils.getString2(com.galnera.library.R.string.mustache_data_default_value);
    /**
     * Visible rows that still showed the default text when initData ran, in initData's order. Each
     * is removed once it has been clicked.
     */
    public final ArrayList<View> emptyViews = new ArrayList<>();

    @OnClickEvent(ids = {"btvBodyType", "btvHeight", "btvReligion", "btvEthnicity", "btvPersonality",
            "btvSmoking", "btvDrinking", "btvhavePets", "btvhaveChildren", "btvRole", "btvEducation",
            "btvRelationship"})
    public void OnClickEvent(View view) {
        // Repeat taps are dropped before anything happens, including the removal from emptyViews
        // below, so a guarded call leaves the row in the list.
        if (UiUtils.isDoubleClick()) return;
        // Each branch opens the pick dialog of the matching attribute with its title and a
        // listener class bound to this activity. An id matched by no branch opens nothing.
        int idonclick = view.getId();
        if (idonclick == R.id.btvBodyType) {
            bouncedManager.getBodyType().showDataPickDialog(getSupportFragmentManager(), R.string.label_body_type,
                    false, new AboutMeBodyTypeListener(this));
        } else if (idonclick == R.id.btvReligion) {
            bouncedManager.getReligion().showDataPickDialog(getSupportFragmentManager(), R.string.label_religion,
                    false, new AboutMeReligionListener(this));
        } else if (idonclick == R.id.btvEthnicity) {
            bouncedManager.getEthnicity().showDataPickDialog(getSupportFragmentManager(), R.string.label_Ethnicity,
                    false, new AboutMeEthnicityListener(this));
        } else if (idonclick == R.id.btvPersonality) {
            bouncedManager.getPersonality().showDataPickDialog(getSupportFragmentManager(), R.string.label_personality,
                    false, new AboutMePersonalityListener(this));
        } else if (idonclick == R.id.btvSmoking) {
            bouncedManager.getSmoking().showDataPickDialog(getSupportFragmentManager(), R.string.label_smoking,
                    false, new AboutMeSmokingListener(this));
        } else if (idonclick == R.id.btvDrinking) {
            bouncedManager.getDrinking().showDataPickDialog(getSupportFragmentManager(), R.string.label_drinking,
                    false, new AboutMeDrinkingListener(this));
        } else if (idonclick == R.id.btvhavePets) {
            bouncedManager.getHavePets().showDataPickDialog(getSupportFragmentManager(), R.string.label_havePets,
                    false, new AboutMePetsListener(this));
        } else if (idonclick == R.id.btvhaveChildren) {
            bouncedManager.getHaveChildren().showDataPickDialog(getSupportFragmentManager(), R.string.label_haveChildren,
                    false, new AboutMeChildrenListener(this));
        } else if (idonclick == R.id.btvHeight) {
            bouncedManager.getHeight().showDataPickDialog(getSupportFragmentManager(), R.string.label_my_height,
                    false, new AboutMeHeightListener(this));
        } else if (idonclick == R.id.btvRole) {
            bouncedManager.getRole().showDataPickDialog(getSupportFragmentManager(), R.string.label_role,
                    false, new AboutMeRoleListener(this));
        } else if (idonclick == R.id.btvEducation) {
            bouncedManager.getEducation().showDataPickDialog(getSupportFragmentManager(), R.string.label_Education,
                    false, new AboutMeEducationListener(this));
        } else if (idonclick == R.id.btvRelationship) {
            bouncedManager.getRelationship().showDataPickDialog(getSupportFragmentManager(), R.string.label_relationship,
                    false, new AboutMeRelationshipListener(this));
        }

        // Runs after the dialog is shown, whichever row was clicked. A row that was empty is
        // therefore never offered again by clickFirstEmptyView, even if the dialog is dismissed
        // without a choice.
        if (emptyViews.contains(view)) {
            emptyViews.remove(view);
        }
    }

    /**
     * Built lazily by getPickerListener and cleared in onDestroy.
     */
    public ProfileApi pickerListener;

    /**
     * Returns the single cached ProfileApi, creating it on first use. After onDestroy has cleared
     * it, a later call builds a fresh one.
     */
    public final ProfileApi getPickerListener() {
        if (pickerListener == null) {
            pickerListener = new ProfileApi() {
                @Override
                public final void onProfileUpdated(String bouncedType) {
                    // The type key picks which field to refresh from the user bean. A key matched
                    // by no case updates no field, yet still posts the event and saves the user.
                    switch (bouncedType) {
                        case "editRoleType":
                            role = userBean.getRole();
                            break;
                        case "editHavePetsType":
                            pets = userBean.getPets();
                            break;
                        case "editEducationType":
                            education = userBean.getEducation();
                            break;
                        case "editHaveChildrenType":
                            children = userBean.getChildren();
                            break;
                        case "editHeightType":
                            height = userBean.getHeight();
                            break;
                        case "editEthnicityType":
                            ethnicity = userBean.getEthnicity();
                            break;
                        case "editDrinkingType":
                            drinking = userBean.getDrinking();
                            break;
                        case "editBodyType":
                            bodyType = userBean.getBodyType();
                            break;
                        case "editPersonalityType":
                            personality = userBean.getPersonality();
                            break;
                        case "editReligionType":
                            religion = userBean.getReligion();
                            break;
                        // Note the capital S in this key: it must match the key used by the
                        // relationship picker exactly, or the case never fires.
                        case "editRelationShipType":
                            relationship = userBean.getRelationship();
                            break;
                        case "editSmokingType":
                            smoking = userBean.getSmoking();
                            break;
                    }
                    // Other screens are told the profile changed, then the current user is
                    // persisted. Both happen for every call, including unknown keys.
                    EventBus.getDefault().post(new ProfileUpdatedEvent());
                    UserPrefs.saveUser(App.getCurrentUser());
                }

                @Override
                public final void onUpdateFinished(String bouncedType) {
                    // Uses the same keys as onProfileUpdated. For each attribute it shows the
                    // field's display text, writes the field into the user bean and sets it as the
                    // picker's selection, so the next dialog opens on it.
                    switch (bouncedType) {

                        case "editBodyType":
                            btvBodyType.showContent(bouncedManager.getBodyType().getData(bodyType));
                            userBean.setBodyType(bodyType);
                            bouncedManager.getBodyType().selected = bodyType;
                            break;
                        case "editReligionType":
                            btvReligion.showContent(bouncedManager.getReligion().getData(religion));
                            userBean.setReligion(religion);
                            bouncedManager.getReligion().selected = religion;
                            break;
                        case "editRoleType":
                            btvRole.showContent(bouncedManager.getRole().getData(role));
                            userBean.setRole(role);
                            bouncedManager.getRole().selected = role;
                            break;
                        case "editEducationType":
                            btvEducation.showContent(bouncedManager.getEducation().getData(education));
                            userBean.setEducation(education);
                            bouncedManager.getEducation().selected = education;
                            break;
                        case "editEthnicityType":
                            btvEthnicity.showContent(bouncedManager.getEthnicity().getData(ethnicity));
                            userBean.setEthnicity(ethnicity);
                            bouncedManager.getEthnicity().selected = ethnicity;
                            break;
                        case "editPersonalityType":
                            btvPersonality.showContent(bouncedManager.getPersonality().getData(personality));
                            userBean.setPersonality(personality);
                            bouncedManager.getPersonality().selected = personality;
                            break;
                        case "editRelationShipType":
                            btvRelationship.showContent(bouncedManager.getRelationship().getData(relationship));
                            userBean.setRelationship(relationship);
                            bouncedManager.getRelationship().selected = relationship;
                            break;
                        case "editSmokingType":
                            btvSmoking.showContent(bouncedManager.getSmoking().getData(smoking));
                            userBean.setSmoking(smoking);
                            bouncedManager.getSmoking().selected = smoking;
                            break;
                        case "editDrinkingType":
                            btvDrinking.showContent(bouncedManager.getDrinking().getData(drinking));
                            userBean.setDrinking(drinking);
                            bouncedManager.getDrinking().selected = drinking;
                            break;
                        case "editHeightType":
                            btvHeight.showContent(bouncedManager.getHeight().getData(height));
                            bouncedManager.getHeight().selected = height;
                            userBean.setHeight(height);
                            break;
                        case "editHavePetsType":
                            btvhavePets.showContent(bouncedManager.getHavePets().getData(pets));
                            userBean.setPets(pets);
                            bouncedManager.getHavePets().selected = pets;
                            break;
                        case "editHaveChildrenType":
                            btvhaveChildren.showContent(bouncedManager.getHaveChildren().getData(children));
                            userBean.setChildren(children);
                            bouncedManager.getHaveChildren().selected = children;
                            break;
                    }
                }
            };
        }
        return pickerListener;
    }

    /**
     * Adds a row to emptyViews only when it is visible and its text equals the default. Hidden
     * rows are skipped, so they are never auto-opened.
     */
    public final void collectIfEmpty(BeautyTextView btv) {
        if (btv.getVisibility() == View.VISIBLE) {
            if (defaultValueText.equals(btv.getText())) {
                emptyViews.add(btv);
            }
        }
    }

    // Opens the picker of the first item that still shows the default value.
    public static void clickFirstEmptyView(AboutMeActivity ab) {
        ArrayList<View> views = ab.emptyViews;
        if (views != null && views.size() > 0) {
            // Routed through the click handler so the same dialog logic, double-click guard and
            // list removal apply as for a real tap.
            ab.OnClickEvent(views.get(0));
        }
    }


    @Override
    public final void initViews() {
        setTitleText(R.string.label_about_me);

    }

    @Override
    public final void initListeners() {
        // Links the shared picker callback to this activity.
        getPickerListener().listener = this;
    }

    @Override
    public final void initData() {
        // Rows are filled first because collectIfEmpty below reads their text. Moving the empty
        // checks above these lines would collect nothing, or the wrong rows.
        btvHeight.showContent(bouncedManager.getHeight().getData(userBean.getHeight()));
        btvBodyType.showContent(bouncedManager.getBodyType().getData(userBean.getBodyType()));
        btvReligion.showContent(bouncedManager.getReligion().getData(userBean.getReligion()));
        btvRole.showContent(bouncedManager.getRole().getData(userBean.getRole()));
        btvEducation.showContent(bouncedManager.getEducation().getData(userBean.getEducation()));
        btvEthnicity.showContent(bouncedManager.getEthnicity().getData(userBean.getEthnicity()));
        btvPersonality.showContent(bouncedManager.getPersonality().getData(userBean.getPersonality()));
        btvRelationship.showContent(bouncedManager.getRelationship().getData(userBean.getRelationship()));
        btvSmoking.showContent(bouncedManager.getSmoking().getData(userBean.getSmoking()));
        btvDrinking.showContent(bouncedManager.getDrinking().getData(userBean.getDrinking()));
        btvhavePets.showContent(bouncedManager.getHavePets().getData(userBean.getPets()));
        btvhaveChildren.showContent(bouncedManager.getHaveChildren().getData(userBean.getChildren()));
        // Each picker's selection starts from the user's stored value, so its dialog opens on the
        // current choice.
        bouncedManager.getHeight().selected = userBean.getHeight();
        bouncedManager.getBodyType().selected = userBean.getBodyType();
        bouncedManager.getReligion().selected = userBean.getReligion();
        bouncedManager.getRole().selected = userBean.getRole();
        bouncedManager.getEducation().selected = userBean.getEducation();
        bouncedManager.getEthnicity().selected = userBean.getEthnicity();
        bouncedManager.getPersonality().selected = userBean.getPersonality();
        bouncedManager.getRelationship().selected = userBean.getRelationship();
        bouncedManager.getSmoking().selected = userBean.getSmoking();
        bouncedManager.getDrinking().selected = userBean.getDrinking();
        bouncedManager.getHavePets().selected = userBean.getPets();
        bouncedManager.getHaveChildren().selected = userBean.getChildren();


        // Seeds the working fields so onUpdateFinished has a value even if onProfileUpdated has
        // not set one.
        bodyType = userBean.getBodyType();
        children = userBean.getChildren();
        drinking = userBean.getDrinking();
        ethnicity = userBean.getEthnicity();
        height = userBean.getHeight();
        personality = userBean.getPersonality();
        pets = userBean.getPets();
        religion = userBean.getReligion();
        smoking = userBean.getSmoking();
        role = userBean.getRole();
        education = userBean.getEducation();
        relationship = userBean.getRelationship();


        // Checked in the same order the rows were filled, which sets the order clickFirstEmptyView
        // walks.
        collectIfEmpty(btvHeight);
        collectIfEmpty(btvBodyType);
        collectIfEmpty(btvReligion);
        collectIfEmpty(btvRole);
        collectIfEmpty(btvEducation);
        collectIfEmpty(btvEthnicity);
        collectIfEmpty(btvPersonality);
        collectIfEmpty(btvRelationship);
        collectIfEmpty(btvSmoking);
        collectIfEmpty(btvDrinking);
        collectIfEmpty(btvhavePets);
        collectIfEmpty(btvhaveChildren);

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the cached callback, which holds a reference back to this activity's fields and
        // rows.
        pickerListener = null;
    }

    /**
     * Static accessors that let the picker listeners reach the private rows.
     */
    public static BeautyTextView heightView(AboutMeActivity activity) {
        // Each accessor returns one row of the given activity, so code outside the class can
        // update it.
        return activity.btvHeight;
    }

    public static BeautyTextView bodyTypeView(AboutMeActivity activity) {
        return activity.btvBodyType;
    }

    public static BeautyTextView religionView(AboutMeActivity activity) {
        return activity.btvReligion;
    }

    public static BeautyTextView roleView(AboutMeActivity activity) {
        return activity.btvRole;
    }

    public static BeautyTextView educationView(AboutMeActivity activity) {
        return activity.btvEducation;
    }

    public static BeautyTextView ethnicityView(AboutMeActivity activity) {
        return activity.btvEthnicity;
    }

    public static BeautyTextView personalityView(AboutMeActivity activity) {
        return activity.btvPersonality;
    }

    public static BeautyTextView relationshipView(AboutMeActivity activity) {
        return activity.btvRelationship;
    }

    public static BeautyTextView smokingView(AboutMeActivity activity) {
        return activity.btvSmoking;
    }

    public static BeautyTextView drinkingView(AboutMeActivity activity) {
        return activity.btvDrinking;
    }

    public static BeautyTextView petsView(AboutMeActivity activity) {
        return activity.btvhavePets;
    }

    public static BeautyTextView childrenView(AboutMeActivity activity) {
        return activity.btvhaveChildren;
    }
}

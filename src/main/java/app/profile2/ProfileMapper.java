/*
 * Static helpers that copy profile fields between CompleteInfoBean, UserBean and the app's current
 * user, and build ProfileLabelBean filter labels. toUserBean builds a new UserBean from thirteen
 * profile fields, while applyToCurrentUser writes the same fields into the object from
 * App.getCurrentUser and passes it to App.setUser. buildFilterLabels reads a UserBean's stored
 * filters and uses BouncedManager to turn the gender filter into a comma-separated string before
 * splitting it into labels.
 */
package app.profile2;

import android.text.TextUtils;

import com.galnera.library.application.App;
import com.galnera.library.bean.CompleteInfoBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.profile.R;
import com.galnera.profile.bean.ProfileLabelBean;

import java.util.ArrayList;

/**
 * Maps between profile data models.
 */
public final class ProfileMapper {

    /**
     * Converts CompleteInfoBean to UserBean.
     * 
     * @param completeInfoBean source data.
     * @return mapped UserBean.
     */
    public static UserBean toUserBean(CompleteInfoBean completeInfoBean) {
        // A null source gives null rather than an empty UserBean, so callers have to check the
        // result.
        if (completeInfoBean == null) {
            return null;
        }
        // Only the thirteen profile fields are copied; every other field stays as the new UserBean
        // sets it.
        UserBean userBean = new UserBean();
        userBean.setBodyType(completeInfoBean.getBodyType());
        userBean.setHeight(completeInfoBean.getHeight());
        userBean.setReligion(completeInfoBean.getReligion());
        userBean.setEducation(completeInfoBean.getEducation());
        userBean.setEthnicity(completeInfoBean.getEthnicity());
        userBean.setPersonality(completeInfoBean.getPersonality());
        userBean.setRole(completeInfoBean.getRole());
        userBean.setRelationship(completeInfoBean.getRelationship());
        userBean.setSmoking(completeInfoBean.getSmoking());
        userBean.setDrinking(completeInfoBean.getDrinking());
        userBean.setPets(completeInfoBean.getPets());
        userBean.setChildren(completeInfoBean.getChildren());
        userBean.setIntroduce(completeInfoBean.getIntroduce());
        return userBean;
    }

    /**
     * Builds filter label list from user settings.
     * 
     * @param userBean source data.
     * @param bouncedManager data manager.
     * @return list of filter labels.
     */
    public static ArrayList buildFilterLabels(
            UserBean userBean, BouncedManager bouncedManager) {
        ArrayList labelData = new ArrayList<>();

        // The gender step runs only when both the stored filter value and the string that getData
        // returns for it with argument 1 are non-empty.
        if (!android.text.TextUtils.isEmpty(userBean.getFilterGender())) {
            String filterGenders = bouncedManager
                    .getFilterGender()
                    .getData(userBean.getFilterGender(), 1);
            if (!TextUtils.isEmpty(filterGenders)) {
                // Each comma-separated part becomes its own label after trimming, so "Male,
                // Female" yields two labels with values "Male" and "Female".
                String[] genderArrays = filterGenders.split(",");
                for (String item : genderArrays) {
                    ProfileLabelBean bean = new ProfileLabelBean();
                    bean.setLabelIconResource(R.drawable.icon_label_gender);
                    bean.setLabelValue(item.trim());
                    bean.setLabelTitle(ProfileLabelBean.GENDERTITLE);
                    labelData.add(bean);
                }
            }
        }

        // An age label needs both bounds: min "18" and max "30" give "Age 18-30", and if either is
        // empty no age label is added; gender labels always come before it.
        if (!android.text.TextUtils.isEmpty(userBean.getFilterMinAge())
                && !android.text.TextUtils.isEmpty(userBean.getFilterMaxAge())) {
            String filterAge = "Age "
                    + userBean.getFilterMinAge()
                    + "-" + userBean.getFilterMaxAge();
            ProfileLabelBean bean = new ProfileLabelBean();
            bean.setLabelIconResource(R.drawable.icon_label_agerange);
            bean.setLabelValue(filterAge);
            bean.setLabelTitle(ProfileLabelBean.AGERANGETITLE);
            labelData.add(bean);
        }
        // The list is empty, never null, when neither filter is set.
        return labelData;
    }

    /**
     * Applies complete info to current global user.
     * 
     * @param completeInfoBean source data.
     */
    public static void applyToCurrentUser(CompleteInfoBean completeInfoBean) {
        // The fields are written into the object App.getCurrentUser returns, and that same object
        // is then passed to App.setUser.
        UserBean user = App.getCurrentUser();
        user.setBodyType(completeInfoBean.getBodyType());
        // The wizard shows no height page to a user who has a height, so only an answer
        // replaces it.
        if (!TextUtils.isEmpty(completeInfoBean.getHeight())) {
            user.setHeight(completeInfoBean.getHeight());
        }
        // Unlike height, these fields are copied unconditionally, so an empty or null value in the
        // source replaces the user's value.
        user.setReligion(completeInfoBean.getReligion());
        user.setEducation(completeInfoBean.getEducation());
        user.setEthnicity(completeInfoBean.getEthnicity());
        user.setPersonality(completeInfoBean.getPersonality());
        user.setRelationship(completeInfoBean.getRelationship());
        user.setRole(completeInfoBean.getRole());
        user.setSmoking(completeInfoBean.getSmoking());
        user.setDrinking(completeInfoBean.getDrinking());
        user.setPets(completeInfoBean.getPets());
        user.setChildren(completeInfoBean.getChildren());
        user.setIntroduce(completeInfoBean.getIntroduce());
        App.setUser(user);
    }
}

/*
 * Holds one shared manager that lazily builds and caches a set of option objects, each a nested
 * subclass of BouncedBase annotated with a JSON data path, plus small helpers that test option
 * keys against fixed string values. Callers reach the manager through getInstance() and then call
 * a getter such as getGender(). The getter constructs the object, calls init() on it once, stores
 * it in a public field and returns that same object on later calls. The nested classes are inner
 * (non-static), so each one belongs to the manager that created it. The key checks compare strings
 * exactly, so keys must be passed in as stored.
 */
package com.galnera.library.bounced.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.galnera.library.annotation.TransRouterByName;
import com.galnera.library.bounced.BouncedBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BouncedManager {
    /**
     * Assigned only inside the synchronized block in getInstance(); volatile makes the fully built
     * object visible to threads that pass the unlocked first check.
     */
    public volatile static BouncedManager instance = null;

    public final boolean enabled = true;

    public BouncedManager() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating a manager.
     */
    public static BouncedManager getInstance() {
        if (instance == null) {
            synchronized (BouncedManager.class) {
                if (instance == null) {
                    instance = new BouncedManager();
                }
            }
        }
        return instance;
    }

    /**
     * These public fields stay null until their matching getter runs, so read them through the
     * getters rather than directly.
     */
    public BouncedBodyType bodyType;
    public BouncedGender gender;
    public BouncedFilterGender filterGender;
    public BouncedHeight height;
    /**
     * Same type as height but a separate object with its own init() call, so state changed on one
     * does not show in the other.
     */
    public BouncedHeight heightFilter;
    public BouncedBodyTypeFilter bodyTypeFilter;


    public BouncedRole role;
    public BouncedRoleFilter roleFilter;


    public BouncedEthnicity ethnicity;

    /**
     * Pattern shared by every getter here: the field is set, then init() runs once on it, and
     * later calls return the cached object untouched. Setting the field back to null makes the
     * next call build and init a fresh object.
     */
    public BouncedBodyType getBodyType() {
        if (bodyType == null) {
            bodyType = new BouncedBodyType();
            bodyType.init();
        }
        return bodyType;
    }


    public BouncedDistance distance;

    public BouncedDistance getDistance() {
        if (distance == null) {
            distance = new BouncedDistance();
            distance.init();
        }
        return distance;
    }


    public BouncedEducation education;
    public BouncedDrinking drinking;

    public BouncedDrinking getDrinking() {
        if (drinking == null) {
            drinking = new BouncedDrinking();
            drinking.init();
        }
        return drinking;
    }

    public BouncedEducation getEducation() {
        if (education == null) {
            education = new BouncedEducation();
            education.init();
        }
        return education;
    }

    public BouncedEthnicity getEthnicity() {
        if (ethnicity == null) {
            ethnicity = new BouncedEthnicity();
            ethnicity.init();
        }
        return ethnicity;
    }


    public BouncedBodyTypeFilter getBodyTypeFilter() {
        if (bodyTypeFilter == null) {
            bodyTypeFilter = new BouncedBodyTypeFilter();
            bodyTypeFilter.init();
        }
        return bodyTypeFilter;
    }

    public BouncedFilterGender getFilterGender() {
        if (filterGender == null) {
            filterGender = new BouncedFilterGender();
            filterGender.init();
        }
        return filterGender;
    }

    public BouncedHeight getHeightFilter() {
        if (heightFilter == null) {
            heightFilter = new BouncedHeight();
            heightFilter.init();
            // setFilterNormalKey(true) is applied only when the object is first built, after
            // init(); getHeight() sets up its own object the same way.
            heightFilter.setFilterNormalKey(true);
        }
        return heightFilter;
    }


    public BouncedReligionFilter religionFilter;

    public BouncedReligionFilter getReligionFilter() {
        if (religionFilter == null) {
            religionFilter = new BouncedReligionFilter();
            religionFilter.init();
        }
        return religionFilter;
    }


    public BouncedRoleFilter getRoleFilter() {
        if (roleFilter == null) {
            roleFilter = new BouncedRoleFilter();
            roleFilter.init();
        }
        return roleFilter;
    }


    public BouncedGender getGender() {
        if (gender == null) {
            gender = new BouncedGender();
            gender.init();
        }
        return gender;
    }

    public BouncedHaveChildren haveChildren;
    public BouncedHavePets havePets;
    public BouncedPersonality personality;
    public BouncedRelationship relationship;
    public BouncedReligion religion;
    public BouncedSmoking smoking;
    public BouncedSortby sortby;

    public BouncedHaveChildren getHaveChildren() {
        if (haveChildren == null) {
            haveChildren = new BouncedHaveChildren();
            haveChildren.init();
        }
        return haveChildren;
    }

    public BouncedHavePets getHavePets() {
        if (havePets == null) {
            havePets = new BouncedHavePets();
            havePets.init();
        }
        return havePets;
    }

    public BouncedHeight getHeight() {
        if (height == null) {
            height = new BouncedHeight();
            height.init();
            height.setFilterNormalKey(true);
        }
        return height;
    }

    public BouncedPersonality getPersonality() {
        if (personality == null) {
            personality = new BouncedPersonality();
            personality.init();
        }
        return personality;
    }

    public BouncedRelationship getRelationship() {
        if (relationship == null) {
            relationship = new BouncedRelationship();
            relationship.init();
        }
        return relationship;
    }

    public BouncedReligion getReligion() {
        if (religion == null) {
            religion = new BouncedReligion();
            religion.init();
        }
        return religion;
    }

    public BouncedRole getRole() {
        if (role == null) {
            role = new BouncedRole();
            role.init();
        }
        return role;
    }

    public BouncedSmoking getSmoking() {
        if (smoking == null) {
            smoking = new BouncedSmoking();
            smoking.init();
        }
        return smoking;
    }

    public BouncedSortby getSortby() {
        if (sortby == null) {
            sortby = new BouncedSortby();
            sortby.init();
        }
        return sortby;
    }

    @TransRouterByName(dataPath = "bodyType.json")
    @SuppressLint("ParcelCreator")
    public class BouncedBodyType extends BouncedBase {
        // Average body type
        public boolean isAverage(String key) {
            // Matches only the exact key "2"; null or any other string gives false.
            return "2".equals(key);
        }
    }


    @TransRouterByName(dataPath = "bodyType_filter.json")
    @SuppressLint("ParcelCreator")
    public class BouncedBodyTypeFilter extends BouncedBase {
        // Average body type
        public boolean isAverage(String key) {
            return "2".equals(key);
        }
    }


    @TransRouterByName(dataPath = "distance.json")
    public class BouncedDistance extends BouncedBase {
        /**
         * Sentinel key compared by isAnyDistance; as a compile-time constant it is allowed as a
         * static field inside this inner class.
         */
        public static final String ANY_DISTANCE = "-1";

        public boolean isAnyDistance(String key) {
            // Null or empty keys return false here, the same result equals would give, since
            // ANY_DISTANCE is not empty.
            if (TextUtils.isEmpty(key)) return false;
            return ANY_DISTANCE.equals(key);
        }

        /**
         * Builds a new list on each call with three fixed keys in ascending order, so a caller may
         * change it without affecting later calls.
         */
        public List<String> milesGoldKeys() {
            List<String> keys = new ArrayList<>();
            keys.add("40000");
            keys.add("80000");
            keys.add("160000");
            return keys;
        }
    }

    @TransRouterByName(dataPath = "drinking.json")
    @SuppressLint("ParcelCreator")
    public class BouncedDrinking extends BouncedBase {

    }

    @TransRouterByName(dataPath = "education.json")
    @SuppressLint("ParcelCreator")
    public class BouncedEducation extends BouncedBase {

    }

    @TransRouterByName(dataPath = "ethnicity.json")
    @SuppressLint("ParcelCreator")
    public class BouncedEthnicity extends BouncedBase {
        // Blank ethnicity
        public boolean isBlank(String key) {
            return "2".equals(key);
        }
    }

    @TransRouterByName(dataPath = "role.json")
    @SuppressLint("ParcelCreator")
    public class BouncedRole extends BouncedBase {

    }

    @TransRouterByName(dataPath = "role_filter.json")
    @SuppressLint("ParcelCreator")
    public class BouncedRoleFilter extends BouncedBase {

    }

    @TransRouterByName(dataPath = "height.json")
    @SuppressLint("ParcelCreator")
    public class BouncedHeight extends BouncedBase {

    }


    @TransRouterByName(dataPath = "seeking.json")
    @SuppressLint("ParcelCreator")
    public class BouncedLookingFor extends BouncedBase {

    }

    @TransRouterByName(dataPath = "religion.json")
    @SuppressLint("ParcelCreator")
    public class BouncedReligion extends BouncedBase {

    }

    @TransRouterByName(dataPath = "relationship.json")
    @SuppressLint("ParcelCreator")
    public class BouncedRelationship extends BouncedBase {
        //Blank relationship
        public boolean isBlank(String key) {
            // Unlike the other blank checks in this file, this one matches "64".
            return "64".equals(key);
        }
    }

    @TransRouterByName(dataPath = "religion_filter.json")
    @SuppressLint("ParcelCreator")
    public class BouncedReligionFilter extends BouncedBase {
    }

    @TransRouterByName(dataPath = "gender.json")
    @SuppressLint("ParcelCreator")
    public class BouncedGender extends BouncedBase {
        /**
         * Public and mutable; the is... checks read them on every call, so a value changed at
         * runtime, such as a comma list like "1,16", takes effect at once.
         */
        public String keysOfMale = "1";
        public String keysOfFemale = "2";
        public String keysOfCouple = "16";
        //1 Male    2 Woman  16 Couples
        public static final int MALE = 1;
        /**
         * Same numbers as keysOfMale and keysOfFemale, but as ints, so a String key must be parsed
         * or these converted before comparing.
         */
        public static final int Woman = 2;

        /**
         * Wrapping both sides in commas makes the key match a whole comma-separated item rather
         * than a substring: with keysOfCouple "16", key "16" gives ",16," inside ",16," (true),
         * while key "1" gives ",1,", which is not inside ",16," (false). A null key becomes
         * ",null," and does not throw.
         */
        public boolean isCouple(String key) {
            String mycouple = "," + keysOfCouple + ",";
            String wrappedKey = "," + key + ",";
            return mycouple.contains(wrappedKey);
        }

        public boolean isFemale(String key) {
            String myFemale = "," + keysOfFemale + ",";
            String wrappedKey = "," + key + ",";
            return myFemale.contains(wrappedKey);
        }

        public boolean isMale(String key) {
            String myMale = "," + keysOfMale + ",";
            String wrappedKey = "," + key + ",";
            return myMale.contains(wrappedKey);
        }
    }

    @TransRouterByName(dataPath = "gender_filter.json")
    @SuppressLint("ParcelCreator")
    public class BouncedFilterGender extends BouncedBase {
        //1 Male    2 Woman
        public static final int MALE = 1;
        public static final int Woman = 2;
    }


    @TransRouterByName(dataPath = "havePets.json")
    @SuppressLint("ParcelCreator")
    public class BouncedHavePets extends BouncedBase {
        public boolean isHave(String key) {
            // Null or empty keys return false before the comparison; only the exact key "1"
            // counts.
            if (TextUtils.isEmpty(key)) return false;
            return "1".equals(key);
        }
    }

    @TransRouterByName(dataPath = "haveChildren.json")
    @SuppressLint("ParcelCreator")
    public class BouncedHaveChildren extends BouncedBase {
        public boolean isHaveChildren(String key) {
            return "1".equals(key);
        }
    }

    @TransRouterByName(dataPath = "personality.json")
    @SuppressLint("ParcelCreator")
    public class BouncedPersonality extends BouncedBase {
        // Blank personality
        public boolean isBlank(String key) {
            // Blank is "0" here, where other option classes use "2" or "64".
            return "0".equals(key);
        }
    }


    @TransRouterByName(dataPath = "smoking.json")
    @SuppressLint("ParcelCreator")
    public class BouncedSmoking extends BouncedBase {
        public boolean isDontSmoke(String key) {
            // Each smoking check matches one exact key, so a key passes at most one of the two.
            return "1".equals(key);
        }

        public boolean isSmokeSocially(String key) {
            return "2".equals(key);
        }
    }


    @TransRouterByName(dataPath = "sortby.json")
    @SuppressLint("ParcelCreator")
    public class BouncedSortby extends BouncedBase {

        /**
         * Lowercase fragments that getSortType searches for inside the cached values; they are
         * also the only strings it returns.
         */
        public static final String sortDistance = "distance";
        public static final String sortNewest = "newest";
        public static final String sortLastLogin = "last";

        public String getSortKey(String searchText) {
            // Scans in the map's iteration order and returns the first hit. Only the value is
            // lowercased, so searchText must already be lowercase to match. A null searchText throws,
            // and "" matches the first non-empty value.
            for (Map.Entry<String, String> entry : mCacheDataMap.entrySet()) {
                // Return the key of the first entry whose value contains the search text
                String entryValue = entry.getValue();
                if (!TextUtils.isEmpty(entryValue)) {
                    if (entryValue.toLowerCase().contains(searchText)) {
                        return entry.getKey();
                    }
                }
            }
            // Reached when the map is empty or no non-empty value contains searchText.
            return "";
        }


        /**
         * Finds the entry whose key equals pKey and classifies its value by the first fragment
         * found, tested in the order distance, last, newest. For example, "Last Login" lowercases
         * to "last login" and yields "last". A null pKey throws, while a missing key, an empty
         * value or a value with none of the fragments falls through to "distance".
         */
        public String getSortType(String pKey) {
            for (Map.Entry<String, String> entry : mCacheDataMap.entrySet()) {
                if (pKey.equals(entry.getKey())) {
                    if (TextUtils.isEmpty(entry.getValue())) {
                        // Empty values are skipped rather than classified, which leads to the
                        // default below.
                        continue;
                    }
                    if (entry.getValue().toLowerCase().contains(sortDistance)) {
                        return sortDistance;
                    } else if (entry.getValue().toLowerCase().contains(sortLastLogin)) {
                        return sortLastLogin;
                    } else if (entry.getValue().toLowerCase().contains(sortNewest)) {
                        return sortNewest;
                    }
                }
            }
            return sortDistance;
        }
    }

}

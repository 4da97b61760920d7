/*
 * Holds an AddressItem array together with the ID, name and level of a current choice among
 * country, state and city.
 */
package com.galnera.library.bean;

import com.galnera.library.bounced.AddressItem;

public class LocationChooseBean extends BaseBean {

    /**
     * The three levels use -1, 1 and 2, so currentLocationType, which defaults to the int value 0,
     * matches none of them until it is set.
     */
    public static final int CHOOSE_COUNTRY = -1;

    public static final int CHOOSE_STATE = 1;

    public static final int CHOOSE_CITY = 2;

    private AddressItem[] bouncedBeans;
    private String currentChooseId;
    private String currentChooseName;
    private int currentLocationType;

    public String getCurrentChooseId() {
        return currentChooseId;
    }

    public void setCurrentChooseId(String currentChooseId) {
        this.currentChooseId = currentChooseId;
    }

    public String getCurrentChooseName() {
        return currentChooseName;
    }

    public void setCurrentChooseName(String currentChooseName) {
        this.currentChooseName = currentChooseName;
    }

    public int getCurrentLocationType() {
        return currentLocationType;
    }

    public void setCurrentLocationType(int currentLocationType) {
        this.currentLocationType = currentLocationType;
    }

    /**
     * These accessors read and write the bouncedBeans array and return the stored reference
     * itself.
     */
    public AddressItem[] getMustacheBeans() {
        return bouncedBeans;
    }

    public void setMustacheBeans(AddressItem[] bouncedBeans) {
        this.bouncedBeans = bouncedBeans;
    }
}

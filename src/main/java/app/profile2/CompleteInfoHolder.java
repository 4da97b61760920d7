package app.profile2;

import com.galnera.library.bean.CompleteInfoBean;

/**
 * Manages the complete information for user.
 */
public final class CompleteInfoHolder {
    /**
     * Public and mutable. Setting it to null makes the next getInstance create a fresh bean.
     */
    public static volatile CompleteInfoBean instance;

    /**
     * Gets the instance of the complete information.
     * 
     * @return complete info instance.
     */
    public static CompleteInfoBean getInstance() {
        if (instance == null) {
            // The class lock ensures concurrent first calls create only one bean.
            synchronized (CompleteInfoHolder.class) {
                if (instance == null) {
                    instance = new CompleteInfoBean();
                }
            }
        }
        return instance;
    }

}

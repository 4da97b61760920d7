/*
 * Tells whether a user is the support account; a null user never is.
 */
package support;

import com.galbeto.message.bean.MessageUserBean;

/**
 * The support account has userStatus "-1".
 */
public final class SupportChecks {
    public static boolean isSupport(MessageUserBean user) {
        return user != null && "-1".equals(user.getUserStatus());
    }
}

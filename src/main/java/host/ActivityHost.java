package host;

import com.galnera.library.bean.BaseBean;

/**
 * The sign-up screen as its pages and its request see it.
 */
public interface ActivityHost {

    void onRegisterSuccess();

    void onRequestError(BaseBean bean);
}

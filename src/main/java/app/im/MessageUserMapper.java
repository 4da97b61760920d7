/*
 * Converts account UserBean objects into the message module's MessageUserBean, copying the id,
 * name, gender, photo, status and block and upgrade flags. It also fetches several users at once
 * by posting a comma-separated id list to a user endpoint and mapping the reply. All the work is
 * in static methods, and INSTANCE holds no state.
 */
package app.im;

import android.text.TextUtils;
import android.util.Log;

import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;
import com.galnera.message.R;
import com.galbeto.message.bean.MessageUserBean;
import com.galbeto.message.bean.UsersBean;

import app.net.HttpHelper;

import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public final class MessageUserMapper {
    public static final MessageUserMapper INSTANCE = new MessageUserMapper();

    /**
     * A field-by-field copy; any MessageUserBean field not set here keeps its default.
     */
    public static MessageUserBean toMessageUser(UserBean userBean) {
        MessageUserBean messageUserBean = new MessageUserBean();
        messageUserBean.setId(userBean.getId());
        messageUserBean.setUserName(userBean.getUserName());
        messageUserBean.setGender(userBean.getGender());
        messageUserBean.setMainPhoto(userBean.getMainPhoto());
        messageUserBean.setUserStatus(userBean.getUserStatus());
        messageUserBean.setBlockedByMe(userBean.getBlockedByMe());
        messageUserBean.setBlockedMe(userBean.getBlockedMe());
        messageUserBean.setNeedUpgradeToChat(userBean.getNeedUpgradeToChat());
        return messageUserBean;
    }

    /**
     * Blocks the calling thread with a synchronous POST, so it must run off the main thread.
     * Returns null for empty ids, for a failed request or unparsable reply, or when the reply has
     * no user list. Otherwise it returns one mapped entry per returned user, in the reply's order.
     */
    public static ArrayList fetchUsersByIds(String ids) {
        ArrayList<MessageUserBean> messageUserBeans = null;
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("ids", ids);
        RequestParams params = HttpHelper.buildParams("https://app.example/server/app/user/ids");
        if (!paramMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                params.addParameter(entry.getKey(), entry.getValue());
            }
        }
        Log.e("post_param", paramMap.toString());
        BaseBean result;
        try {
            result = HttpHelper.parseResponse(x.http().postSync(params, String.class), UsersBean.class, null);
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        }
        // parseResponse was asked for UsersBean, so its result is cast back to that type.
        UsersBean usersBean = (UsersBean) result;
        if (usersBean != null && usersBean.getUsers() != null) {
            List<UserBean> users = usersBean.getUsers();
            if (users != null) {
                messageUserBeans = new ArrayList<>();
                for (UserBean user : users) {
                    messageUserBeans.add(toMessageUser(user));
                }
            }
        }
        return messageUserBeans;
    }

    /**
     * Returns null for a null user. A user carrying an error code is rewritten in place to the
     * requested id and a localised unavailable-account name, so the caller still gets a
     * displayable entry.
     */
    public static MessageUserBean toMessageUserOrError(UserBean userBean, String id) {
        if (userBean == null) {
            return null;
        }
        if (!TextUtils.isEmpty(userBean.getErrorCode())) {
            userBean.setId(id);
            userBean.setUserName(UiUtils.getString2(R.string.Unavailable_account));
        }
        return toMessageUser(userBean);
    }
}

/*
 * Handles the remote config response. It finds the first entry keyed customUpgradeInfo, parses
 * that entry's JSON value, and shows an update dialog on the presenter's activity when an upgrade
 * applies. A forced upgrade that has a Google Play id takes priority over a normal one, and each
 * response shows at most one dialog. Finish, failure and error are ignored.
 */
package update;

import android.text.TextUtils;

import app.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.CustomBean;
import com.galnera.library.bean.CustomConfig;
import com.galnera.library.bean.CustomInfoBeanList;
import com.galnera.library.bean.ForcedUpdateBean;
import com.galnera.library.bean.NormalUpdateBean;
import com.galnera.library.dialog.UpdateAppDialog;

import java.io.Serializable;

public final class UpdateCheckCallback implements RequestCallback<CustomInfoBeanList> {

    public final MainPresenter presenter;

    public UpdateCheckCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(CustomInfoBeanList data) {
        CustomInfoBeanList beanList = (CustomInfoBeanList) data;

        MainPresenter mainPresenter = presenter;

        // A null or empty config list leaves the screen unchanged.
        if (beanList.getData() != null && beanList.getData().size() > 0) {
            for (int i = 0; i < beanList.getData().size(); i++) {
                CustomConfig config = beanList.getData().get(i);
                // JSON解析 升级信息
                if ("customUpgradeInfo".equals(config.getConfigKey())) {
                    CustomBean customBean;
                    try {
                        customBean = JSON.parseObject(config.getConfigValue(), CustomBean.class);
                    } catch (Exception e) {
                        // Malformed JSON stops the scan without showing a dialog; only the stack
                        // trace is printed.
                        e.printStackTrace();
                        break;
                    }
                    MainPresenter activityPresenter = mainPresenter;
                    if (customBean != null) {
                        ForcedUpdateBean forcedUpgradeInfo = customBean.getForcedUpgradeInfo();
                        BaseActivity activity = activityPresenter.activity;
                        // 强制更新优先于普通更新
                        if (forcedUpgradeInfo != null
                                && !TextUtils.isEmpty(customBean.getForcedUpgradeInfo().getGooglePlayId())) {
                            // The forced dialog receives no normal info, and the break ends the
                            // loop so this is the only dialog.
                            new UpdateAppDialog(activity.activityRef, customBean.getForcedUpgradeInfo(), null).show();
                            break;
                        }
                        // This is reached only when there is no forced upgrade with a Play id;
                        // needUpgradeFromGoogle decides whether the normal prompt appears.
                        if (customBean.getNormalUpgradeInfo() != null
                                && customBean.getNormalUpgradeInfo().needUpgradeFromGoogle()) {
                            NormalUpdateBean normalUpgradeInfo = customBean.getNormalUpgradeInfo();
                            new UpdateAppDialog(activity.activityRef, null, normalUpgradeInfo).show();
                            break;
                        }
                    }
                    // This is reached when neither upgrade applies or parsing returned null; later
                    // entries are never examined, so only the first matching key counts.
                    break;
                }
            }
        }
    }
    @Override
    public void onFailure(BaseBean errorBean) {

    }

    @Override
    public void onError(Throwable ex) {

    }
}

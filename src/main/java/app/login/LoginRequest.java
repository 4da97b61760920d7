/*
 * Sends a login request with the credentials, client type, app version code, device brand and
 * device identifier. A requesting flag lets only one login run at a time, and LoginCallback clears
 * it when the request finishes.
 */
package app.login;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import callback.PullRefreshCallback;

import com.galnera.library.application.App;
import com.galnera.library.bean.Regist2LoginResponseBean;

import app.ui.HttpHelper;

import java.util.HashMap;

import app.user.api.UserApi;

public class LoginRequest extends UserApi {
    public boolean requesting;

    public final void login(String email, String password, PullRefreshCallback callback) {
        // A call made while a login is still running is ignored, and its callback is never
        // invoked.
        if (!this.requesting) {
            this.requesting = true;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("email", email);
            params.put("password", password);
            params.put("clientType", "2");
            // Stays 0 if the package lookup fails, so a version is always sent.
            int versionCode = 0;

            try {
                versionCode = App.app.getPackageManager().getPackageInfo(App.app.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The version code goes out as a decimal string, e.g. 37 becomes "37".
            params.put("version", (new StringBuilder()).append(versionCode).append("").toString());
            params.put("device", Build.BRAND);
            params.put("deviceUniqueID", Settings.System.getString(App.appContext.getContentResolver(), "android_id"));
            // The password is masked in the logged copy of the parameters
            HashMap<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.put("password", "***");
            Log.e("login_Param", loggedParams.toString());
            Log.e( "loginParam",loggedParams.toString());
            HttpHelper.post2("https://service.example/server/app/login", params, Regist2LoginResponseBean.class, new LoginCallback(this, callback));
        }
    }
}

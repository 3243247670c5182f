/*
 * A singleton holding the current media item in memory and persisting its cover URL once, so
 * getCoverUrl can fall back to the stored value before setUserInfo is called.
 */
package tracking;

import android.text.TextUtils;

import com.appsflyer.AppGlobals;

import app.util.AppUtils;

import api.response.AppUpdateResponse;

import util.StringDecoder;

public class UserInfoStore {
    private static UserInfoStore instance = new UserInfoStore();

    private AppUpdateResponse.MediaItem userInfo;

    public static UserInfoStore getInstance() {
        return instance;
    }

    public String getCoverUrl() {
        AppUpdateResponse.MediaItem updateInfo = this.userInfo;
        if (updateInfo != null) {
            return updateInfo.coverUrl;
        }
        return AppUtils.getEncryptedString(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Returns an empty string, not null, when no item has been set.
     */
    public String getUid() {
        if (this.userInfo != null) {
            return getUserInfo().uid;
        }
        return "";
    }

    public AppUpdateResponse.MediaItem getUserInfo() {
        return this.userInfo;
    }

    /**
     * The cover URL is persisted only while the stored value is empty, so later calls never
     * overwrite it.
     */
    public void setUserInfo(AppUpdateResponse.MediaItem userInfo) {
        this.userInfo = userInfo;
        if (TextUtils.isEmpty(AppUtils.getEncryptedString(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), ""))) {
            AppUtils.putEncryptedString(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), userInfo.coverUrl);
        }
    }
}

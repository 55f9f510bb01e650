// Stand-in for the channel SDK's account service: a guest login with a generated UID and token, and role reports
// handed to the SET_GAME_ROLE plug-ins.
package com.mibouc;

import android.app.Activity;

import com.mibouc.entity.GameRoleInfo;
import com.mibouc.entity.UserInfo;
import com.mibouc.plugin.PluginManager;
import com.mibouc.plugin.PluginNode;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo guest = new UserInfo();
        guest.setUID("guest-" + UUID.randomUUID());
        guest.setToken(UUID.randomUUID().toString());
        Platform.getInstance().getLoginNotifier().onSuccess(guest);
    }

    public void logout(Activity activity) {
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        PluginManager.getInstance().callPlugins(PluginNode.SET_GAME_ROLE, roleInfo, isCreateRole);
    }
}

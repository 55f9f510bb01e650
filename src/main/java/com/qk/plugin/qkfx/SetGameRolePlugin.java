/*
 * Logs each role report it receives at PluginNode.SET_GAME_ROLE. It reads the first argument as
 * GameRoleInfo and the second as the new-role flag, and writes both into one debug line under
 * Manager.TAG.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.mibouc.entity.GameRoleInfo;
import com.mibouc.plugin.Plugin;

/**
 * Runs at PluginNode.SET_GAME_ROLE with the reported role and whether it is a new role.
 */
public class SetGameRolePlugin implements Plugin {
	@Override
	public void callPlugin(Object... data) {
		GameRoleInfo roleInfo = (GameRoleInfo) data[0];
		// Unboxing throws NullPointerException on a null flag, and fewer than two arguments throw
		// ArrayIndexOutOfBoundsException.
		boolean isCreateRole = (Boolean) data[1];
		Log.d(Manager.TAG, "setGameRole server : " + roleInfo.getServerID() + " " + roleInfo.getServerName()
				+ " , role : " + roleInfo.getGameRoleName() + " (" + roleInfo.getGameRoleID() + ")"
				+ " , level : " + roleInfo.getGameUserLevel() + " , isCreateRole : " + isCreateRole);
	}
}

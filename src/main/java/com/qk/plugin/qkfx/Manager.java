/*
 * Registers this plugin's handlers with the plugin manager: when registerPlugins runs, it logs the
 * call and binds a new SetGameRolePlugin to the SET_GAME_ROLE node.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.mibouc.plugin.IPluginInit;
import com.mibouc.plugin.PluginManager;
import com.mibouc.plugin.PluginNode;

public class Manager implements IPluginInit{
	public static final String TAG = "plugin.qkfx";
	 @Override
	 public void registerPlugins(PluginManager pm) {
		 Log.d(TAG, "registerPlugins");
		 pm.registerPlugin(PluginNode.SET_GAME_ROLE, new SetGameRolePlugin());
	 }
}

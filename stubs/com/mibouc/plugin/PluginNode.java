// Stand-in for the channel SDK's plug-in nodes: the points at which the SDK runs plug-ins.
package com.mibouc.plugin;

public enum PluginNode {
    SET_GAME_ROLE
}

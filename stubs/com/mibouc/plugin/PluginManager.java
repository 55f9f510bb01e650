// Stand-in for the channel SDK's plug-in registry: keeps the plug-ins of each node and runs them in order.
package com.mibouc.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final Map<PluginNode, List<Plugin>> plugins = new EnumMap<>(PluginNode.class);

    public static PluginManager getInstance() {
        return instance;
    }

    public void registerPlugin(PluginNode node, Plugin plugin) {
        plugins.computeIfAbsent(node, n -> new ArrayList<>()).add(plugin);
    }

    public void callPlugins(PluginNode node, Object... data) {
        for (Plugin plugin : plugins.getOrDefault(node, new ArrayList<>())) {
            plugin.callPlugin(data);
        }
    }
}

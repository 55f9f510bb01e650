// Stand-in for the channel SDK's plug-in entry: the SDK loads a plug-in's class of this type and lets it register.
package com.mibouc.plugin;

public interface IPluginInit {
    void registerPlugins(PluginManager pm);
}

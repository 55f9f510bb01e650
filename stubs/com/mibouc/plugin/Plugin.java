// Stand-in for the channel SDK's plug-in type: the SDK calls it at its node with that node's data.
package com.mibouc.plugin;

public interface Plugin {
    void callPlugin(Object... data);
}

package com.jalnoren.plugins.purchase;

import com.jalnoren.utils.PluginManager;

/**
 * Base of the routers that reach a plugin module by its name.
 */
public abstract class BasePlugin {

    /** The module registered under the name, or null when it is not in the app. */
    public static Object getPlugin(String name) {
        return PluginManager.Companion.getInstance().getPlugin(name);
    }
}

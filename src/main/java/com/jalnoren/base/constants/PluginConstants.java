package com.jalnoren.base.constants;

/**
 * Names under which plugins are registered.
 */
public final class PluginConstants {
    public static final String WELCOME_INSERT_PLUGIN = "WelcomeInsert";
    public static final String SUBSCRIBE = "Subscribe";

    private PluginConstants() {
    }
}

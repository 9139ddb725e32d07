package com.jalnoren.app;

/**
 * Switches of the app's start, set before the main game screen opens.
 */
public final class AppFlags {
    /** The main game screen leaves GameLifecycleManager alone, e.g. when a host app runs the game. */
    public static boolean skipGameManagerInit;

    private AppFlags() {
    }
}

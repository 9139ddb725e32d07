package com.ralbetec.jalnoren.baseservice.engine;

/**
 * Told of the game engine's steps; a listener takes those it needs.
 */
public interface EngineListener {
    default void onEngineStart() {
    }

    default void onGameLoaded() {
    }

    default void onGameStart() {
    }

    default void onGameCompleted() {
    }

    default void onGameExit() {
    }
}

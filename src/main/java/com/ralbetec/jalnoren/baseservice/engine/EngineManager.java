/*
 * Creates game engines and passes their callbacks on to a static list of listeners. A single
 * GameEngine.Listener is shared by every engine that createEngine makes, and it calls the
 * listeners in the order they were added. A listener added before or after an engine exists gets
 * that engine's later events.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import gameengine.GameEngine;

/**
 * Creates the game engine and passes its steps on to the listeners.
 */
public final class EngineManager {
    /**
     * A copy-on-write list lets a listener add another one while an event is being passed on; the
     * new listener is not called in the pass that is already running.
     */
    private static final List<EngineListener> listeners = new CopyOnWriteArrayList<>();

    private static final GameEngine.Listener events = new GameEngine.Listener() {
        @Override
        public void onEngineStart() {
            for (EngineListener listener : listeners) {
                listener.onEngineStart();
            }
        }

        @Override
        public void onGameLoaded() {
            for (EngineListener listener : listeners) {
                listener.onGameLoaded();
            }
        }

        @Override
        public void onGameStart() {
            for (EngineListener listener : listeners) {
                listener.onGameStart();
            }
        }

        @Override
        public void onGameExit() {
            for (EngineListener listener : listeners) {
                listener.onGameExit();
            }
        }
    };

    private EngineManager() {
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice for each event.
     */
    public static void addListener(EngineListener listener) {
        listeners.add(listener);
    }

    public static GameEngine createEngine(Context context) {
        return new GameEngine(context, events);
    }
}

package com.jalnoren.listeners;

/**
 * Told when an initialisation has finished.
 */
public interface InitListener {
    void onInitFinished();
}

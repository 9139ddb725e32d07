package com.jalnoren.interfaces;

/**
 * A screen whose game view can be inset, e.g. to keep the game out of the notch.
 */
public interface GameViewPaddingHandler {
    void setGameViewPadding(int left, int top, int right, int bottom);

    int getGameViewPaddingLeft();
}

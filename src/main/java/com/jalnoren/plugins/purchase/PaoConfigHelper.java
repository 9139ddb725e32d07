package com.jalnoren.plugins.purchase;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.io.File;

/**
 * Where the game keeps its patches: one folder per patch type in the app's files.
 */
public final class PaoConfigHelper {

    private PaoConfigHelper() {
    }

    public static String getGamePatchPath(int type) {
        return new File(AppContextHolder.getContext().getFilesDir(), "game_patch/" + type).getAbsolutePath();
    }
}

/*
 * String identifiers for the Graft game types, held in a source-retention annotation so only the
 * constant strings remain after compilation.
 */
package com.ralbetec.jalnoren.graft.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Graft 游戏类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GraftGameType {
    String GAME_HQY="GRAFT_HQY";
    String GAME_MATH = "GRAFT_MATH";
    String GAME_ABC = "GRAFT_ABC";
    String GAME_JIGSAW = "GRAFT_JIGSAW";
    String GAME_PRINCESS="GRAFT_PRINCESS";
}

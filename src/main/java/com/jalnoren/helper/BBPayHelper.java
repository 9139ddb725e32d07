/*
 * Keeps four paid flags in one private preferences file, with one boolean per key constant.
 * setPaid writes the flags and the is* getters read them. isPaid ORs the four reads, so a single
 * true flag makes the user count as paid. Every call opens the preferences again through the
 * application context, and this class caches nothing itself.
 */
package com.jalnoren.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.AppContextHolder;

/**
 * 用户的付费状态。支付与账号部分在得知状态时调用 setPaid 记录（保存在 SharedPreferences
 * "bb_pay_state"）；没有记录的状态都是未付费。
 */
public final class BBPayHelper {
    /** 订阅会员 */
    public static final String MEMBERS = "members";
    /** 已购去广告 */
    public static final String NO_AD = "no_ad";
    /** 已购解锁全部 */
    public static final String UNLOCK_ALL = "unlock_all";
    /** 联合会员 */
    public static final String UNION_VIP = "union_vip";

    private BBPayHelper() {
    }

    private static SharedPreferences preferences() {
        return AppContextHolder.getContext().getSharedPreferences("bb_pay_state", Context.MODE_PRIVATE);
    }

    /**
     * 记录付费状态
     *
     * @param state MEMBERS、NO_AD、UNLOCK_ALL 或 UNION_VIP
     * @param paid  是否已付费（会员到期、退款时记 false）
     */
    public static void setPaid(String state, boolean paid) {
        // apply() writes to disk in the background, and a later read in the same process already
        // sees the new value. Any string is accepted as a key, but only the four constants are
        // ever read back.
        preferences().edit().putBoolean(state, paid).apply();
    }

    public static boolean isMembers() {
        return preferences().getBoolean(MEMBERS, false);
    }

    public static boolean isNoAd() {
        return preferences().getBoolean(NO_AD, false);
    }

    public static boolean isUnlockAll() {
        return preferences().getBoolean(UNLOCK_ALL, false);
    }

    public static boolean isUnionVip() {
        return preferences().getBoolean(UNION_VIP, false);
    }

    /**
     * 是否付费用户（任一付费状态），付费用户不展示广告
     */
    public static boolean isPaid() {
        // Evaluation stops at the first true flag. For example, a NO_AD purchase alone makes this
        // true even when members is false.
        return isMembers() || isNoAd() || isUnlockAll() || isUnionVip();
    }
}

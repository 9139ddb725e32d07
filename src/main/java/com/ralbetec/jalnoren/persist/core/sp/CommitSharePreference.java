package com.ralbetec.jalnoren.persist.core.sp;

/**
 * The same store as the preference it wraps, but every write commits at once.
 */
public class CommitSharePreference extends BaseSharePreference {
    private final BaseSharePreference preference;

    public CommitSharePreference(BaseSharePreference preference) {
        this.preference = preference;
    }

    @Override
    public SharePreferenceStore getStore() {
        return preference.getStore();
    }

    @Override
    public boolean shouldCommit() {
        return true;
    }
}

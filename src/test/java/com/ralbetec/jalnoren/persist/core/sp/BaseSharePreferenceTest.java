/*
 * Checks BaseSharePreference over a SharePreferenceStore that wraps Robolectric SharedPreferences
 * files, covering masked strings and the commit variant. The preference helper builds an anonymous
 * subclass whose getStore returns a store on the given file, so the tests can read that raw file
 * directly next to the preference's own reads.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.interfaces.ISharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseSharePreferenceTest {

    /**
     * Each name is its own preferences file, so tests using different names don't share values.
     */
    private static SharedPreferences file(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static BaseSharePreference preference(SharedPreferences sp) {
        SharePreferenceStore store = new SharePreferenceStore(sp);
        return new BaseSharePreference() {
            @Override
            public SharePreferenceStore getStore() {
                return store;
            }
        };
    }

    @Test
    public void maskedStringIsStoredMaskedAndReadBack() {
        SharedPreferences sp = file("masked");
        BaseSharePreference preference = preference(sp);
        preference.putString("token", "secret-1", true);

        String stored = sp.getString("token", "");
        // The raw value starts with "::::" and does not hold the plain text. A masked read
        // restores the text, while an unmasked read returns the stored form.
        assertTrue(stored.startsWith("::::"));
        assertFalse(stored.contains("secret"));
        assertEquals("secret-1", preference.getString("token", "", true));
        assertEquals(stored, preference.getString("token", ""));
        // An already masked value is not masked twice.
        preference.putString("token", stored, true);
        assertEquals("secret-1", preference.getString("token", "", true));
    }

    @Test
    public void commitVariantWritesToItsOwnPreferenceStore() {
        SharedPreferences first = file("first");
        SharedPreferences second = file("second");
        BaseSharePreference firstPreference = preference(first);
        // useCommit returns the same object on repeated calls and from the commit variant itself.
        ISharePreference firstCommit = firstPreference.useCommit();
        assertSame(firstCommit, firstPreference.useCommit());
        assertSame(firstCommit, firstCommit.useCommit());

        // Values written through each file's commit variant land only in that file: 3 in first, 7
        // in second.
        firstCommit.putInt("count", 3);
        preference(second).useCommit().putInt("count", 7);

        assertEquals(3, first.getInt("count", 0));
        assertEquals(7, second.getInt("count", 0));
        // A remove through the commit variant returns true and shows through the plain preference.
        assertTrue(firstCommit.remove("count"));
        assertFalse(firstPreference.contains("count"));
        // Different files give different commit variants.
        assertNotEquals(firstCommit, preference(second).useCommit());
    }
}

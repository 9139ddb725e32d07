/*
 * Checks that RemoveAdEntryConfigBean.create reads its JSON from the ConfigManager preferences
 * under KEY. It yields null parts when nothing is stored and fills in only the parts that are
 * present. Fields left out of a part take defaults, as the showType of insertAfterDialog shows.
 */
package com.jalnoren.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdEntryConfigBeanTest {

    @Test
    public void withoutConfigEveryPartIsAbsent() {
        RemoveAdEntryConfigBean config = RemoveAdEntryConfigBean.Companion.create();
        assertNull(config.getWelcomeRight());
        assertNull(config.getInsertAfterDialog());
        assertNull(config.getRewardRemoveAd());
    }

    @Test
    public void storedConfigIsRead() {
        // commit writes synchronously, so the create call below already sees the stored value.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(RemoveAdEntryConfigBean.KEY,
                        "{welcomeRight:{isShow:true,showType:200},insertAfterDialog:{isShow:true,showLimit:3}}").commit();
        RemoveAdEntryConfigBean config = RemoveAdEntryConfigBean.Companion.create();
        assertTrue(config.getWelcomeRight().isShow());
        // Show type 200 is mapped to its tag text by ShowType.mapTag.
        assertEquals("商城", RemoveAdEntryConfigBean.ShowType.INSTANCE.mapTag(config.getWelcomeRight().getShowType()));
        assertEquals(3, config.getInsertAfterDialog().getShowLimit());
        // showType was not in the stored JSON, so this 100 is the default the bean supplies.
        assertEquals(100, config.getInsertAfterDialog().getShowType());
    }
}

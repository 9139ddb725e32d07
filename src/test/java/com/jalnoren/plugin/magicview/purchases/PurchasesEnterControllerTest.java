/*
 * Checks that PurchasesEnterController shows or hides its buy button according to the remove-ads
 * entry config and the member flag, and that a tap starts PurchaseActivity. setUp writes a config
 * that enables the welcome entry with show type 100 and builds a plain activity to host the
 * button. The started intent is then read from that activity's shadow.
 */
package com.jalnoren.plugin.magicview.purchases;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchasesEnterControllerTest {
    private Activity welcome;
    private ImageView button;

    @Before
    public void setUp() {
        AppModuleManager.get().initSDK();
        // Show type 100 is the same value that RemoveAdsManagerTest maps to PurchaseActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(RemoveAdEntryConfigBean.KEY, "{welcomeRight:{isShow:true,showType:100}}").commit();
        welcome = Robolectric.buildActivity(Activity.class).setup().get();
        button = new ImageView(welcome);
    }

    @Test
    public void theEntryShowsTheBuyButtonAndATapOpensTheRemoveAdsPage() {
        new PurchasesEnterController(button).onShow();
        assertEquals(View.VISIBLE, button.getVisibility());
        // getCreatedFromResId shows which drawable resource the controller set on the button, not
        // just that it has one.
        assertEquals(R.drawable.magic_view_purchase_btn, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void membersAndTheConfigHideTheEntry() {
        // The config written in setUp still enables the entry, so a hidden button here shows that
        // membership alone hides it.
        BBPayHelper.setPaid(BBPayHelper.MEMBERS, true);
        new PurchasesEnterController(button).onResume();
        assertEquals(View.INVISIBLE, button.getVisibility());

        // The member flag is cleared again, so in the second case only the disabled config can be
        // what hides the button.
        BBPayHelper.setPaid(BBPayHelper.MEMBERS, false);
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(RemoveAdEntryConfigBean.KEY, "{welcomeRight:{isShow:false}}").commit();
        // The button is made visible first, so the INVISIBLE result can only come from onResume.
        button.setVisibility(View.VISIBLE);
        new PurchasesEnterController(button).onResume();
        assertEquals(View.INVISIBLE, button.getVisibility());
    }
}

/*
 * Shows the account dialog for a member and for a non-member, feeding it an inline AccountProvider
 * that reports a supported, logged-in user with nothing pending. Only isMember and the user info's
 * end time differ between the two cases. The test then checks which views are shown and what text
 * they hold.
 */
package com.ralbetec.jalnoren.subscribe.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.base.api.AccountProvider;
import com.ralbetec.jalnoren.subscribe.base.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogTest {
    /**
     * A fixed epoch-millisecond instant; the expected date is formatted from it with yyyy/MM/dd,
     * so the check holds in any default time zone the formatter shares with the dialog.
     */
    private static final long VIP_END = 1_900_000_000_000L;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aMemberSeesTheMaskedEmailAndEndDateAndOthersAreAskedToSubscribe() {
        AccountDialog member = show(true);
        assertEquals("pa***@example.com", text(member, R.id.tvEmail));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(VIP_END), text(member, R.id.tvVipEndTime));
        assertEquals(View.GONE, member.findViewById(R.id.noMemberTip).getVisibility());

        AccountDialog other = show(false);
        // The account-type text for a non-member is the subscribe prompt string with one space on
        // each side.
        assertEquals(" " + activity.getString(R.string.subs_txt_dialog_account) + " ", text(other, R.id.tvAccountType));
        assertEquals(View.VISIBLE, other.findViewById(R.id.noMemberTip).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.tvVipEndTime).getVisibility());
    }

    private AccountDialog show(boolean isMember) {
        // The third constructor argument is passed as null.
        AccountDialog dialog = new AccountDialog(activity, new AccountProvider() {
            @Override
            public boolean isSupport() {
                return true;
            }

            @Override
            public boolean isLogin() {
                return true;
            }

            @Override
            public boolean hasPending() {
                return false;
            }

            @Override
            public boolean isMember() {
                return isMember;
            }

            @Override
            public UserInfoBean getUserInfo() {
                // A non-member gets an end time of 0, and its end-time view is expected to be
                // hidden.
                return new UserInfoBean("parent@example.com", isMember ? VIP_END : 0);
            }
        }, null);
        dialog.show();
        return dialog;
    }

    private static String text(AccountDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the arithmetic verify dialog built by VerifyDialogBuilder. Each run shows it on a fresh
 * activity, reads the two numbers from the question text, types an answer and taps confirm or
 * cancel. The success and fail listeners append their outcome and cancel flag to one shared list,
 * so each test checks the whole sequence of outcomes.
 */
package com.jalnoren.managers.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class VerifyDialogBuilderTest {

    private final List<String> results = new ArrayList<>();

    private Dialog showGate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyDialogBuilder.create().setTitleKind(1).setRequestCode(10015).setPlace("shop")
                .addSuccessListener(cancel -> { results.add("success " + cancel); return null; })
                .addFailListener(cancel -> { results.add("fail " + cancel); return null; })
                .show(activity);
        // The builder is expected to have shown a dialog, and the latest dialog Robolectric saw is
        // taken as that one.
        return ShadowDialog.getLatestDialog();
    }

    private static int product(Dialog dialog) {
        // Takes the first two digit runs in the question text; for example, "7 x 8" gives 7 and 8
        // and returns 56.
        Matcher m = Pattern.compile("(\\d+)\\D+(\\d+)")
                .matcher(((TextView) dialog.findViewById(R.id.verify_question)).getText());
        m.find();
        return Integer.parseInt(m.group(1)) * Integer.parseInt(m.group(2));
    }

    private void answer(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.verify_answer)).setText(text);
        dialog.findViewById(R.id.verify_confirm).performClick();
    }

    @Test
    public void onlyTheRightAnswerLetsThePurchaseGoOn() {
        Dialog dialog = showGate();
        // A wrong answer, the product plus one, fails without cancel; the gate is then reopened
        // for the right answer, which succeeds and closes the dialog.
        answer(dialog, String.valueOf(product(dialog) + 1));
        dialog = showGate();
        answer(dialog, String.valueOf(product(dialog)));
        assertEquals(List.of("fail false", "success false"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingTheGateFailsItAsCancelledOnce() {
        Dialog dialog = showGate();
        dialog.findViewById(R.id.verify_cancel).performClick();
        // Cancelling after the cancel button has been tapped must not report again, so only one
        // "fail true" is recorded.
        dialog.cancel();
        assertEquals(List.of("fail true"), results);
    }
}

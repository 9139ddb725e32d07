/*
 * Typed references to the feedback dialog's views, resolved once when inflate builds the tree and
 * passes its root to the private constructor. The email and content inputs each sit in their own
 * container, and the submit control is a container with a separate background view, so styling and
 * click handling can target either. getRoot returns the detached root for the dialog to show.
 */
package com.ralbetec.jalnoren.subscribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.subscribe.R;
import com.superdo.magina.autolayout.widget.AutoEditText;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Binding of layout subs_layout_dialog_feedback (the feedback dialog):
 * each view is looked up by its id; a missing one throws.
 */
public final class SubsLayoutDialogFeedbackBinding implements ViewBinding {
    @NonNull
    public final AutoRelativeLayout rootView;
    @NonNull
    public final AutoRoundRelativeLayout rlContent;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final AutoRelativeLayout emailContainer;
    /**
     * An AutoEditText from the autolayout library; this binding reads no text and sets no input
     * limits.
     */
    @NonNull
    public final AutoEditText emailInput;
    @NonNull
    public final AutoRelativeLayout contentContainer;
    @NonNull
    public final AutoEditText contentInput;
    /**
     * A plain text view; nothing here links it to contentInput, so its owner must update it as the
     * content changes.
     */
    @NonNull
    public final AutoTextView wordCount;
    /**
     * The container and submitBackground are looked up separately, so changing one does not change
     * the other.
     */
    @NonNull
    public final AutoRelativeLayout submitButton;
    @NonNull
    public final View submitBackground;

    private SubsLayoutDialogFeedbackBinding(@NonNull View root) {
        // The unchecked cast requires the layout's root to be an AutoRelativeLayout.
        rootView = (AutoRelativeLayout) root;
        rlContent = root.requireViewById(R.id.rlContent);
        closeButton = root.requireViewById(R.id.closeButton);
        emailContainer = root.requireViewById(R.id.emailContainer);
        emailInput = root.requireViewById(R.id.emailInput);
        contentContainer = root.requireViewById(R.id.contentContainer);
        contentInput = root.requireViewById(R.id.contentInput);
        wordCount = root.requireViewById(R.id.wordCount);
        submitButton = root.requireViewById(R.id.submitButton);
        submitBackground = root.requireViewById(R.id.submitBackground);
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubsLayoutDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return new SubsLayoutDialogFeedbackBinding(inflater.inflate(R.layout.subs_layout_dialog_feedback, null, false));
    }
}

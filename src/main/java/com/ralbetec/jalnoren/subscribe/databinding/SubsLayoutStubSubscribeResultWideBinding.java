/*
 * Typed references to a wide result card's views, built by bind from an existing root like the
 * normal card binding. It has login and next-time views where the normal card has feedback,
 * confirm and action views, and the ids both share keep the same field names. The two classes
 * share no type beyond ViewBinding, so code handling either card must branch on which binding it
 * holds.
 */
package com.ralbetec.jalnoren.subscribe.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.subscribe.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Binding of layout subs_layout_stub_subscribe_result_wide (the wide result card):
 * each view is looked up by its id; a missing one throws.
 */
public final class SubsLayoutStubSubscribeResultWideBinding implements ViewBinding {
    @NonNull
    public final AutoRelativeLayout rootLayout;
    @NonNull
    public final View vBlankArea;
    @NonNull
    public final View groupIcon;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final AutoTextView tvTitle;
    @NonNull
    public final AutoTextView tvSubText;
    @NonNull
    public final AutoRelativeLayout btnLogin;
    @NonNull
    public final View btnBackground;
    @NonNull
    public final AutoTextView tvConfirm;
    @NonNull
    public final AutoTextView tvNextTime;

    private SubsLayoutStubSubscribeResultWideBinding(@NonNull View root) {
        rootLayout = (AutoRelativeLayout) root;
        vBlankArea = root.requireViewById(R.id.vBlankArea);
        groupIcon = root.requireViewById(R.id.groupIcon);
        ivIcon = root.requireViewById(R.id.ivIcon);
        tvTitle = root.requireViewById(R.id.tvTitle);
        tvSubText = root.requireViewById(R.id.tvSubText);
        // The login container and its btnBackground and tvConfirm views are looked up separately.
        btnLogin = root.requireViewById(R.id.btnLogin);
        btnBackground = root.requireViewById(R.id.btnBackground);
        tvConfirm = root.requireViewById(R.id.tvConfirm);
        tvNextTime = root.requireViewById(R.id.tvNextTime);
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * No inflation happens here; rootView must already hold every listed id, or construction
     * throws.
     */
    @NonNull
    public static SubsLayoutStubSubscribeResultWideBinding bind(@NonNull View rootView) {
        return new SubsLayoutStubSubscribeResultWideBinding(rootView);
    }
}

/*
 * Typed references to the account dialog's views, resolved once when inflate builds the tree and
 * hands its root to the private constructor. The dialog's owner reads these final fields instead
 * of searching ids, and getRoot returns the detached root for placing in a window. Adding or
 * removing a view id means changing the field, the lookup and the layout together, or construction
 * throws.
 */
package com.ralbetec.jalnoren.subscribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.subscribe.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Binding of layout subs_dialog_account (the account dialog):
 * each view is looked up by its id; a missing one throws.
 */
public final class SubsDialogAccountBinding implements ViewBinding {
    @NonNull
    public final AutoRelativeLayout rootView;
    @NonNull
    public final AutoRelativeLayout layoutUserInfo;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final AutoTextView tvEmail;
    @NonNull
    public final ImageView ivAccountTypeBg;
    @NonNull
    public final AutoStrokeTextView tvAccountType;
    /**
     * Label and value for the member end time are separate views, so hiding one leaves the other
     * showing.
     */
    @NonNull
    public final AutoTextView vipEndTimeLabel;
    @NonNull
    public final AutoTextView tvVipEndTime;
    /**
     * The two no-member tip texts are also separate views with independent visibility.
     */
    @NonNull
    public final AutoTextView noMemberTip;
    @NonNull
    public final AutoTextView noMemberTipExtra;
    @NonNull
    public final AutoTextView btnConfirm;

    private SubsDialogAccountBinding(@NonNull View root) {
        // Casting first means a layout whose root is another class fails before any lookup.
        rootView = (AutoRelativeLayout) root;
        layoutUserInfo = root.requireViewById(R.id.layoutUserInfo);
        ivClose = root.requireViewById(R.id.ivClose);
        ivAvatar = root.requireViewById(R.id.ivAvatar);
        tvEmail = root.requireViewById(R.id.tvEmail);
        ivAccountTypeBg = root.requireViewById(R.id.ivAccountTypeBg);
        tvAccountType = root.requireViewById(R.id.tvAccountType);
        vipEndTimeLabel = root.requireViewById(R.id.vipEndTimeLabel);
        tvVipEndTime = root.requireViewById(R.id.tvVipEndTime);
        noMemberTip = root.requireViewById(R.id.noMemberTip);
        noMemberTipExtra = root.requireViewById(R.id.noMemberTipExtra);
        btnConfirm = root.requireViewById(R.id.btnConfirm);
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated without a parent, so the window or container that receives it supplies
     * its LayoutParams.
     */
    @NonNull
    public static SubsDialogAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return new SubsDialogAccountBinding(inflater.inflate(R.layout.subs_dialog_account, null, false));
    }
}

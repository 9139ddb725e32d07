/*
 * Holds typed references to the views of the subscribe page layout so page code reaches them
 * without searching by id. inflate builds the view tree and passes its root to the private
 * constructor, which looks up each listed id once and stores the result in a final field; getRoot
 * returns that same root for the caller to attach. Because all lookups run eagerly, removing or
 * renaming an id in the layout without changing the matching field and lookup makes inflation fail
 * at once.
 */
package com.ralbetec.jalnoren.subscribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.subscribe.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * Binding of layout subs_activity_subscribe (the subscribe page):
 * each view is looked up by its id; a missing one throws.
 */
public final class SubsActivitySubscribeBinding implements ViewBinding {
    /**
     * Root of the layout; the constructor casts to this type unchecked, so the layout's root
     * element must be this class.
     */
    @NonNull
    public final AutoRelativeLayout rootView;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final AutoRelativeLayout layoutContent;
    @NonNull
    public final ImageView ivClose;
    /**
     * No adapter or layout manager is set here, and a RecyclerView shows no items until both are
     * set.
     */
    @NonNull
    public final RecyclerView rvBanner;
    @NonNull
    public final ScrollView svProtocol;
    @NonNull
    public final View viewStatementBg;
    @NonNull
    public final AutoTextView tvSubStatement;
    @NonNull
    public final View viewRenewalBg;
    @NonNull
    public final AutoTextView tvRenewalTitle;
    @NonNull
    public final AutoTextView tvRenewalContent;
    @NonNull
    public final ImageView ivProtocolMore;
    @NonNull
    public final SVGAImageView svgaReward;
    @NonNull
    public final AutoStrokeTextView tvTitle;
    @NonNull
    public final ImageView ivWelfareBg;
    @NonNull
    public final AutoLinearLayout llWelfare;
    /**
     * Like rvBanner, it needs an adapter and layout manager before it shows any product.
     */
    @NonNull
    public final RecyclerView rvProduct;
    /**
     * Both llSubscribe and llSubscribed are bound together; this class sets no visibility on
     * either.
     */
    @NonNull
    public final AutoRelativeLayout llSubscribe;
    @NonNull
    public final AutoLinearLayout llSubscribeContent;
    @NonNull
    public final AutoTextView tvSubscribe;
    @NonNull
    public final AutoTextView tvSubscribeNote;
    @NonNull
    public final AutoTextView viewSubscribeTag;
    @NonNull
    public final AutoRelativeLayout llSubscribed;
    @NonNull
    public final AutoTextView tvSubscribedConfirm;
    @NonNull
    public final AutoLinearLayout llAccount;
    @NonNull
    public final ImageView ivAccount;
    @NonNull
    public final AutoTextView tvAccount;
    @NonNull
    public final ImageView ivRestore;
    @NonNull
    public final AutoTextView tvRestore;
    @NonNull
    public final AutoTextView tvRenewalAgreement;
    /**
     * The horizontal agreement row and its vertical counterpart below are bound together, so the
     * layout must hold both sets of ids.
     */
    @NonNull
    public final AutoLinearLayout llAgreement;
    @NonNull
    public final AutoTextView tvUserAgreement;
    @NonNull
    public final View viewAgreementLine;
    @NonNull
    public final AutoTextView tvPrivacyAgreement;
    @NonNull
    public final AutoLinearLayout llAgreementVertical;
    @NonNull
    public final AutoTextView tvUserAgreementVertical;
    @NonNull
    public final View viewAgreementLineVertical;
    @NonNull
    public final AutoTextView tvPrivacyAgreementVertical;
    /**
     * Once inflated, a ViewStub leaves the tree and a second inflate throws, so this field keeps
     * pointing at the stub, not at the loading view it turns into.
     */
    @NonNull
    public final ViewStub vsLoading;

    /**
     * requireViewById searches the root and its descendants and exists on View from API level 28.
     */
    private SubsActivitySubscribeBinding(@NonNull View root) {
        // The cast runs before any lookup, so a layout with another root class fails here with
        // ClassCastException.
        rootView = (AutoRelativeLayout) root;
        ivBg = root.requireViewById(R.id.ivBg);
        layoutContent = root.requireViewById(R.id.layoutContent);
        ivClose = root.requireViewById(R.id.ivClose);
        rvBanner = root.requireViewById(R.id.rvBanner);
        svProtocol = root.requireViewById(R.id.svProtocol);
        viewStatementBg = root.requireViewById(R.id.viewStatementBg);
        tvSubStatement = root.requireViewById(R.id.tvSubStatement);
        viewRenewalBg = root.requireViewById(R.id.viewRenewalBg);
        tvRenewalTitle = root.requireViewById(R.id.tvRenewalTitle);
        tvRenewalContent = root.requireViewById(R.id.tvRenewalContent);
        ivProtocolMore = root.requireViewById(R.id.ivProtocolMore);
        svgaReward = root.requireViewById(R.id.svgaReward);
        tvTitle = root.requireViewById(R.id.tvTitle);
        ivWelfareBg = root.requireViewById(R.id.ivWelfareBg);
        llWelfare = root.requireViewById(R.id.llWelfare);
        rvProduct = root.requireViewById(R.id.rvProduct);
        llSubscribe = root.requireViewById(R.id.llSubscribe);
        llSubscribeContent = root.requireViewById(R.id.llSubscribeContent);
        tvSubscribe = root.requireViewById(R.id.tvSubscribe);
        tvSubscribeNote = root.requireViewById(R.id.tvSubscribeNote);
        viewSubscribeTag = root.requireViewById(R.id.viewSubscribeTag);
        llSubscribed = root.requireViewById(R.id.llSubscribed);
        tvSubscribedConfirm = root.requireViewById(R.id.tvSubscribedConfirm);
        llAccount = root.requireViewById(R.id.llAccount);
        ivAccount = root.requireViewById(R.id.ivAccount);
        tvAccount = root.requireViewById(R.id.tvAccount);
        ivRestore = root.requireViewById(R.id.ivRestore);
        tvRestore = root.requireViewById(R.id.tvRestore);
        tvRenewalAgreement = root.requireViewById(R.id.tvRenewalAgreement);
        llAgreement = root.requireViewById(R.id.llAgreement);
        tvUserAgreement = root.requireViewById(R.id.tvUserAgreement);
        viewAgreementLine = root.requireViewById(R.id.viewAgreementLine);
        tvPrivacyAgreement = root.requireViewById(R.id.tvPrivacyAgreement);
        llAgreementVertical = root.requireViewById(R.id.llAgreementVertical);
        tvUserAgreementVertical = root.requireViewById(R.id.tvUserAgreementVertical);
        viewAgreementLineVertical = root.requireViewById(R.id.viewAgreementLineVertical);
        tvPrivacyAgreementVertical = root.requireViewById(R.id.tvPrivacyAgreementVertical);
        vsLoading = root.requireViewById(R.id.vsLoading);
    }

    /**
     * Returns the same instance as rootView, typed as the layout's root class through a covariant
     * return.
     */
    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and attachToRoot false, the root comes back detached and its own layout_
     * size attributes are not turned into LayoutParams, so the parent it is added to decides them.
     */
    @NonNull
    public static SubsActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return new SubsActivitySubscribeBinding(inflater.inflate(R.layout.subs_activity_subscribe, null, false));
    }
}

/*
 * Binds the result dialog shell: a blank area and two ViewStubs, vsNormal and vsWide. Neither stub
 * is inflated here, so their content views exist only after the owner inflates them, and each stub
 * can be inflated once.
 */
package com.ralbetec.jalnoren.subscribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.subscribe.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * Binding of layout subs_layout_dialog_subscribe_result (the result dialog):
 * each view is looked up by its id; a missing one throws.
 */
public final class SubsLayoutDialogSubscribeResultBinding implements ViewBinding {
    @NonNull
    public final AutoRelativeLayout rootView;
    @NonNull
    public final View vBlank;
    /**
     * An inflated ViewStub leaves the tree; keep the view its inflate returns instead of reading
     * it through this field.
     */
    @NonNull
    public final ViewStub vsNormal;
    @NonNull
    public final ViewStub vsWide;

    private SubsLayoutDialogSubscribeResultBinding(@NonNull View root) {
        rootView = (AutoRelativeLayout) root;
        vBlank = root.requireViewById(R.id.vBlank);
        vsNormal = root.requireViewById(R.id.vsNormal);
        vsWide = root.requireViewById(R.id.vsWide);
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubsLayoutDialogSubscribeResultBinding inflate(@NonNull LayoutInflater inflater) {
        return new SubsLayoutDialogSubscribeResultBinding(inflater.inflate(R.layout.subs_layout_dialog_subscribe_result, null, false));
    }
}

/*
 * Overlay that shows either an empty state or a network-error state, each with an icon and hint
 * text, plus a close button and a retry link. The constructor inflates its content into itself,
 * styles the retry link, fetches icon overrides from the shop callback and places the close
 * button. showEmpty and showNetError then pick their icons, falling back to built-in drawables,
 * and make the layout visible, while hideLayout removes it from layout.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.databinding.ErrorLayoutBinding;
import com.ralbetec.jalnoren.eshop.interfaces.IErrorRes;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.superdo.magina.autolayout.util.AutoLayoutHelper;

public class ErrorLayout extends RelativeLayout implements IEshopErrorLayout {
    public ErrorLayoutBinding binding;
    public int defaultEmptyRes;
    /**
     * May stay null, and each show method then uses its built-in drawable.
     */
    public IErrorRes errorResProvider = null;

    public ErrorLayout(Context context) {
        this(context, null);
    }

    public ErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attaches the inflated layout to this view, so every binding field is a child of this
        // layout.
        binding = ErrorLayoutBinding.inflate(LayoutInflater.from(context), this, true);

        // setFlags replaces all existing paint flags with the underline flag, which is why
        // anti-aliasing is turned back on in the next line.
        binding.retry.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.retry.getPaint().setAntiAlias(true);//抗锯齿
        // 拦截点击，避免穿透到下层
        setOnClickListener(v -> {
        });
        // Read once at construction, so later changes to the callback's config are not picked up.
        errorResProvider = ShopManager.INSTANCE.getCallback().getNetErrorConfig();
        setupEmptyIcon();
        // The close button's margin is 20 when no notch size is reported and 50 otherwise.
        if (NotchScreenUtil.getNotchSize(AppContextHolder.getContext()) == 0) {
            AutoLayoutHelper.setViewMargins(binding.ivClose, 0f, 0f, 20f, 15f, 0f, 0f);
        } else {
            AutoLayoutHelper.setViewMargins(binding.ivClose, 0f, 0f, 50f, 15F, 0f, 0f);
        }
    }

   public void setupEmptyIcon() {
        int width = 335;
        int height = 252;
        // Also sets the fallback empty icon, so this must run before showEmpty; the constructor
        // calls it.
        defaultEmptyRes = R.drawable.eshop_icon_empty;
        AutoLayoutHelper.setViewSize(binding.iconState, width, height, 0F, 0F, 0F, 0F);
    }

    @Override
    public void hideLayout() {
        setVisibility(GONE);
    }

    @Override
    public void setOnCloseListener(OnClickListener listener) {
        // The close button is made visible only when a listener is supplied.
        binding.ivClose.setVisibility(View.VISIBLE);
        binding.ivClose.setOnClickListener(listener);
    }

    @Override
    public void setOnRetryListener(OnClickListener listener) {
        binding.retry.setOnClickListener(listener);
    }

    @Override
    public void showEmpty() {
        int emptyRes = errorResProvider != null ? errorResProvider.getEmptyRes() : defaultEmptyRes;

        // Zero or negative IDs from the provider fall back to the default; for example, a provider
        // returning 0 shows eshop_icon_empty.
        int emptyResId = emptyRes > 0 ? emptyRes : defaultEmptyRes;

        binding.iconState.setBackgroundResource(emptyResId);
        binding.hintText.setText(R.string.eshop_record_empty);
        // Retry stays hidden in the empty state and is shown only by showNetError.
        binding.retry.setVisibility(View.GONE);
        setVisibility(VISIBLE);
    }

    @Override
    public void showNetError() {
        int errorRes = errorResProvider != null ? errorResProvider.getErrorRes() : R.drawable.eshop_icon_network_error;

        // Same fallback rule as showEmpty, with the network-error drawable as the default.
        int errorResRes = errorRes > 0 ? errorRes : R.drawable.eshop_icon_network_error;
        binding.iconState.setBackgroundResource(errorResRes);
        binding.hintText.setText(R.string.eshop_net_error);
        binding.retry.setVisibility(View.VISIBLE);
        setVisibility(VISIBLE);
    }
}

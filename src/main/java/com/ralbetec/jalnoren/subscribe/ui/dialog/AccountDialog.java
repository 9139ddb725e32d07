/*
 * Shows the signed-in user's account card in a dialog. The card shows a masked email, and its
 * styling depends on whether the provider reports a membership. User info is fetched once in the
 * constructor. onCreate inflates the binding and registers with the callback so that later
 * refreshes redraw the card. Every redraw is posted to the UI thread and reapplies all text,
 * images and visibilities. Both buttons only dismiss the dialog.
 */
package com.ralbetec.jalnoren.subscribe.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.base.api.AccountAction;
import com.ralbetec.jalnoren.subscribe.base.api.AccountProvider;
import com.ralbetec.jalnoren.subscribe.base.bean.UserInfoBean;
import com.ralbetec.jalnoren.subscribe.databinding.SubsDialogAccountBinding;
import com.ralbetec.jalnoren.subscribe.util.EmailMaskUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.text.SimpleDateFormat;

public class AccountDialog extends BaseDialog {

    private final AccountProvider userInfoProvider;
    private final AccountAction callback;
    private final UserInfoBean userInfo;
    /**
     * Stays null until onCreate inflates it, and initView dereferences it, so a refresh must not
     * run before onCreate.
     */
    private SubsDialogAccountBinding binding;

    /**
     * A null provider or callback falls back to its NO_OP, so later code calls both without null
     * checks.
     */
    public AccountDialog(@NonNull Context context, AccountProvider provider,
                         AccountAction callback) {
        super(context, R.style.Common_Animation_Dialog);
        //防护检测
        if (provider == null) {
            provider = AccountProvider.NO_OP;
        }
        this.userInfoProvider = provider;
        this.callback = callback == null ? AccountAction.NO_OP : callback;
        // Read once here: a null result makes onCreate dismiss the dialog. Later refreshes reuse
        // this same object, while membership is asked of the provider on every redraw.
        userInfo = provider.getUserInfo();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void refreshView() {
        // Posting through HandlerUtil lets the refresh listener fire from any thread without
        // touching views off the UI thread.
        HandlerUtil.runOnUiThread(this::initView);
    }

    private void initView() {
        //设置文本内容
        binding.btnConfirm.setOnClickListener(this::onActionClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.tvEmail.setText(EmailMaskUtil.INSTANCE.mask(userInfo.getEmail()));
        if (userInfoProvider.isMember()) {
            ShapeBuilder.create()
                    .gradient(GradientDrawable.Orientation.TOP_BOTTOM, R.color.subs_dialog_user_info_member, R.color.white)
                    .cornerRadius(60.0F)
                    .into(binding.layoutUserInfo);
            binding.noMemberTip.setVisibility(View.GONE);
            binding.noMemberTipExtra.setVisibility(View.GONE);
            binding.tvVipEndTime.setVisibility(View.VISIBLE);
            binding.vipEndTimeLabel.setVisibility(View.VISIBLE);
            long vipEndTime = userInfo.getVipEndTime();
            // SimpleDateFormat formats the long as milliseconds since the epoch in the default
            // time zone. An end time of 0 or less hides the date with INVISIBLE, which keeps its
            // space, while its label stays visible.
            if (vipEndTime > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                binding.tvVipEndTime.setText(sdf.format(vipEndTime));
            } else {
                binding.tvVipEndTime.setVisibility(View.INVISIBLE);
            }
            binding.tvAccountType.setText(" " + getContext().getString(R.string.subs_txt_dialog_subscription) + " ");
            binding.ivAccountTypeBg.setImageResource(R.drawable.subs_ic_origin);
            binding.ivAvatar.setImageResource(R.drawable.subs_ic_account_member);
        } else {
            ShapeBuilder.create()
                    .gradient(GradientDrawable.Orientation.TOP_BOTTOM, R.color.subs_dialog_user_info_no_member, R.color.white)
                    .cornerRadius(60.0F)
                    .into(binding.layoutUserInfo);
            binding.tvAccountType.setText(" " + getContext().getString(R.string.subs_txt_dialog_account) + " ");
            binding.tvAccountType.setGradient(Color.parseColor("#228FFF"), Color.parseColor("#4FBFFF"));
            binding.ivAccountTypeBg.setImageResource(R.drawable.subs_ic_blue);
            binding.noMemberTip.setVisibility(View.VISIBLE);
            binding.noMemberTipExtra.setVisibility(View.VISIBLE);
            binding.tvVipEndTime.setVisibility(View.GONE);
            binding.vipEndTimeLabel.setVisibility(View.GONE);
            binding.ivAvatar.setImageResource(R.drawable.subs_ic_account_no_member);
        }
    }

    /**
     * The confirm button only dismisses the dialog, exactly like the close icon; the callback is
     * not invoked.
     */
    private void onActionClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow() can be null, hence the check; the transparent background leaves only the
        // layout's own rounded shapes visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Dismissing before inflating leaves binding null, and returning early keeps the refresh
        // listener from ever being registered.
        if (userInfo == null) {
            dismiss();
            return;
        }
        this.binding = SubsDialogAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registered only after binding is set, because each refresh ends in initView, which uses
        // binding.
        callback.addRefreshListener(this::refreshView);

        refreshView();
    }
}

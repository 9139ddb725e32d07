/*
 * Collects a contact string and a feedback description, then posts them as a form to the shop's
 * feedback endpoint. initViews binds and styles the views, wires the close and submit clicks, and
 * updates a character counter as the description changes. Before it builds the form,
 * submitFeedback requires a network connection and a non-blank description. The close and submit
 * handlers share one Once tag with a 500 ms window. A tap on either button within 500 ms of a tap
 * on the other is therefore ignored as well.
 */
package com.jalnoren.plugin.shop.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.shop.R;
import com.jalnoren.plugin.shop.api.ShopApi;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.NetworkUtil;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jonathanfinerty.once.Once;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

public class GoogleFeedbackDialog extends BaseDialog {

    /**
     * Also serves as the Once debounce key shared by both click handlers.
     */
    private static final String TAG = "GoogleFeedbackDialog";
    private EditText contactEdit, descEdit;
    private TextView countText;
    private AutoStrokeTextView submitButton;

    public GoogleFeedbackDialog(@NonNull @NotNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.shop_dialog_feedback);
        initViews();
    }

    private void initViews() {
        contactEdit = findViewById(R.id.etContact);
        descEdit = findViewById(R.id.etDes);
        countText = findViewById(R.id.tvCount);
        submitButton = findViewById(R.id.tvBtn);
        // The label is padded with a space on each side before it is drawn as stroked text.
        submitButton.setStrokeText(" " + AppUtil.getString(R.string.eshop_txt_submit) + " ");
        ShapeBuilder.create().cornerRadius(50.0F).solidColor(R.color.white).applyTo(findViewById(R.id.viewTop));
        // The same drawable instance is set as the background of both the email field and the
        // description field.
        GradientDrawable gradientDrawable = ShapeBuilder.create().cornerRadius(20.0F).solidColor(R.color.shop_color_dialog_et).stroke(1.0F, R.color.shop_color_dialog_et_stoke).build();
        findViewById(R.id.llEmail).setBackground(gradientDrawable);
        findViewById(R.id.llDes).setBackground(gradientDrawable);
        findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);
        findViewById(R.id.llBtn).setOnClickListener(this::onSubmitClick);
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Pasting or deleting text therefore also updates the
                // counter with the new total length.
                updateCount(s.length());
            }
        });
        // Shows 0/300 before the user has typed anything.
        updateCount(0);
    }

    private void submitFeedback() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(R.string.eshop_net_error);
            return;
        }
        String content = descEdit.getText().toString();
        // The trim check rejects input made only of whitespace. For example, "   " trims to empty
        // and shows the hint toast instead of submitting.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtil.showToastShort(getContext().getString(R.string.eshop_user_feedback_hint));
            return;
        }
        // The form keys are sent exactly as written, and the tel field carries the account email
        // rather than the contact entry.
        RequestBody body = NetworkUtil.formBuilder().add("tel", AccountManager.getData().getEmail()).add("app_name", DeviceUtil.getAppName()).add("contact", contactEdit.getText().toString()).add("discription", descEdit.getText().toString()).build();
        // The network call runs on a background scheduler and the result is delivered on the main
        // thread. When the server accepts the feedback the confirmation is shown and the dialog
        // closes; otherwise the dialog stays open with the text.
        ShopApi.INSTANCE.getApi().postVipFeedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBListResponse<Object>>() {
                    @Override
                    public void onSuccess(@NotNull BBListResponse<Object> bbListResponse) {
                        super.onSuccess(bbListResponse);
                        // Only a response the server marks as successful shows the confirmation
                        // and closes the dialog.
                        if (bbListResponse.isSuccess()) {
                            ToastUtil.showToastShort(GoogleFeedbackDialog.this.getContext().getString(R.string.eshop_feedback_success));
                            GoogleFeedbackDialog.this.dismiss();
                        }

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // The error, raw-response and failure callbacks only defer to
                        // BBResponseObserver and add no handling of their own here.
                        super.onError(e);

                    }

                    @Override
                    public void onResponse(@NotNull Response<BBListResponse<Object>> response) {
                        super.onResponse(response);

                    }

                    @Override
                    public void onFail(@Nullable Response<BBListResponse<Object>> response, @NotNull Throwable e) {
                        super.onFail(response, e);

                    }
                });
    }

    private void updateCount(int count) {
        // The current length is placed before the fixed /300 text. For example, 42 characters
        // shows "42/300".
        countText.setText(count + "/300");
    }

    private void onSubmitClick(View view) {
        // beenDone reports true if the shared tag was marked within the last 500 ms. Otherwise
        // markDone records this tap so that a second tap soon after is dropped.
        if (Once.beenDone(500L, TAG)) {
            return;
        } else {
            Once.markDone(TAG);
        }
        submitFeedback();
    }

    private void onCloseClick(View view) {
        // Uses the same tag as submit, so tapping close within 500 ms of submit does nothing.
        if (Once.beenDone(500L, TAG)) {
            return;
        } else {
            Once.markDone(TAG);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Only defers to the base dismiss.
        super.dismiss();
    }
}

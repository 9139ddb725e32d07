/*
 * Shows the result of a purchase in a dialog built from a description and a result type passed to
 * the constructor. The success layout shows the success image and an okay button, with the close
 * icon and description hidden. The failure layout shows the fail image, a retry button and the
 * close icon, plus the description when it is not empty. The action button never dismisses the
 * dialog itself; it only forwards the click to a listener set with setOnActionListener. Close and
 * action taps share a 500 ms Once debounce.
 */
package com.jalnoren.plugin.shop.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.shop.R;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.eshop.widget.DialogButtonLayout;

import jonathanfinerty.once.Once;

import org.jetbrains.annotations.NotNull;

public class PurchaseResultDialog extends BaseDialog {

    /**
     * The constants are plain ints; the annotation marks the constructor parameter but does no
     * value check.
     */
    public @interface ResultType {
        int SUCCESS = 0;
        int FAILURE = 1;
    }

    private static final String TAG = "PurchaseResultDialog";
    private View topView, contentView;
    private TextView titleView, descView;
    private AutoStrokeTextView buttonLayout;
    private ImageView topImage, closeView;
    private DialogButtonLayout actionButton;
    private View.OnClickListener clickListener;
    private final String description;

    public PurchaseResultDialog(@NonNull @NotNull Context context, String description, @ResultType int resultType) {
        super(context, R.style.Dialog);
        // The description must be stored before initViews runs, because the failure branch reads
        // it.
        this.description = description;
        setContentView(R.layout.shop_dialog_purchase_result);
        initViews(resultType);
    }

    private void initViews(int type) {
        topView = findViewById(R.id.viewTop);
        titleView = findViewById(R.id.tvTitle);
        descView = findViewById(R.id.tvDes);
        closeView = findViewById(R.id.ivClose);
        actionButton = findViewById(R.id.llBtn);
        buttonLayout = findViewById(R.id.tvBtn);
        topImage = findViewById(R.id.ivTop);
        ShapeBuilder.create().cornerRadius(50.0F).solidColor(R.color.white).applyTo(topView);
        // Any type other than 1 takes the success branch, so an out-of-range value such as 2 also
        // shows success.
        if (type != 1) {
            topImage.setImageResource(R.drawable.shop_ic_dialog_success);
            buttonLayout.setText(" " + getContext().getString(R.string.eshop_dialog_okay_txt) + " ");
            descView.setVisibility(View.GONE);
            titleView.setText(R.string.eshop_purchase_success);
            closeView.setVisibility(View.GONE);
        } else {
            // The description stays hidden unless it is non-empty, so a null or empty string
            // leaves only the title and retry button.
            descView.setVisibility(View.GONE);
            topImage.setImageResource(R.drawable.shop_ic_dialog_fail);
            titleView.setText(R.string.eshop_purchase_failed);
            closeView.setVisibility(View.VISIBLE);
            buttonLayout.setText(" " + getContext().getString(R.string.eshop_retry) + " ");
            if (!TextUtils.isEmpty(description)) {
                descView.setText(description);
                descView.setVisibility(View.VISIBLE);
            }
        }
        closeView.setOnClickListener(this::onCloseClick);
        actionButton.setOnClickListener(this::onActionClick);
    }

    private void onCloseClick(View view) {
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        Once.markDone(TAG);
        dismiss();
    }

    private void onActionClick(View view) {
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        Once.markDone(TAG);
        // With no listener set, the tap is still recorded by the debounce but does nothing else.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Setting a listener again replaces the previous one.
     */
    public void setOnActionListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

/*
 * Wraps the eshop_layout_foot_view layout: a linear-layout root holding twelve required children,
 * such as entries for transaction records, terms and privacy, feedback and refresh buttons, and an
 * unread-count view. inflate builds the tree and passes it to bind. bind finds every child by id
 * in declaration order and returns the binding, or throws naming the first id it could not find.
 * The fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ButtonRelativeLayout;
import com.ralbetec.jalnoren.eshop.widget.UnreadNumberTextView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class EshopLayoutFootViewBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  /**
   * This field is typed as a plain View, so any view class under this id is accepted; the other
   * children are assigned to their declared types.
   */
  @NonNull
  public final View bottomHolder;

  /**
   * feedbackButton and refreshButton share the ButtonRelativeLayout type but are distinct children
   * found by different ids.
   */
  @NonNull
  public final ButtonRelativeLayout feedbackButton;

  @NonNull
  public final AutoLinearLayout feedbackButtonBox;

  @NonNull
  public final AutoLinearLayout itemPrivacyPolicy;

  @NonNull
  public final AutoLinearLayout itemTermsOfService;

  @NonNull
  public final AutoLinearLayout itemTransactionRecord;

  @NonNull
  public final AutoLinearLayout listBox;

  @NonNull
  public final ButtonRelativeLayout refreshButton;

  @NonNull
  public final AutoTextView termsOfService;

  /**
   * If another view class sits under unread_number, the typed assignment in bind fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final UnreadNumberTextView unreadNumber;

  @NonNull
  public final AutoStrokeTextView userFeedback;

  @NonNull
  public final ImageView userFeedbackIcon;

  public EshopLayoutFootViewBinding(@NonNull AutoLinearLayout rootView,
      @NonNull View bottomHolder, @NonNull ButtonRelativeLayout feedbackButton,
      @NonNull AutoLinearLayout feedbackButtonBox, @NonNull AutoLinearLayout itemPrivacyPolicy,
      @NonNull AutoLinearLayout itemTermsOfService,
      @NonNull AutoLinearLayout itemTransactionRecord, @NonNull AutoLinearLayout listBox,
      @NonNull ButtonRelativeLayout refreshButton, @NonNull AutoTextView termsOfService,
      @NonNull UnreadNumberTextView unreadNumber, @NonNull AutoStrokeTextView userFeedback,
      @NonNull ImageView userFeedbackIcon) {
    this.rootView = rootView;
    this.bottomHolder = bottomHolder;
    this.feedbackButton = feedbackButton;
    this.feedbackButtonBox = feedbackButtonBox;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemTermsOfService = itemTermsOfService;
    this.itemTransactionRecord = itemTransactionRecord;
    this.listBox = listBox;
    this.refreshButton = refreshButton;
    this.termsOfService = termsOfService;
    this.unreadNumber = unreadNumber;
    this.userFeedback = userFeedback;
    this.userFeedbackIcon = userFeedbackIcon;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EshopLayoutFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form has no parent and does not attach; the caller adds getRoot to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EshopLayoutFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and attaching is done by addView below instead. That way the
    // inflated root is what bind receives in both cases. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.eshop_layout_foot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EshopLayoutFootViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Every lookup sets id before searching, so on break, id holds the first missing one. With
    // twelve checks, a layout lacking both list_box and user_feedback reports list_box.
    missingId: {
      id = R.id.bottomHolder;
      View bottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (bottomHolder == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      ButtonRelativeLayout feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.feedback_button_box;
      AutoLinearLayout feedbackButtonBox = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtonBox == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      AutoLinearLayout itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.item_terms_of_service;
      AutoLinearLayout itemTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (itemTermsOfService == null) {
        break missingId;
      }

      id = R.id.item_transaction_record;
      AutoLinearLayout itemTransactionRecord = ViewBindings.findChildViewById(rootView, id);
      if (itemTransactionRecord == null) {
        break missingId;
      }

      id = R.id.list_box;
      AutoLinearLayout listBox = ViewBindings.findChildViewById(rootView, id);
      if (listBox == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ButtonRelativeLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      AutoTextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.unread_number;
      UnreadNumberTextView unreadNumber = ViewBindings.findChildViewById(rootView, id);
      if (unreadNumber == null) {
        break missingId;
      }

      id = R.id.user_feedback;
      AutoStrokeTextView userFeedback = ViewBindings.findChildViewById(rootView, id);
      if (userFeedback == null) {
        break missingId;
      }

      id = R.id.user_feedback_icon;
      ImageView userFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (userFeedbackIcon == null) {
        break missingId;
      }

      // This line is only reachable when all twelve children were found. The root must be an
      // AutoLinearLayout, or this cast throws.
      return new EshopLayoutFootViewBinding((AutoLinearLayout) rootView, bottomHolder,
          feedbackButton, feedbackButtonBox, itemPrivacyPolicy, itemTermsOfService,
          itemTransactionRecord, listBox, refreshButton, termsOfService, unreadNumber, userFeedback,
          userFeedbackIcon);
    }
    // The resource name is looked up only on failure, so a successful bind never resolves names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

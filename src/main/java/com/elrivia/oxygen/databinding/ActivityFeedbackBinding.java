/*
 * Connects the feedback screen's inflated layout to typed fields. The inflate overloads build the
 * view tree, and bind then looks up six required child views by id. Only when every one is found
 * does bind wrap them together with the ConstraintLayout root. A missing id stops construction
 * with an exception naming that id, so an instance never holds a null view.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;
import com.elrivia.oxygen.widgets.PictureCollectionView;
import com.elrivia.oxygen.widgets.flowlayout.FlowLayout;

/**
 * View binding for R.layout.activity_feedback.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final PictureCollectionView collectionView;

  @NonNull
  public final EditText etFeedbackContact;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final FlowLayout flow;

  @NonNull
  public final CommonTitleBar titleBar;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull PictureCollectionView collectionView, @NonNull EditText etFeedbackContact,
      @NonNull EditText etFeedbackContent, @NonNull FlowLayout flow,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.collectionView = collectionView;
    this.etFeedbackContact = etFeedbackContact;
    this.etFeedbackContent = etFeedbackContent;
    this.flow = flow;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when asked to attach, so the parent only supplies
    // layout params. The addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the missing view. The first
    // absent view in this lookup order is therefore the one reported.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.collection_view;
      PictureCollectionView collectionView = ViewBindings.findChildViewById(rootView, id);
      if (collectionView == null) {
        break missingId;
      }

      id = R.id.et_feedback_contact;
      EditText etFeedbackContact = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContact == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      EditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.flow;
      FlowLayout flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, btnSubmit, collectionView,
          etFeedbackContact, etFeedbackContent, flow, titleBar);
    }
    // Turns the failing id into its resource name, such as package:id/flow, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the RelativeLayout root of the view_qr layout. The inflate overloads
 * inflate without attaching, add the view to the parent only when asked, and pass the root to
 * bind, which rejects null and casts it.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrivia.oxygen.R;

public final class ViewQrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewQrBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then calling addView attaches the view exactly once; asking to
    // attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQrBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewQrBinding((RelativeLayout) rootView);
  }
}

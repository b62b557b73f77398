/*
 * Binds the camera scan layout, R.layout.activity_scan_qrcode_lkit. The root doubles as
 * flContainer. Before the constructor runs, bind must find a CameraX PreviewView, a title bar, an
 * id text view and a ViewfinderView beneath the root. Lookups stop at the first missing view,
 * whose resource name goes into a NullPointerException. Callers therefore get either every field
 * filled or no binding at all.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.king.zxing.ViewfinderView;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.widgets.CommonTitleBar;

public final class ActivityScanQrcodeLkitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flContainer;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityScanQrcodeLkitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flContainer, @NonNull PreviewView previewView,
      @NonNull CommonTitleBar titleBar, @NonNull TextView tvId,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.previewView = previewView;
    this.titleBar = titleBar;
    this.tvId = tvId;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrcodeLkitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrcodeLkitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root. The parent is only
    // used for layout params until the addView below.
    View root = inflater.inflate(R.layout.activity_scan_qrcode_lkit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrcodeLkitBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Same object as rootView. The cast comes first, so a root of the wrong type fails with
      // ClassCastException before any lookup.
      ConstraintLayout flContainer = (ConstraintLayout) rootView;

      // The order here fixes which id is reported when several are missing. A layout lacking both
      // previewView and tv_id reports previewView.
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new ActivityScanQrcodeLkitBinding((ConstraintLayout) rootView, flContainer,
          previewView, titleBar, tvId, viewfinderView);
    }
    // getResourceName gives the qualified name, so a missing viewfinderView reads: Missing
    // required view with ID: com.elrivia.oxygen:id/viewfinderView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

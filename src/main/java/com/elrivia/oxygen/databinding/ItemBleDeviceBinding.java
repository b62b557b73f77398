/*
 * Binds one item of a Bluetooth device list that holds a QMUI round button, an icon and a
 * device-name text. The inflate overloads create the view tree and delegate to bind. bind looks up
 * the three children in a fixed order and either builds the binding with all of them or throws
 * naming the first missing ID.
 */
package com.elrivia.oxygen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.elrivia.oxygen.R;

public final class ItemBleDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot; must be a ConstraintLayout, or the cast in bind throws.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A QMUIRoundButton from the QMUI library; if the view under btn_conn_ble is of another type,
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QMUIRoundButton btnConnBle;

  @NonNull
  public final ImageView ivBleIcon;

  @NonNull
  public final TextView tvDeviceName;

  private ItemBleDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnConnBle, @NonNull ImageView ivBleIcon,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.btnConnBle = btnConnBle;
    this.ivBleIcon = ivBleIcon;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the item and not the parent; a caller passing
    // attachToParent true must supply a non-null parent.
    View root = inflater.inflate(R.layout.item_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, on a break, it names the view that failed; with
    // btn_conn_ble present but iv_ble_icon missing, the error names iv_ble_icon.
    missingId: {
      id = R.id.btn_conn_ble;
      QMUIRoundButton btnConnBle = ViewBindings.findChildViewById(rootView, id);
      if (btnConnBle == null) {
        break missingId;
      }

      id = R.id.iv_ble_icon;
      ImageView ivBleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBleIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new ItemBleDeviceBinding((ConstraintLayout) rootView, btnConnBle, ivBleIcon,
          tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

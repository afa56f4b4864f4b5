/*
 * Gives typed, final access to the views of the activity_login_settings layout. inflate builds the
 * tree and passes the root to bind. bind finds seven required children by id in a fixed order,
 * then either builds the binding or throws a NullPointerException naming the first id not found.
 * getRoot returns the LinearLayout that bind was given.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.cyrobex.rawmaterialissueentry.R;
import com.cyrobex.rawmaterialissueentry.util.DefaultEditInput;

/**
 * Objects come only from bind through the private constructor, so every field is non-null.
 */
public final class ActivityLoginSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * bind requires the edt_api_name element to be a DefaultEditInput or a subclass. Otherwise the
   * typed assignment there throws ClassCastException.
   */
  @NonNull
  public final DefaultEditInput edtApiName;

  @NonNull
  public final DefaultEditInput edtIpaddress;

  @NonNull
  public final ConstraintLayout layoutButton;

  @NonNull
  public final MaterialTextView textVersione;

  @NonNull
  public final MaterialTextView tvSetting;

  private ActivityLoginSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull MaterialButton btnSave,
      @NonNull DefaultEditInput edtApiName, @NonNull DefaultEditInput edtIpaddress,
      @NonNull ConstraintLayout layoutButton, @NonNull MaterialTextView textVersione,
      @NonNull MaterialTextView tvSetting) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.edtApiName = edtApiName;
    this.edtIpaddress = edtIpaddress;
    this.layoutButton = layoutButton;
    this.textVersione = textVersione;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root rather than the parent. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_login_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first absent id ends the search and is the only one reported. rootView must be a
   * LinearLayout for the final cast.
   */
  @NonNull
  public static ActivityLoginSettingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_Save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_api_name;
      DefaultEditInput edtApiName = ViewBindings.findChildViewById(rootView, id);
      if (edtApiName == null) {
        break missingId;
      }

      id = R.id.edt_ipaddress;
      DefaultEditInput edtIpaddress = ViewBindings.findChildViewById(rootView, id);
      if (edtIpaddress == null) {
        break missingId;
      }

      id = R.id.layout_button;
      ConstraintLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.textVersione;
      MaterialTextView textVersione = ViewBindings.findChildViewById(rootView, id);
      if (textVersione == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      MaterialTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ActivityLoginSettingsBinding((LinearLayout) rootView, btnCancel, btnSave,
          edtApiName, edtIpaddress, layoutButton, textVersione, tvSetting);
    }
    // Example: if text_version is absent but the earlier five lookups succeed, id holds
    // R.id.textVersione and the message ends in id/textVersione.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds final references to the fifteen views of the activity_weight_entry_asn_mode layout: two
 * AutoCompleteTextViews, a button, two ImageViews, a nested LinearLayout, nine TextViews and the
 * included header, which is wrapped in its own binding. Both inflate overloads inflate the layout
 * and end in bind. bind looks up each view in the order of the constructor arguments and creates
 * the object only when all fifteen were found; otherwise it throws a NullPointerException whose
 * message carries the resource name of the first view it could not find.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

public final class ActivityWeightEntryAsnModeBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvGateEntryNo;

  @NonNull
  public final AutoCompleteTextView actvPoNo;

  @NonNull
  public final Button btnProceed;

  /**
   * The included header, kept as its own binding instead of a raw View.
   */
  @NonNull
  public final LayoutHeaderTwoButtonBinding headerLayout;

  @NonNull
  public final ImageView ivCapturePhoto;

  @NonNull
  public final ImageView ivSelectDate;

  /**
   * A LinearLayout inside the layout, bound like any other child; it is distinct from the root
   * held in rootView.
   */
  @NonNull
  public final LinearLayout lytPoDate;

  @NonNull
  public final TextView tvBillNoValue;

  @NonNull
  public final TextView tvDisplayDate;

  @NonNull
  public final TextView tvMaterialInValue;

  @NonNull
  public final TextView tvPartyNameValue;

  @NonNull
  public final TextView tvPhotoAttchedLabel;

  @NonNull
  public final TextView tvPoDateValue;

  @NonNull
  public final TextView tvVehicleDriverName;

  @NonNull
  public final TextView tvVehicleNoValue;

  /**
   * Private, so every instance carries all fifteen views, each checked for null in bind.
   */
  private ActivityWeightEntryAsnModeBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView actvGateEntryNo, @NonNull AutoCompleteTextView actvPoNo,
      @NonNull Button btnProceed, @NonNull LayoutHeaderTwoButtonBinding headerLayout,
      @NonNull ImageView ivCapturePhoto, @NonNull ImageView ivSelectDate,
      @NonNull LinearLayout lytPoDate, @NonNull TextView tvBillNoValue,
      @NonNull TextView tvDisplayDate, @NonNull TextView tvMaterialInValue,
      @NonNull TextView tvPartyNameValue, @NonNull TextView tvPhotoAttchedLabel,
      @NonNull TextView tvPoDateValue, @NonNull TextView tvVehicleDriverName,
      @NonNull TextView tvVehicleNoValue) {
    this.rootView = rootView;
    this.actvGateEntryNo = actvGateEntryNo;
    this.actvPoNo = actvPoNo;
    this.btnProceed = btnProceed;
    this.headerLayout = headerLayout;
    this.ivCapturePhoto = ivCapturePhoto;
    this.ivSelectDate = ivSelectDate;
    this.lytPoDate = lytPoDate;
    this.tvBillNoValue = tvBillNoValue;
    this.tvDisplayDate = tvDisplayDate;
    this.tvMaterialInValue = tvMaterialInValue;
    this.tvPartyNameValue = tvPartyNameValue;
    this.tvPhotoAttchedLabel = tvPhotoAttchedLabel;
    this.tvPoDateValue = tvPoDateValue;
    this.tvVehicleDriverName = tvVehicleDriverName;
    this.tvVehicleNoValue = tvVehicleNoValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeightEntryAsnModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeightEntryAsnModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout's own root; attaching, if
    // requested, is done explicitly next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_weight_entry_asn_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeightEntryAsnModeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      // Fifteen lookups run in sequence and stop at the first miss; for example, if
      // tv_party_name_value and tv_vehicle_no_value are both absent, only tv_party_name_value is
      // reported because it is checked earlier.
      id = R.id.actv_gate_entry_no;
      AutoCompleteTextView actvGateEntryNo = ViewBindings.findChildViewById(rootView, id);
      if (actvGateEntryNo == null) {
        break missingId;
      }

      id = R.id.actv_po_no;
      AutoCompleteTextView actvPoNo = ViewBindings.findChildViewById(rootView, id);
      if (actvPoNo == null) {
        break missingId;
      }

      id = R.id.btn_Proceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Found as a plain View since it is the root of an included layout.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Binds the included header's own views, reached only once the header view was found.
      LayoutHeaderTwoButtonBinding binding_headerLayout = LayoutHeaderTwoButtonBinding.bind(headerLayout);

      id = R.id.iv_capture_photo;
      ImageView ivCapturePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCapturePhoto == null) {
        break missingId;
      }

      id = R.id.iv_select_date;
      ImageView ivSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDate == null) {
        break missingId;
      }

      id = R.id.lyt_po_date;
      // Looked up as a LinearLayout child, so the search for it starts below rootView.
      LinearLayout lytPoDate = ViewBindings.findChildViewById(rootView, id);
      if (lytPoDate == null) {
        break missingId;
      }

      id = R.id.tv_bill_no_value;
      TextView tvBillNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBillNoValue == null) {
        break missingId;
      }

      id = R.id.tv_display_date;
      TextView tvDisplayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayDate == null) {
        break missingId;
      }

      id = R.id.tv_material_in_value;
      TextView tvMaterialInValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialInValue == null) {
        break missingId;
      }

      id = R.id.tv_party_name_value;
      TextView tvPartyNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPartyNameValue == null) {
        break missingId;
      }

      id = R.id.tv_photo_attched_label;
      TextView tvPhotoAttchedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoAttchedLabel == null) {
        break missingId;
      }

      id = R.id.tv_po_date_value;
      TextView tvPoDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPoDateValue == null) {
        break missingId;
      }

      // The mixed-case id is used exactly as declared in the layout's resources.
      id = R.id.tv_vehicle_driver_Name;
      TextView tvVehicleDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleDriverName == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_no_value;
      TextView tvVehicleNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNoValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it is reached only
      // when all fifteen lookups succeeded.
      return new ActivityWeightEntryAsnModeBinding((LinearLayout) rootView, actvGateEntryNo,
          actvPoNo, btnProceed, binding_headerLayout, ivCapturePhoto, ivSelectDate, lytPoDate,
          tvBillNoValue, tvDisplayDate, tvMaterialInValue, tvPartyNameValue, tvPhotoAttchedLabel,
          tvPoDateValue, tvVehicleDriverName, tvVehicleNoValue);
    }
    // getResourceName gives a package:id/entry string, so in the example above the message ends in
    // id/tv_party_name_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

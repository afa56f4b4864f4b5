/*
 * Gives typed, final access to the views of the activity_edit_weight_entry_asn_mode layout so
 * callers need no lookups of their own. Either inflate method builds the view tree and passes its
 * root to bind. bind finds each required child by id in a fixed order, then either hands them all
 * to the private constructor or throws a NullPointerException naming the first id it could not
 * find. The header child is wrapped in its own LayoutHeaderTwoButtonBinding rather than kept as a
 * plain view. getRoot returns the RelativeLayout that bind was given.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.cyrobex.rawmaterialissueentry.R;

/**
 * Each object holds the root plus one final reference per required child. The constructor is
 * private, so objects come only from bind, and bind reaches it only after every lookup has
 * succeeded. No field is therefore ever null.
 */
public final class ActivityEditWeightEntryAsnModeBinding implements ViewBinding {
  /**
   * Not looked up by id: it is the view passed to bind, cast to RelativeLayout, and it is what
   * getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding sets no adapter or listener on these auto-complete fields; it only exposes them.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView actvGateEntryNo;

  @NonNull
  public final AppCompatAutoCompleteTextView actvPoNo;

  @NonNull
  public final MaterialButton btnProceed;

  /**
   * Unlike the other fields this is a nested binding, not a view. The header's own children are
   * reached through it.
   */
  @NonNull
  public final LayoutHeaderTwoButtonBinding headerLayout;

  @NonNull
  public final AppCompatImageView ivCapturePhoto;

  @NonNull
  public final AppCompatImageView ivSelectDate;

  @NonNull
  public final LinearLayout lytPoDate;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ScrollView svMainCreateBatch;

  @NonNull
  public final MaterialTextView tvAsnno;

  @NonNull
  public final MaterialTextView tvAsnnoLabel;

  @NonNull
  public final MaterialTextView tvBillNoLabel;

  @NonNull
  public final MaterialTextView tvBillNoValue;

  @NonNull
  public final MaterialTextView tvCapturePhotoLabel;

  @NonNull
  public final MaterialTextView tvDisplayDate;

  @NonNull
  public final MaterialTextView tvGateEntryNoLabel;

  @NonNull
  public final MaterialTextView tvItemQtyLabel;

  @NonNull
  public final MaterialTextView tvMaterialInLabel;

  @NonNull
  public final MaterialTextView tvMaterialInValue;

  @NonNull
  public final MaterialTextView tvPartyNameLabel;

  @NonNull
  public final MaterialTextView tvPartyNameValue;

  @NonNull
  public final MaterialTextView tvPhotoAttchedLabel;

  @NonNull
  public final MaterialTextView tvPoDateValue;

  @NonNull
  public final MaterialTextView tvPoNoLabel;

  @NonNull
  public final MaterialTextView tvSelectDateLabel;

  @NonNull
  public final MaterialTextView tvTotalWeightLabel;

  @NonNull
  public final MaterialTextView tvTotalWeightValue;

  @NonNull
  public final MaterialTextView tvVehicleNoLabel;

  @NonNull
  public final MaterialTextView tvVehicleNoValue;

  /**
   * Only stores its arguments and checks none of them. The non-null guarantee comes entirely from
   * bind breaking out on any missing view before it reaches this call.
   */
  private ActivityEditWeightEntryAsnModeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatAutoCompleteTextView actvGateEntryNo,
      @NonNull AppCompatAutoCompleteTextView actvPoNo, @NonNull MaterialButton btnProceed,
      @NonNull LayoutHeaderTwoButtonBinding headerLayout,
      @NonNull AppCompatImageView ivCapturePhoto, @NonNull AppCompatImageView ivSelectDate,
      @NonNull LinearLayout lytPoDate, @NonNull LinearLayout mainContainer,
      @NonNull ScrollView svMainCreateBatch, @NonNull MaterialTextView tvAsnno,
      @NonNull MaterialTextView tvAsnnoLabel, @NonNull MaterialTextView tvBillNoLabel,
      @NonNull MaterialTextView tvBillNoValue, @NonNull MaterialTextView tvCapturePhotoLabel,
      @NonNull MaterialTextView tvDisplayDate, @NonNull MaterialTextView tvGateEntryNoLabel,
      @NonNull MaterialTextView tvItemQtyLabel, @NonNull MaterialTextView tvMaterialInLabel,
      @NonNull MaterialTextView tvMaterialInValue, @NonNull MaterialTextView tvPartyNameLabel,
      @NonNull MaterialTextView tvPartyNameValue, @NonNull MaterialTextView tvPhotoAttchedLabel,
      @NonNull MaterialTextView tvPoDateValue, @NonNull MaterialTextView tvPoNoLabel,
      @NonNull MaterialTextView tvSelectDateLabel, @NonNull MaterialTextView tvTotalWeightLabel,
      @NonNull MaterialTextView tvTotalWeightValue, @NonNull MaterialTextView tvVehicleNoLabel,
      @NonNull MaterialTextView tvVehicleNoValue) {
    this.rootView = rootView;
    this.actvGateEntryNo = actvGateEntryNo;
    this.actvPoNo = actvPoNo;
    this.btnProceed = btnProceed;
    this.headerLayout = headerLayout;
    this.ivCapturePhoto = ivCapturePhoto;
    this.ivSelectDate = ivSelectDate;
    this.lytPoDate = lytPoDate;
    this.mainContainer = mainContainer;
    this.svMainCreateBatch = svMainCreateBatch;
    this.tvAsnno = tvAsnno;
    this.tvAsnnoLabel = tvAsnnoLabel;
    this.tvBillNoLabel = tvBillNoLabel;
    this.tvBillNoValue = tvBillNoValue;
    this.tvCapturePhotoLabel = tvCapturePhotoLabel;
    this.tvDisplayDate = tvDisplayDate;
    this.tvGateEntryNoLabel = tvGateEntryNoLabel;
    this.tvItemQtyLabel = tvItemQtyLabel;
    this.tvMaterialInLabel = tvMaterialInLabel;
    this.tvMaterialInValue = tvMaterialInValue;
    this.tvPartyNameLabel = tvPartyNameLabel;
    this.tvPartyNameValue = tvPartyNameValue;
    this.tvPhotoAttchedLabel = tvPhotoAttchedLabel;
    this.tvPoDateValue = tvPoDateValue;
    this.tvPoNoLabel = tvPoNoLabel;
    this.tvSelectDateLabel = tvSelectDateLabel;
    this.tvTotalWeightLabel = tvTotalWeightLabel;
    this.tvTotalWeightValue = tvTotalWeightValue;
    this.tvVehicleNoLabel = tvVehicleNoLabel;
    this.tvVehicleNoValue = tvVehicleNoValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The field is final, so this returns the same root object on every call; nothing is
    // re-inflated or looked up again after bind.
    return rootView;
  }

  @NonNull
  public static ActivityEditWeightEntryAsnModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false builds the tree without parent LayoutParams and leaves it
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditWeightEntryAsnModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams of the
    // parent's type. attachToRoot is false, so inflate returns the layout's own root rather than
    // the parent, which is what bind needs. The attach is done by hand below.
    View root = inflater.inflate(R.layout.activity_edit_weight_entry_asn_mode, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first absent view, so only that id is reported even when several are missing.
   * rootView must be the layout's root: ViewBindings.findChildViewById searches below it, and the
   * final cast needs a RelativeLayout.
   */
  @NonNull
  public static ActivityEditWeightEntryAsnModeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      id = R.id.actv_gate_entry_no;
      // findChildViewById is generic, so assigning to a typed local inserts a cast. A view of
      // another class under this id throws ClassCastException here rather than the missing-view
      // error.
      AppCompatAutoCompleteTextView actvGateEntryNo = ViewBindings.findChildViewById(rootView, id);
      if (actvGateEntryNo == null) {
        break missingId;
      }

      id = R.id.actv_po_no;
      AppCompatAutoCompleteTextView actvPoNo = ViewBindings.findChildViewById(rootView, id);
      if (actvPoNo == null) {
        break missingId;
      }

      id = R.id.btn_Proceed;
      MaterialButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Fetched as a plain View because it is only passed on to LayoutHeaderTwoButtonBinding.bind
      // on the next line. The nested binding, not this view, goes to the constructor.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      LayoutHeaderTwoButtonBinding binding_headerLayout = LayoutHeaderTwoButtonBinding.bind(headerLayout);

      id = R.id.iv_capture_photo;
      AppCompatImageView ivCapturePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCapturePhoto == null) {
        break missingId;
      }

      id = R.id.iv_select_date;
      AppCompatImageView ivSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDate == null) {
        break missingId;
      }

      id = R.id.lyt_po_date;
      LinearLayout lytPoDate = ViewBindings.findChildViewById(rootView, id);
      if (lytPoDate == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.sv_main_create_batch;
      ScrollView svMainCreateBatch = ViewBindings.findChildViewById(rootView, id);
      if (svMainCreateBatch == null) {
        break missingId;
      }

      // Example: if tv_asnno is absent, the nine lookups above succeed, id is left as
      // R.id.tv_asnno, and the break exits the block. The exception text then ends in id/tv_asnno.
      id = R.id.tv_asnno;
      MaterialTextView tvAsnno = ViewBindings.findChildViewById(rootView, id);
      if (tvAsnno == null) {
        break missingId;
      }

      id = R.id.tv_asnno_label;
      MaterialTextView tvAsnnoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAsnnoLabel == null) {
        break missingId;
      }

      id = R.id.tv_bill_no_label;
      MaterialTextView tvBillNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBillNoLabel == null) {
        break missingId;
      }

      id = R.id.tv_bill_no_value;
      MaterialTextView tvBillNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBillNoValue == null) {
        break missingId;
      }

      id = R.id.tv_capture_photo_label;
      MaterialTextView tvCapturePhotoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCapturePhotoLabel == null) {
        break missingId;
      }

      id = R.id.tv_display_date;
      MaterialTextView tvDisplayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayDate == null) {
        break missingId;
      }

      id = R.id.tv_gate_entry_no_label;
      MaterialTextView tvGateEntryNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGateEntryNoLabel == null) {
        break missingId;
      }

      id = R.id.tv_item_qty_label;
      MaterialTextView tvItemQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvItemQtyLabel == null) {
        break missingId;
      }

      id = R.id.tv_material_in_label;
      MaterialTextView tvMaterialInLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialInLabel == null) {
        break missingId;
      }

      id = R.id.tv_material_in_value;
      MaterialTextView tvMaterialInValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialInValue == null) {
        break missingId;
      }

      id = R.id.tv_party_name_label;
      MaterialTextView tvPartyNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPartyNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_party_name_value;
      MaterialTextView tvPartyNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPartyNameValue == null) {
        break missingId;
      }

      id = R.id.tv_photo_attched_label;
      MaterialTextView tvPhotoAttchedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoAttchedLabel == null) {
        break missingId;
      }

      id = R.id.tv_po_date_value;
      MaterialTextView tvPoDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPoDateValue == null) {
        break missingId;
      }

      id = R.id.tv_po_no_label;
      MaterialTextView tvPoNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPoNoLabel == null) {
        break missingId;
      }

      id = R.id.tv_select_date_label;
      MaterialTextView tvSelectDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_weight_label;
      MaterialTextView tvTotalWeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWeightLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_weight_value;
      MaterialTextView tvTotalWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWeightValue == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_no_label;
      MaterialTextView tvVehicleNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNoLabel == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_no_value;
      MaterialTextView tvVehicleNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNoValue == null) {
        break missingId;
      }

      // Reached only when all 29 lookups found a view. If rootView is not a RelativeLayout, the
      // cast throws ClassCastException instead.
      return new ActivityEditWeightEntryAsnModeBinding((RelativeLayout) rootView, actvGateEntryNo,
          actvPoNo, btnProceed, binding_headerLayout, ivCapturePhoto, ivSelectDate, lytPoDate,
          mainContainer, svMainCreateBatch, tvAsnno, tvAsnnoLabel, tvBillNoLabel, tvBillNoValue,
          tvCapturePhotoLabel, tvDisplayDate, tvGateEntryNoLabel, tvItemQtyLabel, tvMaterialInLabel,
          tvMaterialInValue, tvPartyNameLabel, tvPartyNameValue, tvPhotoAttchedLabel, tvPoDateValue,
          tvPoNoLabel, tvSelectDateLabel, tvTotalWeightLabel, tvTotalWeightValue, tvVehicleNoLabel,
          tvVehicleNoValue);
    }
    // getResourceName turns the int into a full name of the form package:id/entry. The message
    // then names the layout element rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

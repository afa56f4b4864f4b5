/*
 * Gives typed access to the views of the activity_raw_material_weighment_register_split layout
 * under a LinearLayout root. It binds the same ids as ActivityRawMaterialWeighmentRegisterBinding,
 * plus auto_rejectionCoilReasons, auto_rejectionPartReasons and spn_approval_status. inflate
 * builds the tree and hands the root to bind. bind checks ids in alphabetical order of field names
 * and throws NullPointerException naming the first absent one, so every field of a built instance
 * is non-null.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

/**
 * A class separate from ActivityRawMaterialWeighmentRegisterBinding, so the two are not
 * interchangeable even where their fields coincide; code handling both needs each type.
 */
public final class ActivityRawMaterialWeighmentRegisterSplitBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.actvBoxNo; the layout view with that id must be an AutoCompleteTextView or a
   * subclass.
   */
  @NonNull
  public final AutoCompleteTextView actvBoxNo;

  /**
   * Bound from R.id.auto_rejectionCoilReasons; the field name drops the underscore and capitalises
   * the next letter.
   */
  @NonNull
  public final AutoCompleteTextView autoRejectionCoilReasons;

  /**
   * Its check follows autoRejectionCoilReasons, since Part sorts after Coil, and comes before
   * btn_Proceed.
   */
  @NonNull
  public final AutoCompleteTextView autoRejectionPartReasons;

  /**
   * Bound from R.id.btn_Proceed, the same id the other weighment register layout uses.
   */
  @NonNull
  public final Button btnProceed;

  @NonNull
  public final EditText edtBoxStickerWeight;

  @NonNull
  public final EditText edtCoilDesc;

  @NonNull
  public final EditText edtCoilThickness;

  @NonNull
  public final EditText edtCoilWidth;

  @NonNull
  public final EditText edtEndPieceLength;

  @NonNull
  public final EditText edtFlatBeltWeight;

  @NonNull
  public final EditText edtItemCode;

  @NonNull
  public final EditText edtMeplWeight;

  @NonNull
  public final EditText edtNetWeigh;

  @NonNull
  public final EditText edtPartLength;

  @NonNull
  public final EditText edtPartQuantity;

  @NonNull
  public final EditText edtPartWeight;

  @NonNull
  public final EditText edtRejectionQty;

  @NonNull
  public final EditText edtSupplierWeight;

  @NonNull
  public final EditText edtTheoreticalLength;

  @NonNull
  public final EditText edtTotalDiffernce;

  @NonNull
  public final EditText edtTotalEndPieceLength;

  @NonNull
  public final EditText edtTotalEndPieceValues;

  @NonNull
  public final EditText edtTotalLength;

  @NonNull
  public final EditText edtTotalPartWeight;

  @NonNull
  public final EditText edtTotalRejectedLength;

  /**
   * Nested binding over the header_layout include, created in bind once that view is found,
   * between edt_TotalRejectedLength and spn_approval_status.
   */
  @NonNull
  public final LayoutHeaderTwoButtonBinding headerLayout;

  /**
   * Bound from R.id.spn_approval_status. The view must be a Spinner or a subclass, else bind fails
   * with ClassCastException instead of the missing-view report.
   */
  @NonNull
  public final Spinner spnApprovalStatus;

  /**
   * Checked last of all twenty-eight lookups, so it is reported missing only when every other view
   * exists.
   */
  @NonNull
  public final TextView tvDisplayDate;

  /**
   * Private, called only from bind. Twenty-one EditText parameters sit side by side, so a swapped
   * pair would compile and cross-wire fields; keep argument and field order matched.
   */
  private ActivityRawMaterialWeighmentRegisterSplitBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView actvBoxNo,
      @NonNull AutoCompleteTextView autoRejectionCoilReasons,
      @NonNull AutoCompleteTextView autoRejectionPartReasons, @NonNull Button btnProceed,
      @NonNull EditText edtBoxStickerWeight, @NonNull EditText edtCoilDesc,
      @NonNull EditText edtCoilThickness, @NonNull EditText edtCoilWidth,
      @NonNull EditText edtEndPieceLength, @NonNull EditText edtFlatBeltWeight,
      @NonNull EditText edtItemCode, @NonNull EditText edtMeplWeight, @NonNull EditText edtNetWeigh,
      @NonNull EditText edtPartLength, @NonNull EditText edtPartQuantity,
      @NonNull EditText edtPartWeight, @NonNull EditText edtRejectionQty,
      @NonNull EditText edtSupplierWeight, @NonNull EditText edtTheoreticalLength,
      @NonNull EditText edtTotalDiffernce, @NonNull EditText edtTotalEndPieceLength,
      @NonNull EditText edtTotalEndPieceValues, @NonNull EditText edtTotalLength,
      @NonNull EditText edtTotalPartWeight, @NonNull EditText edtTotalRejectedLength,
      @NonNull LayoutHeaderTwoButtonBinding headerLayout, @NonNull Spinner spnApprovalStatus,
      @NonNull TextView tvDisplayDate) {
    // Each final field is assigned once; the binding never looks up views again after this.
    this.rootView = rootView;
    this.actvBoxNo = actvBoxNo;
    this.autoRejectionCoilReasons = autoRejectionCoilReasons;
    this.autoRejectionPartReasons = autoRejectionPartReasons;
    this.btnProceed = btnProceed;
    this.edtBoxStickerWeight = edtBoxStickerWeight;
    this.edtCoilDesc = edtCoilDesc;
    this.edtCoilThickness = edtCoilThickness;
    this.edtCoilWidth = edtCoilWidth;
    this.edtEndPieceLength = edtEndPieceLength;
    this.edtFlatBeltWeight = edtFlatBeltWeight;
    this.edtItemCode = edtItemCode;
    this.edtMeplWeight = edtMeplWeight;
    this.edtNetWeigh = edtNetWeigh;
    this.edtPartLength = edtPartLength;
    this.edtPartQuantity = edtPartQuantity;
    this.edtPartWeight = edtPartWeight;
    this.edtRejectionQty = edtRejectionQty;
    this.edtSupplierWeight = edtSupplierWeight;
    this.edtTheoreticalLength = edtTheoreticalLength;
    this.edtTotalDiffernce = edtTotalDiffernce;
    this.edtTotalEndPieceLength = edtTotalEndPieceLength;
    this.edtTotalEndPieceValues = edtTotalEndPieceValues;
    this.edtTotalLength = edtTotalLength;
    this.edtTotalPartWeight = edtTotalPartWeight;
    this.edtTotalRejectedLength = edtTotalRejectedLength;
    this.headerLayout = headerLayout;
    this.spnApprovalStatus = spnApprovalStatus;
    this.tvDisplayDate = tvDisplayDate;
  }

  /**
   * Covariant return: callers get the LinearLayout without casting from View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout_ width and height are not applied as
   * LayoutParams at inflation.
   */
  @NonNull
  public static ActivityRawMaterialWeighmentRegisterSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The inflater never attaches, but the parent
   * still shapes the root's LayoutParams; addView attaches afterwards.
   */
  @NonNull
  public static ActivityRawMaterialWeighmentRegisterSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_raw_material_weighment_register_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any absent required id therefore surfaces here, at inflation, not at the first use of a
    // field.
    return bind(root);
  }

  @NonNull
  public static ActivityRawMaterialWeighmentRegisterSplitBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      // Order is alphabetical by field name: actvBoxNo, then the two auto_ ids, then btn_Proceed,
      // the edt ids, header_layout, spn_approval_status and tv_display_date.
      id = R.id.actvBoxNo;
      AutoCompleteTextView actvBoxNo = ViewBindings.findChildViewById(rootView, id);
      if (actvBoxNo == null) {
        break missingId;
      }

      id = R.id.auto_rejectionCoilReasons;
      AutoCompleteTextView autoRejectionCoilReasons = ViewBindings.findChildViewById(rootView, id);
      if (autoRejectionCoilReasons == null) {
        break missingId;
      }

      id = R.id.auto_rejectionPartReasons;
      AutoCompleteTextView autoRejectionPartReasons = ViewBindings.findChildViewById(rootView, id);
      if (autoRejectionPartReasons == null) {
        break missingId;
      }

      id = R.id.btn_Proceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      // A camel-case id, unlike edt_EndPieceLength further down; both styles appear among the edt
      // checks.
      id = R.id.edtBoxStickerWeight;
      EditText edtBoxStickerWeight = ViewBindings.findChildViewById(rootView, id);
      if (edtBoxStickerWeight == null) {
        break missingId;
      }

      id = R.id.edtCoilDesc;
      EditText edtCoilDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtCoilDesc == null) {
        break missingId;
      }

      id = R.id.edtCoilThickness;
      EditText edtCoilThickness = ViewBindings.findChildViewById(rootView, id);
      if (edtCoilThickness == null) {
        break missingId;
      }

      id = R.id.edtCoilWidth;
      EditText edtCoilWidth = ViewBindings.findChildViewById(rootView, id);
      if (edtCoilWidth == null) {
        break missingId;
      }

      // edtEndPieceLength comes from edt_EndPieceLength, the first underscored edt id checked.
      id = R.id.edt_EndPieceLength;
      EditText edtEndPieceLength = ViewBindings.findChildViewById(rootView, id);
      if (edtEndPieceLength == null) {
        break missingId;
      }

      id = R.id.edt_FlatBeltWeight;
      EditText edtFlatBeltWeight = ViewBindings.findChildViewById(rootView, id);
      if (edtFlatBeltWeight == null) {
        break missingId;
      }

      // Back to a camel-case id: edtItemCode's id matches the field name exactly.
      id = R.id.edtItemCode;
      EditText edtItemCode = ViewBindings.findChildViewById(rootView, id);
      if (edtItemCode == null) {
        break missingId;
      }

      id = R.id.edtMeplWeight;
      EditText edtMeplWeight = ViewBindings.findChildViewById(rootView, id);
      if (edtMeplWeight == null) {
        break missingId;
      }

      // The id edt_NetWeigh maps to the field edtNetWeigh: underscore removed, capital kept.
      id = R.id.edt_NetWeigh;
      EditText edtNetWeigh = ViewBindings.findChildViewById(rootView, id);
      if (edtNetWeigh == null) {
        break missingId;
      }

      id = R.id.edt_PartLength;
      EditText edtPartLength = ViewBindings.findChildViewById(rootView, id);
      if (edtPartLength == null) {
        break missingId;
      }

      id = R.id.edt_PartQuantity;
      EditText edtPartQuantity = ViewBindings.findChildViewById(rootView, id);
      if (edtPartQuantity == null) {
        break missingId;
      }

      id = R.id.edt_PartWeight;
      EditText edtPartWeight = ViewBindings.findChildViewById(rootView, id);
      if (edtPartWeight == null) {
        break missingId;
      }

      id = R.id.edt_RejectionQty;
      EditText edtRejectionQty = ViewBindings.findChildViewById(rootView, id);
      if (edtRejectionQty == null) {
        break missingId;
      }

      // edtSupplierWeight is another camel-case id, checked between edt_RejectionQty and
      // edt_TheoreticalLength.
      id = R.id.edtSupplierWeight;
      EditText edtSupplierWeight = ViewBindings.findChildViewById(rootView, id);
      if (edtSupplierWeight == null) {
        break missingId;
      }

      id = R.id.edt_TheoreticalLength;
      EditText edtTheoreticalLength = ViewBindings.findChildViewById(rootView, id);
      if (edtTheoreticalLength == null) {
        break missingId;
      }

      // The id edt_TotalDiffernce maps to the field edtTotalDiffernce; the layout must use exactly
      // this id string.
      id = R.id.edt_TotalDiffernce;
      EditText edtTotalDiffernce = ViewBindings.findChildViewById(rootView, id);
      if (edtTotalDiffernce == null) {
        break missingId;
      }

      id = R.id.edt_TotalEndPieceLength;
      EditText edtTotalEndPieceLength = ViewBindings.findChildViewById(rootView, id);
      if (edtTotalEndPieceLength == null) {
        break missingId;
      }

      id = R.id.edt_TotalEndPieceValues;
      EditText edtTotalEndPieceValues = ViewBindings.findChildViewById(rootView, id);
      if (edtTotalEndPieceValues == null) {
        break missingId;
      }

      id = R.id.edt_TotalLength;
      EditText edtTotalLength = ViewBindings.findChildViewById(rootView, id);
      if (edtTotalLength == null) {
        break missingId;
      }

      id = R.id.edt_TotalPartWeight;
      EditText edtTotalPartWeight = ViewBindings.findChildViewById(rootView, id);
      if (edtTotalPartWeight == null) {
        break missingId;
      }

      id = R.id.edt_TotalRejectedLength;
      EditText edtTotalRejectedLength = ViewBindings.findChildViewById(rootView, id);
      if (edtTotalRejectedLength == null) {
        break missingId;
      }

      // The include is bound as a whole; any exception from LayoutHeaderTwoButtonBinding.bind
      // propagates and is not turned into this block's missing-id report.
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      LayoutHeaderTwoButtonBinding binding_headerLayout = LayoutHeaderTwoButtonBinding.bind(headerLayout);

      // Checked after the header, so an absent spinner is named only if header_layout and every
      // earlier id were found.
      id = R.id.spn_approval_status;
      Spinner spnApprovalStatus = ViewBindings.findChildViewById(rootView, id);
      if (spnApprovalStatus == null) {
        break missingId;
      }

      // The last lookup; if it succeeds, every required view exists.
      id = R.id.tv_display_date;
      TextView tvDisplayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayDate == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the LinearLayout cast throws ClassCastException if
      // the layout's root is of another type.
      return new ActivityRawMaterialWeighmentRegisterSplitBinding((LinearLayout) rootView,
          actvBoxNo, autoRejectionCoilReasons, autoRejectionPartReasons, btnProceed,
          edtBoxStickerWeight, edtCoilDesc, edtCoilThickness, edtCoilWidth, edtEndPieceLength,
          edtFlatBeltWeight, edtItemCode, edtMeplWeight, edtNetWeigh, edtPartLength,
          edtPartQuantity, edtPartWeight, edtRejectionQty, edtSupplierWeight, edtTheoreticalLength,
          edtTotalDiffernce, edtTotalEndPieceLength, edtTotalEndPieceValues, edtTotalLength,
          edtTotalPartWeight, edtTotalRejectedLength, binding_headerLayout, spnApprovalStatus,
          tvDisplayDate);
    }
    // Example: if auto_rejectionPartReasons and spn_approval_status are both absent, the block
    // breaks at auto_rejectionPartReasons, so only that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into the package:type/name form, so the message shows the
    // id as written in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

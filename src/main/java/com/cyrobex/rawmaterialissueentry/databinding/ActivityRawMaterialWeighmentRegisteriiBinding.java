/*
 * Holds final references to the views of the activity_raw_material_weighment_registerii layout, so
 * callers read fields instead of searching by id. Both inflate overloads end in bind, which looks
 * up each required view in a fixed order, wraps the included header in its own binding, and passes
 * everything to the private constructor. The first view that cannot be found stops the process
 * with a NullPointerException that names its resource.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

public final class ActivityRawMaterialWeighmentRegisteriiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvIssueFrom;

  @NonNull
  public final AutoCompleteTextView actvIssueTo;

  @NonNull
  public final AutoCompleteTextView actvItemCode;

  @NonNull
  public final Button btnFetchBoxes;

  @NonNull
  public final Button btnSubmitIssues;

  @NonNull
  public final EditText etBalQuantity;

  @NonNull
  public final EditText etQuantity;

  /**
   * Stored as the header layout's own binding rather than a plain View, so the header's inner
   * views are reached through this field's members.
   */
  @NonNull
  public final LayoutHeaderTwoButtonBinding includeHeader;

  @NonNull
  public final RecyclerView recyclerViewPendingBoxes;

  @NonNull
  public final TextView tvDisplayDate;

  /**
   * Private, so every instance comes from bind, and only after all ten views were found.
   */
  private ActivityRawMaterialWeighmentRegisteriiBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView actvIssueFrom, @NonNull AutoCompleteTextView actvIssueTo,
      @NonNull AutoCompleteTextView actvItemCode, @NonNull Button btnFetchBoxes,
      @NonNull Button btnSubmitIssues, @NonNull EditText etBalQuantity,
      @NonNull EditText etQuantity, @NonNull LayoutHeaderTwoButtonBinding includeHeader,
      @NonNull RecyclerView recyclerViewPendingBoxes, @NonNull TextView tvDisplayDate) {
    this.rootView = rootView;
    this.actvIssueFrom = actvIssueFrom;
    this.actvIssueTo = actvIssueTo;
    this.actvItemCode = actvItemCode;
    this.btnFetchBoxes = btnFetchBoxes;
    this.btnSubmitIssues = btnSubmitIssues;
    this.etBalQuantity = etBalQuantity;
    this.etQuantity = etQuantity;
    this.includeHeader = includeHeader;
    this.recyclerViewPendingBoxes = recyclerViewPendingBoxes;
    this.tvDisplayDate = tvDisplayDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRawMaterialWeighmentRegisteriiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated on its own, with no parent from which to build its
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRawMaterialWeighmentRegisteriiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned View is the layout's
    // root and not parent; a true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_raw_material_weighment_registerii, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRawMaterialWeighmentRegisteriiBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      // Lookups stop at the first miss, so each call reports only one missing id; for example, if
      // actv_issue_from is found but actv_issue_to is not, id holds R.id.actv_issue_to when the
      // block is left.
      id = R.id.actv_issue_from;
      AutoCompleteTextView actvIssueFrom = ViewBindings.findChildViewById(rootView, id);
      if (actvIssueFrom == null) {
        break missingId;
      }

      id = R.id.actv_issue_to;
      AutoCompleteTextView actvIssueTo = ViewBindings.findChildViewById(rootView, id);
      if (actvIssueTo == null) {
        break missingId;
      }

      id = R.id.actv_item_code;
      AutoCompleteTextView actvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (actvItemCode == null) {
        break missingId;
      }

      id = R.id.btn_fetch_boxes;
      Button btnFetchBoxes = ViewBindings.findChildViewById(rootView, id);
      if (btnFetchBoxes == null) {
        break missingId;
      }

      id = R.id.btn_submit_issues;
      Button btnSubmitIssues = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitIssues == null) {
        break missingId;
      }

      id = R.id.et_bal_quantity;
      EditText etBalQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etBalQuantity == null) {
        break missingId;
      }

      id = R.id.et_quantity;
      EditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.include_header;
      // Fetched as a plain View because it is the root of the included header; it goes to that
      // layout's bind only after the null check.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      LayoutHeaderTwoButtonBinding binding_includeHeader = LayoutHeaderTwoButtonBinding.bind(includeHeader);

      id = R.id.recyclerViewPendingBoxes;
      RecyclerView recyclerViewPendingBoxes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPendingBoxes == null) {
        break missingId;
      }

      id = R.id.tv_display_date;
      TextView tvDisplayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityRawMaterialWeighmentRegisteriiBinding((LinearLayout) rootView,
          actvIssueFrom, actvIssueTo, actvItemCode, btnFetchBoxes, btnSubmitIssues, etBalQuantity,
          etQuantity, binding_includeHeader, recyclerViewPendingBoxes, tvDisplayDate);
    }
    // getResourceName turns the int into a package:type/entry string, so the message names the
    // view, ending in id/actv_issue_to in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds final references to the views of the activity_view_weight_entry layout: a proceed button,
 * a gate entry EditText, two ImageViews paired with two date TextViews, and the included header,
 * which is wrapped in its own binding. The inflate overloads inflate the layout and pass the root
 * to bind, which looks up the seven views in a fixed order. bind builds the object only when every
 * view is present and otherwise throws a NullPointerException naming the first missing id.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

public final class ActivityViewWeightEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final EditText edtGateEntryNo;

  /**
   * Held as the header layout's binding, so its inner views are reached through its fields.
   */
  @NonNull
  public final LayoutHeaderTwoButtonBinding headerLayout;

  @NonNull
  public final ImageView ivSelectFromDate;

  @NonNull
  public final ImageView ivSelectToDate;

  @NonNull
  public final TextView tvDisplayFromDate;

  @NonNull
  public final TextView tvDisplayToDate;

  /**
   * Private, so fields are set once, from views bind has already checked.
   */
  private ActivityViewWeightEntryBinding(@NonNull LinearLayout rootView, @NonNull Button btnProceed,
      @NonNull EditText edtGateEntryNo, @NonNull LayoutHeaderTwoButtonBinding headerLayout,
      @NonNull ImageView ivSelectFromDate, @NonNull ImageView ivSelectToDate,
      @NonNull TextView tvDisplayFromDate, @NonNull TextView tvDisplayToDate) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.edtGateEntryNo = edtGateEntryNo;
    this.headerLayout = headerLayout;
    this.ivSelectFromDate = ivSelectFromDate;
    this.ivSelectToDate = ivSelectToDate;
    this.tvDisplayFromDate = tvDisplayFromDate;
    this.tvDisplayToDate = tvDisplayToDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewWeightEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewWeightEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but does not attach, so the returned View is the layout's root; a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_view_weight_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewWeightEntryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      // Lookups stop at the first miss; with iv_select_to_date and tv_display_to_date both absent,
      // id holds R.id.iv_select_to_date when the block is left.
      id = R.id.btn_Proceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.edt_gate_entry_no;
      EditText edtGateEntryNo = ViewBindings.findChildViewById(rootView, id);
      if (edtGateEntryNo == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // The included header is found as a plain View and then bound separately on the next line.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the header binding never receives a null view.
      LayoutHeaderTwoButtonBinding binding_headerLayout = LayoutHeaderTwoButtonBinding.bind(headerLayout);

      id = R.id.iv_select_from_date;
      ImageView ivSelectFromDate = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectFromDate == null) {
        break missingId;
      }

      id = R.id.iv_select_to_date;
      ImageView ivSelectToDate = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectToDate == null) {
        break missingId;
      }

      id = R.id.tv_display_from_date;
      TextView tvDisplayFromDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayFromDate == null) {
        break missingId;
      }

      id = R.id.tv_display_to_date;
      TextView tvDisplayToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayToDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, matching getRoot's
      // declared type.
      return new ActivityViewWeightEntryBinding((LinearLayout) rootView, btnProceed, edtGateEntryNo,
          binding_headerLayout, ivSelectFromDate, ivSelectToDate, tvDisplayFromDate,
          tvDisplayToDate);
    }
    // Turns the leftover int id into its package:id/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

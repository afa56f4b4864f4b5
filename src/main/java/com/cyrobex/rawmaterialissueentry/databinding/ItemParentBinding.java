/*
 * Binds the item_parent layout, whose LinearLayout root holds two inner LinearLayouts, an
 * ImageView, a nested RecyclerView and five TextViews. The TextViews are for the group name and
 * the bill, gate, PO and vehicle numbers. inflate builds the tree and hands it to bind, which
 * resolves the nine ids in a fixed order and calls the private constructor only once each one is
 * found. The nested RecyclerView is only referenced here; any adapter or layout manager for it is
 * set by whoever uses the binding.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

public final class ItemParentBinding implements ViewBinding {
  /**
   * getRoot returns this view, the one passed to bind; parentlayout and lytHeader are separate
   * fields looked up by id beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a RecyclerView, so the view with this id must be a RecyclerView or a subclass of it.
   */
  @NonNull
  public final RecyclerView childItemsRecyclerView;

  @NonNull
  public final ImageView expandCollapseImageView;

  @NonNull
  public final TextView groupNameTextView;

  @NonNull
  public final LinearLayout lytHeader;

  @NonNull
  public final LinearLayout parentlayout;

  @NonNull
  public final TextView textBillNo;

  @NonNull
  public final TextView textGateNo;

  @NonNull
  public final TextView textPoNo;

  @NonNull
  public final TextView textVehicleNo;

  private ItemParentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView childItemsRecyclerView, @NonNull ImageView expandCollapseImageView,
      @NonNull TextView groupNameTextView, @NonNull LinearLayout lytHeader,
      @NonNull LinearLayout parentlayout, @NonNull TextView textBillNo,
      @NonNull TextView textGateNo, @NonNull TextView textPoNo, @NonNull TextView textVehicleNo) {
    this.rootView = rootView;
    this.childItemsRecyclerView = childItemsRecyclerView;
    this.expandCollapseImageView = expandCollapseImageView;
    this.groupNameTextView = groupNameTextView;
    this.lytHeader = lytHeader;
    this.parentlayout = parentlayout;
    this.textBillNo = textBillNo;
    this.textGateNo = textGateNo;
    this.textPoNo = textPoNo;
    this.textVehicleNo = textVehicleNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching means the root is created without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps root as the returned view for bind; the optional addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.item_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    // Nine ids are tried in this order. If both lyt_header and text_po_no were absent, the
    // exception would name lyt_header.
    missingId: {
      id = R.id.childItemsRecyclerView;
      RecyclerView childItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.expandCollapseImageView;
      ImageView expandCollapseImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseImageView == null) {
        break missingId;
      }

      id = R.id.groupNameTextView;
      TextView groupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      // Field names drop the underscores of these ids, so lyt_header becomes lytHeader and
      // text_bill_no becomes textBillNo.
      id = R.id.lyt_header;
      LinearLayout lytHeader = ViewBindings.findChildViewById(rootView, id);
      if (lytHeader == null) {
        break missingId;
      }

      id = R.id.parentlayout;
      LinearLayout parentlayout = ViewBindings.findChildViewById(rootView, id);
      if (parentlayout == null) {
        break missingId;
      }

      id = R.id.text_bill_no;
      TextView textBillNo = ViewBindings.findChildViewById(rootView, id);
      if (textBillNo == null) {
        break missingId;
      }

      id = R.id.text_gate_no;
      TextView textGateNo = ViewBindings.findChildViewById(rootView, id);
      if (textGateNo == null) {
        break missingId;
      }

      id = R.id.text_po_no;
      TextView textPoNo = ViewBindings.findChildViewById(rootView, id);
      if (textPoNo == null) {
        break missingId;
      }

      id = R.id.text_vehicle_no;
      TextView textVehicleNo = ViewBindings.findChildViewById(rootView, id);
      if (textVehicleNo == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast even after all nine lookups succeed.
      return new ItemParentBinding((LinearLayout) rootView, childItemsRecyclerView,
          expandCollapseImageView, groupNameTextView, lytHeader, parentlayout, textBillNo,
          textGateNo, textPoNo, textVehicleNo);
    }
    // Builds the message from the resource name, for example
    // com.cyrobex.rawmaterialissueentry:id/lyt_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

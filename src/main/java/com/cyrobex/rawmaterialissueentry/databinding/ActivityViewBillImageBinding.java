/*
 * Holds final references to the views of the activity_view_bill_image layout: two rotate buttons,
 * an ImageView, four TextViews and the included header, which is wrapped in its own binding. The
 * inflate overloads inflate the layout and pass its root to bind, which looks up the eight views
 * in a fixed order and builds the object only when all were found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

public final class ActivityViewBillImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRotateLeft;

  @NonNull
  public final Button btnRotateRight;

  /**
   * Kept as the header's own binding, so its buttons are reached through this object's fields
   * rather than by a second lookup.
   */
  @NonNull
  public final LayoutHeaderTwoButtonBinding headerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textBillNo;

  @NonNull
  public final TextView textGateNo;

  @NonNull
  public final TextView textPoNo;

  @NonNull
  public final TextView textVehicleNo;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityViewBillImageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRotateLeft, @NonNull Button btnRotateRight,
      @NonNull LayoutHeaderTwoButtonBinding headerLayout, @NonNull ImageView imageView,
      @NonNull TextView textBillNo, @NonNull TextView textGateNo, @NonNull TextView textPoNo,
      @NonNull TextView textVehicleNo) {
    this.rootView = rootView;
    this.btnRotateLeft = btnRotateLeft;
    this.btnRotateRight = btnRotateRight;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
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
  public static ActivityViewBillImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewBillImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's root; the explicit addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.activity_view_bill_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewBillImageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: with both rotate buttons absent,
      // the message names btnRotateLeft.
      id = R.id.btnRotateLeft;
      Button btnRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateLeft == null) {
        break missingId;
      }

      id = R.id.btnRotateRight;
      Button btnRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateRight == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Looked up as a plain View because it is the root of an included layout, not a single
      // widget.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Reached only after the null check above, so the header binding is never given a null view.
      LayoutHeaderTwoButtonBinding binding_headerLayout = LayoutHeaderTwoButtonBinding.bind(headerLayout);

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      // Each argument is a view found above, so no field of the new object is null.
      return new ActivityViewBillImageBinding((LinearLayout) rootView, btnRotateLeft,
          btnRotateRight, binding_headerLayout, imageView, textBillNo, textGateNo, textPoNo,
          textVehicleNo);
    }
    // getResourceName gives a package:id/entry string, such as one ending in id/text_po_no when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

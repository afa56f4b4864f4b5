/*
 * Holds final references to the views of the activity_view_image layout: three buttons, two
 * EditTexts, an ImageView, three TextViews and the included header, which is wrapped in its own
 * binding. The inflate overloads inflate the layout with attachToRoot false, optionally add the
 * result to a parent, and hand it to bind. bind looks up the ten views in a fixed order and either
 * builds the object through the private constructor or throws a NullPointerException naming the
 * first id it could not find.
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

public final class ActivityViewImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBillPhoto;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtQty;

  @NonNull
  public final EditText edtWeight;

  /**
   * The included header, held as its own binding so its inner views come with it.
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
  public final TextView textItemCode;

  /**
   * Private, so every instance has all ten views present, as checked in bind.
   */
  private ActivityViewImageBinding(@NonNull LinearLayout rootView, @NonNull Button btnBillPhoto,
      @NonNull Button btnDelete, @NonNull Button btnSubmit, @NonNull EditText edtQty,
      @NonNull EditText edtWeight, @NonNull LayoutHeaderTwoButtonBinding headerLayout,
      @NonNull ImageView imageView, @NonNull TextView textBillNo, @NonNull TextView textGateNo,
      @NonNull TextView textItemCode) {
    this.rootView = rootView;
    this.btnBillPhoto = btnBillPhoto;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.edtQty = edtQty;
    this.edtWeight = edtWeight;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.textBillNo = textBillNo;
    this.textGateNo = textGateNo;
    this.textItemCode = textItemCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so only the layout's root is created.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater use it for the root's layout
    // parameters without adding the view; the add happens next only on request.
    View root = inflater.inflate(R.layout.activity_view_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewImageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      // Checked in the order of the constructor arguments; for example, if btn_delete and
      // edtWeight are both absent, btn_delete is reported because it is looked up first.
      id = R.id.btnBillPhoto;
      Button btnBillPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnBillPhoto == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtQty;
      EditText edtQty = ViewBindings.findChildViewById(rootView, id);
      if (edtQty == null) {
        break missingId;
      }

      id = R.id.edtWeight;
      EditText edtWeight = ViewBindings.findChildViewById(rootView, id);
      if (edtWeight == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // The header is found as a plain View, since it is the root of an included layout.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Binds the included header's own views; reached only when the lookup above succeeded.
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

      id = R.id.text_item_code;
      TextView textItemCode = ViewBindings.findChildViewById(rootView, id);
      if (textItemCode == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new ActivityViewImageBinding((LinearLayout) rootView, btnBillPhoto, btnDelete,
          btnSubmit, edtQty, edtWeight, binding_headerLayout, imageView, textBillNo, textGateNo,
          textItemCode);
    }
    // The id left from the failed lookup becomes a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

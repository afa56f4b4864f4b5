/*
 * Holds direct references to the views of the activity_weight_entry_item_list layout, so callers
 * can reach them without repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind finds every required id, wraps the header_layout subtree in a
 * LayoutHeaderTwoButtonBinding, and only then calls the private constructor. A binding therefore
 * exists only when every field refers to a real view; otherwise bind throws before any object is
 * made. getRoot hands back the LinearLayout that was bound.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

public final class ActivityWeightEntryItemListBinding implements ViewBinding {
  /**
   * The view that was passed to bind, kept as a LinearLayout because bind casts it; getRoot
   * returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvItems;

  @NonNull
  public final Button btnAddItem;

  @NonNull
  public final Button btnSubmit;

  /**
   * Bound from the id edtinvoice_Weight; the field name drops the underscore, so search layouts by
   * that id rather than by this name.
   */
  @NonNull
  public final EditText edtinvoiceWeight;

  @NonNull
  public final EditText edtQty;

  @NonNull
  public final EditText edtWeight;

  /**
   * A nested binding rather than a plain view, so the four header views must also exist for this
   * binding to be made.
   */
  @NonNull
  public final LayoutHeaderTwoButtonBinding headerLayout;

  @NonNull
  public final ImageView ivCapturePhoto;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final Spinner spinnerWeightUnit;

  @NonNull
  public final TextView tvBillNoValue;

  @NonNull
  public final TextView tvitemDescValue;

  @NonNull
  public final TextView tvPhotoAttachedLabel;

  @NonNull
  public final TextView tvPoNoValue;

  private ActivityWeightEntryItemListBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView actvItems, @NonNull Button btnAddItem,
      @NonNull Button btnSubmit, @NonNull EditText edtinvoiceWeight, @NonNull EditText edtQty,
      @NonNull EditText edtWeight, @NonNull LayoutHeaderTwoButtonBinding headerLayout,
      @NonNull ImageView ivCapturePhoto, @NonNull RecyclerView rvItems,
      @NonNull Spinner spinnerWeightUnit, @NonNull TextView tvBillNoValue,
      @NonNull TextView tvitemDescValue, @NonNull TextView tvPhotoAttachedLabel,
      @NonNull TextView tvPoNoValue) {
    this.rootView = rootView;
    this.actvItems = actvItems;
    this.btnAddItem = btnAddItem;
    this.btnSubmit = btnSubmit;
    this.edtinvoiceWeight = edtinvoiceWeight;
    this.edtQty = edtQty;
    this.edtWeight = edtWeight;
    this.headerLayout = headerLayout;
    this.ivCapturePhoto = ivCapturePhoto;
    this.rvItems = rvItems;
    this.spinnerWeightUnit = spinnerWeightUnit;
    this.tvBillNoValue = tvBillNoValue;
    this.tvitemDescValue = tvitemDescValue;
    this.tvPhotoAttachedLabel = tvPhotoAttachedLabel;
    this.tvPoNoValue = tvPoNoValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeightEntryItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root are not turned into LayoutParams; use
    // the three-argument form when the view goes into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeightEntryItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true. Because of that, it
    // returns root rather than parent, and root is what bind must receive. parent only supplies
    // the root's LayoutParams, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_weight_entry_item_list, parent, false);
    if (attachToParent) {
      // parent is used directly here, so passing attachToParent as true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeightEntryItemListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    // Ids are checked in the fixed order below, and only the first missing one is reported. If
    // btnSubmit and tvPoNoValue were both absent, the exception names btnSubmit's id and says
    // nothing of the second.
    missingId: {
      id = R.id.actvItems;
      AutoCompleteTextView actvItems = ViewBindings.findChildViewById(rootView, id);
      if (actvItems == null) {
        break missingId;
      }

      id = R.id.btnAddItem;
      Button btnAddItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddItem == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtinvoice_Weight;
      EditText edtinvoiceWeight = ViewBindings.findChildViewById(rootView, id);
      if (edtinvoiceWeight == null) {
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
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // If the header subtree lacks one of its own views, that bind throws with the header's id
      // before ivCapturePhoto and the later ids are looked up.
      LayoutHeaderTwoButtonBinding binding_headerLayout = LayoutHeaderTwoButtonBinding.bind(headerLayout);

      id = R.id.ivCapturePhoto;
      ImageView ivCapturePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCapturePhoto == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.spinnerWeightUnit;
      Spinner spinnerWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWeightUnit == null) {
        break missingId;
      }

      id = R.id.tvBillNoValue;
      TextView tvBillNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBillNoValue == null) {
        break missingId;
      }

      id = R.id.tvitemDescValue;
      TextView tvitemDescValue = ViewBindings.findChildViewById(rootView, id);
      if (tvitemDescValue == null) {
        break missingId;
      }

      id = R.id.tvPhotoAttachedLabel;
      TextView tvPhotoAttachedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoAttachedLabel == null) {
        break missingId;
      }

      id = R.id.tvPoNoValue;
      TextView tvPoNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPoNoValue == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException even after every id was found.
      return new ActivityWeightEntryItemListBinding((LinearLayout) rootView, actvItems, btnAddItem,
          btnSubmit, edtinvoiceWeight, edtQty, edtWeight, binding_headerLayout, ivCapturePhoto,
          rvItems, spinnerWeightUnit, tvBillNoValue, tvitemDescValue, tvPhotoAttachedLabel,
          tvPoNoValue);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: com.cyrobex.rawmaterialissueentry:id/btnSubmit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_child layout, a LinearLayout row of four TextViews for part number, quantity,
 * unit and weight, so callers can fill them without repeated view lookups. inflate delegates to
 * bind, which finds each id in turn. bind either returns a complete binding or throws naming the
 * first id it could not find, so the binding never holds a null field.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

public final class ItemChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textPartNo;

  @NonNull
  public final TextView textQuantity;

  @NonNull
  public final TextView textUnit;

  @NonNull
  public final TextView textWeight;

  private ItemChildBinding(@NonNull LinearLayout rootView, @NonNull TextView textPartNo,
      @NonNull TextView textQuantity, @NonNull TextView textUnit, @NonNull TextView textWeight) {
    this.rootView = rootView;
    this.textPartNo = textPartNo;
    this.textQuantity = textQuantity;
    this.textUnit = textUnit;
    this.textWeight = textWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the row's root are not turned into LayoutParams; a
    // row meant for a container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the row itself, which bind needs;
    // attaching, if asked for, follows as a separate addView.
    View root = inflater.inflate(R.layout.item_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      // Lookup order decides the error: a missing text_part_no is reported even if text_weight is
      // missing too.
      id = R.id.text_part_no;
      TextView textPartNo = ViewBindings.findChildViewById(rootView, id);
      if (textPartNo == null) {
        break missingId;
      }

      id = R.id.text_quantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      id = R.id.text_weight;
      TextView textWeight = ViewBindings.findChildViewById(rootView, id);
      if (textWeight == null) {
        break missingId;
      }

      return new ItemChildBinding((LinearLayout) rootView, textPartNo, textQuantity, textUnit,
          textWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

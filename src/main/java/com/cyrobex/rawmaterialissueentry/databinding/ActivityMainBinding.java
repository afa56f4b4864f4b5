/*
 * Gives typed access to six Buttons and a header include in the activity_main layout, whose root
 * is a LinearLayout. inflate builds the view tree, and bind resolves every id beneath the root in
 * alphabetical order of the field names. bind stops at the first absent id with a
 * NullPointerException naming it, so only a fully resolved tree yields an instance.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed Button, so the view with id card_view_history must be a Button or a subclass; otherwise
   * bind throws ClassCastException.
   */
  @NonNull
  public final Button cardViewHistory;

  @NonNull
  public final Button cardViewUpdateAsnNo;

  /**
   * Nested binding for the view with id header_layout, built by LayoutHeaderTwoButtonBinding.bind
   * once that view is found.
   */
  @NonNull
  public final LayoutHeaderTwoButtonBinding headerLayout;

  @NonNull
  public final Button viewWeightEntryAsnMode;

  @NonNull
  public final Button viewWeightEntryManualMode;

  @NonNull
  public final Button weightEntryAsnMode;

  @NonNull
  public final Button weightEntryManualMode;

  /**
   * Private. Every field is set once here from views that bind has already found, so none is ever
   * null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button cardViewHistory,
      @NonNull Button cardViewUpdateAsnNo, @NonNull LayoutHeaderTwoButtonBinding headerLayout,
      @NonNull Button viewWeightEntryAsnMode, @NonNull Button viewWeightEntryManualMode,
      @NonNull Button weightEntryAsnMode, @NonNull Button weightEntryManualMode) {
    this.rootView = rootView;
    this.cardViewHistory = cardViewHistory;
    this.cardViewUpdateAsnNo = cardViewUpdateAsnNo;
    this.headerLayout = headerLayout;
    this.viewWeightEntryAsnMode = viewWeightEntryAsnMode;
    this.viewWeightEntryManualMode = viewWeightEntryManualMode;
    this.weightEntryAsnMode = weightEntryAsnMode;
    this.weightEntryManualMode = weightEntryManualMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null. The inflater always gets attachToRoot
   * false so that adding happens here, while a non-null parent still supplies LayoutParams for the
   * root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      id = R.id.card_view_history;
      Button cardViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardViewHistory == null) {
        break missingId;
      }

      id = R.id.card_view_update_asn_no;
      Button cardViewUpdateAsnNo = ViewBindings.findChildViewById(rootView, id);
      if (cardViewUpdateAsnNo == null) {
        break missingId;
      }

      // Field names follow the ids with underscores dropped and the next letter capitalised:
      // header_layout becomes headerLayout, and view_weight_entry_asn_mode becomes
      // viewWeightEntryAsnMode.
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      LayoutHeaderTwoButtonBinding binding_headerLayout = LayoutHeaderTwoButtonBinding.bind(headerLayout);

      id = R.id.view_weight_entry_asn_mode;
      Button viewWeightEntryAsnMode = ViewBindings.findChildViewById(rootView, id);
      if (viewWeightEntryAsnMode == null) {
        break missingId;
      }

      id = R.id.view_weight_entry_manual_mode;
      Button viewWeightEntryManualMode = ViewBindings.findChildViewById(rootView, id);
      if (viewWeightEntryManualMode == null) {
        break missingId;
      }

      id = R.id.weight_entry_asn_mode;
      Button weightEntryAsnMode = ViewBindings.findChildViewById(rootView, id);
      if (weightEntryAsnMode == null) {
        break missingId;
      }

      id = R.id.weight_entry_manual_mode;
      Button weightEntryManualMode = ViewBindings.findChildViewById(rootView, id);
      if (weightEntryManualMode == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, cardViewHistory, cardViewUpdateAsnNo,
          binding_headerLayout, viewWeightEntryAsnMode, viewWeightEntryManualMode,
          weightEntryAsnMode, weightEntryManualMode);
    }
    // Example: if card_view_update_asn_no and weight_entry_manual_mode are both absent, only the
    // first is named, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

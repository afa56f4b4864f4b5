/*
 * Holds typed references to the header include and the RecyclerView of the
 * acitvity_new_view_weightentry_history layout. inflate creates the layout and hands its root to
 * bind. bind looks up each required id once and throws if one is absent, so a constructed binding
 * never holds a missing view.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

public final class AcitvityNewViewWeightentryHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeaderTwoButtonBinding headerLayout;

  @NonNull
  public final RecyclerView rvItems;

  /**
   * Private, so instances come only from bind, which has already found every view.
   */
  private AcitvityNewViewWeightentryHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutHeaderTwoButtonBinding headerLayout, @NonNull RecyclerView rvItems) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.rvItems = rvItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitvityNewViewWeightentryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The parent goes to the inflater even when not
   * attaching, so the root's layout_ attributes become LayoutParams, but the adding itself happens
   * here.
   */
  @NonNull
  public static AcitvityNewViewWeightentryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.acitvity_new_view_weightentry_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitvityNewViewWeightentryHistoryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Reached only after the include is found; any exception from
      // LayoutHeaderTwoButtonBinding.bind propagates unchanged.
      LayoutHeaderTwoButtonBinding binding_headerLayout = LayoutHeaderTwoButtonBinding.bind(headerLayout);

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new AcitvityNewViewWeightentryHistoryBinding((LinearLayout) rootView,
          binding_headerLayout, rvItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_header_two_button layout, whose LinearLayout root holds four TextViews: three
 * named as buttons, plus txtHeader. It can be used on its own through inflate, or nested: the
 * weight entry item list binding finds its header_layout view and passes it to bind here. bind
 * resolves the four ids in order and throws naming the first one missing. A nested header that
 * fails this way therefore fails the whole outer binding.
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

public final class LayoutHeaderTwoButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the layout may style it as a button, but the view must be a
   * TextView or a subclass.
   */
  @NonNull
  public final TextView btnDefaultBack;

  @NonNull
  public final TextView btnHeaderAction;

  @NonNull
  public final TextView btnHeaderHelp;

  @NonNull
  public final TextView txtHeader;

  private LayoutHeaderTwoButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDefaultBack, @NonNull TextView btnHeaderAction,
      @NonNull TextView btnHeaderHelp, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.btnDefaultBack = btnDefaultBack;
    this.btnHeaderAction = btnHeaderAction;
    this.btnHeaderHelp = btnHeaderHelp;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called on a nested header, rootView is the header_layout view, and that view must itself
   * be a LinearLayout for the cast below.
   */
  @NonNull
  public static LayoutHeaderTwoButtonBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      id = R.id.btn_default_back;
      TextView btnDefaultBack = ViewBindings.findChildViewById(rootView, id);
      if (btnDefaultBack == null) {
        break missingId;
      }

      id = R.id.btn_header_action;
      TextView btnHeaderAction = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderAction == null) {
        break missingId;
      }

      id = R.id.btn_header_help;
      TextView btnHeaderHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderHelp == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      return new LayoutHeaderTwoButtonBinding((LinearLayout) rootView, btnDefaultBack,
          btnHeaderAction, btnHeaderHelp, txtHeader);
    }
    // The resource name is looked up through the header view's own resources, in the
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

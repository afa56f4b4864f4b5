/*
 * Binds the activity_site_setting layout's save button and two spinners to final fields, so an
 * activity can inflate the layout and reach those views directly. Both inflate overloads end in
 * bind, which requires all three views and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

public final class ActivitySiteSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Spinner spinnerAccounting;

  @NonNull
  public final Spinner spinnerSiteCode;

  /**
   * Reached only from bind, once btnSave and both spinners were found.
   */
  private ActivitySiteSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull Spinner spinnerAccounting, @NonNull Spinner spinnerSiteCode) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.spinnerAccounting = spinnerAccounting;
    this.spinnerSiteCode = spinnerSiteCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySiteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySiteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, which makes a non-null parent
    // a precondition for that case.
    View root = inflater.inflate(R.layout.activity_site_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySiteSettingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      // btnSave is checked first, so if both it and spinner_Accounting are absent, the error names
      // btnSave alone.
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.spinner_Accounting;
      Spinner spinnerAccounting = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAccounting == null) {
        break missingId;
      }

      id = R.id.spinner_SiteCode;
      Spinner spinnerSiteCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSiteCode == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, matching getRoot's return
      // type.
      return new ActivitySiteSettingBinding((LinearLayout) rootView, btnSave, spinnerAccounting,
          spinnerSiteCode);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the tvDeviceId TextView and the webviewInfo WebView of the
 * activity_access_blocked layout, whose root is a LinearLayout. Both inflate overloads end in
 * bind. bind finds each id beneath the root and throws NullPointerException naming the first one
 * absent.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrobex.rawmaterialissueentry.R;

public final class ActivityAccessBlockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final WebView webviewInfo;

  private ActivityAccessBlockedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDeviceId,
      @NonNull WebView webviewInfo) {
    this.rootView = rootView;
    this.tvDeviceId = tvDeviceId;
    this.webviewInfo = webviewInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static ActivityAccessBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_access_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessBlockedBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      id = R.id.tv_device_id;
      // findChildViewById searches the views beneath rootView, so an id carried by the root itself
      // would not count as found.
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.webview_info;
      // The view with this id must be a WebView or a subclass; any other type fails this
      // assignment with ClassCastException rather than the missing-view report.
      WebView webviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (webviewInfo == null) {
        break missingId;
      }

      return new ActivityAccessBlockedBinding((LinearLayout) rootView, tvDeviceId, webviewInfo);
    }
    // Checks run tvDeviceId first, then webviewInfo, so if both are absent only tv_device_id is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final access to the views of the activity_login layout. inflate builds the tree and
 * passes the root to bind. bind finds twelve required children by id in a fixed order, then either
 * builds the binding or throws a NullPointerException naming the first id not found. getRoot
 * returns the ConstraintLayout that bind was given.
 */
package com.cyrobex.rawmaterialissueentry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.cyrobex.rawmaterialissueentry.R;

/**
 * The constructor is private, so objects exist only after bind has found every view, and no field
 * is null.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputLayout edtPasswordLayout;

  @NonNull
  public final TextInputEditText edtUsername;

  @NonNull
  public final TextInputLayout edtUsernameLayout;

  @NonNull
  public final LottieAnimationView imgLogo;

  @NonNull
  public final MaterialTextView tvAppSeetings;

  @NonNull
  public final MaterialTextView tvSetting;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView txtAppVersion;

  @NonNull
  public final MaterialTextView txtErrorMessage;

  @NonNull
  public final MaterialTextView txtLoginStatus;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull TextInputEditText edtPassword,
      @NonNull TextInputLayout edtPasswordLayout, @NonNull TextInputEditText edtUsername,
      @NonNull TextInputLayout edtUsernameLayout, @NonNull LottieAnimationView imgLogo,
      @NonNull MaterialTextView tvAppSeetings, @NonNull MaterialTextView tvSetting,
      @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView txtAppVersion,
      @NonNull MaterialTextView txtErrorMessage, @NonNull MaterialTextView txtLoginStatus) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.edtPassword = edtPassword;
    this.edtPasswordLayout = edtPasswordLayout;
    this.edtUsername = edtUsername;
    this.edtUsernameLayout = edtUsernameLayout;
    this.imgLogo = imgLogo;
    this.tvAppSeetings = tvAppSeetings;
    this.tvSetting = tvSetting;
    this.tvTitle = tvTitle;
    this.txtAppVersion = txtAppVersion;
    this.txtErrorMessage = txtErrorMessage;
    this.txtLoginStatus = txtLoginStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Final field, so the same root is returned each time.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false: the root gets no parent LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs. The
    // attach below is done by hand, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout root, since the children are searched below it and it is cast to
   * ConstraintLayout at the end. The first absent id ends the search and is the only one reported.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in 'id', which is then reported.
    int id;
    missingId: {
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edt_password;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      // Id names here mix camelCase and underscore forms. Each R.id constant must match the
      // layout's id as written, or this lookup fails.
      id = R.id.edtPasswordLayout;
      TextInputLayout edtPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordLayout == null) {
        break missingId;
      }

      id = R.id.edt_username;
      TextInputEditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.edtUsernameLayout;
      TextInputLayout edtUsernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtUsernameLayout == null) {
        break missingId;
      }

      id = R.id.img_logo;
      // The generic lookup result is cast on assignment. img_logo must therefore be a
      // LottieAnimationView or a subclass, or this line throws ClassCastException.
      LottieAnimationView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tv_app_seetings;
      MaterialTextView tvAppSeetings = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSeetings == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      MaterialTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_app_version;
      MaterialTextView txtAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtAppVersion == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      MaterialTextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.txt_login_status;
      MaterialTextView txtLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginStatus == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, edtPassword,
          edtPasswordLayout, edtUsername, edtUsernameLayout, imgLogo, tvAppSeetings, tvSetting,
          tvTitle, txtAppVersion, txtErrorMessage, txtLoginStatus);
    }
    // Example: if txt_login_status is missing, the eleven earlier lookups pass and id holds
    // R.id.txt_login_status. The message then ends in id/txt_login_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

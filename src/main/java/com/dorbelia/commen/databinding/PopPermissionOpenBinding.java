/*
 * Typed access to ivCancel, tvContent and tvOpen in pop_permission_open. inflate builds the layout
 * and passes its root to bind. bind searches the three ids in that order and either returns a
 * binding that holds all of them or throws a NullPointerException with the resource name of the
 * first one missing.
 */
package com.dorbelia.commen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbelia.commen.R;

/**
 * Binds pop_permission_open, a LinearLayout root with the close icon, the text and the open-settings button.
 */
public final class PopPermissionOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOpen;

  private PopPermissionOpenBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCancel, @NonNull TextView tvContent, @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvContent = tvContent;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPermissionOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so nothing is attached and the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPermissionOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind always receives the layout's own
    // root and never the parent.
    View root = inflater.inflate(R.layout.pop_permission_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPermissionOpenBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      // For example, if tvContent is absent, id is still R.id.tvContent when the block is left,
      // and that name goes into the error.
      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top view must be one.
      return new PopPermissionOpenBinding((LinearLayout) rootView, ivCancel, tvContent, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the cancel and open views of pop_notify_tip. Both inflate overloads go
 * through bind, which looks for tvCancel and then tvOpen. If either is absent, bind throws a
 * NullPointerException naming the first missing one, so a binding never holds a null view.
 */
package com.dorbelia.commen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbelia.commen.R;

/**
 * Binds pop_notify_tip, a LinearLayout root with the cancel and open-settings buttons.
 */
public final class PopNotifyTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOpen;

  private PopNotifyTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNotifyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNotifyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it separately when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.pop_notify_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNotifyTipBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the error below can name the view that was not
      // found.
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new PopNotifyTipBinding((LinearLayout) rootView, tvCancel, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the products_empty_view layout to a holder of its root and its empty_msg TextView. Both
 * inflate overloads inflate without attaching, optionally add the root to the parent, and then
 * hand it to bind. bind looks up the child by ID and casts the root to FrameLayout, so the
 * layout's root must be a FrameLayout. A missing child ends in a NullPointerException that names
 * the resource.
 */
package com.dorbelia.commen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbelia.commen.R;

public final class ProductsEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyMsg;

  private ProductsEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyMsg) {
    this.rootView = rootView;
    this.emptyMsg = emptyMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false still gives the root layout params generated by
    // that parent; addView then attaches it. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.products_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsEmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when the required view is missing.
    int id;
    // The labelled block lets the single failure path below share one id variable.
    missingId: {
      id = R.id.empty_msg;
      TextView emptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyMsg == null) {
        break missingId;
      }

      return new ProductsEmptyViewBinding((FrameLayout) rootView, emptyMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

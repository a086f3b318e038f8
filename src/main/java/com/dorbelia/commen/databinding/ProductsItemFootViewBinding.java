/*
 * Binds the products_item_foot_view layout, which exposes no child views, so the binding holds
 * only its root. inflate inflates without attaching, optionally adds the root to the parent, and
 * passes it to bind. bind rejects null with a NullPointerException and casts the root to
 * FrameLayout, which throws ClassCastException for any other root type.
 */
package com.dorbelia.commen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbelia.commen.R;

public final class ProductsItemFootViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ProductsItemFootViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsItemFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsItemFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the attaching is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.products_item_foot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsItemFootViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ProductsItemFootViewBinding((FrameLayout) rootView);
  }
}

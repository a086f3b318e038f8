/*
 * Holds typed references to the views of dialog_swop_purchase. inflate builds the layout and hands
 * its root to bind. bind looks up each required child by id, in a fixed order, and builds the
 * binding only when all five are found; otherwise it throws a NullPointerException naming the
 * first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import com.dorbelia.commen.R;

/**
 * Binds dialog_swop_purchase, the swap-purchase picker: a LinearLayout root with the close icon, the group tabs, the goods list, the selected count and the confirm button.
 */
public final class DialogSwopPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView igvClose;

  @NonNull
  public final RecyclerView rvSwop;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtConfirmAdd;

  @NonNull
  public final TextView txtSelectNum;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every view is non-null.
   */
  private DialogSwopPurchaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView igvClose, @NonNull RecyclerView rvSwop, @NonNull TabLayout tabLayout, @NonNull TextView txtConfirmAdd, @NonNull TextView txtSelectNum) {
    this.rootView = rootView;
    this.igvClose = igvClose;
    this.rvSwop = rvSwop;
    this.tabLayout = tabLayout;
    this.txtConfirmAdd = txtConfirmAdd;
    this.txtSelectNum = txtSelectNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwopPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so the root's layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwopPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and adding the view afterwards means bind always receives the
    // layout's own root rather than parent. Passing attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_swop_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwopPurchaseBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found.
      id = R.id.igvClose;
      ImageView igvClose = ViewBindings.findChildViewById(rootView, id);
      if (igvClose == null) {
        break missingId;
      }

      id = R.id.rvSwop;
      RecyclerView rvSwop = ViewBindings.findChildViewById(rootView, id);
      if (rvSwop == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.txtConfirmAdd;
      TextView txtConfirmAdd = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmAdd == null) {
        break missingId;
      }

      id = R.id.txtSelectNum;
      TextView txtSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectNum == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new DialogSwopPurchaseBinding((LinearLayout) rootView, igvClose, rvSwop, tabLayout, txtConfirmAdd, txtSelectNum);
    }
    // getResourceName turns the int id into a readable name in package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

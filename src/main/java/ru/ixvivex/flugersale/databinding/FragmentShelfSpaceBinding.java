package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Binding of layout fragment_shelf_space.
 */
public final class FragmentShelfSpaceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner spProductGroup;

  @NonNull
  public final RadioButton rbTradeMarkAll;

  @NonNull
  public final RadioButton rbTradeMarkOwn;

  @NonNull
  public final RadioButton rbTradeMarkOther;

  @NonNull
  public final FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView;

  /**
   * Public, unlike the private constructors of the other bindings, so code can build it from views
   * it found itself; nothing here checks the arguments.
   */
  public FragmentShelfSpaceBinding(@NonNull LinearLayout rootView, @NonNull AppCompatSpinner spProductGroup, @NonNull RadioButton rbTradeMarkAll, @NonNull RadioButton rbTradeMarkOwn, @NonNull RadioButton rbTradeMarkOther, @NonNull FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView) {
    this.rootView = rootView;
    this.spProductGroup = spProductGroup;
    this.rbTradeMarkAll = rbTradeMarkAll;
    this.rbTradeMarkOwn = rbTradeMarkOwn;
    this.rbTradeMarkOther = rbTradeMarkOther;
    this.fragmentFamiliarRecyclerView = fragmentFamiliarRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShelfSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShelfSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is false here so the parent only supplies layout params; the root is added
    // below when asked. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_shelf_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShelfSpaceBinding bind(@NonNull View rootView) {
    // The id of the view that was not found, for the error message.
    int id;
    // Lookups run in field order; the first missing view breaks out and only its id is reported.
    missingId: {
      id = R.id.sp_product_group;
      AppCompatSpinner spProductGroup = ViewBindings.findChildViewById(rootView, id);
      if (spProductGroup == null) {
        break missingId;
      }

      id = R.id.rb_trade_mark_all;
      RadioButton rbTradeMarkAll = ViewBindings.findChildViewById(rootView, id);
      if (rbTradeMarkAll == null) {
        break missingId;
      }

      id = R.id.rb_trade_mark_own;
      RadioButton rbTradeMarkOwn = ViewBindings.findChildViewById(rootView, id);
      if (rbTradeMarkOwn == null) {
        break missingId;
      }

      id = R.id.rb_trade_mark_other;
      RadioButton rbTradeMarkOther = ViewBindings.findChildViewById(rootView, id);
      if (rbTradeMarkOther == null) {
        break missingId;
      }

      id = R.id.fragment_familiar_recycler_view;
      View fragmentFamiliarRecyclerViewView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFamiliarRecyclerViewView == null) {
        break missingId;
      }
      // The view found at fragment_familiar_recycler_view is wrapped by
      // FragmentFamiliarRecyclerViewBinding.bind; this method checks nothing inside it.
      FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView = FragmentFamiliarRecyclerViewBinding.bind(fragmentFamiliarRecyclerViewView);

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new FragmentShelfSpaceBinding((LinearLayout) rootView, spProductGroup, rbTradeMarkAll, rbTradeMarkOwn, rbTradeMarkOther, fragmentFamiliarRecyclerView);
    }
    // getResourceName turns the id int into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

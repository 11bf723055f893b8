/*
 * Inflates the network settings layout, binds its included server list through that list's own
 * binding, and finds three radio buttons. The lookups are nested ifs, and the first null falls
 * through to a NullPointerException naming the id assigned last.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentListBinding;

public final class FragmentNetworkSettingsBinding {
  private final LinearLayout rootView;

  public final FragmentListBinding listBinding;

  /**
   * The options map to rb_con_type_all, rb_con_type_mobile and rb_con_type_wifi as one, two and
   * three. Fields are declared in the order one, three, two, but the constructor takes one, two,
   * three.
   */
  public final RadioButton optionOne;

  public final RadioButton optionThree;

  public final RadioButton optionTwo;

  public FragmentNetworkSettingsBinding(LinearLayout rootView,
      FragmentListBinding listBinding, RadioButton optionOne,
      RadioButton optionTwo, RadioButton optionThree) {
    this.rootView = rootView;
    this.listBinding = listBinding;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentNetworkSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is added to parent before any lookup, so if a view is missing the exception is
    // thrown with the view already attached. attachToParent true needs a non-null parent.
    View view = inflater.inflate(R.layout.fragment_network_settings, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id = R.id.ll_server_list;
    View list = ViewBindings.findChildViewById(view, id);
    if (list != null) {
      // The list include is bound right away, before the radio buttons are searched.
      FragmentListBinding listBinding = FragmentListBinding.bind(list);
      id = R.id.rb_con_type_all;
      RadioButton optionOne = ViewBindings.findChildViewById(view, id);
      if (optionOne != null) {
        id = R.id.rb_con_type_mobile;
        RadioButton optionTwo = ViewBindings.findChildViewById(view, id);
        if (optionTwo != null) {
          id = R.id.rb_con_type_wifi;
          RadioButton optionThree = ViewBindings.findChildViewById(view, id);
          if (optionThree != null) {
            return new FragmentNetworkSettingsBinding((LinearLayout) view, listBinding, optionOne,
                optionTwo, optionThree);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}

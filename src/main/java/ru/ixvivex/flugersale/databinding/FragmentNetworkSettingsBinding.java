package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import ru.ixvivex.framework.databinding.FragmentListBinding;

/**
 * The options are passed in the order one, two, three, though the fields are declared one, three,
 * two.
 */
public final class FragmentNetworkSettingsBinding {
  public final FragmentListBinding listBinding;

  public final RadioButton optionOne;

  public final RadioButton optionThree;

  public final RadioButton optionTwo;

  public FragmentNetworkSettingsBinding(LinearLayout rootView,
      FragmentListBinding listBinding, RadioButton optionOne,
      RadioButton optionTwo, RadioButton optionThree) {
    this.listBinding = listBinding;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
  }
}

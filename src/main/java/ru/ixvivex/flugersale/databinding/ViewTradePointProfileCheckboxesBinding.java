/*
 * Inflates the profile checkbox view and binds it in one step. inflate builds the layout without a
 * parent, finds a switch and two text views under the root, and stores them with the root cast to
 * LinearLayout. There is no separate bind method, so this binding only comes from a fresh
 * inflation. A missing id ends the block and throws a NullPointerException with that resource's
 * name.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ViewTradePointProfileCheckboxesBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat selector;

  @NonNull
  public final TextView signNegative;

  @NonNull
  public final TextView signPositive;

  public ViewTradePointProfileCheckboxesBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat selector, @NonNull TextView signNegative,
      @NonNull TextView signPositive) {
    this.rootView = rootView;
    this.selector = selector;
    this.signNegative = signNegative;
    this.signPositive = signPositive;
  }

  @NonNull
  public static ViewTradePointProfileCheckboxesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not applied against any container and
    // the view is not attached. The caller must add rootView to a parent itself.
    View rootView = inflater.inflate(R.layout.view_trade_point_profile_checkboxes, null, false);
    int id;
    missingId: {
      // Order is switch, negative sign, positive sign; the first one missing is the one reported.
      id = R.id.chk_selector;
      SwitchCompat selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.sign_negative;
      TextView signNegative = ViewBindings.findChildViewById(rootView, id);
      if (signNegative == null) {
        break missingId;
      }

      id = R.id.sign_positive;
      TextView signPositive = ViewBindings.findChildViewById(rootView, id);
      if (signPositive == null) {
        break missingId;
      }

      return new ViewTradePointProfileCheckboxesBinding((LinearLayout) rootView, selector,
          signNegative, signPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the group row of the trade point profile. bind looks up a state icon, a container layout
 * and two text views under the root in a fixed order, and stores only those four. The first id
 * with no matching view is named in a NullPointerException. If the root has another type, the
 * CardView cast throws ClassCastException before the binding is built.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemTradePointProfileGroupItemBinding {
  @NonNull
  public final MaterialIconView stateIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView groupInfo;

  @NonNull
  public final AppCompatTextView groupName;

  public ListItemTradePointProfileGroupItemBinding(@NonNull MaterialIconView stateIcon,
      @NonNull LinearLayout container, @NonNull AppCompatTextView groupInfo,
      @NonNull AppCompatTextView groupName) {
    this.stateIcon = stateIcon;
    this.container = container;
    this.groupInfo = groupInfo;
    this.groupName = groupName;
  }

  @NonNull
  public static ListItemTradePointProfileGroupItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it holds the failing id when a break leaves the block.
    // Lookups go icon, container, info, name. So when both text views are absent, only the group
    // info id is reported and the name is never searched.
    int id;
    missingId: {
      id = R.id.iv_group_state;
      MaterialIconView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_group_info;
      AppCompatTextView groupInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupInfo == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      AppCompatTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // The root is expected to be a CardView; it is not kept in the binding.
      CardView cardView = (CardView) rootView;
      return new ListItemTradePointProfileGroupItemBinding(stateIcon, container, groupInfo,
          groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a contract list row and exposes its three text views. inflate creates the row from
 * list_item_contract, and bind looks up tv_contract_delay, tv_contract_discount and
 * tv_contract_number in that order, throwing on the first one that is absent.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemContractBinding {
  private LinearLayout root;

    /**
     * Holds the view found at tv_contract_delay, the first text argument bind passes.
     */
    @NonNull
    public final TextView firstText;

    /**
     * Holds the view found at tv_contract_discount.
     */
    @NonNull
    public final TextView secondText;

    /**
     * Holds the view found at tv_contract_number.
     */
    @NonNull
    public final TextView thirdText;

    public ListItemContractBinding(@NonNull LinearLayout rootView,
                                    @NonNull TextView firstTextId, @NonNull TextView secondTextId,
                                    @NonNull TextView thirdTextId) {
        this.root = rootView;
        this.firstText = firstTextId;
        this.secondText = secondTextId;
        this.thirdText = thirdTextId;
    }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemContractBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation itself never attaches; attachment happens separately through addView, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContractBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw, with id still holding the failed lookup. If
    // tv_contract_delay is found but tv_contract_discount is not, the message names
    // tv_contract_discount.
    missingId: {
      id = R.id.tv_contract_delay;
      TextView tvContractDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvContractDelay == null) {
        break missingId;
      }
      id = R.id.tv_contract_discount;
      TextView tvContractDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvContractDiscount == null) {
        break missingId;
      }
      id = R.id.tv_contract_number;
      TextView tvContractNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContractNumber == null) {
        break missingId;
      }
      return new ListItemContractBinding((LinearLayout) rootView, tvContractDelay, tvContractDiscount, tvContractNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

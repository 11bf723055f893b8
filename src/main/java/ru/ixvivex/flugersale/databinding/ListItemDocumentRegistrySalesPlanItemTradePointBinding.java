/*
 * Holds the four text views of one trade-point row of a sales plan registry, found by id under a
 * LinearLayout root. inflate builds the row from its layout and hands it to bind. bind looks up
 * the children in a fixed order and either returns a binding or throws, naming the first child it
 * could not find.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemDocumentRegistrySalesPlanItemTradePointBinding {
  /**
   * Not final, unlike the view fields; it is set once in the constructor and only read by getRoot.
   */
  private LinearLayout root;

    public final AppCompatTextView text1;

    public final AppCompatTextView text2;

    public final AppCompatTextView text3;

    public final AppCompatTextView text4;

    public ListItemDocumentRegistrySalesPlanItemTradePointBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2,
            @NonNull AppCompatTextView text3,
            @NonNull AppCompatTextView text4) {
    this.root = rootView;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemDocumentRegistrySalesPlanItemTradePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDocumentRegistrySalesPlanItemTradePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater read the parent's layout params
    // without adding the view. attachToParent then adds it below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_document_registry_sales_plan_item_trade_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDocumentRegistrySalesPlanItemTradePointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_fact;
      AppCompatTextView tvFact = ViewBindings.findChildViewById(rootView, id);
      if (tvFact == null) {
        break missingId;
      }
      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_percentage;
      AppCompatTextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }
      id = R.id.tv_plan;
      AppCompatTextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }
      // The ids map by position, not by name: text1 gets tv_fact, text2 tv_name, text3
      // tv_percentage and text4 tv_plan. The cast throws ClassCastException if the layout root is
      // not a LinearLayout.
      return new ListItemDocumentRegistrySalesPlanItemTradePointBinding((LinearLayout) rootView, tvFact, tvName, tvPercentage, tvPlan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates layout fragment_trade_point_list with no parent and binds it in the same call. The
 * included recycler layout is wrapped with FragmentFamiliarRecyclerViewBinding, then the number
 * progress bar and the count text are found. The first absent view stops the lookups and raises a
 * NullPointerException naming its resource. There is no getRoot; the root LinearLayout is the
 * public field rootLayout, which the caller attaches to a container.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

public final class FragmentTradePointListBinding {
  public final LinearLayout rootLayout;

  /**
   * Built from the view with R.id.familiar_recycler_view.
   */
  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  /**
   * Found with R.id.pb_progress.
   */
  public final NumberProgressBar progressBar;

  /**
   * Found with R.id.tv_trade_point_count.
   */
  public final AppCompatTextView countText;

  public FragmentTradePointListBinding(@NonNull LinearLayout rootLayout,
      @NonNull FragmentFamiliarRecyclerViewBinding recyclerViewBinding,
      @NonNull NumberProgressBar progressBar, @NonNull AppCompatTextView countText) {
    this.rootLayout = rootLayout;
    this.recyclerViewBinding = recyclerViewBinding;
    this.progressBar = progressBar;
    this.countText = countText;
  }

  @NonNull
  public static FragmentTradePointListBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_trade_point_list, null, false);
    int id;
    missingId: {
      id = R.id.familiar_recycler_view;
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
        break missingId;
      }
      // Created before pb_progress is looked up, so any exception from the nested bind propagates
      // first.
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(view);

      id = R.id.pb_progress;
      NumberProgressBar progressBar = ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_trade_point_count;
      AppCompatTextView countText = ViewBindings.findChildViewById(root, id);
      if (countText == null) {
        break missingId;
      }

      return new FragmentTradePointListBinding((LinearLayout) root, recyclerViewBinding, progressBar, countText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

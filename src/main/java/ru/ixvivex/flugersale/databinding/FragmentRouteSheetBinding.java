/*
 * Holds the views of a route sheet screen. bind receives an already inflated view, looks up a
 * button, the recycler list, a number progress bar and a count text by id, and hands them to the
 * constructor. The first absent view stops the lookups and raises a NullPointerException naming
 * its resource. The root must be a LinearLayout, or the cast throws ClassCastException.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import ru.ixvivex.flugersale.playmarket.R;

public final class FragmentRouteSheetBinding {
  /**
   * Found with R.id.bt_list_empty.
   */
  public final Button button;

  /**
   * Found with R.id.lv_object.
   */
  public final FamiliarRecyclerView recyclerView;

  /**
   * Found with R.id.pb_progress.
   */
  public final NumberProgressBar progressBar;

  /**
   * Found with R.id.tv_trade_point_count.
   */
  public final AppCompatTextView titleText;

  public FragmentRouteSheetBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull FamiliarRecyclerView recyclerView, @NonNull NumberProgressBar progressBar,
      @NonNull AppCompatTextView titleText) {
    this.button = button;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentRouteSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When several views are missing, the error names the first absent one in this lookup order.
      id = R.id.bt_list_empty;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.lv_object;
      FamiliarRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.pb_progress;
      NumberProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.tv_trade_point_count;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      return new FragmentRouteSheetBinding((LinearLayout) rootView, button, recyclerView, progressBar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

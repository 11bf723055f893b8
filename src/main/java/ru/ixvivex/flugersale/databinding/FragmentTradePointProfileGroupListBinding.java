package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * View binding of fragment_trade_point_profile_group_list.xml (written by hand, like the generated ones).
 */
public final class FragmentTradePointProfileGroupListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartTradePointShortInfoBinding partTradeShortInfo;

  @NonNull
  public final FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView;

  @NonNull
  public final ListItemCustomPhotoCarouselItemBinding listItemCustomPhotoCarouselItem;

  @NonNull
  public final AppCompatTextView tvProfileFillingProgress;

  @NonNull
  public final ProgressBar pbProfileGroupState;

  private FragmentTradePointProfileGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull PartTradePointShortInfoBinding partTradeShortInfo,
      @NonNull FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView,
      @NonNull ListItemCustomPhotoCarouselItemBinding listItemCustomPhotoCarouselItem,
      @NonNull AppCompatTextView tvProfileFillingProgress,
      @NonNull ProgressBar pbProfileGroupState) {
    this.rootView = rootView;
    this.partTradeShortInfo = partTradeShortInfo;
    this.fragmentFamiliarRecyclerView = fragmentFamiliarRecyclerView;
    this.listItemCustomPhotoCarouselItem = listItemCustomPhotoCarouselItem;
    this.tvProfileFillingProgress = tvProfileFillingProgress;
    this.pbProfileGroupState = pbProfileGroupState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradePointProfileGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflate call uses a null parent and no attach, so the returned root is detached. The
    // caller adds it to a container and supplies layout params.
    return bind(inflater.inflate(R.layout.fragment_trade_point_profile_group_list, null, false));
  }

  @NonNull
  public static FragmentTradePointProfileGroupListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Three included layouts are each found by their include id and wrapped in their own binding
      // before the plain views are checked.
      id = R.id.part_trade_point_short_info;
      View partTradeShortInfo_ = ViewBindings.findChildViewById(rootView, id);
      if (partTradeShortInfo_ == null) {
        break missingId;
      }
      PartTradePointShortInfoBinding partTradeShortInfo = PartTradePointShortInfoBinding.bind(partTradeShortInfo_);
      // FragmentFamiliarRecyclerViewBinding belongs to the framework package, but the include id
      // familiar_recycler_view comes from this app's R and must be declared in this app's layout.
      id = R.id.familiar_recycler_view;
      View fragmentFamiliarRecyclerView_ = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFamiliarRecyclerView_ == null) {
        break missingId;
      }
      FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView = FragmentFamiliarRecyclerViewBinding.bind(fragmentFamiliarRecyclerView_);
      id = R.id.list_item_custom_photo_carousel_item;
      View listItemCustomPhotoCarouselItem_ = ViewBindings.findChildViewById(rootView, id);
      if (listItemCustomPhotoCarouselItem_ == null) {
        break missingId;
      }
      // If the text view or progress bar below is missing, the three nested bindings built so far
      // are dropped and NullPointerException is thrown.
      ListItemCustomPhotoCarouselItemBinding listItemCustomPhotoCarouselItem = ListItemCustomPhotoCarouselItemBinding.bind(listItemCustomPhotoCarouselItem_);
      id = R.id.tv_profile_filling_progress;
      AppCompatTextView tvProfileFillingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileFillingProgress == null) {
        break missingId;
      }
      id = R.id.pb_profile_group_state;
      ProgressBar pbProfileGroupState = ViewBindings.findChildViewById(rootView, id);
      if (pbProfileGroupState == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout.
      return new FragmentTradePointProfileGroupListBinding((LinearLayout) rootView, partTradeShortInfo, fragmentFamiliarRecyclerView, listItemCustomPhotoCarouselItem, tvProfileFillingProgress, pbProfileGroupState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

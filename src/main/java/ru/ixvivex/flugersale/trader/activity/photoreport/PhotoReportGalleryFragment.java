/*
 * Shows a full-screen, swipeable dialog of the photos stored for one visit and one photo group,
 * read from the visit_photos table into the static list photoItems. setArguments supplies the
 * visit id, group id, starting index and the flags that show the delete and description buttons,
 * and onCreateView then restores saved state and loads the list before building the pager. The
 * inner PagerAdapter, updatePageInfo and the button handlers all read photoItems and currentIndex.
 * A deletion removes the photo, reloads the list and posts events on the shared bus, which this
 * fragment also listens to. The bus registration made in onCreateView is undone in onDestroyView.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryViewPager;
import ru.ixvivex.flugersale.databinding.FragmentImageGallerySliderBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.PhotoReportAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.PhotoReportItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public class PhotoReportGalleryFragment extends DialogFragment {
  /**
   * Static and raw, so every instance shares it; loadPhotos replaces the whole list rather than
   * editing it, and all readers index into it with casts.
   */
  public static ArrayList photoItems;
  /**
   * Assigned in onCreate, so onCreate must run before onCreateView registers on it.
   */
  public static Bus bus;

  @State
  boolean mAllowDescriptionEdit;
  @State
  int mGroupId;
  @State
  boolean mIsEditable;
  @State
  int mVisitId;
  public ViewPagerGalleryAdapter pagerAdapter;
  public FragmentImageGallerySliderBinding binding;
  /**
   * Not saved by StateSaver: it starts from the "img_index" argument, follows page swipes and is
   * clamped after a deletion.
   */
  public int currentIndex;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    // Keeps the same instance across configuration changes; onDestroyView relies on this flag when
    // it clears the dialog's dismiss message.
    setRetainInstance(true);
    bus = EventBus.getBus();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = getLayoutInflater().inflate(R.layout.fragment_image_gallery_slider, null, false);
    // Tracks the id being looked up, so the exception at the end names the first view that was
    // absent.
    int missingId = R.id.ib_back;
    MaterialIconView backButton = ViewBindings.findChildViewById(view, R.id.ib_back);
    if (backButton != null) {
      missingId = R.id.ib_delete_photo;
      MaterialIconView deleteButton =
          ViewBindings.findChildViewById(view, R.id.ib_delete_photo);
      if (deleteButton != null) {
        missingId = R.id.ib_description;
        MaterialIconView descriptionButton =
            ViewBindings.findChildViewById(view, R.id.ib_description);
        if (descriptionButton != null) {
          missingId = R.id.toolbar;
          // The toolbar and category views are only checked for presence; they are not passed to
          // the binding.
          if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
            missingId = R.id.tv_category;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_category) != null) {
              missingId = R.id.tv_count;
              TextView countView = ViewBindings.findChildViewById(view, R.id.tv_count);
              if (countView != null) {
                missingId = R.id.tv_name;
                TextView nameView = ViewBindings.findChildViewById(view, R.id.tv_name);
                if (nameView != null) {
                  missingId = R.id.vp_fixed;
                  GalleryViewPager pager =
                      ViewBindings.findChildViewById(view, R.id.vp_fixed);
                  if (pager != null) {
                    RelativeLayout rootView = (RelativeLayout) view;
                    binding = new FragmentImageGallerySliderBinding(rootView, backButton,
                        deleteButton, descriptionButton, countView, nameView, pager);
                    bus.register(this);
                    // Restores before loadPhotos so the query uses the saved visit and group ids
                    // rather than only the argument values.
                    StateSaver.restoreInstanceState(this, savedInstanceState);
                    setRetainInstance(true);
                    setHasOptionsMenu(true);

                    // pagerAdapter is still null here, so only the name text is refreshed; an
                    // empty result dismisses the dialog while its view is still being created.
                    loadPhotos();

                    pagerAdapter = new ViewPagerGalleryAdapter();
                    binding.vpFixed.setAdapter(pagerAdapter);
                    binding.vpFixed.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                      @Override
                      public final void onPageSelected(int position) {
                        // Keeps currentIndex in step with the visible page, since the description
                        // and delete handlers read the item at this index.
                        currentIndex = position;
                        updatePageInfo(position);
                      }
                    });
                    binding.ibBack.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        dismiss();
                      }
                    });
                    if (mAllowDescriptionEdit) {
                      binding.ibDescription.setVisibility(View.VISIBLE);
                      binding.ibDescription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          final PhotoDescriptionEditorDialogFragment dlg =
                              new PhotoDescriptionEditorDialogFragment();
                          final Bundle args = new Bundle();
                          // Hands the editor the database id of the photo currently shown.
                          args.putInt("photo_id", ((ImageItem) PhotoReportGalleryFragment.photoItems.get(
                              PhotoReportGalleryFragment.this.currentIndex)).getId());
                          dlg.setArguments(args);
                          dlg.setStyle(STYLE_NORMAL, R.style.PinkDarkDialog);
                          dlg.show(getParentFragmentManager(), "photo_comment_dialog");
                        }
                      });
                    } else {
                      binding.ibDescription.setVisibility(View.GONE);
                    }

                    if (mIsEditable) {
                      binding.ibDeletePhoto.setVisibility(View.VISIBLE);
                      binding.ibDeletePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          // Captured when the button is tapped, so the confirm action deletes this
                          // item even if the pager moves before the user confirms.
                          final PhotoReportItem itemToDelete
                              = (PhotoReportItem) photoItems.get(currentIndex);

                          final AlertDialogFragment confirmationDialogFragment = new AlertDialogFragment();
                          final AlertDialog.Builder builder = confirmationDialogFragment.createBuilder(getActivity());
                          builder.setTitle(R.string.lib_information);
                          builder.setMessage(R.string.photo_report_item_delete_confirmation);

                          builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                int which) {
                              PhotoReportAgent.deletePhoto(itemToDelete);
                              getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                  loadPhotos();

                                  if (currentIndex >= photoItems.size()) {
                                    // Clamps to the new last page, for example 3 photos viewed at
                                    // index 2 leave 2 after a delete, and 2 >= 2 gives index 1; an
                                    // empty list gives 0, and loadPhotos has already dismissed the
                                    // dialog.
                                    currentIndex = photoItems.size() - 1 > 0 ? photoItems.size() - 1 : 0;
                                  }

                                  binding.vpFixed.getAdapter().notifyDataSetChanged();
                                  binding.vpFixed.setCurrentItem(currentIndex);
                                  updatePageInfo(currentIndex);
                                }
                              });

                              // Reloads straight away and then broadcasts the deleted item. The
                              // FSEvent post below also reaches onFSEvent, because this fragment
                              // is registered, so the list is queried several times per deletion.
                              onPhotoReportItemDeleted(itemToDelete);
                              EventBus.reregisterAndPost(App.instance, itemToDelete);

                              bus.post(new FSEvent(1000007));
                              MessageHelper.showLongToast(getActivity(),
                                  getActivity().getString(R.string.photo_report_item_deleted));
                            }
                          });
                          builder.setNegativeButton(R.string.cancel, null);
                          confirmationDialogFragment.show(getActivity().getSupportFragmentManager(), "alert_dialog");
                        }
                      });
                    } else {
                      binding.ibDeletePhoto.setVisibility(View.GONE);
                    }

                    final int registeredPosition = currentIndex;
                    // jump straight to the requested image
                    binding.vpFixed.setCurrentItem(registeredPosition, false);
                    updatePageInfo(registeredPosition);
                    return rootView;
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when one of the lookups above returned null.
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  @Override
  public final void onDestroyView() {
    final Dialog dialog = getDialog();
    // For a retained instance, clears the dismiss message so that destroying the view does not
    // send it as a dismissal.
    if (dialog != null && getRetainInstance()) {
      dialog.setDismissMessage(null);
    }
    super.onDestroyView();
    // Pairs with the register call in onCreateView; every onCreateView registers again.
    bus.unregister(this);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    StateSaver.saveInstanceState(this, outState);
  }

  @Override
  public final void setArguments(Bundle args) {
    // Reads the values at once, so they are in place before onCreate and onCreateView. Missing ids
    // become 0, and a missing index or flag uses the defaults shown.
    super.setArguments(args);
    if (args != null) {
      mVisitId = args.getInt("visit_id");
      mGroupId = args.getInt("group_id");
      currentIndex = args.getInt("img_index", 0);
      mIsEditable = args.getBoolean("allow_deleting", false);
      mAllowDescriptionEdit = args.getBoolean("allow_description_edit", false);
    }
  }

  @Subscribe
  public void onFSEvent(FSEvent event) {
    // Reacts only to the same code that this fragment posts after a deletion.
    if (event.code == 1000007) {
      loadPhotos();
    }
  }

  @Subscribe
  public void onPhotoReportItemDeleted(PhotoReportItem deletedItem) {
    // Null items are ignored; the reload and page reset are posted to the UI thread.
    if (null != deletedItem) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          loadPhotos();
          binding.vpFixed.setCurrentItem(currentIndex);
        }
      });
    }
  }

  public final void updatePageInfo(final int registeredPosition) {
    // The counter uses the given position plus one, so position 0 of 4 photos reads as 1 of 4.
    binding.tvCount.setText(
        getString(R.string.value_pair_of, String.valueOf(registeredPosition + 1),
            String.valueOf(photoItems.size())));
    // The name comes from currentIndex, not the parameter, and is skipped when the index is past
    // the end of the list.
    if (currentIndex < photoItems.size()) {
      binding.tvName.setText(((ImageItem) photoItems.get(currentIndex)).getDescription());
    }
  }

  public final void loadPhotos() {
    final Bundle params = new Bundle();
    params.putInt("v_id", mVisitId);
    params.putInt("photo_group_report_id", mGroupId);

    // The ids are written into the bundle and read straight back, so they equal mVisitId and
    // mGroupId.
    final int photoGroupId = params.getInt("photo_group_report_id");
    final int visitId = params.getInt("v_id");

    final ArrayList list = new ArrayList();
    Cursor cursor = null;
    try {
      cursor = AppDBHelper.getInstance().rawQuery(
          "SELECT    id AS _id,    visit_id AS visit_id,    photo_title AS photo_title,    photo_group_id AS photo_group_id,    photo_date AS photo_date,    photo_path AS photo_path FROM visit_photos WHERE    photo_group_id = ?    AND visit_id = ? ORDER BY photo_date ASC",
          photoGroupId, visitId);
    } catch (Exception e) {
      // On a query failure the cursor stays null and the list ends up empty, which dismisses the
      // dialog.
      Log.e("Logger", e.getMessage(), e);
    }

    // Builds one PhotoReportItem per row, in ascending photo_date order.
    if (cursor != null && cursor.getCount() > 0) {
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        list.add(new PhotoReportItem(cursor));
        cursor.moveToNext();
      }
    }
    // Reached with a null cursor too when the query threw.
    DBHelper.closeCursor(cursor);

    photoItems = list;
    // An empty group leaves nothing to page through, so the dialog closes.
    if (photoItems.size() == 0) {
      dismiss();
    }

    if (pagerAdapter != null) {
      // Skipped on the first load from onCreateView, before the adapter exists.
      pagerAdapter.notifyDataSetChanged();
    }
    if (currentIndex < photoItems.size()) {
      binding.tvName.setText(((ImageItem) photoItems.get(currentIndex)).getDescription());
    }
  }

  /**
   * Pages over photoItems, building one inflated view per photo; that view is also the key object
   * that isViewFromObject compares.
   */
  public class ViewPagerGalleryAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return photoItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
      // Marks every page as changed, so notifyDataSetChanged rebuilds all pages from the reloaded
      // list instead of keeping views of deleted photos.
      return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      final LayoutInflater inflater =
          ((LayoutInflater) PhotoReportGalleryFragment.this.getActivity()
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      View view = inflater.inflate(R.layout.fragment_image_fullscreen_preview, container, false);
      ImageView imageView = view.findViewById(R.id.image_preview);
      ImageItem item = (ImageItem) photoItems.get(position);
      File file = new File(item.getPath());

      RequestBuilder<Drawable> builder = Glide.with(PhotoReportGalleryFragment.this.getActivity())
          .load(Uri.fromFile(file))
          .signature(new ObjectKey(String.valueOf(file.length())));
      builder.transition(DrawableTransitionOptions.withCrossFade())
          .fitCenter()
          .dontAnimate()
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(imageView);

      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Removes the same view that instantiateItem added and returned.
      container.removeView((View) object);
    }
  }
}

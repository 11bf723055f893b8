/*
 * Shows the photos of one photo group within one visit in a grid, lets the user take new ones with
 * the camera, view them in a gallery dialog or delete them, and decides whether leaving the screen
 * is allowed. Arguments fill the @State fields, the loader started in onAttach feeds a cursor to
 * the adapter, and loadData forces a reload and refreshes the hint and menu. Every change (photo
 * saved, single or group delete, deletion event from the bus) recounts photos through
 * PhotoReportAgent to toggle the add button and delete menu item. Back navigation arrives as a bus
 * event and is checked against the group's minimum.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.di.AppBuildConfigProvider;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.databinding.FragmentPhotoReportBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.PhotoReportAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.PhotoReportItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.base.PhotoFragment;
import ru.ixvivex.framework.device.environment.ExternalStorageHelper;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class PhotoReportFragment extends PhotoFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Valid only between onCreateView and onDestroyView; every method that touches it
     * (updateAddButtonVisibility, loadData) must run inside that window.
     */
    public FragmentPhotoReportBinding binding;

    @State
    int mPhotoGroupId;
    @State
    String mPhotoGroupName;
    @State
    int mPhotoGroupQuantity;
    @State
    int mMinPhotosCount;
    @State
    int mVisitId;
    @State
    boolean mIsVisitConfirmed;
    @State
    boolean mIsPhotoReportRequired;
    @State
    int mInitRealCount = -1;

    public PhotoReportAdapter adapter;
    public PhotoReportLoader loader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Loader id 0; onCreateLoader runs from here and stores the loader in the field that
        // loadData later needs.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_photo_report, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        buildConfigProvider = new AppBuildConfigProvider();

        // отмечаем, что этот фрагмент содержит пункты меню
        setHasOptionsMenu(true);

        // Each required child is looked up in turn below, and missingId is set before each lookup
        // so the exception names the first view that was absent.
        View view = getLayoutInflater().inflate(R.layout.fragment_photo_report, null, false);

        // привязка представлений разметки; при отсутствии обязательного представления выбрасывается исключение
        int missingId = R.id.fab_new_photo;
        FloatingActionButton fabNewPhoto = ViewBindings.findChildViewById(view, R.id.fab_new_photo);
        if (fabNewPhoto != null) {
            missingId = R.id.gv_object;
            GridView gvObject = ViewBindings.findChildViewById(view, R.id.gv_object);
            if (gvObject != null) {
                missingId = R.id.tv_empty;
                if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_empty) != null) {
                    AppCompatTextView tvMinCount = ViewBindings.findChildViewById(view, R.id.tv_min_count);
                    if (tvMinCount != null) {
                        RelativeLayout rootView = (RelativeLayout) view;
                        binding = new FragmentPhotoReportBinding(rootView, fabNewPhoto, gvObject, tvMinCount);
                        // Restored after setArguments has run, so saved values replace the
                        // argument values when a saved bundle exists.
                        StateSaver.restoreInstanceState(this, savedInstanceState);

                        FragmentActivity activity = getActivity();
                        // Starts with no cursor; onLoadFinished supplies it.
                        adapter = new PhotoReportAdapter(activity, null, false);
                        adapter.activity = activity;
                        // A confirmed visit is read-only, so the adapter hides per-item delete
                        // buttons.
                        adapter.hideDeleteButton = mIsVisitConfirmed;

                        binding.gvObject.setEmptyView(rootView.findViewById(R.id.tv_empty));
                        binding.gvObject.setAdapter(adapter);

                        updateAddButtonVisibility();
                        // Counted only once, on the first creation; later recreations keep the
                        // restored baseline.
                        if (mInitRealCount == -1) {
                            mInitRealCount = PhotoReportAgent.countPhotos(mVisitId, mPhotoGroupId);
                        }

                        // слушатель нажатий на кнопку добавления изображения
                        binding.fabNewPhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The storage path is added only when external storage is
                                // available; otherwise the camera bundle is empty.
                                if (ExternalStorageHelper.isAvailable()) {
                                    bundle.putString("photo_path", AppPathsHelper.getAppStorageDir(".Photoreports").getAbsolutePath());
                                }
                                // The intent must be prepared before launchCamera; the result
                                // comes back in onPhotoResult.
                                PhotoReportFragment.this.prepareCameraIntent(bundle);
                                PhotoReportFragment.this.launchCamera();
                            }
                        });

                        // слушатель нажатий на элемент списка
                        binding.gvObject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                // вызываем диалог просмотра фотографии
                                Bundle bundle = new Bundle();
                                // The gallery gets the same visit and group plus the tapped
                                // position so it opens on that photo; editing and deleting are
                                // allowed only for an unconfirmed visit.
                                bundle.putInt("visit_id", PhotoReportFragment.getVisitId(PhotoReportFragment.this));
                                bundle.putInt("group_id", PhotoReportFragment.getPhotoGroupId(PhotoReportFragment.this));
                                bundle.putInt("img_index", position);
                                bundle.putBoolean("allow_deleting", !PhotoReportFragment.isVisitConfirmed(PhotoReportFragment.this));
                                bundle.putBoolean("allow_description_edit", !PhotoReportFragment.isVisitConfirmed(PhotoReportFragment.this));

                                FragmentTransaction ft = PhotoReportFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                                PhotoReportGalleryFragment photoReportGalleryFragment = new PhotoReportGalleryFragment();
                                photoReportGalleryFragment.setArguments(bundle);

                                photoReportGalleryFragment.show(ft, "PhotoReportGalleryFragment");
                                photoReportGalleryFragment.setRetainInstance(true);
                            }
                        });

                        // слушатель долгого нажатия
                        binding.gvObject.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                                // Returns true in every branch, so the long press is consumed even
                                // when nothing is offered (confirmed visit or empty path).
                                if (!PhotoReportFragment.isVisitConfirmed(PhotoReportFragment.this)) {
                                    // The adapter item is a cursor positioned on the pressed row,
                                    // wrapped to read its id and path.
                                    PhotoReportItem item = new PhotoReportItem((Cursor) parent.getItemAtPosition(position));
                                    String path = item.getPath();
                                    if (!TextUtils.isEmpty(path)) {
                                        AlertDialogFragment deletePhoto = new AlertDialogFragment();
                                        AlertDialog.Builder alert = deletePhoto.createBuilder(PhotoReportFragment.this.getActivity());
                                        String title = PhotoReportFragment.this.getString(R.string.lib_warning);
                                        alert.setTitle(title);
                                        alert.setMessage(PhotoReportFragment.this.getString(R.string.photo_report_item_delete_confirmation));
                                        alert.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));

                                        alert.setPositiveButton(PhotoReportFragment.this.getString(R.string.delete),  new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Passes the item's id with zero visit and group,
                                                // whereas the group delete passes zero id with the
                                                // visit and group.
                                                PhotoReportAgent.deletePhotos(item.getId(), 0, 0);
                                                // Button visibility and menu are recomputed after
                                                // deletion because the count may have dropped below
                                                // the group quantity.
                                                PhotoReportFragment.this.updateAddButtonVisibility();
                                                PhotoReportFragment.this.loadData();
                                                MessageHelper.showLongToast(PhotoReportFragment.this.getActivity(), PhotoReportFragment.this.getString(R.string.data_deleted));
                                            }
                                        });
                                        alert.setNegativeButton(PhotoReportFragment.this.getString(R.string.cancel), null);
                                        deletePhoto.show(PhotoReportFragment.this.getParentFragmentManager(), "alert_dialog");
                                    }
                                }

                                return true;
                            }
                        });

                        return rootView;
                    }
                    // Reached when the tv_min_count lookup returned null, so the exception names
                    // that view.
                    missingId = R.id.tv_min_count;
                }
            }
        }
        // Reached only when a required view is missing; the resource name of missingId goes into
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view tree; the loader and adapter fields stay set.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_delete) {
            // Deleting the whole group is refused silently for a confirmed visit.
            if (!mIsVisitConfirmed) {
                AlertDialogFragment deletePhotos = new AlertDialogFragment();
                AlertDialog.Builder alert = deletePhotos.createBuilder(getActivity());
                String title = getString(R.string.lib_warning);
                alert.setTitle(title);
                alert.setMessage(getString(R.string.photo_report_groups_delete_confirmation));
                alert.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));

                alert.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Removes every photo of this visit and group, then refreshes the button,
                        // list and menu.
                        PhotoReportAgent.deletePhotos(0, PhotoReportFragment.getVisitId(PhotoReportFragment.this), PhotoReportFragment.getPhotoGroupId(PhotoReportFragment.this));
                        PhotoReportFragment.this.updateAddButtonVisibility();
                        PhotoReportFragment.this.loadData();
                        MessageHelper.showLongToast(PhotoReportFragment.this.getActivity(), PhotoReportFragment.this.getString(R.string.data_deleted));
                    }
                });
                alert.setNegativeButton(getString(R.string.cancel), null);
                deletePhotos.show(getParentFragmentManager(), "alert_dialog");
            }
        }

        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // скрываем кнопку удаления, если визит подтверждён или фотографий нет
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        // Queries the count each time; loadData calls invalidateOptionsMenu, so the item reappears
        // or hides after each reload.
        deleteItem.setVisible(!mIsVisitConfirmed && PhotoReportAgent.countPhotos(mVisitId, mPhotoGroupId) > 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the @State fields, including mInitRealCount, so they survive recreation.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The loader is kept in a field because loadData sets its params and forces loading
        // directly.
        loader = new PhotoReportLoader(getActivity());
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // swapCursor leaves the old cursor open, since the loader owns it on reset.
        adapter.swapCursor(null);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // читаем параметры фрагмента
        if (args != null) {
            // Missing keys fall back to zero ids, zero quantity, a minimum of one photo and a
            // not-confirmed, not-required visit.
            mVisitId = args.getInt("v_id", 0);
            mPhotoGroupId = args.getInt("photo_group_report_id", 0);
            mPhotoGroupName = args.getString("photo_group_report_name", "");
            mPhotoGroupQuantity = args.getInt("photo_group_report_quantity", 0);
            mMinPhotosCount = args.getInt("min_photos_count", 1);
            mIsVisitConfirmed = args.getBoolean("is_visit_confirmed", false);
            mIsPhotoReportRequired = args.getBoolean("is_photo_report_required", false);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // передаём Cursor в адаптер
        adapter.changeCursor(data);
        // обновляем видимость кнопки
        updateAddButtonVisibility();
    }

    @Override
    public void loadData() {
        Bundle bundle = new Bundle();
        bundle.putInt("photo_group_report_id", mPhotoGroupId);
        bundle.putInt("v_id", mVisitId);

        // Params are set on the loader before each forced load, so the query always uses the
        // current visit and group ids.
        loader.params = bundle;
        loader.forceLoad();

        // The minimum-count hint is shown only for a required report, e.g. min 3 gives the hint
        // text with "3".
        if (mIsPhotoReportRequired) {
            String minCount = String.valueOf(mMinPhotosCount);
            binding.tvMinCount.setText(getString(R.string.photo_group_min_count, minCount));
            binding.tvMinCount.setVisibility(View.VISIBLE);
        } else {
            binding.tvMinCount.setVisibility(View.GONE);
        }

        // Makes onPrepareOptionsMenu run again so the delete item matches the new count.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPhotoResult(Bundle data, boolean status) {
        String message;

        if (status) {
            String path = data.getString("photo_path");
            // добавляем в базу
            PhotoReportItem item = new PhotoReportItem(mVisitId, mPhotoGroupId, "", path, DateHelper.nowSeconds());
            boolean saved = item.save();

            // обновляем видимость кнопки
            updateAddButtonVisibility();
            // The toast reports whether save() succeeded.
            message = saved ? this.getString(R.string.photo_added) : this.getString(R.string.photo_adding_error);
        } else {
            message = this.getString(R.string.photo_adding_cancel);
        }

        MessageHelper.showLongToast(this.getActivity(), message);
    }

    /**
     * The add button stays visible only while fewer photos exist than the group quantity, e.g.
     * quantity 5 with 4 photos shows it, 5 hides it; with the default quantity 0 it is never
     * shown. INVISIBLE keeps its layout space.
     */
    public void updateAddButtonVisibility() {
        if (mPhotoGroupQuantity > PhotoReportAgent.countPhotos(mVisitId, mPhotoGroupId)) {
            binding.fabNewPhoto.setVisibility(View.VISIBLE);
        } else {
            binding.fabNewPhoto.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onBackPressedCheck(ActionEvent actionEvent) {
        if (actionEvent.action == 1) {
            if (!mIsVisitConfirmed) {
                int countPhotos = PhotoReportAgent.countPhotos(mVisitId, mPhotoGroupId);
                // Leaving is allowed when the report is optional, when the count equals the
                // opening count, or when the minimum is met. E.g. min 3, opened with 1: still 1
                // leaves freely; 2 shows the dialog asking for 1 more.
                if (!mIsPhotoReportRequired || countPhotos == mInitRealCount || countPhotos >= mMinPhotosCount) {
                    FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                } else {
                    AlertDialogFragment photoReportNotFilled = new AlertDialogFragment();
                    AlertDialog.Builder alert = photoReportNotFilled.createBuilder(getActivity());
                    String title = getString(R.string.lib_information);
                    alert.setTitle(title);

                    int requireCount = mMinPhotosCount;
                    // The message gets the minimum and the shortfall, minimum minus current count.
                    alert.setMessage(getString(R.string.photo_report_not_filled_min_count, String.valueOf(requireCount), String.valueOf(requireCount - countPhotos)));
                    alert.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));

                    alert.setPositiveButton(getString(R.string.delete),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Choosing delete removes all the group's photos for this
                                    // visit and then allows the exit; the negative "fill" button
                                    // just closes the dialog and stays.
                                    PhotoReportAgent.deletePhotos(0, PhotoReportFragment.getVisitId(PhotoReportFragment.this), PhotoReportFragment.getPhotoGroupId(PhotoReportFragment.this));
                                    FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                                }
                            });
                    alert.setNegativeButton(getString(R.string.fill), null);
                    photoReportNotFilled.show(getParentFragmentManager(), "alert_dialog");
                }
            } else {
                // A confirmed visit is never blocked.
                FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
            }
        }
    }

    @Subscribe
    public void onPhotoReportItemDeleted(PhotoReportItem event) {
        // Any non-null deletion event from the bus triggers a reload, which also needs a live
        // binding.
        if (event != null) {
            loadData();
        }
    }

    /**
     * Static accessors used by the anonymous listeners above to read this fragment's state.
     */
    public static boolean isVisitConfirmed(PhotoReportFragment fragment) {
        return fragment.mIsVisitConfirmed;
    }

    public static int getPhotoGroupId(PhotoReportFragment fragment) {
        return fragment.mPhotoGroupId;
    }

    public static int getVisitId(PhotoReportFragment fragment) {
        return fragment.mVisitId;
    }
}

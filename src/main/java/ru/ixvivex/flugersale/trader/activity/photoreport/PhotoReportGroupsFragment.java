/*
 * Shows the photo-report groups of the current visit as a list and lets the user open a group's
 * photos, delete one group's photos or all of them, and leave the stage. Data flows from onAttach,
 * which registers the loader, to onResume and loadData, which give it the visit id and start it,
 * to onLoadFinished, which fills the adapter and rebuilds the menu. The visit id, deviation flag
 * and params bundle come from the base stage fragment. The required flag comes from the arguments
 * and the saved state, and the back handler also uses a photo count taken when the view is built.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.List;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.databinding.FragmentPhotoReportGroupsBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.visit.BaseVisitStageFragment;
import ru.ixvivex.flugersale.trader.helper.PhotoReportHelper;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.PhotoReportAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.PhotoReportGroupItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class PhotoReportGroupsFragment extends BaseVisitStageFragment implements LoaderManager.LoaderCallbacks<List<PhotoReportGroupItem>> {
    /**
     * Static, so every instance shares it; it holds the visit's photo count from the time the view
     * was last created, and the back handler treats it as an alternative to a fresh count.
     */
    public static int photoReportCount;

    public FragmentPhotoReportGroupsBinding binding;
    public PhotoReportGroupsLoader loader;

    public PhotoReportGroupAdapter adapter;

    /**
     * Set from the arguments in setArguments(); after a recreate, StateSaver restores it in
     * onCreateView() before it is copied to the adapter and passed on to the photo screen.
     */
    @State
    boolean mIsPhotoReportRequired;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The loader is registered while attaching, so `loader` is created in onCreateLoader()
        // before onResume calls loadData(), which dereferences it.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_photo_report_groups, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentPhotoReportGroupsBinding.inflate(getLayoutInflater(), null, false);
        // The state is restored before the adapter is built, so adapter.requiredMode gets the
        // restored flag rather than the field's default.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        adapter = new PhotoReportGroupAdapter();
        adapter.attachActivity(getActivity());
        adapter.requiredMode = mIsPhotoReportRequired;
        binding.recyclerViewBinding.recyclerView.setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));
        binding.recyclerViewBinding.recyclerView.setAdapter(adapter);
        // A tap opens the group's photo screen and passes the group id, name, max, min and current
        // photo counts along with the visit flags, so that screen does not need to query the group
        // again.
        binding.recyclerViewBinding.recyclerView.setOnItemClickListener((parent, position) -> {
            PhotoReportGroupItem item = (PhotoReportGroupItem) adapter.getItem(position);
            Bundle args = new Bundle();
            args.putInt("v_id", visitId);
            args.putInt("photo_group_report_id", item.getId());
            args.putInt("photo_group_report_quantity", item.getMaxCount());
            args.putInt("photo_group_report_real_count", item.getRealCount());
            args.putInt("min_photos_count", item.getMinCount());
            args.putBoolean("is_visit_confirmed", hasDeviation);
            args.putBoolean("is_photo_report_required", mIsPhotoReportRequired);
            args.putString("photo_group_report_name", item.getName());
            ActivityHelper.startActivity(getActivity(), PhotoReport.class, args, false);
        });

        binding.recyclerViewBinding.recyclerView.setOnItemLongClickListener(position -> {
            final PhotoReportGroupItem item = (PhotoReportGroupItem) adapter.getItem(position);
            // Deleting is offered only when the visit has no deviation and the group already has
            // photos; the listener returns true in every case, so the long press is always
            // consumed.
            if (!hasDeviation && item.getRealCount() > 0) {
                AlertDialogFragment adf = new AlertDialogFragment();
                AlertDialog.Builder builder = adf.createBuilder(getActivity());
                builder.setTitle(getString(R.string.lib_warning));
                builder.setMessage(getString(R.string.photo_report_groups_delete_confirmation));
                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                builder.setPositiveButton(getActivity().getString(R.string.delete), (dialog, which) -> {
                    // The delete is scoped to this group's id; forceLoad() then reloads the list,
                    // and onLoadFinished() refreshes both the rows and the delete-all menu item.
                    PhotoReportAgent.deletePhotos(0, visitId, item.getId());
                    loader.forceLoad();
                    MessageHelper.showLongToast(getActivity(), getString(R.string.data_deleted));

                });
                builder.setNegativeButton(getActivity().getString(R.string.cancel), null);
                adf.show(getParentFragmentManager(), "alert_dialog");
            }
            return true;
        });
        // The snapshot is taken on each view creation, so it reflects photos added on the photo
        // screen only after the view is rebuilt.
        photoReportCount = PhotoReportAgent.countPhotos(visitId, 0);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped when the view is destroyed; the adapter and loader fields are
        // kept.
        binding = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            AlertDialogFragment adf = new AlertDialogFragment();
            AlertDialog.Builder builder = adf.createBuilder(getActivity());
            builder.setTitle(getString(R.string.lib_warning));
            builder.setMessage(getString(R.string.photo_report_delete_all_confirmation));
            builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
            builder.setPositiveButton(getString(R.string.delete), (dialog, which) -> {
                // This is the same call as the per-group delete in the long-press handler, but
                // with 0 as the group argument, and it backs the delete-all menu action.
                PhotoReportAgent.deletePhotos(0, visitId, 0);
                loader.forceLoad();
                MessageHelper.showLongToast(getActivity(), getString(R.string.data_deleted));
            });
            builder.setNegativeButton(getString(R.string.cancel), null);
            adf.show(getParentFragmentManager(), "alert_dialog");
        }
        // The delete action has no other effect here beyond opening the confirmation dialog.
        return false;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem deleteAll = menu.findItem(R.id.action_delete);
        // This runs again after each load because onLoadFinished() invalidates the menu, so
        // "delete all" is hidden once the visit has no photos or has a deviation.
        deleteAll.setVisible(!hasDeviation && PhotoReportAgent.countPhotos(visitId, 0) > 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public final void loadData() {
        // The visit id goes into the base class's shared params bundle, which the loader then uses
        // as its query input; forceLoad() runs loadInBackground() off the main thread, and the
        // result arrives in onLoadFinished().
        mParams.putInt("v_id", visitId);
        loader.params = mParams;
        loader.forceLoad();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final Loader<List<PhotoReportGroupItem>> onCreateLoader(int id, Bundle args) {
        // The created loader is kept in a field because loadData() and both delete confirmations
        // call forceLoad() on it directly.
        loader = new PhotoReportGroupsLoader(getActivity());
        return loader;
    }

    @Override
    public final void onLoaderReset(Loader<List<PhotoReportGroupItem>> loader) {
        // On reset the adapter's items are replaced with null.
        adapter.setItems(null);
    }

    @Override
    public final void onLoadFinished(Loader<List<PhotoReportGroupItem>> loader, List<PhotoReportGroupItem> data) {
        adapter.setItems(data);
        // Invalidating the menu makes onPrepareOptionsMenu() recount the photos after every load,
        // including loads that follow a delete.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // A missing key reads as false, so the screen is not in required mode unless the caller
        // asks for it.
        mIsPhotoReportRequired = bundle.getBoolean("is_photo_report_required", false);
    }

    @Subscribe
    public void onBackPressedCheckForm(ActionEvent actionEvent) {
        if (actionEvent.action != 1) return;
        if (!hasDeviation) {
            // Either the count captured at view creation or a live count is enough to require the
            // completeness check; a visit with no photos at all leaves at once.
            if (photoReportCount > 0 || PhotoReportAgent.countPhotos(visitId, 0) > 0) {
                // Completeness is judged on the adapter's last loaded items, so it reflects the
                // most recent loader result.
                if (PhotoReportHelper.isPhotoReportComplete(adapter.items, mIsPhotoReportRequired)) {
                    MessageHelper.showLongToast(getActivity(), getString(R.string.photo_report_saved));
                    FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                } else {
                    AlertDialogFragment adf = new AlertDialogFragment();
                    AlertDialog.Builder builder = adf.createBuilder(getActivity());
                    builder.setTitle(getString(R.string.lib_information));
                    builder.setMessage(getString(R.string.photo_report_not_filled));
                    builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
                    builder.setPositiveButton(getString(R.string.delete), (dialog, id) -> {
                        PhotoReportAgent.deletePhotos(0, visitId, 0);
                        FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                    });
                    builder.setNegativeButton(getString(R.string.fill), null);
                    adf.show(getParentFragmentManager(), "alert_dialog");
                }
            } else {
                FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
            }
        } else {
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
        }
    }
}

/*
 * Shows the images of one planogram in a grid, together with the planogram comment, and opens the
 * full-screen gallery dialog on the tapped image. The planogram id, name and comment arrive
 * through setArguments and are kept as @State fields. onCreateView wires the grid and starts
 * loader 0, onCreateLoader creates the TradePointPlanogramImageLoader, and loadData passes it the
 * id and forces a load. The finished cursor is swapped into the adapter, which closes the previous
 * one.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms.viewer;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.databinding.FragmentTradePointPlanogramViewerBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.PlanogramImageItem;
import ru.ixvivex.framework.base.BaseFragment;

/**
 * Класс - фрагмент просмотра изображений, прикрепленных к планограмме торговой точки
 */
public final class TradePointPlanogramViewerFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    @State
    int mPlanogramId;
    @State
    String mPlanogramName;
    @State
    String mPlanogramComment;
    public FragmentTradePointPlanogramViewerBinding binding;
    public TradePointPlanogramImageAdapter imageAdapter;
    public TradePointPlanogramImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(false);
        View view = getLayoutInflater().inflate(R.layout.fragment_trade_point_planogram_viewer, null, false);
        binding = FragmentTradePointPlanogramViewerBinding.bind(view);

        // Restoring runs after setArguments, so saved values replace the argument values only when
        // a saved bundle exists.
        StateSaver.restoreInstanceState(/* target */ this, savedInstanceState);
        // The empty view is shown in place of the grid while the adapter has no rows.
        binding.gridView.setEmptyView(view.findViewById(R.id.tv_empty));
        imageAdapter = new TradePointPlanogramImageAdapter(requireActivity(), false);
        binding.gridView.setAdapter(imageAdapter);
        // The comment is shown only when it is non-empty; otherwise its view is removed from the
        // layout.
        if (!TextUtils.isEmpty(mPlanogramComment)) {
            binding.emptyText.setText(mPlanogramComment);
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            binding.emptyText.setVisibility(View.GONE);
        }
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor;
                // For a CursorAdapter, getItemAtPosition returns the cursor moved to the tapped
                // row, so the planogram id is read from that row.
                cursor = (Cursor) parent.getItemAtPosition(position);
                PlanogramImageItem planogram = new PlanogramImageItem(cursor);
                Bundle params = new Bundle();
                params.putInt("trade_point_planogram_id", planogram.getTradePointPlanogramId());
                params.putString("trade_point_planogram_name", mPlanogramName);
                // The grid position becomes the gallery's starting page. Both flags are false, so
                // the gallery hides its delete and description buttons.
                params.putInt("img_index", position);
                params.putBoolean("allow_deleting", false);
                params.putBoolean("allow_description_edit", false);
                FragmentManager fm = requireActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                PlanogramGalleryFragment dialog = new PlanogramGalleryFragment();
                // Arguments are set before show, so the gallery's fields are filled when its view
                // is created.
                dialog.setArguments(params);
                dialog.show(ft, "PlanogramGalleryFragment");
                dialog.setRetainInstance(true);
            }
        });
        // Создание и запуск фоновой загрузки списка
        LoaderManager.getInstance(this).initLoader(0, null, this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes mPlanogramId, mPlanogramName and mPlanogramComment so that onCreateView can
        // restore them.
        StateSaver.saveInstanceState(/* target */ this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // getInt gives 0 for a missing id. The name and comment stay null when absent, and a
            // null comment hides the comment view.
            mPlanogramId = args.getInt("trade_point_planogram_id");
            mPlanogramName = args.getString("trade_point_planogram_name");
            mPlanogramComment = args.getString("trade_point_planogram_comment");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Runs only when the LoaderManager has no loader with id 0 yet. This is the only place
        // imageLoader is assigned, and loadData depends on it.
        imageLoader = new TradePointPlanogramImageLoader(requireActivity());
        return imageLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        // changeCursor closes the previous cursor, so the adapter owns each loaded cursor until
        // the next swap.
        imageAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Drops the cursor when the loader is reset, so the adapter holds no reference to data the
        // loader is releasing.
        imageAdapter.changeCursor(null);
    }

    @Override
    public void loadData() {
        Bundle params = new Bundle();
        params.putInt("trade_point_planogram_id", mPlanogramId);
        // Params must be set before forceLoad() starts loading; without them the loader returns null.
        imageLoader.params = params;
        imageLoader.forceLoad();
    }
}

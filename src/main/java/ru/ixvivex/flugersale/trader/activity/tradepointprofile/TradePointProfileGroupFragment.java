/*
 * Shows the profile groups of one trade point as a list, together with a fill percentage, an
 * optional header with the point's short info, a photo carousel and a map-route menu item. A
 * loader started in onAttach reads the groups. loadData passes it the point id through mParams and
 * forces a load, and onLoadFinished fills the adapter, computes the percentage and seeds the
 * caches held in static fields of TradePointProfile. Tapping a group opens TradePointProfileEditor
 * with the point and group packed in a bundle. Taking a photo builds a camera intent in
 * prepareImageCapture and stores the target path in mParams, and onActivityResult saves a
 * TradePointPhoto from that path before it reloads.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.databinding.FragmentTradePointProfileGroupListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.TradePointProfileEditor;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.photos.TradePointPhotoCarousel;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointGroupAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointPhoto;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AdditionalPropertyItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AddressItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.PropertyGroupItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.environment.ExternalStorageHelper;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Acts as its own loader callback, so the loader's results come straight back into this fragment.
 */
public final class TradePointProfileGroupFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<List<PropertyGroupItem>> {

    /**
     * Kept across recreation by StateSaver. A positive id shows the header block, and a negative
     * id makes the address group create a new address record before editing.
     */
    @State public int tradePointId;
    /**
     * Boxed. It is read from the arguments with a default of true when the key is absent, and it
     * is forwarded unchanged to the editor.
     */
    @State public Boolean isVisitConfirmed;

    /**
     * Static, so onActivityResult refreshes the carousel built by the latest onCreateView.
     */
    public static TradePointPhotoCarousel photoCarousel;
    /**
     * Built by prepareImageCapture just before the camera is started.
     */
    public Intent photoIntent;

    public TradePointProfileGroupAdapter groupAdapter;
    public FragmentTradePointProfileGroupListBinding binding;

    /**
     * Assigned in onCreateLoader. loadData relies on it, and it is set once onAttach has called
     * initLoader.
     */
    public TradePointProfileGroupLoader groupLoader;

//========= LIFECYCLE ===============================================================================================================================================

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Uses loader id 0 with no args. The loader gets its parameters later from loadData and
        // loads nothing before that, because it returns null when it has no params.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);

        // A null bundle leaves tradePointId at 0 and isVisitConfirmed at null.
        if (bundle != null) {
            // trade_point_id
            tradePointId = bundle.getInt("trade_point_id");

            // is_visit_confirmed
            isVisitConfirmed = bundle.getBoolean("is_visit_confirmed", true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Инициализация
        setHasOptionsMenu(true);

        binding = FragmentTradePointProfileGroupListBinding.inflate(getLayoutInflater());
        // Restores the @State fields after setArguments has run, so saved values win over the
        // arguments. It must come before the adapter setup below, which copies tradePointId.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        TradePointProfileGroupAdapter adapter = new TradePointProfileGroupAdapter();
        adapter.attachActivity(requireActivity());
        adapter.tradePointId = tradePointId;
        // Reads the static TradePointProfile.tradePoint, which must already be set when this view
        // is created.
        adapter.contractorId = TradePointProfile.tradePoint.getContractorId();
        groupAdapter = adapter;
        // Установить пустое состояние
        binding.fragmentFamiliarRecyclerView.recyclerView.setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));
        // Установить адаптер для получения данных
        binding.fragmentFamiliarRecyclerView.recyclerView.setAdapter(groupAdapter);

        binding.partTradeShortInfo.channel.setVisibility(View.GONE);
        binding.partTradeShortInfo.tradePointType.setVisibility(View.GONE);

        // Открытие редактора группы профиля по нажатию на элемент списка
        binding.fragmentFamiliarRecyclerView.recyclerView.setOnItemClickListener((parent, position) -> {
            PropertyGroupItem group = (PropertyGroupItem) groupAdapter.getItem(position);
            int profileId = 0;
            // For a point with a negative id, the address editor needs an existing record. A new
            // AddressItem gets an id one below the table's smallest, so a minimum of -3 gives -4,
            // and the editor is not opened if saving fails.
            if (tradePointId < 0 && group.getKey().equals("address")) {
                AddressItem address = new AddressItem();
                address.setId(AppDBHelper.getInstance().getMinId("address") - 1);
                profileId = address.save() ? address.getId() : 0;
                if (profileId == 0) return;
            } else if (group.getKey().equals("contractor")) {
                profileId = TradePointProfile.tradePoint.getContractorId();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("trade_point_id", tradePointId);
            bundle.putBoolean("is_visit_confirmed", isVisitConfirmed);
            bundle.putInt("group_id", group.getId());
            bundle.putInt("profile_id", profileId);
            bundle.putString("group_key", group.getKey());
            bundle.putString("group_name", group.getName());
            ActivityHelper.startActivity(requireActivity(), TradePointProfileEditor.class, bundle, false);
        });

        // Only a positive id has a stored point to describe, so 0 and negative ids hide the
        // header.
        if (tradePointId > 0) {
            // Видны данные заголовка
            binding.partTradeShortInfo.rootView.setVisibility(View.VISIBLE);
            // Описание клиента
            TradePointShortInfo tradePoint = TradePointAgent.getInstance().getShortInfo(tradePointId);

            TradePointHelper.bindFullInfo(tradePoint,
                    binding.partTradeShortInfo.contractorName,
                    binding.partTradeShortInfo.tradePointAddress,
                    binding.partTradeShortInfo.tradePointCategory,
                    binding.partTradeShortInfo.businessRegion,
                    binding.partTradeShortInfo.contract,
                    binding.partTradeShortInfo.tradePointType,
                    binding.partTradeShortInfo.tradePointStatuses,
                    binding.partTradeShortInfo.channel,
                    binding.partTradeShortInfo.tradePointCode,
                    binding.partTradeShortInfo.placeMarker
            );
        } else {
            // Данные заголовка не видны
            binding.partTradeShortInfo.rootView.setVisibility(View.GONE);
        }

        // These views are looked up from the root and handed to the carousel together with the
        // point id. The new-photo button also gets its own click listener below.
        AppCompatTextView emptyPhotoReport = binding.getRoot().findViewById(R.id.tv_empty_photo_report);
        ImageButton newPhotoButton = binding.getRoot().findViewById(R.id.ib_new_photo);

        // Добавление слушателей нажатий для фото
        photoCarousel = new TradePointPhotoCarousel(
                (AppCompatActivity) requireActivity(),
                binding.listItemCustomPhotoCarouselItem.getRoot(),
                emptyPhotoReport,
                newPhotoButton,
                tradePointId);

        // Добавить новое фото
        newPhotoButton.setOnClickListener(view -> {
            Bundle bundle = new Bundle();

            // Without external storage no photo_path is put, so prepareImageCapture sets no output
            // file and stores no path.
            if (ExternalStorageHelper.isAvailable())
                bundle.putString(
                        "photo_path",
                        AppPathsHelper.getAppStorageDir(".Tradepoints").getAbsolutePath());

            prepareImageCapture(bundle);
            // Uses request code 100, and the result arrives in onActivityResult.
            startActivityForResult(photoIntent, 100, null);
        });

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.ic_map_marker_path, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Переход на карту с указанием маршрута
        if (item.getItemId() == R.id.ic_map_marker_path) {
            // getGeoUri returns the marker "notGeo" when the point has no coordinates. Otherwise
            // the string is parsed as a URI and shown by whichever app can view it.
            String uri = TradePointAgent.getInstance().getGeoUri(tradePointId);
            if (uri.equals("notGeo")) {
                Toast.makeText(
                        requireActivity(),
                        getString(R.string.no_gps_coordinates),
                        Toast.LENGTH_LONG
                ).show();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // The intent is started only when some activity resolves it, which avoids
                // ActivityNotFoundException.
                if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
        // Returns false in every case, including after the route item has been handled.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String toastText;
        // The photo path is read from mParams before loadData replaces that bundle, so this order
        // must stay. Any result other than OK, including a cancelled capture, only shows the
        // cancel toast.
        if (resultCode == Activity.RESULT_OK) {
            // true (все данные успешно записаны)
            boolean isSuccess = (new TradePointPhoto(
                    tradePointId,
                    DateHelper.nowSeconds(),
                    mParams.getString("photo_path")).save()
            );
            // Set after every OK result, whether or not the save succeeded.
            TradePointProfile.pendingDelete = true;
            if (isSuccess) {
                photoCarousel.refresh();
            }
            // рефреш фрагмента TradePoint с группами
            loadData();
            // Notifies the adapter at once, while the reloaded items arrive later through
            // onLoadFinished.
            groupAdapter.notifyDataSetChanged();
            // вывод всплывающего сообщения
            toastText = getString(isSuccess
                    ? R.string.photo_added
                    : R.string.photo_adding_error);
        } else {
            toastText = getString(R.string.photo_adding_cancel);
        }
        MessageHelper.showLongToast(requireActivity(), toastText);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the @State fields into outState so that restoreInstanceState in onCreateView can
        // read them back.
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void loadData() {
        // A fresh bundle on each call drops any photo_path stored earlier. The loader reads the id
        // under the key p_t_id.
        mParams = new Bundle();
        mParams.putInt("p_t_id", tradePointId);
        groupLoader.setParams(mParams);
        // Triggers a new load even if an earlier one has already delivered results.
        groupLoader.forceLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment holds no views after they are destroyed.
        binding = null;
    }

//========= LOADER ==================================================================================================================================================

    @Override
    @NonNull
    public Loader<List<PropertyGroupItem>> onCreateLoader(final int id, final Bundle args) {
        // Keeps a reference so loadData can set the loader's parameters and force loads.
        groupLoader = new TradePointProfileGroupLoader(requireActivity());
        return groupLoader;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<PropertyGroupItem>> loader) {
        // Passes null to the adapter when the loader's data is no longer available.
        groupAdapter.setItems(null);
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public void onLoadFinished(@NonNull Loader<List<PropertyGroupItem>> loader, List<PropertyGroupItem> propertyGroupItems) {
        groupAdapter.setItems(propertyGroupItems);

        // Расчет заполннности профиля
        int groupCount = propertyGroupItems.size();
        // Five fixed checks, plus one for each visible group with additional properties, each add
        // 1 to spent, which is then divided by the number of loaded groups. For example, 6 of 8
        // gives 75, and 2 of 3 gives 66 because the cast truncates.
        float spent = 0f;
        if (TradePointHelper.hasAddressFilled(tradePointId)) spent += 1f;
        if (TradePointHelper.hasContactsFilled(tradePointId)) spent += 1f;
        if (TradePointHelper.hasContractorFilled()) spent += 1f;
        if (TradePointHelper.hasContractFilled()) spent += 1f;
        if (TradePointHelper.hasAttributesFilled()) spent += 1f;

        ArrayList<Integer> visibleGroups = TradePointGroupAgent.getVisibleGroupIds();
        for (int gi : visibleGroups)
            if (TradePointHelper.hasAdditionalProperties(gi, tradePointId)) spent += 1f;

        // Проверка на пустую нагрузку при предыдущем расчете
        int profileFilledPercent =
                groupCount == 0
                        ? 0
                        : (int) ((spent / groupCount) * 100);

        // Установка процента заполненности профиля
        binding.tvProfileFillingProgress.setText(getString(
                R.string.profile_filling_val,
                String.valueOf(profileFilledPercent),
                "%"
        ));
        // Установка прогресса
        binding.pbProfileGroupState.setProgress(profileFilledPercent);

        // Both caches live in static fields of TradePointProfile and are created on first use.
        if (TradePointProfile.additionalProperties == null) {
            TradePointProfile.additionalProperties = new HashMap<>();
        }

        if (TradePointProfile.groupInitHashCodes == null) {
            TradePointProfile.groupInitHashCodes = new SparseIntArray();
        }

        // Filled only while the cache is empty. Entries already present are kept, and an empty
        // group list leaves the cache untouched.
        if (TradePointProfile.additionalProperties.isEmpty() && !propertyGroupItems.isEmpty()) {
            AdditionalPropertyItem propertyItem;
            // Cleared so that the hash codes match the groups reloaded below.
            TradePointProfile.groupInitHashCodes.clear();

            for (PropertyGroupItem customGroup : propertyGroupItems) {
                propertyItem = TradePointPropertiesAgent.loadAdditionalProperties(
                        customGroup.getId(),
                        tradePointId
                );

                // A group whose property item has null items gets no entry in either map.
                if (propertyItem.items != null) {
                    TradePointProfile.additionalProperties.put(
                            customGroup.getId(),
                            propertyItem.items
                    );
                    // Stores each group's initial hash code under the same group id as its items.
                    TradePointProfile.groupInitHashCodes.put(
                            customGroup.getId(),
                            propertyItem.getInitHashCode()
                    );
                }
            }
        }
    }

//========= OTHER ===================================================================================================================================================

    public void prepareImageCapture(Bundle bundle) {
        photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without photo_path, no EXTRA_OUTPUT is set and mParams is not touched.
        if (bundle.containsKey("photo_path")) {
            // The file name is the current time in DateHelper.fileStampFormat plus .jpg, placed in
            // the directory taken from the bundle.
            String sTimeStamp = DateHelper.fileStampFormat.format(new Date());
            String sPhotoPath = sTimeStamp + ".jpg";

            File photoFile = new File(bundle.getString("photo_path"), sPhotoPath);
            // Before Android N a file URI is passed directly. From N on, passing a file URI to
            // another app raises FileUriExposedException, so a FileProvider content URI with read
            // and write grant flags is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                photoIntent.setFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                + Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                );
                requireContext().grantUriPermission(
                        "ru.ixvivex.flugersale.provider",
                        Uri.fromFile(photoFile),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION + Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                );
                photoIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(
                                requireContext(),
                                "ru.ixvivex.flugersale.playmarket.provider",
                                photoFile
                        )
                );
            }
            // The full path is kept in mParams so onActivityResult can save the photo. mParams
            // must already exist, which holds once loadData has run.
            mParams.putString("photo_path", photoFile.getAbsolutePath());
        }
    }
}

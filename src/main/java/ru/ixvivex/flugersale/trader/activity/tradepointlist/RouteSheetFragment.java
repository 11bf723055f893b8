/*
 * Shows the current day's route as a list of trade points, loaded in the background by
 * TradePointRouteLoader, and decides what a tap on a point does. The constructor fixes today's
 * year-month as year*100+month and the day of month; onCreate copies them into the saved-state
 * fields. loadData packs those fields, the base-class filter fields and the search query into a
 * Bundle and forces the loader; onLoadFinished fills the adapter and picks an empty-state message,
 * a plain count, or a visited-progress display. A tap runs through a clock check, a pending-visit
 * check and an optional strict priority order before startVisit, which checks deviation reasons,
 * working mode, manual marking and GPS before creating or reopening a visit. The search text is
 * kept in the static TradePointList.searchQuery, so other screens read and reset the same value.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.databinding.FragmentRouteSheetBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.activity.TradePointListMap;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.activity.Visit;
import ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheetlist.RouteSheetList;
import ru.ixvivex.flugersale.trader.event.DeviationReasonSetEvent;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.helper.RouteSheetHelper;
import ru.ixvivex.flugersale.trader.helper.VisitHelper;
import ru.ixvivex.flugersale.trader.onboarding.RouteSheetOnboarding;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.WorkingMode;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Маршрутный список
 */
public final class RouteSheetFragment extends BaseTradePointListFragment implements LoaderManager.LoaderCallbacks<List<TradePointListItem>>, SearchView.OnQueryTextListener {
    /**
     * The pattern comes from a string resource and uses a Russian locale; it is used only to print
     * the route date in the empty-list message. Because the field is static, App.instance is read
     * when the class is first loaded.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(App.instance.getString(R.string.route_list_not_defined), new Locale("ru", "RU"));
    /**
     * Calendar.MONTH is zero-based, hence the +1: the twelfth month is stored as year*100+12, the
     * same packed form later sent to the loader as "r_ym".
     */
    public final int routeYearMonth;
    // номер текущего дня
    public final int routeDay;
    /**
     * Read once, when the fragment is constructed; in startVisit, true makes a non-template point
     * without a visit ask for confirmation before the visit is created.
     */
    public final boolean isRouteEnabled;
    // Привязка к View - методы, поля
    public FragmentRouteSheetBinding binding;
    /**
     * Taken from the search menu item's action view each time the menu is built or prepared;
     * onPrepareOptionsMenu and onBackPressedEvent dereference it.
     */
    public SearchView searchView;

    // поля состояния - для сохранения через рестарты приложения
    @State
    boolean mIsFilterTradeZone;
    /**
     * Same year*100+month form as routeYearMonth; combined with mRouteDay for the empty-list date
     * text and sent as "r_ym"/"r_d".
     */
    @State
    int mRouteDate;
    @State
    int mRouteDay;
    /**
     * Flipped by toggleCardType and copied into the adapter's hideDetails flag there.
     */
    @State
    boolean mIsCompactCardType;

    /**
     * Both date values are taken when the fragment object is created, so an instance that stays
     * alive past midnight keeps showing the previous day's route until it is recreated.
     */
    public RouteSheetFragment() {
        super();
        Calendar calendar = Calendar.getInstance();
        routeYearMonth = calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
        routeDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        isRouteEnabled = AppSettings.isManualVisitMark();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When no loader with id 0 exists yet, initLoader calls onCreateLoader, which assigns
        // tradePointLoader; loadData calls setParams and forceLoad on that field.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Настраиваем данные
        mRouteDate = routeYearMonth;
        mRouteDay = routeDay;

        // Восстанавливаем данные состояния
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Наполняем меню из общего файла
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_route_list, menu);
        // The current shared query is passed in so the search field opens with the text that is
        // already filtering the list.
        AppMenuHelper.setupSearchView(requireActivity(), menu, TradePointList.searchQuery, this);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null)
            searchView = (SearchView) searchItem.getActionView();
        // Включаем видимость кнопок
        menu.findItem(R.id.action_show_route_list_on_map).setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_route_sheet, null, false);

        // Привязываем View
        LinearLayout root = (LinearLayout) view;
        // The binding is cleared again in onDestroyView; code that uses it must run only while the
        // view exists.
        binding = FragmentRouteSheetBinding.bind(view);

        // Восстанавливаем данные состояния
        StateSaver.restoreInstanceState(this, savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not called.
        setHasOptionsMenu(true);
        // Создаем адаптер и устанавливаем его
        tradePointAdapter = new TradePointListItemAdapter(requireActivity());
        // Привязываем пустое представление к списку
        binding.recyclerView.setEmptyView(root.findViewById(R.id.vg_empty));
        // Привязываем адаптер к RecyclerView
        binding.recyclerView.setAdapter(tradePointAdapter);
        // Включаем признак отображения загрузки данных
        binding.progressBar.setVisibility(View.VISIBLE);
        // Добавляем обработчики событий клика
        binding.recyclerView.setOnItemClickListener((view2, position) -> onItemClick(position));
        // Добавляем обработчик событий длинного клика
        binding.recyclerView.setOnItemLongClickListener(position -> {
            // Получаем текущий выбранный пункт списка
            // Создаем аргументы для передачи в Activity
            TradePointListItem item = tradePointAdapter.getItem(position);
            // A long tap opens the point's profile marked as coming from the route list by long
            // tap, with the visit flagged as not confirmed, instead of going through onItemClick's
            // visit checks.
            Bundle args = new Bundle();
            args.putBoolean("is_long_tap", true);
            args.putBoolean("is_route_list", true);
            args.putInt("trade_point_id", item.getTradePointId());
            args.putBoolean("is_visit_confirmed", false);
            // Открываем окно с параметрами
            ActivityHelper.startActivity(requireActivity(), TradePointProfile.class, args, false);
            // Returning false leaves the long tap unconsumed for the list's own handling.
            return false;
        });

        // Возвращаем View для отрисовки
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Действия при выборе пунктов в контекстном меню
     *
     * @param item Интерфейс MenuItem выбранного пункта меню
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The map screen's static search text is cleared before launch, so the map opens
            // unfiltered regardless of the query typed here.
            case R.id.action_show_route_list_on_map: {
                Bundle args = new Bundle();
                args.putBoolean("is_route", true);
                TradePointListMap.searchQuery = "";
                ActivityHelper.startActivity(requireActivity(), TradePointListMap.class, args, false);
                break;
            }
            case R.id.action_filter_by_trade_zone: {
                // Invalidating the menu makes onPrepareOptionsMenu run again, which hides the
                // filter item and shows the reset item; loadData then rebuilds the parameters and
                // reloads.
                mIsFilterTradeZone = true;
                requireActivity().invalidateOptionsMenu();
                loadData();
                break;
            }
            case R.id.action_reset_filter_by_trade_zone: {
                // Mirror of the filter case: the reset item disappears and, for the super role,
                // the filter item comes back.
                mIsFilterTradeZone = false;
                requireActivity().invalidateOptionsMenu();
                loadData();
                break;
            }
            case R.id.action_add_trade_point: {
                // Создаем шаблон и показываем окно правки точки
                // Создаем пустую запись
                TradePointItem tradePoint = new TradePointItem();

                // An empty record is saved first so that it gets an id the profile screen can be
                // opened with.
                TradePointAgent.getInstance().save(tradePoint);

                int tradePointId = tradePoint.getId();
                // Only a negative id after saving is treated as a created template; for example an
                // id of -5 opens the profile with trade_point_id -5, while zero or a positive id
                // shows the error toast instead.
                if (tradePointId < 0) {
                    Bundle args = new Bundle();
                    // Показываем форму правки торговой точки
                    args.putInt("trade_point_id", tradePointId);
                    // The profile screen's static state and cache are reset before launch, so it
                    // starts from the new record rather than from whatever it held before.
                    TradePointProfile.resetStaticState();
                    TradePointProfile.clearCache();
                    ActivityHelper.startActivity(requireActivity(), TradePointProfile.class, args, false);
                } else {
                    MessageHelper.showLongToast(requireActivity(), getString(R.string.trade_point_template_create_error));
                }

                break;
            }
            case R.id.action_route_sheet_list: {
                if (App.isDemo) {
                    Toast.makeText(requireContext(), getString(R.string.not_available_in_demo), Toast.LENGTH_SHORT).show();
                } else {
                    ActivityHelper.startActivity(requireActivity(), RouteSheetList.class, null, false);
                }
                break;
            }
        }

        // False is returned for every item, including the ones handled above.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Runs on every menu preparation, including each invalidateOptionsMenu call made by the
        // filter and back handling.
        RouteSheetOnboarding.showStep2(requireActivity());

        // Наполняем меню из общего файла (заново: onCreateOptionsMenu уже наполнил его)
        menu.clear();
        // The menu is cleared and inflated again here, so the visibility settings below always
        // start from the XML defaults and searchView is re-read from the new action view.
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_route_list, menu);
        AppMenuHelper.setupSearchView(requireActivity(), menu, TradePointList.searchQuery, this);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null)
            searchView = (SearchView) searchItem.getActionView();

        // Показываем кнопку фильтра по торговой зоне только для роли 2
        MenuItem filterItem = menu.findItem(R.id.action_filter_by_trade_zone);
        // The filter item is shown only to the super role and only while no trade-zone filter is
        // active, so it never appears together with the reset item.
        filterItem.setVisible(App.getCurrentUser().getRoleId() == AppUser.ROLE_SUPER && !mIsFilterTradeZone);

        MenuItem resetItem = menu.findItem(R.id.action_reset_filter_by_trade_zone);
        resetItem.setVisible(mIsFilterTradeZone);

        MenuItem addTradePointItem = menu.findItem(R.id.action_add_trade_point);
        boolean canAddTradePoint = false;
        // The add item is shown only in normal working mode and only when the setting parses to a
        // positive number: "1" shows it, while "0" or an empty value hides it.
        if (WorkDataAgent.getWorkingMode() == WorkingMode.WM_NORMAL) {
            AppSetting setting = AppSettings.findSetting("add_trade_points_on_mobile");
            if (!TextUtils.isEmpty(setting.getValue()) && NumberHelper.parseInt(setting.getValue()) > 0) {
                canAddTradePoint = true;
            }
        }
        addTradePointItem.setVisible(canAddTradePoint);

        // The default close button behaviour is replaced by the listener below, and the search
        // field is published through TradePointListFragment's static searchEditText, which that
        // listener clears.
        ImageView clearSearchIcon = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        TradePointListFragment.searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);

        // Clearing resets the text, the query, the focus and the expanded state, then empties the
        // shared query and reloads, so the list drops the filter at once rather than waiting for
        // onQueryTextChange.
        clearSearchIcon.setOnClickListener(view -> {
            TradePointListFragment.searchEditText.setText("");
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchItem.collapseActionView();
            // Сбрасываем фильтр и проводим фильтрацию списка
            TradePointList.searchQuery = "";
            loadData();
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Сохраняем все данные состояния с помощью StateSaver
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public Loader<List<TradePointListItem>> onCreateLoader(int id, Bundle args) {
        // The loader is kept in the base-class field so loadData can pass parameters to it; id and
        // args are not used.
        tradePointLoader = new TradePointRouteLoader(requireActivity());
        return tradePointLoader;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<TradePointListItem>> loader) {
        // Drops the adapter's items when the loader's data is no longer available.
        tradePointAdapter.setItems(null);
    }

    /**
     * Действия при подготовке списка значений
     *
     * @param data Список объектов, загруженный Загрузчиком данных
     */
    @Override
    public void onLoadFinished(@NonNull Loader<List<TradePointListItem>> loader, List<TradePointListItem> data) {
        // Replaces the adapter contents with the loaded list, which may be null.
        List<TradePointListItem> tradePointList = data;
        tradePointAdapter.setItems(tradePointList);

        // Отображаем заголовок с количеством точек
        boolean enableMessage = mContractEndExpectedOnly || mWithoutGps || mWithPDZ || mWithDelivery || !TradePointList.searchQuery.isEmpty();
        boolean isListEmpty = tradePointList == null || tradePointList.isEmpty();
        TextView emptyTextView = binding.recyclerView.getEmptyView().findViewById(R.id.tv_empty);

        // The progress bar set visible in onCreateView as a loading indicator is hidden here, and
        // on the filtered non-empty path below, once results arrive.
        if (isListEmpty) {
            // список пуст
            binding.progressBar.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            // With no filters an empty list means no route exists for the date: the formatted
            // route date is shown and the button opens TradePointList in mode 0 with the search
            // cleared to create a plan.
            if (!enableMessage) {
                emptyTextView.setText(dateFormat.format(DateHelper.dateFromYearMonthDay(mRouteDate, mRouteDay)));
                binding.button.setVisibility(View.VISIBLE);
                binding.button.setOnClickListener((view) -> {
                    // Настраиваем аргументы записи и открываем Activity списка торговых точек для создания плана
                    Bundle args = new Bundle();
                    TradePointList.searchQuery = "";
                    args.putInt("mode", 0);
                    ActivityHelper.startActivity(requireActivity(), TradePointList.class, args, false);
                });
            } else {
                // With filters or a search active, an empty list only means nothing matched, so
                // the plan button is hidden.
                emptyTextView.setText(getString(R.string.nothing_found));
                binding.button.setVisibility(View.GONE);
            }
        } else {
            // список не пуст
            binding.button.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
            if (enableMessage) {
                binding.progressBar.setVisibility(View.GONE);
                binding.titleText.setText(getString(R.string.trade_point_list_count, String.valueOf(tradePointList.size())));
            } else {
                // Without filters the same progress bar is reused to show the share of visited
                // points computed by RouteSheetHelper.calcVisitedPercent.
                binding.progressBar.setProgress(RouteSheetHelper.calcVisitedPercent(tradePointList));
                binding.progressBar.setVisibility(View.VISIBLE);

                // подсчитываем количество посещенных точек
                int visitedCount = 0;
                for (TradePointListItem listItem : tradePointList) {
                    int visitId = listItem.getVisitId();

                    // A point counts as visited only when it has a visit id and VisitAgent reports
                    // that visit as ended; a started but unfinished visit is not counted.
                    if (visitId != 0 && VisitAgent.isVisitEnded(visitId))
                        visitedCount++;
                }

                // With 8 points of which 3 have ended visits, the visited string is formatted with
                // "3" and "8"; with none ended, the plain count string with "8" is used.
                if (visitedCount > 0) {
                    String tradePointCount = String.valueOf(tradePointList.size());
                    String visitedTradePointCount = String.valueOf(visitedCount);
                    binding.titleText.setText(getString(R.string.trade_point_list_visited, visitedTradePointCount, tradePointCount));
                } else
                    binding.titleText.setText(getString(R.string.trade_point_list_count, String.valueOf(tradePointList.size())));
            }
        }
    }

    /**
     * Действия при изменении текста запроса
     *
     * @param newText Текст запроса
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone does not filter; this reloads only when the field goes from a non-empty
        // active query to empty text. Returning false leaves default SearchView handling in place.
        if (!TextUtils.isEmpty(TradePointList.searchQuery) && TextUtils.isEmpty(newText)) {
            TradePointList.searchQuery = "";
            loadData();
        }
        return false;
    }

    /**
     * Действия при отправке запроса
     *
     * @param query Текст запроса
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // The submitted text becomes the shared query and the list is reloaded with it.
        TradePointList.searchQuery = query;
        loadData();
        return false;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Настреиваем необходимые параметры
        mParams = new Bundle();
        mParams.putInt("r_ym", mRouteDate);
        mParams.putInt("r_d", mRouteDay);
        mParams.putBoolean("is_contract_ee", mContractEndExpectedOnly);
        mParams.putBoolean("is_filter_without_gps", mWithoutGps);
        mParams.putBoolean("is_filter_with_pdz", mWithPDZ);
        mParams.putBoolean("is_filter_with_delivery", mWithDelivery);
        mParams.putInt("is_filter_sales_channel", mSalesChannel);
        mParams.putInt("is_filter_sort_trade_points", TradePointList.sortPosition);
        mParams.putString("tp_name_address", TradePointList.searchQuery);
        mParams.putIntegerArrayList("channels_filter_ids", mChannelsIds);
        mParams.putIntegerArrayList("types_filter_ids", mTypesIds);
        mParams.putIntegerArrayList("categories_filter_ids", mCategoryesIds);
        mParams.putIntegerArrayList("status_filter_ids", mStatusIds);

        // Отображаем текст запроса
        tradePointAdapter.searchQuery = TradePointList.searchQuery;
        // Обновляем данные в адаптере и загрузчике
        tradePointLoader.setParams(mParams);
        // forceLoad starts a new load even if the loader already holds results.
        tradePointLoader.forceLoad();
    }

    /**
     * Переключаем режим отображения области карточки
     */
    public void toggleCardType() {
        // Изменяем режим
        mIsCompactCardType = !mIsCompactCardType;

        // Передаем изменения списку
        tradePointAdapter.hideDetails = mIsCompactCardType;
        // Every row is rebound so all cards switch between compact and detailed form at once.
        tradePointAdapter.notifyDataSetChanged();
    }

    /**
     * Only stores the values; the lists are kept as passed, not copied, and nothing reloads until
     * loadData is called.
     */
    public void setFilters(boolean mWithoutGps, boolean mContractEndExpectedOnly, boolean mWithPDZ, boolean mWithDelivery, int mSalesChannel,
                           ArrayList<Integer> mChannelsIds, ArrayList<Integer> mTypesIds, ArrayList<Integer> mCategoryesIds, ArrayList<Integer> mStatusIds) {
        this.mContractEndExpectedOnly = mContractEndExpectedOnly;
        this.mWithoutGps = mWithoutGps;
        this.mWithPDZ = mWithPDZ;
        this.mWithDelivery = mWithDelivery;
        this.mSalesChannel = mSalesChannel;
        this.mChannelsIds = mChannelsIds;
        this.mTypesIds = mTypesIds;
        this.mCategoryesIds = mCategoryesIds;
        this.mStatusIds = mStatusIds;
    }

    /**
     * Действия при выборе торговой точки в списке
     *
     * @param position Номер выбранной позиции
     */
    public void onItemClick(int position) {
        TradePointListItem tradePointListItem = tradePointAdapter.getItem(position);

        // For example, a last sync 900 seconds ahead of the device clock gives -900, which is
        // below -600 and blocks the tap; a 300-second lead gives -300 and is allowed.
        if (DateHelper.nowSeconds() - SynchronizationStatisticsAgent.getLastSyncDate() < -10 * 60) {
            // проверяем дату синхронизации, если она в будущем, то не допускаем работы:
            // если время устройства более чем на 10 минут отстает от времени последней синхронизации,
            // то не допускаем работы
            MessageHelper.showMessage(requireActivity(), getString(R.string.visit_can_not_be_started_date_error));
        } else {
            // Заносим в поле позицию
            mListPosition = position;

            // Проверяем действительность выборки
            if (tradePointListItem.isAvailable()) {
                // Если обнаружен неподтвержденный визит - предлагаем к нему перейти
                TradePointListItem templateVisitItem = VisitAgent.findTemplateVisit(tradePointListItem);
                // A pending unconfirmed visit blocks new visits unless the setting parses to a
                // positive number; a null, empty or non-numeric value makes parseInt throw, and
                // allow stays false.
                if (templateVisitItem != null) {
                    String value = AppSettings.findSetting("new_visit_without_confirm_previous").getValue();
                    boolean allow = false;
                    try {
                        allow = Integer.parseInt(value) > 0;
                    } catch (NumberFormatException e) {
                        // ignore
                    }
                    // Если не разрешено создание нового визита без подтверждения предыдущего -
                    // предлагаем перейти к предыдущему визиту
                    if (!allow) {
                        String message = String.format(getString(R.string.not_confirmed_message),
                                templateVisitItem.getContractorName(), templateVisitItem.getTradePointAddress());
                        final TradePointListItem finalTemplateVisitItem = templateVisitItem;

                        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                        AlertDialog.Builder builder = alertDialogFragment.createBuilder(requireActivity());
                        builder.setTitle(getString(R.string.lib_warning));
                        builder.setMessage(message);
                        builder.setIcon(
                                ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                        builder.setPositiveButton(getString(R.string.go_to_visit),
                                (dialog, which) -> {
                                    Bundle args = new Bundle();
                                    // Same argument keys that startVisit uses when opening a
                                    // visit.
                                    args.putInt("t_id", finalTemplateVisitItem.getTradePointId());
                                    args.putInt("r_t_id", finalTemplateVisitItem.getRouteTradePointId());
                                    args.putInt("v_id", finalTemplateVisitItem.getVisitId());
                                    ActivityHelper.startActivity(requireActivity(), Visit.class, args, false);
                                }
                        );
                        // The method returns after showing the dialog, so the tapped point gets no
                        // visit; the only way forward from here is the pending visit.
                        alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");

                        return;
                    }
                }
                // выбираем приоритетное зарегистрированное лицо с наименьшим значением приоритета
                // то есть, не посещенное и не отклоненное
                boolean strictFollowRoute = false;

                // Parsed like the pending-visit setting: only a positive number turns strict order
                // on, and anything unparseable leaves it off.
                String followRouteValue = AppSettings.findSetting("strict_follow_route").getValue();
                try {
                    strictFollowRoute = Integer.parseInt(followRouteValue) > 0;
                } catch (NumberFormatException e) {
                    // ignore
                }

                if (strictFollowRoute) {
                    // The scan uses the adapter's current, possibly filtered, items.
                    List<TradePointListItem> items = tradePointAdapter.items;

                    TradePointListItem relevantItem = null;

                    if (items != null && !items.isEmpty()) {
                        // The first item in list order with a smaller priority number, no visit
                        // and no not-visited reason is picked, not necessarily the smallest
                        // priority. For example, tapping priority 3 when an item with priority 2
                        // has no visit and no reason yields that item.
                        for (TradePointListItem item : items) {
                            if (item.getPriority() < tradePointListItem.getPriority() &&
                                    item.getVisitId() == 0 &&
                                    !item.hasNotVisitedReason()) {
                                relevantItem = item;
                                break;
                            }
                        }
                    }

                    if (relevantItem != null) {
                        final TradePointListItem priorityItem = relevantItem;

                        // The title follows the contractor-or-signboard setting, and falls back to
                        // the contractor name when the signboard is empty.
                        String name = AppSettings.isUseContractorAsTradePointTitle() ? relevantItem.getContractorName() : relevantItem.getSignboard();

                        if (TextUtils.isEmpty(name))
                            name = relevantItem.getContractorName();

                        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                        AlertDialog.Builder builder = alertDialogFragment.createBuilder(requireActivity());
                        builder.setTitle(getString(R.string.lib_information));
                        builder.setMessage(getString(R.string.route_list_priority_warning, name));
                        builder.setIcon(
                                ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
                        // Accepting starts the visit at the earlier point instead of the tapped
                        // one; closing starts nothing.
                        builder.setPositiveButton(getString(R.string.go_to_visit),
                                (dialog, which) -> startVisit(priorityItem)
                        )
                                .setNegativeButton(R.string.close, null);
                        alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
                    } else {
                        // Переходим к визиту
                        startVisit(tradePointListItem);
                    }
                } else {
                    // Переходим к визиту
                    startVisit(tradePointListItem);
                }
            } else {
                // Сообщаем об устаревшем маршрутном листе
                MessageHelper.showWarningDialog(requireActivity(), getString(R.string.route_list_out_of_date));

                // After the out-of-date warning a sync is requested, but only when the network is
                // reachable for the configured connection type and the sync worker is not already
                // running.
                Integer connectionType = AppSettings.getConnectionType();

                if (Device.isNetworkAvailable(requireContext(), connectionType)) {
                    if (!SynchronizationWorker.getInstance().running)
                        BaseFragment.eventBus.post(new SyncEvent(1));
                }
            }
        }
    }

    public void startVisit(TradePointListItem tradePointListItem) {
        // Если для торговой точки указана причина непосещения,
        // то визит начинать запрещаем и выводим сообщение
        if (tradePointListItem.hasNotVisitedReason()) {
            // The reason's name is looked up by id; when no name is found, nothing is shown and no
            // visit starts.
            int id = tradePointListItem.getReasonNoVisitId();

            String reason = AppDBHelper.getInstance().queryString("SELECT name FROM deviation_reasons WHERE id = ?", id);

            if (!TextUtils.isEmpty(reason))
                MessageHelper.showLongToast(requireActivity(),
                        getString(R.string.not_visited_reason_for_trade_point_on_route, reason)
                );
        } else {
            // В ограниченном режиме работы (1) начинать визит можно только по уже созданному шаблону визита
            if (tradePointListItem.getVisitId() != 0 && tradePointListItem.isVisitTemplate() || WorkDataAgent.getWorkingMode() != WorkingMode.WM_LIMITED) {
                // With manual marking on and the item not a template, a point without a visit asks
                // for confirmation first, while one that already has a visit opens directly
                // without the GPS check.
                if (isRouteEnabled && !tradePointListItem.isVisitTemplate()) {
                    if (tradePointListItem.getVisitId() == 0) {
                        // Создаем окно с предупреждением перед визитом
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(requireContext());
                        builder.setTitle(getString(R.string.attention_upper_case))
                                .setMessage(R.string.notice_pre_visit)
                                .setCancelable(false)
                                .setPositiveButton(R.string.yes,
                                        (dialog, id) -> {
                                            // проверяем включена ли проверка геолокации на входе в визит
                                            // и если да, то проверяем доступность gps для определения координат
                                            // если проверка отключена, то считаем, что gps включен
                                            boolean isGpsAvailable = !AppSettings.isCheckGpsEnabled() || VisitHelper.isGpsAvailable(requireActivity());

                                            if (isGpsAvailable) {
                                                // Создаем визит
                                                int visitId = tradePointListItem.getVisitId();
                                                // A visit is created only when the item has none;
                                                // the new id is passed to the visit screen, and the
                                                // event is posted only in that case.
                                                if (visitId == 0) {
                                                    visitId = VisitAgent.createVisit(tradePointListItem.getRouteTradePointId(), tradePointListItem.getTradePointId());
                                                    BaseFragment.eventBus.post(new FSEvent(1000011, Boolean.TRUE));
                                                }

                                                // Открываем подчиненное окно с посещением
                                                // Настраиваем аргументы записи
                                                Bundle args = new Bundle();
                                                args.putInt("t_id", tradePointListItem.getTradePointId());
                                                args.putInt("r_t_id", tradePointListItem.getRouteTradePointId());
                                                args.putInt("v_id", visitId);
                                                ActivityHelper.startActivity(requireActivity(), Visit.class, args, false);
                                            } else {
                                                MessageHelper.showWarningDialog(requireActivity(), getString(R.string.trade_point_visit_blocked_gps_disabled));
                                            }

                                            // The dialog is cancelled after either outcome;
                                            // setCancelable(false) above means only the two
                                            // buttons close it.
                                            dialog.cancel();
                                        }
                                )
                                .setNegativeButton(R.string.no,
                                        (dialog, id) -> dialog.cancel()
                                );
                        android.app.AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // Создаем визит
                        int visitId = tradePointListItem.getVisitId();
                        // Reached only when the item already has a visit, so the visit opens
                        // without any GPS check.
                        if (visitId == 0) {
                            visitId = VisitAgent.createVisit(tradePointListItem.getRouteTradePointId(), tradePointListItem.getTradePointId());
                            BaseFragment.eventBus.post(new FSEvent(1000011, Boolean.TRUE));
                        }

                        // Открываем подчиненное окно с посещением
                        // Настраиваем аргументы записи
                        Bundle args = new Bundle();
                        args.putInt("t_id", tradePointListItem.getTradePointId());
                        args.putInt("r_t_id", tradePointListItem.getRouteTradePointId());
                        args.putInt("v_id", visitId);
                        ActivityHelper.startActivity(requireActivity(), Visit.class, args, false);
                    }
                } else {
                    // Проверяем включена ли проверка геолокации на входе в визит
                    // и если да, то проверяем доступность gps для определения координат
                    boolean isGpsAvailable = !AppSettings.isCheckGpsEnabled() || VisitHelper.isGpsAvailable(requireActivity());

                    if (isGpsAvailable) {
                        // Создаем визит
                        int visitId = tradePointListItem.getVisitId();
                        // Same rule as in the dialog path: create only when there is no visit id,
                        // and post the event only after creating one.
                        if (visitId == 0) {
                            visitId = VisitAgent.createVisit(tradePointListItem.getRouteTradePointId(), tradePointListItem.getTradePointId());
                            BaseFragment.eventBus.post(new FSEvent(1000011, Boolean.TRUE));
                        }

                        // Открываем подчиненное окно с посещением
                        // Настраиваем аргументы записи
                        Bundle args = new Bundle();
                        args.putInt("t_id", tradePointListItem.getTradePointId());
                        args.putInt("r_t_id", tradePointListItem.getRouteTradePointId());
                        args.putInt("v_id", visitId);
                        ActivityHelper.startActivity(requireActivity(), Visit.class, args, false);
                    } else {
                        MessageHelper.showWarningDialog(requireActivity(), getString(R.string.trade_point_visit_blocked_gps_disabled));
                    }
                }
            } else {
                // Shown in limited working mode when the item has no existing template visit.
                MessageHelper.showInfo(requireActivity(), getString(R.string.wm_limited_visit_creating_not_allowed));
            }
        }
    }

    @Subscribe
    public void onBackPressedEvent(ActionEvent actionEvent) {
        // Only action 1 is handled. While the search view is expanded the menu is rebuilt instead
        // of closing; otherwise the shared query is cleared so the next screen does not start
        // filtered, and the host activity finishes.
        if (actionEvent.action == 1) {
            if (!searchView.isIconified())
                requireActivity().invalidateOptionsMenu();
            else {
                // Если строка поиска закрыта - закрываем окно
                TradePointList.searchQuery = "";
                requireActivity().finish();
            }
        }
    }

    @Subscribe
    public void onReasonNoVisitSet(DeviationReasonSetEvent event) {
        // The list is reloaded so points with a newly set deviation reason show it and are skipped
        // by the strict-order check in onItemClick.
        loadData();
    }
}

/*
 * Shows the current user's BSC summary for the current month and the list of that user's task
 * rows. Loader 0 is registered in onAttach, which makes onCreateLoader store the
 * BSCTaskListLoader. onCreateView builds the adapter. loadData reads the bsc_user row marked for
 * approval, fills the salary, bonus and percent fields, then passes the row's id to the loader and
 * forces a load. Loaded rows reach the adapter through onLoadFinished and are cleared in
 * onLoaderReset.
 */
package ru.ixvivex.flugersale.trader.activity.bsc;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.StateSaver;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentBscBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.BSCTaskItem;
import ru.ixvivex.flugersale.trader.pojo.entity.BSCUserItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Фрагмент для отображения показателей БСС
 */
public final class BSCTaskListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<BSCTaskItem>> {
    // Форматирование денежных сумм
    private final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    // Загрузчик списка строк БСС
    private BSCTaskListLoader taskListLoader;
    // Адаптер для списка строк БСС
    private BSCTaskItemAdapter taskAdapter;
    /**
     * View binding, valid only between onCreateView and onDestroyView. Both loadData and the
     * adapter setup write through it.
     */
    private FragmentBscBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers this fragment as the loader callbacks when it attaches; the loader itself is
        // created through onCreateLoader, which fills taskListLoader.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentBscBinding.inflate(getLayoutInflater());
        final FragmentActivity activity = getActivity();
        // Создаем и настраиваем адаптер строк БСС
        taskAdapter = new BSCTaskItemAdapter();
        // The adapter gets its own DefaultMoneyFormatter, separate from the fragment's field. All
        // of its format strings are read from resources before it is set on the list, because
        // binding a row uses them unconditionally.
        taskAdapter.moneyFormatter = new DefaultMoneyFormatter();
        taskAdapter.attachActivity(activity);
        taskAdapter.valuePairFormat = activity.getString(R.string.value_pair);
        taskAdapter.unitAccountText = activity.getString(R.string.unit_account);
        taskAdapter.percentFormat = activity.getString(R.string.percent_val);
        taskAdapter.yesText = activity.getString(R.string.yes);
        taskAdapter.noText = activity.getString(R.string.no);

        // Настраиваем список строк БСС
        binding.fragmentFamiliarRecyclerView.recyclerView.setEmptyView(binding.fragmentFamiliarRecyclerView.emptyView);
        // В демо-версии сообщаем, что раздел недоступен
        if (App.isDemo)
            binding.fragmentFamiliarRecyclerView.emptyView.setText(getString(R.string.not_available_in_demo));
        binding.fragmentFamiliarRecyclerView.recyclerView.setAdapter(taskAdapter);

        // Восстанавливаем состояние фрагмента
        StateSaver.restoreInstanceState(this, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment outlives its view, so the binding is dropped here to release the destroyed
        // hierarchy. It is rebuilt in the next onCreateView.
        binding = null;
    }

    @Override
    public Loader<List<BSCTaskItem>> onCreateLoader(int id, Bundle args) {
        // Kept in a field because loadData later sets its params and calls forceLoad on it
        // directly, not through the LoaderManager.
        taskListLoader = new BSCTaskListLoader(getActivity());
        return taskListLoader;
    }

    @Override
    public void onLoaderReset(Loader<List<BSCTaskItem>> listLoader) {
        // After a reset the old list may no longer be used, so the adapter is emptied.
        taskAdapter.setItems(null);
    }

    @Override
    public void onLoadFinished(Loader<List<BSCTaskItem>> listLoader, final List<BSCTaskItem> tasks) {
        // tasks is null when the loader ran without params and empty when no rows match. Both
        // cases go straight to setItems.
        taskAdapter.setItems(tasks);
    }

    /**
     * Загружает данные о сотруднике, баллах и строках "БСС"
     */
    @Override
    public void loadData() {
        // The header shows the device's current month and year, not the month_number and year
        // stored in bsc_user.
        binding.tvDate.setText(DateHelper.MONTH_YEAR_FORMAT.format(new Date()));

        final String currencySymbol = AppSettings.getCurrencySymbol();

        StringHelper.setFormattedText(binding.tvSalaryTotalCurrency, currencySymbol);
        StringHelper.setFormattedText(binding.tvSpecialTaskCurrency, currencySymbol);
        StringHelper.setFormattedText(binding.tvPpTaskCurrency, currencySymbol);
        StringHelper.setFormattedText(binding.tvMainTaskCurrency, currencySymbol);
        StringHelper.setFormattedText(binding.tvSalaryPercentCurrency, currencySymbol);

        Cursor cursor = null;
        BSCUserItem bscUserItem = null;
        try {
            // Only rows whose is_for_approve is the text 'true' are read. When none match, the
            // cursor is empty and bscUserItem stays null. Any exception from the query is
            // swallowed with the same result, and the cursor is closed in every case.
            String sql = "SELECT \tid AS id, \tmonth_number AS month_number, \tyear AS year, \tsalary AS salary, \tsalary_constant AS salary_constant, \tsalary_percent AS salary_percent, \tbase_bonus_plan AS base_bonus_plan, \tbase_bonus_fact AS base_bonus_fact, \tbase_bonus_percent AS base_bonus_percent, \tspecial_bonus_plan AS special_bonus_plan, \tspecial_bonus_fact AS special_bonus_fact, \tspecial_bonus_percent AS special_bonus_percent, \tpp_bonus_plan AS pp_bonus_plan, \tpp_bonus_fact AS pp_bonus_fact, \tpp_bonus_percent AS pp_bonus_percent  FROM bsc_user  WHERE is_for_approve = 'true' ";
            cursor = AppDBHelper.getInstance().rawQuery(sql);
            if (cursor != null && cursor.getCount() > 0) {
                bscUserItem = new BSCUserItem(cursor);
            }
        } catch (Exception ignored) {
        } finally {
            DBHelper.closeCursor(cursor);
        }

        // A null bscUserItem hides the whole user block and starts no task load, so the list keeps
        // whatever items it last received.
        if (bscUserItem != null) {
            // Загружаем строки БСС
            Bundle arg = new Bundle();
            // The loader reads the user id under the key "id". taskListLoader must already exist,
            // created by onCreateLoader through initLoader in onAttach.
            arg.putInt("id", bscUserItem.getId());
            taskListLoader.params = arg;
            taskListLoader.forceLoad();

            // Заполняем вьюшки
            binding.tvSalary.setText(moneyFormatter.format(bscUserItem.getSalary()));
            binding.tvSalaryConstant.setText(moneyFormatter.format(bscUserItem.getSalaryConstant()));

            binding.tvBaseBonusExpected.setText(moneyFormatter.format(bscUserItem.getBaseBonusPlan()));
            binding.tvBaseBonusActual.setText(moneyFormatter.format(bscUserItem.getBaseBonusFact()));

            binding.tvSpecialBonusExpected.setText(moneyFormatter.format(bscUserItem.getSpecialBonusPlan()));
            binding.tvPpBonusExpected.setText(moneyFormatter.format(bscUserItem.getPpBonusPlan()));
            binding.tvSpecialBonusActual.setText(moneyFormatter.format(bscUserItem.getSpecialBonusFact()));
            binding.tvPpBonusActual.setText(moneyFormatter.format(bscUserItem.getPpBonusFact()));

            final String percentFormat = getString(R.string.percent_val);
            // Проценты выводим строками
            binding.tvSalaryPercent.setText(String.format(percentFormat, String.valueOf(bscUserItem.getSalaryPercent())));
            binding.tvBaseBonusPercent.setText(String.format(percentFormat, String.valueOf(bscUserItem.getBaseBonusPercent())));
            binding.tvSpecialBonusPercent.setText(String.format(percentFormat, String.valueOf(bscUserItem.getSpecialBonusPercent())));

            binding.tvPpBonusPercent.setText(String.format(percentFormat, String.valueOf(bscUserItem.getPpBonusPercent())));
            // The total percent combines only the three bonus percents. The salary percent shown
            // above is not part of it.
            binding.tvSalaryPercentTotal.setText(String.format(percentFormat, String.valueOf(bscUserItem.getBaseBonusPercent() + bscUserItem.getSpecialBonusPercent() + bscUserItem.getPpBonusPercent())));

            // The plan total is the fixed salary plus the three planned bonuses, for example 30000
            // + 10000 + 5000 + 2000 = 47000. The salary value itself is not included.
            binding.tvSalaryConstantTotal.setText(moneyFormatter.format(
                    BigDecimal.ZERO
                            .add(bscUserItem.getSalaryConstant())
                            .add(bscUserItem.getBaseBonusPlan())
                            .add(bscUserItem.getSpecialBonusPlan())
                            .add(bscUserItem.getPpBonusPlan())
            ));//Итого план

            // The fact total adds the same fixed salary to the three actual bonuses, so plan and
            // fact differ only by their bonuses. With actuals of 8000, 0 and 2000, the example
            // above gives 40000.
            binding.tvSalaryTotal.setText(moneyFormatter.format(
                    BigDecimal.ZERO
                            .add(bscUserItem.getSalaryConstant())
                            .add(bscUserItem.getBaseBonusFact())
                            .add(bscUserItem.getSpecialBonusFact())
                            .add(bscUserItem.getPpBonusFact())
            ));//Итого факт

            // Отображаем блок данных сотрудника
            binding.llBscUserContainer.setVisibility(View.VISIBLE);
        } else {
            // Скрываем блок данных сотрудника
            binding.llBscUserContainer.setVisibility(View.GONE);
        }
    }
}

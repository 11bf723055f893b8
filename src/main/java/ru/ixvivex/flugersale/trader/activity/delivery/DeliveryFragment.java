package ru.ixvivex.flugersale.trader.activity.delivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.FragmentDeliveryBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.base.BaseFragment;

/**
 * Список доставок (продаж) торговой точки за период отчета. Долгое нажатие выбирает документы,
 * пункты меню "Доставлено" / "Не доставлено" открывают {@link DeliveryStatusChooser} для выбранных.
 * Аргументы: v_id, t_id.
 */
public final class DeliveryFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<DocumentItem>>,
		DeliveryItemAdapter.OnSelectionChangeListener, DeliveryStatusChooser.OnDeviationSavedListener {
	/**
	 * Документы, выбранные долгим нажатием; общий список адаптера и диалога статуса.
	 */
	public static ArrayList<DocumentItem> selectedItems = new ArrayList<>();

	public FragmentDeliveryBinding binding;
	public DeliveryItemAdapter adapter;
	public DeliveryListLoader loader;
	public int visitId;
	public int tradePointId;

	/**
	 * Ids are read when the arguments are set, before onCreateView copies tradePointId into the
	 * adapter. A missing key reads as 0.
	 */
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		if (args != null) {
			visitId = args.getInt("v_id");
			tradePointId = args.getInt("t_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentDeliveryBinding.inflate(getLayoutInflater());
		setHasOptionsMenu(true);
		adapter = new DeliveryItemAdapter();
		adapter.attachActivity(getActivity());
		adapter.moneyFormatter = new DefaultMoneyFormatter();
		adapter.prefsName = "deliveries";
		adapter.tradePointId = tradePointId;
		adapter.selectionListener = this;
		binding.recyclerViewBinding.recyclerView.setEmptyView(binding.recyclerViewBinding.emptyView);
		binding.recyclerViewBinding.recyclerView.setAdapter(adapter);
		// initLoader calls onCreateLoader, which assigns the loader field. loadData dereferences
		// that field, so it needs the loader created first.
		LoaderManager.getInstance(this).initLoader(0, null, this);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void loadData() {
		// Both ids are written into the shared params on every call, so a reload always queries
		// the current visit and trade point.
		mParams.putInt("t_id", tradePointId);
		mParams.putInt("v_id", visitId);
		loader.params = mParams;
		// The result arrives in onLoadFinished, which replaces the adapter items.
		loader.forceLoad();
	}

	@Override
	public Loader<List<DocumentItem>> onCreateLoader(int id, Bundle args) {
		loader = new DeliveryListLoader(getActivity());
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<List<DocumentItem>> loader, List<DocumentItem> data) {
		adapter.setItems(data);
	}

	@Override
	public void onLoaderReset(Loader<List<DocumentItem>> loader) {
		adapter.setItems(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_delivered) {
			showStatusChooser("delivered");
			return true;
		}
		if (item.getItemId() == R.id.action_not_delivered) {
			showStatusChooser("not_delivered");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Открывает выбор статуса доставки для выбранных документов; документы с уже установленным
	 * статусом не редактируются.
	 */
	public void showStatusChooser(String deliveryStatusType) {
		// With nothing selected, a toast is shown and no dialog opens.
		if (selectedItems.isEmpty()) {
			Toast.makeText(getActivity(), R.string.delivery_nothing_selected, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!DeliveryItemAdapter.hasNoStates()) {
			Toast.makeText(getActivity(), R.string.forbidden_to_edit_the_operation, Toast.LENGTH_SHORT).show();
			return;
		}
		Bundle args = new Bundle();
		args.putString("delivery_status_type", deliveryStatusType);
		args.putInt("in_v_id", visitId);
		// The id of the "delivery" deviation reason type is looked up each time the chooser opens.
		args.putInt("in_vs_dev_r_t_id", AppDBHelper.getInstance()
				.queryInt("SELECT id FROM deviation_reasons_types WHERE key = ?", "delivery"));
		DeliveryStatusChooser chooser = new DeliveryStatusChooser();
		chooser.setArguments(args);
		// The chooser gets this fragment as its target; this fragment implements its
		// onDeviationSaved callback.
		chooser.setTargetFragment(this, 0);
		chooser.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
		chooser.show(getParentFragmentManager(), "delivery_status_chooser");
	}

	@Override
	public void onDeviationSaved() {
		// Clear both the static list and the adapter positions so they stay in step, then reload
		// to show the saved statuses.
		selectedItems.clear();
		adapter.selectedPositions.clear();
		loadData();
	}
}

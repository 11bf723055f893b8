/*
 * Lets the user edit the requested quantity of one equipment line in an order. The order,
 * equipment and storage ids arrive through setArguments and are kept across recreation by
 * StateSaver. loadData uses them to fetch the line from OrderEquipmentAgent; if nothing is found,
 * it shows an error dialog that finishes the activity. Typing in the quantity field updates the
 * fetched item in place, and saveRequest persists it, shows an "added" or "updated" toast and
 * closes the screen. The host's back action (action 1) saves any non-empty entry and then replies
 * with action 2 so the activity can close.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.databinding.FragmentOrderEquipmentEditRequestBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.card.CatalogItemCard;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestedListItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * Редактирование заявки на оборудование
 *
 */
public final class OrderEquipmentEditRequestFragment extends BaseFragment {
	/**
	 * Ids that identify the edited line; StateSaver restores them in onCreateView after
	 * recreation, overriding the values set from the arguments.
	 */
	@State
	int mOrderId;
	@State
	int mEquipmentId;
	@State
	int mStorageId;

	public FragmentOrderEquipmentEditRequestBinding binding;

	/**
	 * Line being edited: null until loadData runs, and stays null when loadData finds nothing. The
	 * text watcher, the clear icon and saveRequest all write into this object directly.
	 */
	public EquipmentOrderRequestedListItem requestedItem;

	@Subscribe
	public void onBackAction(ActionEvent actionEvent) {
		// Saving only when the field has text avoids the "not filled" error on back; action 2 is
		// posted whether or not a save happened.
		if (actionEvent.action == 1) {
			if (!TextUtils.isEmpty(binding.etOrder.getText().toString().trim())) {
				saveRequest();
			}
			FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setHasOptionsMenu(true);
		binding = FragmentOrderEquipmentEditRequestBinding.inflate(getLayoutInflater(), null, false);
		StateSaver.restoreInstanceState(this, savedInstanceState);

		// Иконка очистки в поле ввода количества
		ResourcesHelper.addClearIcon(binding.etOrder);
		binding.etOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
				// Returning false keeps the keyboard's default Done handling in addition to the
				// save.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					saveRequest();
				}
				return false;
			}
		});
		binding.etOrder.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Нажатие на правую иконку поля очищает заказ
				if (motionEvent.getAction() == MotionEvent.ACTION_UP
						&& motionEvent.getX() >= FragmentNavigator.remainingWidth(binding.etOrder.getCompoundDrawables()[2], binding.etOrder.getRight())) {
					binding.etOrder.setText("");
					// The item is zeroed here because the text watcher skips empty text and would
					// otherwise keep the old quantity.
					requestedItem.setRequest(BigDecimal.ZERO);
					refreshRequestFields();
				}
				return false;
			}
		});

		binding.btnTakeOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveRequest();
			}
		});

		binding.tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the catalog card for this line, passing its catalog id, name, marking,
				// brand and barcode.
				Bundle bundle = new Bundle();
				bundle.putInt("c_id", requestedItem.getCatalogId());
				bundle.putInt("c_type", 1);
				bundle.putString("c_name", requestedItem.getCatalogName());
				bundle.putString("c_marking", requestedItem.getMarking());
				bundle.putString("c_brand", requestedItem.getBrand());
				bundle.putString("c_barcode", requestedItem.getBarcode());

				ActivityHelper.startActivity(getActivity(), CatalogItemCard.class, bundle, false);
			}
		});

		// ИЗМЕНЕНИЕ ЗНАЧЕНИЯ В ПОЛЕ ЗАКАЗА
		binding.etOrder.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String request = s.toString();
				// Empty text leaves the stored request unchanged; text that is no number, such as a
				// lone separator, counts as zero.
				if (!TextUtils.isEmpty(request)) {
					requestedItem.setRequest(NumberHelper.parseDecimal(request));
				}
			}
		});
		return binding.getRoot();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Released with the view; code that runs after this must not touch binding.
		binding = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A zero or null request is left out so the field stays empty instead of showing 0; with no
		// item found, loadData's error dialog is all that shows.
		if (requestedItem != null && !NumberHelper.isZeroOrNull(requestedItem.getRequest())) {
			// Moves the cursor to the end of the restored text.
			binding.etOrder.setText(Formatter.toPlainString(requestedItem.getRequest()));
			binding.etOrder.setSelection(binding.etOrder.getText()
					.length());
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public final void setArguments(Bundle args) {
		super.setArguments(args);
		if (args != null) {
			// The ids come from the launch arguments (the edit screen's extras); with no arguments
			// they keep their defaults.
			mOrderId = args.getInt("order_id");
			mEquipmentId = args.getInt("equipment_id");
			mStorageId = args.getInt("storage_id");
		}
	}

	@Override
	public final void loadData() {
		// Returns null when no line matches the three ids.
		requestedItem = OrderEquipmentAgent.getInstance()
				.getRequestedItemForUpdate(mOrderId, mEquipmentId, mStorageId);

		if (requestedItem == null) {
			MessageHelper.showErrorDialog(getActivity(), getString(R.string.order_equipment_failed_loading_equipment),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Finishing on dismiss stops the screen from staying open with a null
							// item.
							getActivity().finish();
						}
					});
		} else {
			binding.tvTitle.setText(requestedItem.getCatalogName());
			refreshRequestFields();
			updateTotal();
		}
	}

	public final void saveRequest() {
		// A blank or whitespace-only field sets an error on the field. A filled field whose item
		// fails isValid does nothing at all: no toast and no error.
		if (!TextUtils.isEmpty(binding.etOrder.getText()
				.toString()
				.trim())) {
			if (requestedItem.isValid()) {
				ArrayList<EquipmentOrderRequestedListItem> equipments =
						OrderEquipmentAgent.getInstance()
								.getRequestedItems(requestedItem);
				// Decided before saving, from the agent's current list; contains relies on the
				// item's equals. If this line is already in the list, the toast says "updated",
				// otherwise "added".
				boolean isUpdated = !equipments.isEmpty() && equipments.contains(requestedItem);
				boolean saved = requestedItem.save();
				if (saved) {
					// Clearing the field triggers the text watcher, which skips empty text, so the
					// saved quantity is not changed.
					binding.etOrder.setText("");
					updateTotal();
					MessageHelper.showLongToast(getActivity(), isUpdated
							? getString(R.string.order_equipment_equipment_updated)
							: getString(R.string.order_equipment_equipment_added));
					getActivity().finish();
				} else {
					MessageHelper.showLongToast(getActivity(), getString(R.string.order_equipment_failed_add_equipment));
				}
			}
		} else {
			binding.etOrder.setError(getString(R.string.order_product_failed_request_not_filled));
		}
	}

	/**
	 * Рассчитать и отобразить общий заказ
	 *
	 */
	public final void updateTotal() {
		ArrayList<EquipmentOrderRequestedListItem> requested =
				OrderEquipmentAgent.getInstance()
						.getRequestedItems(requestedItem);
		BigDecimal total = BigDecimal.ZERO;
		// Sums every requested quantity the agent returns for this item. For example, lines of 2
		// and 3.5 give 5.5, which is then formatted with spaces. The loop variable shadows the
		// field of the same name.
		if (requested.size() > 0) {
			for (EquipmentOrderRequestedListItem requestedItem : requested) {
				total = total.add(requestedItem.getRequest());
			}
		}
		binding.tvRequest.setText(Formatter.formatWithSpaces(total));
	}

	public final void refreshRequestFields() {
		// A zero or null quantity leaves the field untouched so it does not show 0; the rest line
		// below is updated in every case.
		if (!NumberHelper.isZeroOrNull(requestedItem.getRequest())) {
			binding.etOrder.setText(Formatter.toPlainString(requestedItem.getRequest()));
			binding.etOrder.setSelection(binding.etOrder.getText()
					.length());
		}
		// Shows the remaining amount and the unit name through the value_pair format string.
		binding.tvRest.setText(getString(R.string.value_pair, Formatter.formatWithSpaces(requestedItem.getRest()), requestedItem.getUnitName()));
	}
}

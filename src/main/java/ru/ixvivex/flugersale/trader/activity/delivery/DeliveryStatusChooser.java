/*
 * Shows a dialog where the user picks a sales state for the rows in DeliveryFragment.selectedItems
 * and, unless the delivery type is "delivered", a deviation reason. setArguments reads the
 * delivery type, visit id and deviation reason type before the view exists, and onCreateView
 * dereferences deliveryStatusType, so arguments must be set first. loadDialogData fills both
 * spinners and their listeners keep the picked ids in fields. Save records the deviation, writes
 * state_id and visit_id into the matching sales rows, then notifies a target fragment that
 * implements OnDeviationSavedListener.
 */
package ru.ixvivex.flugersale.trader.activity.delivery;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.DFragmentDeliveryStatusChooserBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.event.DeviationReasonSetEvent;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class DeliveryStatusChooser extends BaseDialogFragment {

	@State
	int mDeviationReasonId;
	/**
	 * Comes from the "in_vs_dev_r_t_id" argument and is passed unchanged to
	 * VisitAgent.addDeviation.
	 */
	@State
	int mDeviationReasonTypeId;

	public int selectedStatusId;
	public String deliveryStatusType;
	public int visitId;

	public DFragmentDeliveryStatusChooserBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DFragmentDeliveryStatusChooserBinding.inflate(getLayoutInflater());

		binding.dialogTitle.setText(R.string.title_visit_stage_dialog_single);
		binding.tvVisitStageName.setText(R.string.vs_delivery);

		// For "delivered" no reason is asked, matching saveDeviation, which skips the deviation
		// record for that type.
		if (deliveryStatusType.equals("delivered")) {
			binding.spDeviationReasons.setVisibility(View.GONE);
		}

		binding.btClose.setOnClickListener(v -> dismiss());

		binding.btSave.setOnClickListener(v -> saveDeviation());

		binding.spDeliveryStatuses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the itemId of the picked DefaultSpinnerItem, which saveDeviation writes as
				// state_id.
				selectedStatusId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		binding.spDeviationReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mDeviationReasonId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view binding once the view is gone; loadDialogData and saveDeviation both
		// dereference binding, so they must only run while the view exists.
		binding = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		if (args != null) {
			// The "" default keeps deliveryStatusType non-null when the key is absent, but it
			// stays null if no arguments were set at all.
			deliveryStatusType = args.getString("delivery_status_type", "");
			visitId = args.getInt("in_v_id");
			mDeviationReasonTypeId = args.getInt("in_vs_dev_r_t_id");
		}
	}

	@Override
	public void loadDialogData() {
		// Reasons of kind "no_delivery_reason" are loaded, with the current mDeviationReasonId
		// passed in.
		UIHelper.setDefaultSpinner(getActivity(), binding.spDeviationReasons, DeviationReasonAgent.getReasonItems("no_delivery_reason"), null, mDeviationReasonId, true);

		// статусы продаж для выбранного типа доставки
		final ArrayList<DefaultSpinnerItem> deliveryStatuses = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Only sales states whose delivery_state equals the dialog's delivery type are listed,
			// sorted by name; each row becomes a spinner item of id and name.
			cursor = AppDBHelper.getInstance().rawQuery(" SELECT ss.id AS id, ss.name AS name  FROM sales_states ss WHERE ss.delivery_state = ?  ORDER BY ss.name ASC ", deliveryStatusType);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					deliveryStatuses.add(new DefaultSpinnerItem(DBHelper.readInt("id", cursor).intValue(), DBHelper.readString("name", cursor)));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			// On a query error the list keeps whatever rows were read, possibly none, and the
			// cursor is still closed in finally.
			e.printStackTrace();
		} finally {
			DBHelper.closeCursor(cursor);
		}
		UIHelper.setDefaultSpinner(getActivity(), binding.spDeliveryStatuses, deliveryStatuses, null, selectedStatusId, true);
	}

	public void saveDeviation() {

		// записываем причину расхождения при отсутствии доставки
		if (visitId != 0 && !deliveryStatusType.equals("delivered")) {
			VisitAgent.addDeviation(visitId, mDeviationReasonTypeId, mDeviationReasonId);
			eventBus.post(new DeviationReasonSetEvent(mDeviationReasonId));
		}

		// записываем новый статус доставки
		final DefaultSpinnerItem selectedStatus = (DefaultSpinnerItem) binding.spDeliveryStatuses.getSelectedItem();
		if (selectedStatus != null){
			final int selectedId = selectedStatus.itemId;
			// A non-positive item id, such as 0, leaves the id from the listener in place.
			if (selectedId > 0)
				selectedStatusId = selectedId;
		}
		final ArrayList<DocumentItem> selectedItems = DeliveryFragment.selectedItems;
		final ContentValues values = new ContentValues();
		// Each item that already has a state shows a refusal toast and calls dismiss, but the loop
		// goes on; items with state 0 get the same reused values written to their sales row.
		for (final DocumentItem item : selectedItems) {
			if (item.getStateId() != 0) {
				Toast.makeText(getActivity(), getText(R.string.forbidden_to_edit_the_operation), Toast.LENGTH_SHORT).show();
				dismiss();
			}
			else{
				values.put("state_id", selectedStatusId);
				// visit_id, visitId and values go to FragmentNavigator.putIntAndGetDb, and
				// updateRows is called on its result for the sales row whose id equals the item
				// id.
				FragmentNavigator.putIntAndGetDb("visit_id", visitId, values).updateRows("sales", "id = ?", new String[]{String.valueOf(item.getId())}, values);
				if (deliveryStatusType.equals("delivered")) {
					Toast.makeText(getActivity(), getText(R.string.delivery_confirmed), Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(getActivity(), R.string.deviation_reason_saved, Toast.LENGTH_SHORT).show();
				}
			}
		}

		final Fragment fragment = getTargetFragment();
		// Lets the fragment that opened the dialog refresh its list after the rows were updated.
		if (fragment instanceof DeliveryStatusChooser.OnDeviationSavedListener)
			((DeliveryStatusChooser.OnDeviationSavedListener) fragment).onDeviationSaved();
		dismiss();
	}
	public interface OnDeviationSavedListener {
		void onDeviationSaved();
	}
}

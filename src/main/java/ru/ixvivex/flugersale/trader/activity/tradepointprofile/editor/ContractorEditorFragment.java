/*
 * Edits the contractor attached to the trade point held in the static TradePointProfile fields,
 * using name, comment and tax-number fields. A radio group chooses between picking an existing
 * contractor through an autocomplete list and creating a new one, which is stored at once as a
 * placeholder row with an id one below the table's minimum. Each text watcher copies its field
 * into a @State string and into profileItem, then refreshes the menu. A bus ActionEvent with
 * action 1 checks the required keys, writes mProfileId and profileItem back into TradePointProfile
 * and finishes the activity. The reset menu item rolls that shared state back.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.databinding.FragmentTradePointProfileContractorBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contractor.ContractorItemAdapter;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractorItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class ContractorEditorFragment extends
		BaseTradePointProfileEditorFragment<ContractorItem> {

	/**
	 * Valid only between onCreateView and onDestroyView, which sets it to null.
	 */
	public FragmentTradePointProfileContractorBinding binding;

	@State
	String mNameVal;
	@State
	String mCommentVal;
	@State
	String mTaxNumberVal;
	/**
	 * Set when a suggestion is picked, so a back press saves the pick even if profileItem reports
	 * no change.
	 */
	@State
	boolean mIsContractorSelectedFromList;
	/**
	 * True while a placeholder contractor exists for "new" mode. It stops a second placeholder
	 * being created and tells "existing" mode to delete the current one.
	 */
	@State
	boolean mIsCreatingContractorMode;
	/**
	 * Id of the placeholder row created in "new" mode, or 0 when there is none.
	 */
	@State
	int mTemplateId;

	/**
	 * Attached to the name field only in "existing" mode. A picked row is reloaded by id from
	 * ContractorAgent, then refreshViews fills only the fields that are still empty.
	 */
	public final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			ContractorItem contractorItem = (ContractorItem) parent
					.getItemAtPosition(position);
			if (contractorItem != null) {
				mIsContractorSelectedFromList = true;
				mProfileId = contractorItem.getId();
				profileItem = ContractorAgent.loadContractorItem(mProfileId);
				refreshViews();
			}
		}
	};

	@Override
	@SuppressWarnings("deprecation")
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		AppMenuHelper.inflateMaterialMenu(getActivity(),
				R.menu.fragment_trade_point_profile_contractor, menu);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.fragment_trade_point_profile_contractor, null, false);
		// inflate bind the view
		binding = FragmentTradePointProfileContractorBinding.bind(rootView);
		// Restored before the fields are filled, so the mNameVal, mTaxNumberVal and mCommentVal
		// checks further down see the saved values.
		StateSaver.restoreInstanceState(this, savedInstanceState);

		// All three watchers forward only afterTextChanged, so every edit, including programmatic
		// setText calls, updates profileItem and the menu.
		binding.etComment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				onCommentChanged(s);
			}

		});
		binding.etContractorName.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				onNameChanged(s);
			}
		});
		binding.etIndividualTaxpayerNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				onTaxNumberChanged(s);
			}
		});

		// The mode chooser is shown only while the trade point has no contractor (id 0). Otherwise
		// the existing contractor stays bound.
		binding.rgContractorEditorMode
				.setVisibility(TradePointProfile.tradePoint.getContractorId() == 0 ? View.VISIBLE
						: View.GONE);
		binding.rgContractorEditorMode
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup radioGroup,
												 int checkedId) {
						switch (checkedId) {
							// Leaving creation mode deletes the unsent placeholder and reloads the
							// item for id 0. The autocomplete is then rebuilt from a search on the
							// current name, and setText pushes that name back into profileItem
							// through the watcher.
							case R.id.rb_contractor_editor_mode_existing:
								if (mIsCreatingContractorMode) {
									mIsCreatingContractorMode = false;
									ContractorAgent.deleteUnsentContractor(mProfileId);
									mProfileId = 0;
									mTemplateId = 0;
									profileItem = ContractorAgent
											.loadContractorItem(mProfileId);
								}
								binding.etContractorName.setOnItemClickListener(onItemClickListener);
								ContractorItemAdapter adapter = new ContractorItemAdapter(
										getActivity(), ContractorAgent
										.searchByName(mNameVal));
								binding.etContractorName.setAdapter(adapter);
								binding.etContractorName.setText(mNameVal);
								break;

							case R.id.rb_contractor_editor_mode_new:
								// Creates a placeholder only once per creation mode. It is saved
								// at once, so the next getMinId call sees it. For example, a
								// minimum of -3 gives the new item -4, and a later placeholder
								// would get -5.
								if (!mIsCreatingContractorMode) {
									mIsContractorSelectedFromList = false;
									mIsCreatingContractorMode = true;

									ContractorItem item = new ContractorItem();
									int minId = AppDBHelper.getInstance().getMinId(
											"contractors");
									item.setId(minId - 1);
									ContractorAgent.saveContractor(item);

									mTemplateId = item.getId();
									// The id comes out as 0 only when the minimum was 1. In that
									// case the item is not bound as the profile.
									if (mTemplateId != 0) {
										mProfileId = mTemplateId;
										profileItem.setId(mTemplateId);
										loadData();
									}

									// Without an adapter, typing a new name shows no existing
									// contractors.
									binding.etContractorName.setOnItemClickListener(null);
									binding.etContractorName.setAdapter(null);
								}
								break;
						}
					}
				});

		// Starts from the shared contractor. Checking "existing" for an unassigned contractor runs
		// the mode listener above, which sets up the autocomplete, but only if that button was not
		// already checked.
		profileItem = TradePointProfile.contractor;
		if (profileItem.getId() == 0) {
			binding.rbContractorEditorModeExisting.setChecked(true);
		}
		ResourcesHelper.addClearIcon(binding.etContractorName);
		ResourcesHelper.addClearIcon(binding.etComment);
		ResourcesHelper.addClearIcon(binding.etIndividualTaxpayerNumber);
		// Re-applies restored text after recreation. setText fires the watchers, which copy each
		// value back into profileItem.
		if (!TextUtils.isEmpty(mNameVal)) {
			binding.etContractorName.setText(mNameVal);
		}
		if (!TextUtils.isEmpty(mTaxNumberVal)) {
			binding.etIndividualTaxpayerNumber.setText(mTaxNumberVal);
		}
		if (!TextUtils.isEmpty(mCommentVal)) {
			binding.etComment.setText(mCommentVal);
		}
		// On ACTION_UP, a touch whose x is at or past getRight minus the right compound drawable's
		// width minus the total right padding counts as a tap on that drawable. It clears the
		// comment in both the item and the field. Returning false lets normal touch handling
		// continue.
		binding.etComment.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					float x = event.getX();
					if (x >= (binding.etComment.getRight()
							- binding.etComment.getCompoundDrawables()[2].getBounds().width() - binding.etComment
							.getTotalPaddingRight())) {
						profileItem.setComment("");
						binding.etComment.setText("");
						getActivity().invalidateOptionsMenu();
					}
				}
				return false;
			}
		});
		// Clearing the name by tapping is only possible while no contractor is assigned. Otherwise
		// the compound drawables are removed from the name field.
		if (TradePointProfile.tradePoint.getContractorId() == 0) {
			binding.etContractorName
					.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								float x = event.getX();
								if (x >= (binding.etContractorName.getRight()
										- binding.etContractorName.getCompoundDrawables()[2].getBounds().width() - binding.etContractorName
										.getTotalPaddingRight())) {
									profileItem.setName("");
									binding.etContractorName.setText("");
									getActivity().invalidateOptionsMenu();
								}
							}
							return false;
						}
					});
		} else {
			binding.etContractorName.setCompoundDrawables(null, null, null, null);
			binding.etContractorName.setCompoundDrawablesRelative(null, null, null, null);
		}
		// Only "contractor_comment" among the displayed keys changes visibility here: it shows the
		// comment group.
		ArrayList<String> keys = TradePointPropertiesAgent
				.loadDisplayedPropertyKeys("contractor");
		if (!keys.isEmpty()) {
			for (String key : keys) {
				//noinspection SwitchStatementWithoutDefaultBranch
				switch (key) {
					case "contractor_comment":
						binding.vgComment.setVisibility(View.VISIBLE);
						break;
				}
			}
		}

		// The short info header is shown only for a trade point with a positive id, taken from the
		// arguments in setArguments.
		if (mTradePointId > 0) {
			binding.partTradeShortInfo.rootView.setVisibility(View.VISIBLE);
			TradePointShortInfo info = TradePointAgent
					.getInstance().getShortInfo(mTradePointId);
			TradePointHelper.bindFullInfo(info, binding.partTradeShortInfo.contractorName,
					binding.partTradeShortInfo.tradePointAddress, binding.partTradeShortInfo.tradePointCategory,
					binding.partTradeShortInfo.businessRegion, binding.partTradeShortInfo.contract,
					binding.partTradeShortInfo.tradePointType, binding.partTradeShortInfo.tradePointStatuses,
					binding.partTradeShortInfo.channel,
					binding.partTradeShortInfo.tradePointCode, binding.partTradeShortInfo.placeMarker);
		} else {
			binding.partTradeShortInfo.rootView.setVisibility(View.GONE);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the binding so no view reference outlives the view.
		binding = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Reset asks for confirmation first. It always returns false, including after handling
		// action_reset.
		switch (item.getItemId()) {
			case R.id.action_reset:
				AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
				AlertDialog.Builder adb = alertDialogFragment
						.createBuilder(getActivity());
				adb.setTitle(getString(R.string.lib_warning));
				adb.setMessage(getString(R.string.trade_point_profile_group_delete_confirmation));
				adb.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
				adb.setPositiveButton(getString(R.string.delete),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// For a trade point with a positive id, the contractor is reloaded
								// from storage for mProfileId and reassigned. Otherwise a
								// negative-id placeholder is deleted and the contractor cleared to
								// an empty item with id 0. Both paths show a toast and finish the
								// activity.
								if (TradePointProfile.tradePoint.getId() > 0) {
									TradePointProfile.contractor = ContractorAgent
											.loadContractorItem(mProfileId);
									TradePointProfile.tradePoint
											.setContractorId(TradePointProfile.contractor
													.getId());
								} else {
									if (mProfileId < 0) {
										ContractorAgent
												.deleteUnsentContractor(mProfileId);
									}
									TradePointProfile.contractor = new ContractorItem();
									TradePointProfile.tradePoint.setContractorId(0);
								}
								MessageHelper.showLongToast(getActivity(),
										getString(R.string.data_deleted));
								getActivity().finish();
							}
						});
				adb.setNegativeButton(getString(R.string.cancel), null);
				alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");

				break;
		}
		return false;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onPrepareOptionsMenu(Menu menu) {
		// Reset is visible when any of the three mirrored values is non-empty. The on*Changed
		// methods call invalidateOptionsMenu so this runs again after each edit.
		menu
				.findItem(R.id.action_reset)
				.setVisible(
						!TextUtils.isEmpty(mNameVal)
								|| !TextUtils.isEmpty(mCommentVal)
								|| !TextUtils.isEmpty(mTaxNumberVal));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		StateSaver.saveInstanceState(this, outState);
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public void setArguments(Bundle bundle) {
		// Bundle.getInt returns 0 when "trade_point_id" is absent, and that keeps the short info
		// header hidden in onCreateView.
		super.setArguments(bundle);
		if (bundle != null) {
			mTradePointId = bundle.getInt("trade_point_id");
		}
	}

	@Override
	public void loadData() {
		// After the base class loads, the fields are refilled. Only empty fields are overwritten.
		super.loadData();
		refreshViews();
	}

	@Subscribe
	public void onBackPressedEvent(ActionEvent event) {
		// Action 1 is the back-press signal. An empty name discards any placeholder and resets to
		// id 0 before the save decision.
		if (event.action == 1) {
			if (profileItem != null) {
				if (profileItem.getName().isEmpty()) {
					ContractorAgent.deleteUnsentContractor(mProfileId);
					mProfileId = 0;
					mTemplateId = 0;
					profileItem = ContractorAgent.loadContractorItem(mProfileId);
					TradePointProfile.contractor = profileItem;
					mIsCreatingContractorMode = false;
				}
				// With nothing picked and nothing changed, the event is re-posted as action 2
				// instead of saving.
				if (mIsContractorSelectedFromList
						|| profileItem.isChanged()) {
					boolean isNeedSave = true;
					if (profileItem.getRequiredPropertyKeys() != null
							&& !profileItem.getRequiredPropertyKeys().isEmpty()) {
						// Each missing required value gets an error and blocks saving. Focus goes
						// to the name field if it is missing; otherwise it goes to the last
						// missing comment or tax field in key order. For example, if only comment
						// and tax are missing, in that order, tax gets focus.
						View focusView = null;
						for (String key : profileItem
								.getRequiredPropertyKeys()) {
							//noinspection SwitchStatementWithoutDefaultBranch
							switch (key) {
								case "contractor_name":
									if (TextUtils.isEmpty(profileItem.getName())) {
										binding.etContractorName
												.setError(getString(R.string.required_field));
										focusView = binding.etContractorName;
										isNeedSave = false;
									}
									break;

								case "contractor_comment":
									if (TextUtils.isEmpty(profileItem
											.getComment())) {
										binding.etComment
												.setError(getString(R.string.required_field));
										if (focusView == null
												|| focusView.getId() != R.id.et_contractor_name) {
											focusView = binding.etComment;
										}
										isNeedSave = false;
									}
									break;

								case "contractor_individual_tax_number":
									if (TextUtils.isEmpty(profileItem
											.getIndividualTaxNumber())) {
										binding.etIndividualTaxpayerNumber
												.setError(getString(R.string.required_field));
										if (focusView == null
												|| focusView.getId() != R.id.et_contractor_name) {
											focusView = binding.etIndividualTaxpayerNumber;
										}
										isNeedSave = false;
									}
									break;
							}
						}
						if (!isNeedSave && focusView != null) {
							focusView.requestFocus();
						}
					}
					// On success, the profile id and item are written into the shared
					// TradePointProfile fields before finishing, so the caller sees the new
					// contractor.
					if (isNeedSave) {
						TradePointProfile.tradePoint
								.setContractorId(mProfileId);
						TradePointProfile.contractor = profileItem;
						MessageHelper.showLongToast(getActivity(),
								getString(R.string.data_saved));
						getActivity().finish();
					}
				} else {
					BaseFragment.eventBus
							.post(new ActionEvent(2,
									0));
				}
			} else {
				getActivity().finish();
			}
		}
	}

	public void onTaxNumberChanged(Editable s) {
		mTaxNumberVal = s.toString();
		profileItem
				.setIndividualTaxNumber(s.toString());
		getActivity().invalidateOptionsMenu();
	}

	public void onCommentChanged(Editable s) {
		mCommentVal = s.toString();
		profileItem.setComment(s.toString());
		getActivity().invalidateOptionsMenu();
	}

	public void onNameChanged(Editable s) {
		mNameVal = s.toString();
		profileItem.setName(s.toString());
		getActivity().invalidateOptionsMenu();
	}

	/**
	 * Resets the required markers before the key loop shows the needed ones. The name marker is
	 * GONE, while the other two are INVISIBLE and keep their space.
	 */
	public void refreshViews() {
		binding.tvContractorNameRequired.setVisibility(View.GONE);
		binding.tvCommentRequired.setVisibility(View.INVISIBLE);
		binding.tvIndividualTaxpayerNumberRequired.setVisibility(View.INVISIBLE);
		// The name stays editable when no contractor is assigned or the item is a local
		// placeholder with a negative id.
		UIHelper.setEditTextEnabled(binding.etContractorName, TradePointProfile.tradePoint
				.getContractorId() == 0 || profileItem.getId() < 0);
		if (profileItem != null) {
			// Fills only empty fields, so text already typed or restored is not overwritten by the
			// loaded item.
			if (TextUtils.isEmpty(binding.etContractorName.getText())) {
				binding.etContractorName.setText(profileItem.getName());
			}
			if (TextUtils.isEmpty(binding.etComment.getText())) {
				binding.etComment.setText(profileItem.getComment());
			}
			if (TextUtils.isEmpty(binding.etIndividualTaxpayerNumber.getText())) {
				binding.etIndividualTaxpayerNumber.setText(profileItem.getIndividualTaxNumber());
			}
			if (profileItem.getRequiredPropertyKeys() != null
					&& !profileItem
					.getRequiredPropertyKeys().isEmpty()) {
				for (String key : profileItem
						.getRequiredPropertyKeys()) {
					//noinspection SwitchStatementWithoutDefaultBranch
					switch (key) {
						case "contractor_name":
							// The endsWith check appends "*" to the hint only once, so repeated
							// refreshes don't stack asterisks.
							if (!binding.etContractorName
									.getHint().toString()
									.endsWith("*")) {
								binding.etContractorName
										.setHint(binding.etContractorName
												.getHint()
												.toString()
												+ "*");
							}
							binding.tvContractorNameRequired
									.setVisibility(View.VISIBLE);
							break;

						case "contractor_comment":
							if (!binding.etComment
									.getHint().toString()
									.endsWith("*")) {
								binding.etComment
										.setHint(binding.etComment
												.getHint()
												.toString()
												+ "*");
							}
							binding.tvCommentRequired
									.setVisibility(View.VISIBLE);
							break;

						case "contractor_individual_tax_number":
							if (!binding.etIndividualTaxpayerNumber
									.getHint().toString()
									.endsWith("*")) {
								binding.etIndividualTaxpayerNumber
										.setHint(binding.etIndividualTaxpayerNumber
												.getHint()
												.toString()
												+ "*");
							}
							binding.tvIndividualTaxpayerNumberRequired
									.setVisibility(View.VISIBLE);
							break;
					}
				}
			}
		}
	}
}

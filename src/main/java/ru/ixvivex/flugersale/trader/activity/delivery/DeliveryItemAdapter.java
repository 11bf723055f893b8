/*
 * Binds sale documents into delivery list cards, showing the amount, date, bill number, order
 * total and a coloured status chip. A popup menu resets a document's state to 0 in the sales table
 * and in memory, then sets needsRefresh so the next bind reloads the amount through
 * SaleProductAgent. Long clicks toggle selection, which is kept both in selectedPositions and in
 * the static DeliveryFragment.selectedItems, and notifySelectionChanged shows or hides the
 * fragment's selection bars. A tap opens DeliveryEdit only for documents whose state is 0.
 * onCreateViewHolder checks every required child view and throws, naming the first one that is
 * absent.
 */
package ru.ixvivex.flugersale.trader.activity.delivery;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialIconView;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemDeliveryBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DeliveredItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;

public class DeliveryItemAdapter extends BaseRecyclerAdapterAbstract {
	/**
	 * Name of the SharedPreferences file that the reset action reads the "deliveries" JSON from.
	 */
	public String prefsName;
	/**
	 * Dereferenced on every bind without a null check, so it must be set before the list is shown.
	 */
	public DefaultMoneyFormatter moneyFormatter;
	/**
	 * Set to true by the reset action and cleared by the next bind that reads it.
	 */
	public boolean needsRefresh;
	/**
	 * Passed with the item id to SaleProductAgent.getSaleById when the amount is reloaded after a
	 * reset.
	 */
	public int tradePointId;
	/**
	 * notifySelectionChanged casts this to DeliveryFragment, so it must be null or a
	 * DeliveryFragment instance.
	 */
	public OnSelectionChangeListener selectionListener;
	/**
	 * Raw list of boxed adapter positions, kept in step with DeliveryFragment.selectedItems by the
	 * long-click handler.
	 */
	public ArrayList selectedPositions = new ArrayList<>();

	public interface OnSelectionChangeListener {
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		final DeliveryItemAdapter.ViewHolder viewHolder = (DeliveryItemAdapter.ViewHolder) holder;
		final DocumentItem item = (DocumentItem) getItem(position);
		if (item != null) {
			// The menu appears only for documents with no visit and a non-zero state. For example,
			// visitId 0 with stateId 3 shows it, while visitId 5 hides it.
			viewHolder.binding.ivMenu.setVisibility(item.getVisitId() <= 0 && item.getStateId() != 0 ? View.VISIBLE : View.GONE);
			ListItemDeliveryBinding binding = viewHolder.binding;
			binding.ivMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PopupMenu popup = new PopupMenu(activity, viewHolder.binding.ivMenu);
					popup.getMenuInflater().inflate(R.menu.delivery_item_list_item, popup.getMenu());
					popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						public boolean onMenuItemClick(MenuItem menuItem) {
							if (menuItem.getItemId() == R.id.li_action_set_up_reset) {
								// Repeats the visibility rule, so only documents without a visit
								// are ever reset.
								if (item.getVisitId() <= 0) {
									ContentValues cv = new ContentValues();
									// putIntAndGetDb receives state_id 0 and the ContentValues,
									// and the returned helper updates the sales row whose id
									// equals the item's id.
									FragmentNavigator.putIntAndGetDb("state_id", 0, cv).updateRows("sales", "id = ?", new String[]{String.valueOf(item.getId())}, cv);
									Toast.makeText(activity, R.string.deviation_reason_saved, Toast.LENGTH_SHORT).show();
									// The in-memory item is updated to match the database, so the
									// click handler, which reads stateId at click time, now allows
									// editing. The menu rule no longer holds, so the icon is
									// hidden.
									item.setStateId(0);
									viewHolder.binding.ivMenu.setVisibility(View.GONE);

									// getString returns null when the "deliveries" key is absent,
									// and in that case no DeliveredItem is saved.
									String json = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("deliveries", null);
									List<DeliveredItem> items = null;
									if (null != json) {
										items = new Gson().fromJson(json, new TypeToken<List<DeliveredItem>>() {
										}.getType());
									}
									if (items != null) {
										for (DeliveredItem subItem : items
										) {
											subItem.save();
										}
										notifyDataSetChanged();
									}
									// The flag is set before the rebind is requested so that the
									// rebind reads the amount from the database rather than from
									// the stale item.
									needsRefresh = true;
									DeliveryItemAdapter.this.notifyDataSetChanged();
								}
							}
							return true;
						}
					});
					popup.show();
				}
			});
			// After a state reset the amount is reloaded from the database once
			if (needsRefresh) {
				// If no sale is found, the amount text keeps its old value, but the flag is still
				// cleared below.
				DocumentItem saleItem = SaleProductAgent.getInstance().getSaleById(tradePointId, item.getId());
				if (saleItem != null) {
					binding.tvDeliveredSum.setText(moneyFormatter.format(saleItem.getAmount()));
					binding.ivDeliveryAccepted.setVisibility(View.GONE);
					binding.ivDeliveryRejected.setVisibility(View.GONE);
				}
				needsRefresh = false;
			} else {
				binding.tvDeliveredSum.setText(moneyFormatter.format(item.getAmount()));
				binding.ivDeliveryAccepted.setVisibility(View.GONE);
				binding.ivDeliveryRejected.setVisibility(View.GONE);
			}

			int stateId = item.getStateId();
			String stateName = item.getStateName();
			// An empty state name hides the status chip, so a recycled view does not keep the
			// previous row's chip.
			if (!TextUtils.isEmpty(stateName)) {
				binding.ivDeliveryStatus.setText(stateName);
				binding.ivDeliveryStatus.setVisibility(View.VISIBLE);
				GradientDrawable gradientDrawable = new GradientDrawable();
				gradientDrawable.setShape(GradientDrawable.RECTANGLE);
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse,
				// so the status colour must be a valid colour string such as "#RRGGBB".
				gradientDrawable.setColor(Color.parseColor(item.getStatusColor()));
				// GradientDrawable takes the corner radius in pixels, not dp.
				gradientDrawable.setCornerRadius(30);
				binding.ivDeliveryStatus.setBackground(gradientDrawable);
			} else {
				binding.ivDeliveryStatus.setVisibility(View.GONE);
			}
			// The item stores its date in seconds, which fromSeconds turns into a Date for
			// formatting.
			Date date = DateHelper.fromSeconds(item.getDate());
			binding.tvBillDate.setText(DateHelper.formatDateTime(date));
			binding.tvBillNumber.setText(item.getBillNumber());

			// A null order total is shown as "-" rather than a formatted zero.
			if (item.getOrdersAmountForSales() != null) {
				binding.tvOrderRequest.setText(moneyFormatter.format(item.getOrdersAmountForSales()));
			} else {
				binding.tvOrderRequest.setText("-");
			}

			// Both branches set the background, because recycled views would otherwise keep
			// another row's highlight.
			if (selectedPositions.contains(position)) {
				binding.deliverItem.setBackgroundColor(App.getInstance().getColor(R.color.pink_50));
			} else {
				binding.deliverItem.setBackgroundColor(App.getInstance().getColor(R.color.transparent));
			}

			binding.deliverItem.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// The position is read at click time because the position captured at bind
					// time can be stale after inserts or removals. NO_POSITION means the holder is
					// no longer bound.
					int i = viewHolder.getAdapterPosition();
					if (i != RecyclerView.NO_POSITION) {
						boolean contains = selectedPositions.contains(i);
						if (!contains) {
							selectedPositions.add(i);
							// The position and the item are added together, and the item is
							// removed by equality in the other branch, so the two collections
							// describe the same selection.
							DeliveryFragment.selectedItems.add(item);
							notifySelectionChanged();
						} else {
							// Boxing to Integer makes ArrayList remove the value rather than the
							// element at index i.
							selectedPositions.remove(Integer.valueOf(i));
							DeliveryFragment.selectedItems.remove(item);
							notifySelectionChanged();
						}
						// Rebinds this row so that its background matches the new selection state.
						notifyItemChanged(i);
					}
					return true;
				}
			});
			binding.deliverItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int stateId = item.getStateId();
					// Only documents in state 0 are editable. The edit screen receives the trade
					// point id as "t_id", the bill number and the sale id as "s_id".
					if (stateId == 0) {
						Bundle argument = new Bundle();
						argument.putInt("t_id", item.getTradePointId());
						argument.putString("bill_number", item.getBillNumber());
						argument.putInt("s_id", item.getId());
						ActivityHelper.startActivity(activity, DeliveryEdit.class, argument, false);
					} else {
						Toast.makeText(activity, activity.getText(R.string.forbidden_to_edit_the_operation), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * With at least one selected position, both the selection actions and the selection bar are
	 * visible. With none, both are gone. Nothing happens while no listener is set.
	 */
	public final void notifySelectionChanged() {
		if (this.selectionListener != null) {
			int size = selectedPositions.size();
			DeliveryFragment fragment = (DeliveryFragment) selectionListener;
			fragment.binding.selectionActions.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
			fragment.binding.selectionBar.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Counts selected items with a non-zero state and returns true only when that count is 0,
	 * including when nothing is selected. For example, states 0, 2 and 0 give a count of 1, so the
	 * method returns false.
	 */
	public static boolean hasNoStates() {
		int number = 0;
		for (DocumentItem item : DeliveryFragment.selectedItems
		) {
			if (item.getStateId() != 0) {
				number++;
			}
		}
		return number == 0;
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// missingId always holds the ID being checked. Each view that is found advances it to the
		// next ID, so the first view that is absent leaves its ID set for the exception below.
		View view = inflater.inflate(R.layout.list_item_delivery, parent, false);
		DeliveryItemAdapter.ViewHolder holder = new DeliveryItemAdapter.ViewHolder(view);
		int missingId = R.id.deliver_currency;
		if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.deliver_currency) != null) {
			missingId = R.id.deliver_item;
			LinearLayout deliverItem = ViewBindings.findChildViewById(view, R.id.deliver_item);
			if (deliverItem != null) {
				CardView rootView = (CardView) view;
				missingId = R.id.iv_delivery_accepted;
				MaterialIconView ivDeliveryAccepted = ViewBindings.findChildViewById(view, R.id.iv_delivery_accepted);
				if (ivDeliveryAccepted != null) {
					missingId = R.id.iv_delivery_rejected;
					MaterialIconView ivDeliveryRejected = ViewBindings.findChildViewById(view, R.id.iv_delivery_rejected);
					if (ivDeliveryRejected != null) {
						missingId = R.id.iv_delivery_status;
						TextView ivDeliveryStatus = ViewBindings.findChildViewById(view, R.id.iv_delivery_status);
						if (ivDeliveryStatus != null) {
							missingId = R.id.iv_menu;
							MaterialIconView ivMenu = ViewBindings.findChildViewById(view, R.id.iv_menu);
							if (ivMenu != null) {
								missingId = R.id.ll_order_date;
								if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.ll_order_date) != null) {
									missingId = R.id.ll_sales_history_card;
									if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_sales_history_card) != null) {
										missingId = R.id.order_currency;
										if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.order_currency) != null) {
											missingId = R.id.tv_bill_date;
											AppCompatTextView tvBillDate = ViewBindings.findChildViewById(view, R.id.tv_bill_date);
											if (tvBillDate != null) {
												missingId = R.id.tv_bill_number;
												AppCompatTextView tvBillNumber = ViewBindings.findChildViewById(view, R.id.tv_bill_number);
												if (tvBillNumber != null) {
													missingId = R.id.tv_delivered_price;
													if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_delivered_price) != null) {
														missingId = R.id.tv_delivered_sum;
														AppCompatTextView tvDeliveredSum = ViewBindings.findChildViewById(view, R.id.tv_delivered_sum);
														if (tvDeliveredSum != null) {
															missingId = R.id.tv_order_delivered_package;
															if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_order_delivered_package) != null) {
																missingId = R.id.tv_order_request;
																AppCompatTextView tvOrderRequest = ViewBindings.findChildViewById(view, R.id.tv_order_request);
																if (tvOrderRequest != null) {
																	missingId = R.id.tv_order_request_package;
																	if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_order_request_package) != null) {
																		missingId = R.id.tv_price;
																		if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_price) != null) {
																			// Several checked views, such as deliver_currency
																			// and tv_price, are only required to exist and are
																			// not stored in the binding.
																			holder.binding = new ListItemDeliveryBinding(deliverItem,
																					ivDeliveryAccepted, ivDeliveryRejected, ivDeliveryStatus, ivMenu, tvBillDate,
																					tvBillNumber, tvDeliveredSum, tvOrderRequest);
																			// Stores the holder on the root view so code that
																			// has only the view can get it back.
																			view.setTag(holder);
																			return holder;
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// getResourceName returns the qualified "package:id/name" form for the message.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public class ViewHolder
			extends RecyclerView.ViewHolder {
		public ListItemDeliveryBinding binding;

		public ViewHolder(@NonNull View v) {
			super(v);
		}
	}
}

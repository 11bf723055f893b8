package ru.ixvivex.flugersale.trader.activity.registry.list.encashment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.squareup.otto.Subscribe;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.Encashment;
import ru.ixvivex.flugersale.trader.activity.registry.ListReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.EncashmentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * Список платежей
 */
public final class EncashmentsListReportFragment extends ListReportFragment
		implements LoaderManager.LoaderCallbacks<Cursor>
{

	public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

	public MenuItem filterAllItem = null;
	public MenuItem filterOwnItem = null;

	/**
	 * Called when a fragment is first attached to its context.
	 * {@link #onCreate(Bundle)} will be called after this.
	 *
	 * @param context context
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Create a new Loader for the given ID.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

	/**
	 * Creates the view, attaches the list adapter and starts loading the data.
	 *
	 * @param savedInstanceState If the fragment is being re-created from a
	 *                           previous saved state, this is the state.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View result =  super.onCreateView(inflater, container, savedInstanceState);

		EncashmentsListReportAdapter reportAdapter = new EncashmentsListReportAdapter(requireActivity(), true);
		reportAdapter.inflater = inflater;
		reportAdapter.activity = requireActivity();
		reportAdapter.moneyFormatter = moneyFormatter;
		adapter = reportAdapter;
		registryBinding.lvList.setAdapter(adapter);

		loadData();
		return result;
	}

	/**
	 * Called when the view previously created by {@link
	 * #onCreateView} has been detached from the fragment.  The
	 * next time the fragment needs to be displayed, a new view will be
	 * created.  This is called after {@link #onStop()} and before
	 * {@link #onDestroy()}.  It is called <em>regardless</em> of whether
	 * {@link #onCreateView} returned a
	 * non-null view.  Internally it is called after the view's state has
	 * been saved but before it has been removed from its parent.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The binding is dropped with the view; callbacks arriving after this point would fail on
		// it.
		registryBinding = null;
	}

	/**
	 * Обработчик нажатия на кнопку фильтра по владельцу документа
	 *
	 * @param item Выбранный пункт меню
	 * @return boolean
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_filter_doc_all:
				// Exactly one of the two filter items is visible at a time, so selecting one hides
				// it and shows the other.
				filterOwnItem.setVisible(true);
				filterAllItem.setVisible(false);
				ReportParams.setOwnFilter(false);
				BaseFragment.eventBus.post(new ReloadDataEvent());
				getActivity().invalidateOptionsMenu();
				break;
			case R.id.action_filter_doc_own:
				filterOwnItem.setVisible(false);
				filterAllItem.setVisible(true);
				ReportParams.setOwnFilter(true);
				BaseFragment.eventBus.post(new ReloadDataEvent());
				getActivity().invalidateOptionsMenu();
				break;
			default:
				break;
		}

		super.onOptionsItemSelected(item);

		// Returning false leaves the event to other handlers even after this fragment has handled
		// a filter item.
		return false;
	}

	/**
	 * Prepare the Screen's standard options menu to be displayed.  This is
	 * called right before the menu is shown, every time it is shown.  You can
	 * use this method to efficiently enable/disable items or otherwise
	 * dynamically modify the contents.
	 * <p>
	 * <p>The default implementation updates the system menu items based on the
	 * activity's state.  Deriving classes should always call through to the
	 * base class implementation.
	 *
	 * @param menu The options menu as last shown or first initialized by
	 *             onCreateOptionsMenu().
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		filterAllItem = menu.findItem(R.id.action_filter_doc_all);
		// Visibility is set only when the owner filter setting is enabled; otherwise the items
		// keep their menu defaults.
		if (filterAllItem != null && AppSettings.isOwnerDocsFilterEnabled())
			filterAllItem.setVisible(ReportParams.isOwnFilter());

		filterOwnItem = menu.findItem(R.id.action_filter_doc_own);
		if (filterOwnItem != null && AppSettings.isOwnerDocsFilterEnabled())
			filterOwnItem.setVisible(!ReportParams.isOwnFilter());
	}

	/**
	 * Creates the loader of the encashments list.
	 *
	 * @return Loader
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		// The loader is kept in a field so loadData can pass parameters to it and restart it.
		return loader = new EncashmentsListReportLoader(getActivity());
	}

	/**
	 * Called when a previously created loader is being reset, and thus
	 * making its data unavailable.  The application should at this point
	 * remove any references it has to the Loader's data.
	 *
	 * @param loader The Loader that is being reset.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		// The adapter must release the cursor here because the loader is about to close it.
		adapter.changeCursor(null);
	}

	/**
	 * Called when a previously created loader has finished its load.  Note
	 * that normally an application is <em>not</em> allowed to commit fragment
	 * transactions while in this call, since it can happen after an
	 * activity's state is saved.  See {@link FragmentManager#beginTransaction()
	 * FragmentManager.openTransaction()} for further discussion on this.
	 * <p/>
	 * <p>This function is guaranteed to be called prior to the release of
	 * the last data that was supplied for this Loader.  At this point
	 * you should remove all use of the old data (but should not generally
	 * release it, since it is owned by the Loader and may be re-used
	 * again by the loader once the
	 * thread is restarted.
	 *
	 * @param loader The Loader that has finished.
	 * @param data   The data generated by the Loader.
	 */
	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor data)
	{
		adapter.changeCursor(data);

		// Sum of the document amounts shown in the footer
		BigDecimal total = BigDecimal.ZERO;
		// The total is read back from the adapter's cursor rather than from data, so it always
		// matches what the list shows; rows with a zero amount are skipped and an empty or null
		// cursor leaves the total at zero.
		Cursor cursor = adapter.getCursor();
		if (cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				DocumentItem item = new DocumentItem(cursor);
				if (!NumberHelper.isZero(item.getAmount()))
					total = total.add(item.getAmount());
				cursor.moveToNext();
			}
		}
		registryBinding.footer.amountSummary.setText(moneyFormatter.format(total));

		// The spinner is hidden only when no sync is in progress, so a reload during a running
		// download keeps it visible until that download reports its end.
		if (registryBinding.loadingView != null
				&& registryBinding.loadingView.getLoading()
				&& !mIsLoading)
			registryBinding.loadingView.setLoading(false);
	}

	/**
	 * Run Query on DB thread and refresh UI.
	 */
	@Override
	public void loadData()
	{
		super.loadData();
		// The loader has to receive the current parameters before the reload starts, otherwise the
		// query would run with the previous period or filters.
		loader.params = mParams;
		loader.forceLoad();
	}

	/**
	 * Подписчик события изменения набора данных
	 *
	 * @param event {@link BooleanEvent}
	 */
	@Subscribe
	public void onDataSetChanged(BooleanEvent event)
	{
		loadData();
	}

	/**
	 * Подписчик события загрузки документов
	 *
	 * @param event {@link SyncTaskEvent}
	 */
	@Subscribe
	public void onDocumentsDownloaded(SyncTaskEvent event)
	{
		// Only sync task 3206 ends the loading state and refreshes the list; other tasks are
		// ignored here.
		if (event.taskId == 3206)
		{
			mIsLoading = false;
			// The event may arrive off the main thread, so the reload is posted to the UI thread.
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					loadData();
				}
			});
		}
	}

	@Subscribe
	public void onEvent(final FSEvent event)
	{
		if (event == null) return;

		final Object data = event.data;
		switch (event.code)
		{
			case 2:
				mIsLoading = false;
				// This code expects the event data to carry the message; a null data would throw
				// here.
				final String message = data.toString();

				getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
						registryBinding.loadingView.setLoading(false);
					}
				});
				break;

			case 10:
				mIsLoading = true;
				getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (registryBinding.loadingView != null)
							registryBinding.loadingView.setLoading(true);
					}
				});
				break;

			case 1000012:
				mIsLoading = false;
				getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						registryBinding.loadingView.setLoading(false);
					}
				});
				break;

			case 1000015:
				// A result that is not an Integer counts as 0 and is reported as a failed
				// cancellation.
				final int result = data instanceof Integer ? (Integer) data : 0;
				// The item is captured now, before the posted runnable runs, so a later change to
				// the shared field does not affect this cancellation.
				final EncashmentItem encashmentItem = Encashment.encashmentItem;
				getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						registryBinding.loadingView.setLoading(false);
						if (result > 0 && encashmentItem != null)
						{
							Toast.makeText(getContext(), getString(R.string.operation_successfully_cancelled), Toast.LENGTH_SHORT).show();

							// Debts are restored before the payment record is deleted, while its
							// id still refers to an existing encashment.
							EncashmentAgent.getInstance().removeRelated(encashmentItem.getId());
							EncashmentAgent.getInstance().delete(encashmentItem.getId());
							AppDBHelper.getInstance().tryDeleteRows("encashment_withdraw", "encashment_id = ?",
									new String[]{String.valueOf(encashmentItem.getId())});

							// Posting a BooleanEvent leads back to onDataSetChanged, which reloads
							// the list without the deleted payment.
							EventBus.reregisterAndPost(this, new BooleanEvent());
						} else
							Toast.makeText(getContext(), getString(R.string.operation_not_successfully_cancelled), Toast.LENGTH_SHORT).show();
					}
				});
				break;

		}
	}

	/**
	 * Подписчик события перезагрузки данных
	 *
	 * @param event {@link ReloadDataEvent}
	 */
	@Subscribe
	public void onFilterStatusesChanged(ReloadDataEvent event)
	{
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				loadData();
			}
		});
	}

	/**
	 * Подписчик события изменения периода
	 *
	 * @param event {@link PeriodEvent}
	 */
	@Subscribe
	public void onPeriodChanged(PeriodEvent event)
	{
		loadData();
	}
}

/*
 * Shows the stored server list and the preferred connection type, and lets the user add, edit or
 * delete servers. A ServerListLoader fetches a Cursor from ServerAgent in the background, and
 * onLoadFinished hands it to ServerListAdapter. loadData and a confirmed deletion refresh the list
 * with loader.forceLoad(), so the loader field must already be set by onCreateLoader. Tapping a
 * row or the add action opens EditServerDialogFragment with this fragment as its static listener,
 * while a long press asks to delete the row. Three radio options store the connection type in
 * AppSettings, with an empty string for any type.
 */
package ru.ixvivex.flugersale.base.activity.settings.server;

import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.ServerAgent;
import ru.ixvivex.flugersale.base.pojo.entity.settings.Server;
import ru.ixvivex.flugersale.databinding.FragmentNetworkSettingsBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class ServerListFragment
    extends BaseFragment
    implements LoaderManager.LoaderCallbacks<Cursor>, IOnServerPriorityChanged
{
	/**
	 * Редактировать сервер
	 */
	private static final String TAG_EDIT = "d_frag_edit";
	private static final String TAG_ALERT = "alert_dialog";			// AlertDialog
	@State Integer mConType = null;
	public ServerListAdapter serverAdapter;
	/**
	 * Set in onCreateLoader; loadData and the delete confirmation call forceLoad on it to rebuild
	 * the cursor.
	 */
	public ServerListLoader loader;
	/**
	 * Valid only between onCreateView and onDestroyView, which sets it back to null.
	 */
	public FragmentNetworkSettingsBinding binding;

	/**
	 * Короткий клик
	 * - для редактирования сервера
	 */
	public final AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
		// The adapter item at the clicked position is read as a Cursor on that row and turned into
		// a Server; the edit dialog receives only its priority, under "s_priority".
		Server server = new Server((Cursor) binding.listBinding.listView.getAdapter().getItem(position));
		Bundle args = new Bundle();
		args.putInt("s_priority", server.getPriority());
		EditServerDialogFragment editDlgFrag = new EditServerDialogFragment();
		editDlgFrag.setArguments(args);
		// The dialog reports back through a static listener, so it is pointed at this fragment
		// before every show.
		EditServerDialogFragment.listener = this;
		editDlgFrag.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
		editDlgFrag.show(getParentFragmentManager(), TAG_EDIT);
	};

	/**
	 * Длинный клик
	 * - для удаления сервера
	 */
	public final AdapterView.OnItemLongClickListener onItemLongClickListener = (parent, view, position, id) -> {
		Server server = new Server((Cursor) binding.listBinding.listView.getAdapter().getItem(position));
		// Deletion is offered only while more than one server exists; with a single server left
		// the user gets an info message instead, so the last server cannot be removed here.
		if (ServerAgent.getInstance().getServersCount() > 1) {
			final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
			AlertDialog.Builder builder = alertDialogFragment.createBuilder(requireActivity());
			builder.setTitle(getString(R.string.lib_warning));
			builder.setMessage(requireActivity().getString(R.string.server_remove_confirmation));
			builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
			builder.setPositiveButton(requireActivity().getString(R.string.delete), (dialog, which) -> {
				// The list reloads only when ServerAgent reports the server deleted; a false
				// result leaves the screen unchanged and shows no message.
				if (ServerAgent.getInstance().deleteServerByPriority(server.getPriority())) {
					MessageHelper.showLongToast(requireActivity(), getString(R.string.server_removed));
					loader.forceLoad();
				}
			});
			builder.setNegativeButton(requireActivity().getString(R.string.cancel), null);
			alertDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
			alertDialogFragment.show(getParentFragmentManager(), TAG_ALERT);
		} else {
			MessageHelper.showInfo(requireActivity(), getString(R.string.server_remove_error_last_server), null);
		}
		// Returning true consumes the long press, so the row's short-click edit dialog does not
		// also open.
		return true;
	};

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.activity_server_list, menu);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		// Retaining the instance keeps this fragment object, with its adapter and loader fields,
		// across configuration changes.
		setRetainInstance(true);
		// inflate view with view binding
		binding = FragmentNetworkSettingsBinding.inflate(getLayoutInflater(), null, false);
		// Restores @State fields such as mConType from the saved bundle.
		StateSaver.restoreInstanceState(this, savedInstanceState);
		//================== ServerListAdapter================================================================================/
		serverAdapter = new ServerListAdapter(requireActivity(), true);
		// The adapter reaches this fragment through a static field, which each onCreateView points
		// at the current instance.
		ServerListAdapter.fragment = this;
		binding.listBinding.listView.setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));
		binding.listBinding.listView.setAdapter(serverAdapter);
		binding.listBinding.listView.setOnItemClickListener(onItemClickListener);
		binding.listBinding.listView.setOnItemLongClickListener(onItemLongClickListener);
		// These listeners fire on both checking and unchecking (the option unchecked by the group
		// comes last), so only the option that becomes checked saves.
		binding.optionOne.setOnCheckedChangeListener((compoundButton, isChecked) -> { if (isChecked) selectAllConnectionTypes(); });
		binding.optionTwo.setOnCheckedChangeListener((compoundButton, isChecked) -> { if (isChecked) selectMobileConnection(); });
		binding.optionThree.setOnCheckedChangeListener((compoundButton, isChecked) -> { if (isChecked) selectWifiConnection(); });
		//===============Loader===========================================================================================================
		LoaderManager.getInstance(this).initLoader(0, null, this);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	// ===========================================================
	// Methods for ActionBar
	// ===========================================================

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_add_server:
				// добавить сервер
				EditServerDialogFragment editDlgFrag = new EditServerDialogFragment();
				// Unlike a row click, no priority argument is passed to the dialog.
				editDlgFrag.setArguments(null);
				EditServerDialogFragment.listener = this;
				editDlgFrag.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
				editDlgFrag.show(getParentFragmentManager(), TAG_EDIT);
				break;
		}
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StateSaver.saveInstanceState(this, outState);
	}

	// ===========================================================
	// Loader
	// ===========================================================

	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		loader = new ServerListLoader(requireActivity());
		return loader;
	}

	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
		// Drops the adapter's cursor when the loader's data is reset.
		serverAdapter.swapCursor(null);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
		// The adapter is first emptied, then given the freshly loaded cursor.
		serverAdapter.swapCursor(null);
		serverAdapter.swapCursor(data);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void loadData() {
		// AppSettings gives null when no specific type is stored; null and the two known types
		// each check one radio option, and any other value leaves the group as it is. Checking an
		// option that was not already checked fires its listener, which writes the same value back
		// to AppSettings.
		mConType = AppSettings.getConnectionType();
		if (mConType == null) {
			binding.optionOne.setChecked(true);
		} else if (mConType == ConnectivityManager.TYPE_WIFI) {
			binding.optionThree.setChecked(true);
		} else if (mConType == ConnectivityManager.TYPE_MOBILE) {
			binding.optionTwo.setChecked(true);
		}
		// обновить список серверов
		serverAdapter.swapCursor(null);
		loader.forceLoad();
	}

	public void selectAllConnectionTypes() {
		mConType = null;
		// Any connection type is saved as an empty string, while mConType becomes null.
		AppSettings.getInstance().saveSetting("app_param_connection_type", "");
	}

	public void selectMobileConnection() {
		mConType = ConnectivityManager.TYPE_MOBILE;
		// The ConnectivityManager constant is saved as its decimal text, e.g. TYPE_MOBILE (0) is
		// saved as "0".
		AppSettings.getInstance().saveSetting("app_param_connection_type", String.valueOf(mConType));
	}

	public void selectWifiConnection() {
		mConType = ConnectivityManager.TYPE_WIFI;
		AppSettings.getInstance().saveSetting("app_param_connection_type", String.valueOf(mConType));
	}
}

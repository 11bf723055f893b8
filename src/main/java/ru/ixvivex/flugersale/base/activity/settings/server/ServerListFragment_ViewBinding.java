/*
 * Binds a ServerListFragment to its layout: a ListView of servers forwards item taps and long
 * presses by position, and three radio buttons for the all, Wi-Fi and mobile connection types
 * forward every checked-state change. All four views are also stored on the fragment. unbind
 * clears those fields, detaches each listener by casting the stored View back to its
 * listener-bearing type, and throws IllegalStateException on a second call.
 */
package ru.ixvivex.flugersale.base.activity.settings.server;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class ServerListFragment_ViewBinding implements Unbinder {
	private ServerListFragment target;

	private View viewServers;
	private View viewConTypeAll;
	private View viewConTypeWifi;
	private View viewConTypeMobile;

	public ServerListFragment_ViewBinding(final ServerListFragment target, View source) {
		this.target = target;

		View view;
		// The description names the field and both methods, so a missing lv_object produces an
		// error that mentions all three.
		view = Utils.findRequiredView(source, R.id.lv_object, "field 'mServers', method 'onItemClick', and method 'onItemLongClick'");
		target.mServers = Utils.castView(view, R.id.lv_object, "field 'mServers'", ListView.class);
		viewServers = view;
		((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Only the position is forwarded; the row view and id are dropped.
				target.onItemClick(position);
			}
		});
		((AdapterView<?>)view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The handler's result goes back to the ListView, where true tells it the long
				// press was consumed.
				return target.onItemLongClick(position);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_con_type_all, "field 'mConTypeAll' and method 'onConnectionTypeAll'");
		target.mConTypeAll = Utils.castView(view, R.id.rb_con_type_all, "field 'mConTypeAll'", RadioButton.class);
		viewConTypeAll = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// Fires on each change in either direction, including setChecked calls from code, so
			// the handler also receives isChecked false when the button is cleared.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				target.onConnectionTypeAll(buttonView, isChecked);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_con_type_wifi, "field 'mConTypeWifi' and method 'onConnectionTypeWiFi'");
		target.mConTypeWifi = Utils.castView(view, R.id.rb_con_type_wifi, "field 'mConTypeWifi'", RadioButton.class);
		viewConTypeWifi = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				target.onConnectionTypeWiFi(buttonView, isChecked);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_con_type_mobile, "field 'mConTypeMobile' and method 'onConnectionTypeMobile'");
		target.mConTypeMobile = Utils.castView(view, R.id.rb_con_type_mobile, "field 'mConTypeMobile'", RadioButton.class);
		viewConTypeMobile = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				target.onConnectionTypeMobile(buttonView, isChecked);
			}
		});
	}

	@Override
	public void unbind() {
		ServerListFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The listeners below capture target, so clearing these fields alone would still leave the
		// fragment reachable from the views.
		target.mServers = null;
		target.mConTypeAll = null;
		target.mConTypeWifi = null;
		target.mConTypeMobile = null;

		((AdapterView<?>) viewServers).setOnItemClickListener(null);
		((AdapterView<?>) viewServers).setOnItemLongClickListener(null);
		// The item listeners were removed just above through the AdapterView cast, since
		// viewServers is typed as a plain View.
		viewServers = null;
		((CompoundButton) viewConTypeAll).setOnCheckedChangeListener(null);
		viewConTypeAll = null;
		((CompoundButton) viewConTypeWifi).setOnCheckedChangeListener(null);
		viewConTypeWifi = null;
		((CompoundButton) viewConTypeMobile).setOnCheckedChangeListener(null);
		viewConTypeMobile = null;
	}
}

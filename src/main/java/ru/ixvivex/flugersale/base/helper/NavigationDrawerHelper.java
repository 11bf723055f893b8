/*
 * Builds the navigation drawer menu for the signed-in user and attaches it to a given ListView.
 * The user's role picks one of two fixed item layouts, and badge counts for unread messages (and,
 * for CR users, active tasks) are read straight from the local databases each time it runs. The
 * finished array then goes through one pass that collects the header positions, and both are
 * handed to the framework adapter. Calling it again rebuilds the whole menu, which is how badge
 * numbers are refreshed.
 */
package ru.ixvivex.flugersale.base.helper;

import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.orm.dao.TaskDao;
import ru.ixvivex.flugersale.trader.pojo.agent.TaskAgent;
import ru.ixvivex.framework.base.navdrawer.FSNavigationDrawerMenuItemAdapter;
import ru.ixvivex.framework.base.navdrawer.NavigationDrawerFragment.DrawerItem;

/**
 * Holds no state of its own: every value comes from App's current user, App.instance resources and
 * the database helpers at call time.
 */
public final class NavigationDrawerHelper {

	/**
	 * Runs its count queries synchronously on the caller's thread, because queryInt returns the
	 * number directly. If there is no current user, or the role is neither ROLE_CR nor ROLE_SUPER,
	 * no menu is built and the list view keeps whatever adapter it already had.
	 */
	public static void populateNavigationDrawer(ListView listView) {
		DrawerItem[] menuItems = null;
		if (App.getCurrentUser() != null) {
			if (App.getCurrentUser().getRoleId() == AppUser.ROLE_CR) {
				int curUserId = App.getCurrentUser().getId();
				// Counts distinct senders, not messages: the join is on sender_user_id, and the
				// current user's id is bound to both placeholders so self-sent rows are excluded.
				// Example: three unviewed messages from two colleagues give a badge of "2".
				String query = "SELECT \tCOUNT(DISTINCT u.id) FROM msg_users u INNER " +
						"JOIN msg_message_users mu ON mu.sender_user_id = u.id WHERE " +
						"mu.sender_user_id != ? " +
						"    AND mu.recipient_user_id = ? " +
						"    AND mu.is_viewed = 0";
				int unreadMessagesCount = MessageDBHelper.getInstance().queryInt(query, curUserId, curUserId);
				TaskAgent.getInstance();
				TaskDao.getTasksOutputPeriod();
				int activeTasksCount = AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM tasks WHERE task_status_id = ?", 1);
				List<DrawerItem> menuData = new ArrayList<>();
				menuData.add(new DrawerItem(2, R.drawable.ic_nd_clients, App.instance.getString(R.string.title_clients), ""));
				// A zero count becomes an empty badge string rather than "0"; the messages item
				// below follows the same rule.
				menuData.add(new DrawerItem(5, R.drawable.ic_nd_operative_task, App.instance.getString(R.string.title_operative_tasks), activeTasksCount > 0 ? String.valueOf(activeTasksCount) : ""));
				menuData.add(new DrawerItem(6, R.drawable.ic_nd_bsc, App.instance.getString(R.string.title_bsc), ""));
				menuData.add(new DrawerItem(7, R.drawable.ic_nd_messages, App.instance.getString(R.string.title_messages), unreadMessagesCount > 0 ? String.valueOf(unreadMessagesCount) : ""));
				if (App.getCurrentUser().getRoleId() == AppUser.ROLE_CR) {
					menuData.add(new DrawerItem(202, R.drawable.ic_nd_my_speed, App.instance.getString(R.string.title_my_speed), ""));
				}
				menuData.add(new DrawerItem(3, R.drawable.ic_nd_registry, App.instance.getString(R.string.title_registry), ""));
				menuData.add(new DrawerItem(4, R.drawable.ic_nd_tracking, App.instance.getString(R.string.title_tracking), ""));
				//region Сервис
				menuData.add(new DrawerItem(App.instance.getString(R.string.nd_sub_title_service)));
				menuData.add(new DrawerItem(101, R.drawable.ic_nd_synchronization, App.instance.getString(R.string.title_synchronization), ""));
				menuData.add(new DrawerItem(100, R.drawable.ic_nd_settings, App.instance.getString(R.string.title_settings), ""));
				// Demo and full installs are mutually exclusive here, so exactly one of the
				// end-work and try-full-version items is added.
				if (!App.isDemo) {
					menuData.add(new DrawerItem(102, R.drawable.ic_nd_end_work, App.instance.getString(R.string.title_end_work), ""));
				}
				if (App.isDemo) {
					menuData.add(new DrawerItem(300, R.drawable.ic_sale_product, App.instance.getString(R.string.title_try_full_version), ""));
				}
				//endregion
				//region Помощь
				menuData.add(new DrawerItem(App.instance.getString(R.string.nd_sub_title_help)));
				menuData.add(new DrawerItem(201, R.drawable.ic_nd_manual, App.instance.getString(R.string.title_help), ""));
				// The about item appears only when the integer resource is exactly 1; any other
				// value hides it in both role branches.
				if (App.instance.getResources().getInteger(R.integer.about_module_enabled) == 1) {
					menuData.add(new DrawerItem(200, R.drawable.ic_nd_about, App.instance.getString(R.string.title_about), ""));
				}
				//endregion
				menuItems = menuData.toArray(new DrawerItem[menuData.size()]);
			}
			else if (App.getCurrentUser().getRoleId() == AppUser.ROLE_SUPER) {
				int curUserId = App.getCurrentUser().getId();
				String query = "SELECT \tCOUNT(DISTINCT u.id) FROM msg_users u INNER " +
						"JOIN msg_message_users mu ON mu.sender_user_id = u.id WHERE " +
						"mu.sender_user_id != ? " +
						"    AND mu.recipient_user_id = ? " +
						"    AND mu.is_viewed = 0";
				int unreadMessagesCount = MessageDBHelper.getInstance().queryInt(query, curUserId, curUserId);
				List<DrawerItem> menuData = new ArrayList<>();
				menuData.add(new DrawerItem(2, R.drawable.ic_nd_clients, App.instance.getString(R.string.title_clients), ""));
				menuData.add(new DrawerItem(5, R.drawable.ic_nd_operative_task, App.instance.getString(R.string.title_operative_tasks), ""));
				menuData.add(new DrawerItem(6, R.drawable.ic_nd_bsc, App.instance.getString(R.string.title_bsc), ""));
				menuData.add(new DrawerItem(7, R.drawable.ic_nd_messages, App.instance.getString(R.string.title_messages), unreadMessagesCount > 0 ? String.valueOf(unreadMessagesCount) : ""));
				menuData.add(new DrawerItem(3, R.drawable.ic_nd_registry, App.instance.getString(R.string.title_registry), ""));
				menuData.add(new DrawerItem(4, R.drawable.ic_nd_tracking, App.instance.getString(R.string.title_tracking), ""));
				//region Сервис
				menuData.add(new DrawerItem(App.instance.getString(R.string.nd_sub_title_service)));
				menuData.add(new DrawerItem(101, R.drawable.ic_nd_synchronization, App.instance.getString(R.string.title_synchronization), ""));
				menuData.add(new DrawerItem(100, R.drawable.ic_nd_settings, App.instance.getString(R.string.title_settings), ""));
				menuData.add(new DrawerItem(102, R.drawable.ic_nd_end_work, App.instance.getString(R.string.title_end_work), ""));
				//endregion
				//region Помощь
				menuData.add(new DrawerItem(App.instance.getString(R.string.nd_sub_title_help)));
				menuData.add(new DrawerItem(201, R.drawable.ic_nd_manual, App.instance.getString(R.string.title_help), ""));
				if (App.instance.getResources().getInteger(R.integer.about_module_enabled) == 1) {
					menuData.add(new DrawerItem(200, R.drawable.ic_nd_about, App.instance.getString(R.string.title_about), ""));
				}
				//endregion
				menuItems = menuData.toArray(new DrawerItem[menuData.size()]);
			}
		}
		// menuItems is still null here whenever neither role branch ran.
		if (menuItems != null) {
			// positions of section headers
			ArrayList<Integer> disabled = new ArrayList<>();
			// For a non-demo CR user with about enabled, the service and help subtitles sit at
			// positions 7 and 11, so disabled becomes [7, 11].
			for (int i = 0; i < menuItems.length; i++) {
				if (menuItems[i].section) {
					disabled.add(i);
				}
			}
			// The inflater and disabled positions are assigned as public fields after
			// construction, before setAdapter, so they are already in place when the list first
			// asks the adapter for views.
			FSNavigationDrawerMenuItemAdapter adapter = new FSNavigationDrawerMenuItemAdapter(App.instance, R.layout.list_item_nav_drawer_menu, menuItems);
			adapter.inflater = LayoutInflater.from(App.instance);
			adapter.disabledPositions = disabled;
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
}

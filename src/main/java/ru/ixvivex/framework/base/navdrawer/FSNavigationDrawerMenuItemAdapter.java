/*
 * Draws navigation drawer rows from DrawerItem objects: a section item uses the section layout and
 * shows only its label, and any other item uses the menu layout with a label, an optional badge
 * and an optional icon. The public inflater field must be set before the list asks for its first
 * row, because getView inflates every row with it. disabledPositions, if set, decides through
 * isEnabled which rows accept taps.
 */
package ru.ixvivex.framework.base.navdrawer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.navdrawer.NavigationDrawerFragment.DrawerItem;

public final class FSNavigationDrawerMenuItemAdapter extends ArrayAdapter<DrawerItem> {

	public List<Integer> disabledPositions;
	public LayoutInflater inflater;

	public FSNavigationDrawerMenuItemAdapter(Context context, int layout,
											 DrawerItem[] items) {
		super(context, layout, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItem item = getItem(position);
		if (item != null) {
			String label = item.label;
			if (item.section) {
				View v = inflater.inflate(R.layout.list_item_nav_drawer_menu_section, parent, false);
				AppCompatTextView text = v.findViewById(R.id.tv_label);
				// A null or empty section label hides the text view with GONE, so an unlabeled
				// section takes up no space for its text.
				if (!TextUtils.isEmpty(label)) {
					text.setText(label);
					text.setVisibility(View.VISIBLE);
				} else {
					text.setVisibility(View.GONE);
				}
				return v;
			} else {
				View v = inflater.inflate(R.layout.list_item_nav_drawer_menu, parent, false);
				TextView text = (AppCompatTextView) v.findViewById(R.id.tv_label);
				AppCompatTextView badge = v
						.findViewById(R.id.tv_notification);
				ImageView icon = v.findViewById(R.id.iv_menu_icon);
				text.setText(label);
				String badgeText = item.badge;
				if (!TextUtils.isEmpty(badgeText)) {
					badge.setText(badgeText);
					badge.setVisibility(View.VISIBLE);
				} else {
					badge.setVisibility(View.GONE);
				}
				int resIcon = item.iconRes;
				// Resource ids are positive, so zero or less means the item has no icon and the
				// image view is collapsed with GONE.
				if (resIcon > 0) {
					icon.setImageResource(resIcon);
					icon.setVisibility(View.VISIBLE);
				} else {
					icon.setVisibility(View.GONE);
				}
				return v;
			}
		}
		return null;
	}

	/**
	 * Объект DrawerItem будет игнорироваться при нажатии пользователем, если
	 * его позиция присутствует в этом списке.
	 */
	@Override
	public boolean isEnabled(int position) {
		// A null or empty list enables every row. Otherwise the position is boxed and compared by
		// value, so a list holding 2 disables position 2.
		return (disabledPositions == null || disabledPositions.isEmpty() || !disabledPositions
				.contains(position));
	}

}

/*
 * Binds the drawer fragment's views from a root view. The constructor looks up the menu list, user
 * name, user position and avatar views by id, stores them in the fragment's fields and routes menu
 * item clicks to runMenuAction. unbind may run only once; it nulls those fields and removes the
 * click listener through drawerMenuView.
 */
package ru.ixvivex.flugersale.base.navdrawer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class FSNavigationDrawerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private FSNavigationDrawerFragment target;

  /**
   * Kept apart from target.mDrawerMenu so unbind can still detach the listener after the
   * fragment's field is nulled.
   */
  private View drawerMenuView;

  public FSNavigationDrawerFragment_ViewBinding(FSNavigationDrawerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so the layout must contain lv_main_menu; the
    // message names both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.lv_main_menu, "field 'mDrawerMenu' and method 'runMenuAction'");
    target.mDrawerMenu = Utils.castView(view, R.id.lv_main_menu, "field 'mDrawerMenu'", ListView.class);
    drawerMenuView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only parent and position are forwarded; the clicked row view and row id are dropped.
        target.runMenuAction(parent, position);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.tvUserPosition = Utils.findRequiredViewAsType(source, R.id.tv_user_position, "field 'tvUserPosition'", AppCompatTextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    FSNavigationDrawerFragment target = this.target;
    // A second unbind call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerMenu = null;
    target.tvUserName = null;
    target.tvUserPosition = null;
    target.ivAvatar = null;

    ((AdapterView<?>) drawerMenuView).setOnItemClickListener(null);
    drawerMenuView = null;
  }
}

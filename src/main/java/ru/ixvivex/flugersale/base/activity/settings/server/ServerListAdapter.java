/*
 * Binds server rows from a database cursor, showing each URL, an optional description, and up and
 * down arrows that reorder the servers. An arrow click reads the server priority that bindView
 * stored in the view tag and asks ServerAgent to swap priorities. It then forces the loader of the
 * owning ServerListFragment to reload.
 */
package ru.ixvivex.flugersale.base.activity.settings.server;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;

import ru.ixvivex.flugersale.base.pojo.agent.ServerAgent;
import ru.ixvivex.flugersale.base.pojo.entity.settings.Server;
import ru.ixvivex.flugersale.databinding.ListItemServerBinding;

//Адаптер списка серверов
public final class ServerListAdapter extends CursorAdapter {
  /**
   * Static and set from outside; it must be set before newView runs, because inflation uses its
   * layout inflater.
   */
  public static Fragment fragment;
  public ListItemServerBinding binding;

  public ServerListAdapter(Context context, boolean autoRequery) {
    super(context, null, autoRequery);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    binding = ListItemServerBinding.inflate(fragment.getLayoutInflater(), parent, false);
    binding.ivPushDown.setOnClickListener(view -> {
      // The priority comes from the tag rather than a captured value, because a recycled view is
      // bound to other rows after its listener is attached.
      int priority = (int) view.getTag();
      ServerAgent.getInstance().swapServerPriorities(priority, 1);
      if (fragment != null)
        ((ServerListFragment) fragment).loader.forceLoad();
    });
    binding.ivPushUp.setOnClickListener(view -> {
      int priority = (int) view.getTag();
      ServerAgent.getInstance().swapServerPriorities(priority, -1);
      if (fragment != null)
        ((ServerListFragment) fragment).loader.forceLoad();
    });
    return binding.getRoot();
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    //Привязка к переданному представлению, оно может быть переиспользовано
    ListItemServerBinding binding = ListItemServerBinding.bind(view);
    Server server = new Server(cursor);
    binding.tvUrl.setText(server.getURL());
    if (!TextUtils.isEmpty(server.getDescription())) {
      binding.tvDescription.setText(server.getDescription());
      binding.tvDescription.setVisibility(View.VISIBLE);
    } else
      binding.tvDescription.setVisibility(View.GONE);
    // The first row has no up arrow and the last row no down arrow, so a single row shows neither.
    binding.ivPushUp.setVisibility(cursor.isFirst() ? View.GONE : View.VISIBLE);
    binding.ivPushDown.setVisibility(cursor.isLast() ? View.GONE : View.VISIBLE);
    binding.ivPushUp.setTag(server.getPriority());
    binding.ivPushDown.setTag(server.getPriority());
  }
}

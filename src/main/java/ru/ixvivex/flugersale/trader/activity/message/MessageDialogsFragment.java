package ru.ixvivex.flugersale.trader.activity.message;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.message.chat.Chat;
import ru.ixvivex.flugersale.trader.activity.message.groupmessage.MessageGroup;
import ru.ixvivex.flugersale.trader.pojo.entity.message.DialogItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * The current user's dialogs, newest first: one row per companion with the last message and the
 * count of unread ones. A row opens the chat; the menu opens the group message screen. Fields and
 * the row click are bound by MessageDialogsFragment_ViewBinding (ButterKnife).
 */
public final class MessageDialogsFragment extends BaseFragment {
    /**
     * ButterKnife assigns these in onCreateView. They are not usable before bind or after unbind.
     */
    public ListView mList;
    public AppCompatTextView mEmpty;
    public Unbinder unbinder;
    public DialogAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_message_dialogs, container, false);
        // Bind before mList is touched in the next lines.
        unbinder = ButterKnife.bind(this, view);
        adapter = new DialogAdapter(requireActivity());
        mList.setAdapter(adapter);
        mList.setEmptyView(mEmpty);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_message_dialogs, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_group_message) {
            ActivityHelper.startActivity(requireActivity(), MessageGroup.class, null, false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadData() {
        // Replaces all rows. The query runs synchronously on the calling thread.
        adapter.clear();
        adapter.addAll(loadDialogs(App.getCurrentUser().getId()));
    }

    public void onItemClick(int position) {
        DialogItem item = adapter.getItem(position);
        Bundle args = new Bundle();
        // Chat forwards these extras to ChatFragment as its arguments.
        args.putInt("companion_id", item.getReceiverId());
        args.putInt("companion_role_id", item.getReceiverRoleId());
        args.putString("companion_name", item.getReceiverName());
        args.putString("companion_role_name", item.getReceiverRoleName());
        ActivityHelper.startActivity(requireActivity(), Chat.class, args, false);
    }

    /**
     * One row per user that exchanged messages with the given user, with that exchange's last
     * message (SQLite takes the bare columns from the row of MAX(created_at)).
     */
    public static ArrayList<DialogItem> loadDialogs(int userId) {
        ArrayList<DialogItem> dialogs = new ArrayList<>();
        Cursor cursor = null;
        try {
            // All four placeholders take the same user id, in this order: unread count, CASE,
            // sender filter, recipient filter. The CASE folds both directions into one companion.
            // For example, 5→9 and 9→5 both group under companion 9 for user 5. The unread count
            // covers only messages from the companion to the user. The inner join drops companions
            // with no msg_users row; the left join keeps users without a role.
            cursor = MessageDBHelper.getInstance().rawQuery("SELECT "
                    + "u.id AS receiver_id, u.role_id AS receiver_role_id, u.name AS receiver_name, "
                    + "u.photo_base64 AS photo_base_64, ur.name AS receiver_role_name, ur.color AS receiver_role_color, "
                    + "d.sender_user_id AS l_msg_a_u_id, d.is_viewed AS is_l_msg_read, d.content AS l_msg_teaser, "
                    + "(SELECT COUNT(*) FROM msg_message_users x WHERE x.sender_user_id = u.id "
                    + "AND x.recipient_user_id = ? AND x.is_viewed = 0) AS unread_msg_cnt "
                    + "FROM (SELECT CASE WHEN mu.sender_user_id = ? THEN mu.recipient_user_id ELSE mu.sender_user_id END AS companion_id, "
                    + "mu.sender_user_id, mu.is_viewed, m.content, MAX(m.created_at) AS last_at "
                    + "FROM msg_message_users mu INNER JOIN msg_messages m ON m.id = mu.message_id "
                    + "WHERE mu.sender_user_id = ? OR mu.recipient_user_id = ? GROUP BY companion_id) d "
                    + "INNER JOIN msg_users u ON u.id = d.companion_id "
                    + "LEFT JOIN msg_user_roles ur ON ur.id = u.role_id "
                    + "ORDER BY d.last_at DESC", userId, userId, userId, userId);
            // An empty result yields an empty list, not null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    dialogs.add(new DialogItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            // The cursor is closed on every path.
            DBHelper.closeCursor(cursor);
        }
        return dialogs;
    }

    /**
     * Rows of list_item_message_dialog.
     */
    public static final class DialogAdapter extends ArrayAdapter<DialogItem> {
        public DialogAdapter(Context context) {
            super(context, R.layout.list_item_message_dialog);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Recycled rows are reused. Every field below must therefore be set on each call.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.list_item_message_dialog, parent, false);
            DialogItem item = getItem(position);
            ((TextView) view.findViewById(R.id.tv_receiver_name)).setText(item.getReceiverName());
            TextView role = view.findViewById(R.id.tv_receiver_role);
            role.setText(item.getReceiverRoleName());
            // grey_600 is passed as the fallback role color.
            role.setTextColor(item.getRawRoleColor(ContextCompat.getColor(getContext(), R.color.grey_600)));
            ((TextView) view.findViewById(R.id.tv_last_message)).setText(item.getLastMessageTeaser());
            TextView unread = view.findViewById(R.id.tv_unread_count);
            unread.setText(String.valueOf(item.getUnreadMessagesCount()));
            // The unread badge is hidden when the count is zero.
            unread.setVisibility(item.getUnreadMessagesCount() > 0 ? View.VISIBLE : View.GONE);
            ImageView photo = view.findViewById(R.id.iv_receiver_photo);
            // The placeholder must be set explicitly; otherwise a recycled row would keep the
            // previous companion's photo.
            if (item.getReceiverPhoto() != null) {
                photo.setImageBitmap(item.getReceiverPhoto());
            } else {
                photo.setImageResource(R.drawable.back_nav_drawer_no_account_photo);
            }
            return view;
        }
    }
}

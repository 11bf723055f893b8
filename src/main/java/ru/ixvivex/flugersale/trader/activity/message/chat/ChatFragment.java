/*
 * Shows a one-to-one conversation between the current user and a companion held in the local
 * message database, and lets the user write new messages. The companion's identity arrives through
 * setArguments, and @State fields carry it across recreation. onAttach registers the loader and
 * onCreateView builds the list and reads the access flag and photo. loadData hands the companion
 * id to ChatLoader, forces a reload and refreshes the header. onLoadFinished fills the adapter,
 * scrolls and marks the companion's unread messages as viewed, while sendMessage writes a message
 * into two tables in one transaction and then reloads.
 */
package ru.ixvivex.flugersale.trader.activity.message.chat;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.Calendar;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.databinding.FragmentChatBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.MessageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.message.MessageItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.camera.PhotoUtils;

public final class ChatFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<MessageItem>> {
    /**
     * StateSaver writes these annotated fields to the instance Bundle and reads them back, so the
     * companion details and the draft text survive recreation.
     */
    @State
    int mCompanionUserId;
    @State
    String mCompanionNameVal;
    @State
    String mCompanionRoleNameVal;
    @State
    int mCompanionRoleId;
    @State
    String mMessage;

    public MessageItemAdapter adapter;
    public FragmentChatBinding binding;

    public ChatLoader loader;
    /**
     * Set once per view creation from msg_access, and read by loadData to show or hide the input
     * row.
     */
    public boolean hasAccess;
    public Bitmap companionPhoto;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Loader id 0 with this fragment as callbacks; onCreateLoader stores the created
        // ChatLoader in the loader field, which loadData then needs.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        binding = FragmentChatBinding.bind(getLayoutInflater().inflate(R.layout.fragment_chat, null, false));
        // Restore the saved state values
        StateSaver.restoreInstanceState(this, savedInstanceState);
        final FragmentActivity activity = requireActivity();
        adapter = new MessageItemAdapter();
        adapter.attachActivity(activity);
        adapter.today = Calendar.getInstance();
        adapter.todayLabel = activity.getString(R.string.message_today);
        binding.fragmentFamiliarRecyclerView.recyclerView.setAdapter(adapter);
        binding.fragmentFamiliarRecyclerView.recyclerView.setDividerHeight(0);
        binding.fragmentFamiliarRecyclerView.recyclerView.setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));
        // Access needs at least one msg_access row with the current user's role as sender and the
        // companion's role as recipient; a count of 0 makes loadData hide llMessage.
        final int roleId = mCompanionRoleId;
        final int count = MessageDBHelper.getInstance().queryInt("SELECT \tCOUNT(*) FROM msg_access WHERE sender_user_role_id = ? \tAND recipient_user_role_id = ?", App.getCurrentUser().getRoleId(), roleId);
        hasAccess = (count > 0);
        // The companion photo is decoded once here from its base64 column and reused by every
        // loadData call.
        companionPhoto = PhotoUtils.decodeBase64(MessageDBHelper.getInstance().queryString("SELECT photo_base64 FROM msg_users WHERE id = ?", mCompanionUserId));
        binding.ibSend.setColorFilter(Color.argb(255, 255, 255, 255));
        binding.ibSend.setOnClickListener(view -> {
            sendMessage();
        });
        binding.etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each edit copies the draft into mMessage and calls loadData, so the send button
                // toggles with the text, and the list is also reloaded on every keystroke.
                mMessage = binding.etMessage.getText().toString();
                loadData();
            }
        });
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding; the methods that use binding assume the view currently exists.
        binding = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        // The first visible row index is taken only while a view exists, and onLoadFinished uses
        // it to restore the scroll position.
        if (binding != null)
            mListPosition = binding.fragmentFamiliarRecyclerView.recyclerView.getFirstVisiblePosition();
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final Loader<List<MessageItem>> onCreateLoader(int id, Bundle args) {
        // Kept in a field so loadData can set params on it before forcing a load.
        loader = new ChatLoader(requireActivity());
        return loader;
    }

    @Override
    public final void onLoaderReset(Loader<List<MessageItem>> loader) {
        adapter.setItems(null);
    }

    @Override
    public final void setArguments(final Bundle args) {
        super.setArguments(args);
        // A null bundle leaves the previous companion values untouched.
        if (args != null) {
            mCompanionUserId = args.getInt("companion_id");
            mCompanionRoleId = args.getInt("companion_role_id");
            mCompanionNameVal = args.getString("companion_name");
            mCompanionRoleNameVal = args.getString("companion_role_name");
        }
    }

    @Override
    public final void onLoadFinished(Loader<List<MessageItem>> loader, List<MessageItem> data) {
        // When mListPosition is 0, the list scrolls to the newest message, e.g. with 5 items to
        // position 4.
        adapter.setItems(data);
        // restore the saved position or scroll to the last item
        if (mListPosition > 0)
            binding.fragmentFamiliarRecyclerView.recyclerView.smoothScrollToPosition(mListPosition);
        else
            binding.fragmentFamiliarRecyclerView.recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        // The companion is the sender and the current user the recipient for the read-marking
        // below.
        final int senderId = mCompanionUserId;
        final int recipientId = App.getCurrentUser().getId();
        final int count = MessageAgent.countUnreadMessages(senderId, 0);
        // Only when unread messages exist are the companion's rows with is_viewed 0 set to
        // is_viewed 1 and is_unsent 1. If the update throws, setTransactionSuccessful is skipped,
        // so endTransaction in finally rolls it back and the error is only logged.
        if (count > 0) {
            final ContentValues cv = new ContentValues();
            cv.put("is_viewed", 1);
            cv.put("is_unsent", 1);
            try {
                MessageDBHelper.getInstance().getWritableDatabase().beginTransaction();
                MessageDBHelper.getInstance().updateRows("msg_message_users", "sender_user_id = ? AND recipient_user_id = ? AND is_viewed = 0", new String[]{String.valueOf(senderId), String.valueOf(recipientId)}, cv);
                MessageDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
            } catch (final Exception e) {
                Log.e("Logger", e.getMessage(), e);
            } finally {
                MessageDBHelper.getInstance().getWritableDatabase().endTransaction();
            }
        }
    }

    @Override
    public final void loadData() {
        // ChatLoader reads the companion id under the key p_companion_id; forceLoad runs the query
        // in the background, and the result arrives in onLoadFinished.
        Bundle params = new Bundle();
        params.putInt("p_companion_id", mCompanionUserId);
        loader.params = params;
        loader.forceLoad();
        binding.tvReceiverName.setText(mCompanionNameVal);
        binding.tvReceiverRole.setText(mCompanionRoleNameVal);
        binding.ivReceiverPhoto.setImageBitmap(companionPhoto);
        // The input row needs access, and the send button is shown only for a non-empty draft.
        binding.llMessage.setVisibility(hasAccess ? View.VISIBLE : View.GONE);
        binding.ibSend.setVisibility(!TextUtils.isEmpty(mMessage) ? View.VISIBLE : View.GONE);
    }

    public final void sendMessage() {
        // Whitespace-only text is ignored, and the stored message is the trimmed text.
        if (!TextUtils.isEmpty(binding.etMessage.getText().toString().trim())) {
            final MessageItem messageItem = new MessageItem();
            messageItem.setReceiverId(mCompanionUserId);
            messageItem.setSenderId(App.getCurrentUser().getId());
            messageItem.setMessage(binding.etMessage.getText().toString().trim());

            try {
                // The message row and its sender/recipient row are written in one transaction; a
                // failure in either skips setTransactionSuccessful, so neither is kept.
                MessageDBHelper.getInstance().getWritableDatabase().beginTransaction();
                MessageDBHelper.getInstance().replaceRow("msg_messages", messageItem.extractMessageCV());
                MessageDBHelper.getInstance().replaceRow("msg_message_users", messageItem.extractMessageUserCV());
                MessageDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
            } catch (final Exception e) {
                Log.e("Logger", e.getMessage(), e);
            } finally {
                MessageDBHelper.getInstance().getWritableDatabase().endTransaction();
            }
            // Clearing the field fires afterTextChanged, which empties mMessage and hides the send
            // button before the explicit reload.
            binding.etMessage.setText("");
            loadData();

            // Resetting the position makes the next onLoadFinished scroll to the newest message.
            mListPosition = 0;
        }
    }
}

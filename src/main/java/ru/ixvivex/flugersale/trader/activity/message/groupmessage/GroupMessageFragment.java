/*
 * Lets the user pick recipients from a list and send one text to all of them as local message
 * rows. A UsersLoader started in onAttach supplies the list, which is reloaded through loadData
 * whenever the search filter or the message text changes. The chosen recipients live in the static
 * selectedUsers list, which UserItemAdapter also edits; its checkbox changes post an event that
 * redraws the selected count here. Back presses arrive as action event 1 and are answered with
 * action 2, after a confirmation dialog if a selection or typed text would be lost.
 */
package ru.ixvivex.flugersale.trader.activity.message.groupmessage;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.databinding.FragmentGroupMessageBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.message.DialogItem;
import ru.ixvivex.flugersale.trader.pojo.entity.message.MessageItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class GroupMessageFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<DialogItem>>, SearchView.OnQueryTextListener {
    /**
     * Shared static filter text, reset to empty each time the view is created and read by loadData
     * and by onPrepareOptionsMenu to decide whether the clear-filter item shows.
     */
    public static String searchFilter;
    /**
     * Selected DialogItem rows, shared with UserItemAdapter, which adds and removes entries; set
     * to null after sending or cancelling and recreated empty in onCreateView when null.
     */
    public static ArrayList selectedUsers;
    public FragmentGroupMessageBinding binding;

    /**
     * Last text of the message field, kept across recreation by StateSaver; loadData shows the
     * send button only when it is non-empty.
     */
    @State
    String mMessage;

    public UsersLoader usersLoader;
    public UserItemAdapter userAdapter;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // initLoader calls onCreateLoader when no loader with id 0 exists yet, which sets
        // usersLoader; loadData relies on that field for every reload.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_group_message, menu);
        AppMenuHelper.setupSearchView(requireActivity(), menu, searchFilter, this);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setHasOptionsMenu(true);

        binding = FragmentGroupMessageBinding.bind(getLayoutInflater().inflate(R.layout.fragment_group_message, null, false));

        StateSaver.restoreInstanceState(this, savedInstanceState);

        searchFilter = "";

        userAdapter = new UserItemAdapter();
        userAdapter.attachActivity(requireActivity());
        binding.recyclerViewBinding.recyclerView.setAdapter(userAdapter);
        binding.recyclerViewBinding.recyclerView.setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));
        // mListPosition is the first visible row recorded in onSaveInstanceState, so a recreated
        // list scrolls back to it.
        if (mListPosition > 0) binding.recyclerViewBinding.recyclerView.scrollToPosition(mListPosition);

        // A selection left by an earlier instance is kept; only a null list, as left after sending
        // or cancelling, is replaced by an empty one.
        if (selectedUsers == null) selectedUsers = new ArrayList();

        binding.sendButton.setColorFilter(Color.argb(255, 255, 255, 255));

        binding.messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Each edit stores the text and reruns loadData, which reloads the list and shows
                // or hides the send button based on mMessage.
                mMessage = binding.messageInput.getText().toString();
                GroupMessageFragment.this.loadData();
            }
        });

        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Whitespace-only text is ignored, so the tap does nothing in that case.
                if (!TextUtils.isEmpty(binding.messageInput.getText().toString().trim())) {
                    final ArrayList selectedUsers = GroupMessageFragment.selectedUsers;
                    final String message = binding.messageInput.getText().toString().trim();
                    if (selectedUsers != null && !selectedUsers.isEmpty()) {
                        // If any write throws, setTransactionSuccessful is skipped, so
                        // endTransaction in finally rolls back the rows written so far instead of
                        // committing a partial set.
                        try {
                            // store one message per selected receiver in the local database
                            MessageDBHelper.getInstance().getWritableDatabase().beginTransaction();

                            // One MessageItem is reused: only its receiver id changes per
                            // recipient, so each pass writes the same sender and text for a
                            // different receiver.
                            final MessageItem model = new MessageItem();
                            model.setSenderId(App.getCurrentUser().getId());
                            model.setMessage(message);

                            for (final DialogItem user : (ArrayList<DialogItem>) selectedUsers) {
                                model.setReceiverId(user.getReceiverId());

                                MessageDBHelper.getInstance().replaceRow("msg_messages", model.extractMessageCV());
                                MessageDBHelper.getInstance().replaceRow("msg_message_users", model.extractMessageUserCV());
                            }

                            MessageDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                        } catch (final Exception e) {
                            Log.e("Logger", e.getMessage(), e);
                        } finally {
                            MessageDBHelper.getInstance().getWritableDatabase().endTransaction();
                        }
                    }

                    // Runs even with no recipients chosen, so text without a selection stores
                    // nothing but still clears the field and closes the screen.
                    binding.messageInput.setText("");
                    // Nulling the shared selection makes the next onCreateView start with an empty
                    // list.
                    GroupMessageFragment.selectedUsers = null;

                    requireActivity().finish();
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_all:
                // Copies every loaded item, so an active filter limits the selection to the rows
                // listed; the menu refresh then hides select-all and shows deselect-all, and the
                // adapter rebinds each checkbox from the list.
                selectedUsers.clear();
                for (final Object user : userAdapter.items) {
                    selectedUsers.add(user);
                }
                userAdapter.activity.invalidateOptionsMenu();
                userAdapter.notifyDataSetChanged();
                break;

            case R.id.action_deselect_all:
                selectedUsers.clear();
                userAdapter.activity.invalidateOptionsMenu();
                userAdapter.notifyDataSetChanged();
                break;

            case R.id.action_clear_filter:
                // Reloads the full list and hides this item at once rather than waiting for the
                // menu to be prepared again.
                GroupMessageFragment.searchFilter = "";
                loadData();
                item.setVisible(false);
                break;
        }

        return false;
    }

    @Override
    public final void onPrepareOptionsMenu(final Menu menu) {
        menu.findItem(R.id.action_clear_filter).setVisible(!searchFilter.isEmpty());
        // Compares counts, not members: e.g. 5 rows with 3 selected shows select-all, while 5 rows
        // with 5 selected hides it.
        menu.findItem(R.id.action_select_all).setVisible(userAdapter != null && userAdapter.items != null && !userAdapter.items.isEmpty() && selectedUsers != null && userAdapter.getItemCount() != selectedUsers.size());
        menu.findItem(R.id.action_deselect_all).setVisible(selectedUsers != null && selectedUsers.size() > 0);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        if (binding != null)
            mListPosition = binding.recyclerViewBinding.recyclerView.getFirstVisiblePosition();
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final Loader<List<DialogItem>> onCreateLoader(int id, Bundle args) {
        usersLoader = new UsersLoader(requireActivity());
        return usersLoader;
    }

    @Override
    public final void onLoaderReset(Loader<List<DialogItem>> loader) {
        userAdapter.setItems(null);
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onLoadFinished(Loader<List<DialogItem>> loader, final List<DialogItem> data) {
        // Each finished load, including those forced by loadData, replaces the rows and
        // re-evaluates which menu items are visible.
        userAdapter.setItems(data);
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public final boolean onQueryTextSubmit(final String query) {
        // Returning false leaves submit to the SearchView default, since filtering already happens
        // on each change.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(final String newText) {
        // Every keystroke updates the shared filter and reloads; returning true marks the change
        // as handled.
        GroupMessageFragment.searchFilter = newText;
        loadData();
        return true;
    }

    @Override
    public final void loadData() {
        // The filter goes under the key UsersLoader reads, and forceLoad starts a new background
        // query even when data is already loaded.
        mParams = new Bundle();
        mParams.putString("param_search_filter", GroupMessageFragment.searchFilter);

        usersLoader.params = mParams;
        usersLoader.forceLoad();

        // Shows the selected count; onCounterChanged redraws the same text whenever a checkbox
        // changes.
        binding.emptyView.setText(getString(R.string.selected_items_val, String.valueOf(selectedUsers.size())));
        StringHelper.highlightParts(
                binding.emptyView,
                binding.emptyView.getText().toString(),
                ":",
                new int[]{
                        App.instance.getColor(R.color.black),
                        App.instance.getColor(R.color.primary)});

        binding.sendButton.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
    }

    @Subscribe
    public void onCheck(final ActionEvent event) {
        // Action 1 comes from the activity's back press; replying with action 2 lets it close.
        if (event.action != 1) return;

        // Nothing would be lost here, so the screen closes at once without asking.
        if (selectedUsers.size() == 0 && TextUtils.isEmpty(binding.messageInput.getText().toString().trim())) {
            FragmentNavigator.postActionEvent(2, eventBus);
        } else {
            final AlertDialogFragment dialog = new AlertDialogFragment();
            AlertDialog.Builder builder = dialog.createBuilder(requireActivity());

            builder.setTitle(R.string.lib_information);
            builder.setIcon(R.drawable.ic_dialog_information_sangin);
            builder.setMessage(R.string.group_message_cancel_confirmation);
            // The continue button has no listener, so it only dismisses the dialog and the screen
            // stays open; the cancel button drops the selection and closes it.
            builder.setPositiveButton(R.string.continue_str, null);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    GroupMessageFragment.selectedUsers = null;

                    FragmentNavigator.postActionEvent(2, eventBus);
                }
            });

            // runOnUiThread shows the dialog at once when already on the main thread and otherwise
            // posts it there.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show(GroupMessageFragment.this.getParentFragmentManager(), "alert_dialog");
                }
            });
        }
    }

    @Subscribe
    public void onCounterChanged(final FSEvent event) {
        // Code 1000004 is posted by UserItemAdapter after each checkbox change; the count text is
        // redrawn on the main thread.
        if (event.code == 1000004) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final int[] colors = {
                            App.instance.getColor(R.color.black),
                            App.instance.getColor(R.color.primary)};

                    binding.emptyView.setText(getString(R.string.selected_items_val, String.valueOf(selectedUsers.size())));
                    StringHelper.highlightParts(
                            binding.emptyView,
                            binding.emptyView.getText().toString(),
                            ":",
                            colors);
                }
            });
        }
    }
}

/*
 * Binds GroupMessageFragment to its layout by storing a counter text, the message list, the
 * message field and the send button in the fragment; there are no companion views. Text edits go
 * to onChatTextChanged, and debounced send clicks go to onSendMessage. unbind() nulls the fields
 * and then detaches both listeners through the views and the watcher kept here.
 */
package ru.ixvivex.flugersale.trader.activity.message.groupmessage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class GroupMessageFragment_ViewBinding implements Unbinder {
    private View sendButtonView;
    private GroupMessageFragment fragment;
    private View messageFieldView;
    /**
     * The registered watcher instance, needed to remove exactly that listener in unbind().
     */
    private TextWatcher messageTextWatcher;


    public GroupMessageFragment_ViewBinding(GroupMessageFragment fragment, View source) {
        super();
        this.fragment = fragment;

        // A missing or mistyped view fails here with the quoted description rather than later as a
        // null field.
        fragment.mCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'mCounter'", TextView.class);

        fragment.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'",
                FamiliarRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.et_message, "field 'mMessageField' and method 'onChatTextChanged'");
        fragment.mMessageField = Utils.castView(view, R.id.et_message, "field 'mMessageField'", EditText.class);
        messageFieldView = view;
        messageTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit with the live Editable; the before and on hooks are empty.
                fragment.onChatTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(messageTextWatcher);
        view = Utils.findRequiredView(source, R.id.ib_send, "field 'btSend' and method 'onSendMessage'");
        fragment.btSend = Utils.castView(view, R.id.ib_send, "field 'btSend'", ImageButton.class);
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onSendMessage(view);
            }
        });
    }

    @Override
    public void unbind() {
        GroupMessageFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.mCounter = null;
        fragment.mList = null;
        fragment.mMessageField = null;
        fragment.btSend = null;

        ((TextView) messageFieldView).removeTextChangedListener(messageTextWatcher);
        messageTextWatcher = null;
        messageFieldView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
    }
}

/*
 * Binds ChatFragment to its chat layout by storing these views in the fragment: the companion's
 * name, role and photo, the message list, the input container, the message field and the send
 * button. Edits of the field go to onChatTextChanged, and send-button clicks go to onSendMessage.
 * The watcher and the two listened views are kept in this object because unbind() nulls the
 * fragment fields first and still needs them to detach the listeners. Construction must follow
 * layout inflation, and unbind() works once.
 */
package ru.ixvivex.flugersale.trader.activity.message.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import ru.ixvivex.flugersale.playmarket.R;

public final class ChatFragment_ViewBinding implements Unbinder {
    private View sendButtonView;
    private ChatFragment fragment;
    private View messageFieldView;
    /**
     * Held so the same instance can be passed to removeTextChangedListener, since a new watcher
     * would not match the registered one.
     */
    private TextWatcher messageTextWatcher;

    public ChatFragment_ViewBinding(ChatFragment fragment, View source) {
        super();
        this.fragment = fragment;

        fragment.mCompanionName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'mCompanionName'", TextView.class);
        fragment.mCompanionRoleName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_role, "field 'mCompanionRoleName'", TextView.class);
        fragment.mCompanionPhoto = Utils.findRequiredViewAsType(source, R.id.iv_receiver_photo, "field 'mCompanionPhoto'", RoundedImageView.class);

        fragment.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        fragment.mMessageContainer = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mMessageContainer'", ViewGroup.class);
        View view;

        // Looked up once as a plain View and then cast, so the same reference serves both the
        // field and the listener registration.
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
                // Called after every change to the text, including programmatic setText, with the
                // field's current contents.
                fragment.onChatTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(messageTextWatcher);

        view = Utils.findRequiredView(source, R.id.ib_send, "field 'btSend' and method 'onSendMessage'");
        fragment.btSend = Utils.castView(view, R.id.ib_send, "field 'btSend'", ImageButton.class);
        sendButtonView = view;
        // A debounced listener, so closely spaced repeated taps are collapsed before they reach
        // onSendMessage.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onSendMessage(view);
            }
        });
    }

    @Override
    public void unbind() {
        ChatFragment fragment = this.fragment;
        // A second call finds the fragment already null and throws, so each binding is unbound at
        // most once.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.mCompanionName = null;
        fragment.mCompanionRoleName = null;
        fragment.mCompanionPhoto = null;

        fragment.mList = null;
        fragment.mMessageContainer = null;

        fragment.mMessageField = null;
        fragment.btSend = null;

        ((TextView) messageFieldView).removeTextChangedListener(messageTextWatcher);
        messageTextWatcher = null;
        messageFieldView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
    }
}

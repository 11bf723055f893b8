/*
 * Binds MessageDialogsFragment to its layout: a list view and an empty-state text are stored in
 * the fragment, and taps on list rows go to the fragment's onItemClick with the row position.
 * unbind() clears the fields and removes the row listener, after which the binding cannot be
 * reused.
 */
package ru.ixvivex.flugersale.trader.activity.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class MessageDialogsFragment_ViewBinding implements Unbinder {
    private MessageDialogsFragment fragment;
    /**
     * Kept apart from the fragment's field so that unbind() can still detach the item listener
     * after mList has been nulled.
     */
    private View listView;

    public MessageDialogsFragment_ViewBinding(MessageDialogsFragment fragment, View source) {
        super();
        this.fragment = fragment;

        View view;
        view = Utils.findRequiredView(source, R.id.lv_object, "field 'mList' and method 'onItemClick'");
        fragment.mList = Utils.castView(view, R.id.lv_object, "field 'mList'", ListView.class);
        listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the position is passed on; the row view and the row id are dropped.
                fragment.onItemClick(i);
            }
        });

        fragment.mEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmpty'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        MessageDialogsFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.mList = null;
        fragment.mEmpty = null;

        ((AdapterView<?>) listView).setOnItemClickListener(null);
        listView = null;
    }
}

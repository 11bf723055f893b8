/*
 * Splits list items into two view types, directories as type 1 and everything else as type 2. The
 * isCheckable flag, fixed at construction, picks either the checkable or the plain holder and
 * binder for type 2. onCreateViewHolder and onBindViewHolder make the same choice, so each holder
 * reaches the binder that expects it. Subclasses supply the three factories and three binders.
 */
package ru.ixvivex.flugersale.trader.activity.request;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;

public abstract class RequestCatalogItemAdapter<REQUEST_LIST_ITEM extends RequestedListItem, VIEW_HOLDER extends RecyclerView.ViewHolder> extends BaseRecyclerAdapterAbstract<REQUEST_LIST_ITEM, VIEW_HOLDER> {
    /**
     * Final, so the holder kind for non-directory items cannot change while already created
     * holders are being recycled.
     */
    public final boolean isCheckable;
    public final int dirLayoutId;
    public final int itemLayoutId;
    public String searchQuery;

    public RequestCatalogItemAdapter(FragmentActivity context, int dirLayoutId, int itemLayoutId, boolean checkable) {
        this.attachActivity(context);
        this.dirLayoutId = dirLayoutId;
        this.itemLayoutId = itemLayoutId;
        isCheckable = checkable;
    }

    public abstract VIEW_HOLDER createDirectoryViewHolder(ViewGroup parent);

    public abstract VIEW_HOLDER createCheckableViewHolder(ViewGroup parent);

    public abstract VIEW_HOLDER createItemViewHolder(ViewGroup parent);

    public abstract void bindDirectory(RequestedListItem item, RecyclerView.ViewHolder holder);

    public abstract void bindCheckableItem(RequestedListItem item, RecyclerView.ViewHolder holder);

    public abstract void bindItem(RequestedListItem item, RecyclerView.ViewHolder holder);

    @Override
    public final int getItemViewType(int position) {
        // Type 1 for directories, 2 for all other items; onCreateViewHolder tests only for 1.
        return getItem(position).isDir() ? 1 : 2;
    }

    @Override
    public final void onBindViewHolder(VIEW_HOLDER holder, int position) {
        final RequestedListItem item = this.getItem(position);
        if (!item.isDir()) {
            if (isCheckable) {
                bindCheckableItem(item, holder);
            } else {
                bindItem(item, holder);
            }
        } else {
            bindDirectory(item, holder);
        }
    }

    @Override
    public VIEW_HOLDER onCreateViewHolder(ViewGroup parent, int type) {
        // Every type other than 1 is treated as an item, checkable or plain depending on
        // isCheckable.
        if (type == 1) {
            return this.createDirectoryViewHolder(parent);
        } else if (isCheckable) {
            return this.createCheckableViewHolder(parent);
        } else {
            return this.createItemViewHolder(parent);
        }
    }
}

/*
 * Base class for two-level lists: subclasses supply the child items and their numeric keys, and
 * this class handles group lookup and fixed adapter answers. Groups are read from the list given
 * to setData. Every group reports exactly one child, ids come from getGroupKey and getChildKey,
 * and no child can be selected.
 */
package ru.ixvivex.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.AbstractList;
import java.util.List;

import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;

public abstract class ExpandableListAdapter<G, S> extends BaseExpandableListAdapter {
    public List<G> groups;
    public List<S> children;
    public LayoutInflater inflater;

    public ExpandableListAdapter(Context context) {
        super();

        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given references without notifying the adapter, so callers must start the refresh
     * themselves.
     */
    public void setData(AbstractList groups, AbstractList children) {
        this.groups = groups;
        this.children = children;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * getChild returns whatever this gives, typed as Object.
     */
    public abstract RequestedItem getChildItem(int groupPosition, int childPosition);

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return getChildKey(groupPosition, childPosition);
    }

    /**
     * The int key is widened to the long id that the list uses.
     */
    public abstract int getChildKey(int groupPosition, int childPosition);

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Each group reports one child, whatever the children list holds.
        return 1;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        // A position at or past the list size returns null instead of throwing.
        return groups != null && groupPosition < groups.size() ? groups.get(groupPosition) : null;
    }

    @Override
    public final int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return getGroupKey(groupPosition);
    }

    public abstract int getGroupKey(int groupPosition);

    @Override
    public final boolean hasStableIds() {
        // Because ids are declared stable, the keys from getGroupKey and getChildKey must stay the
        // same for the same item across data changes.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

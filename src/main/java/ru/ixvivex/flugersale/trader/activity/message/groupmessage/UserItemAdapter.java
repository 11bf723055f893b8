/*
 * Binds each DialogItem to a row showing name, role, photo and a checkbox, and keeps that checkbox
 * in step with the static GroupMessageFragment.selectedUsers list. Toggling a checkbox updates the
 * list, posts FSEvent 1000004 so the fragment redraws its selected count, and invalidates the
 * options menu so the select and deselect items follow. Items, inflater and activity are inherited
 * fields of the base adapter, and the fragment calls attachActivity before rows are bound.
 */
package ru.ixvivex.flugersale.trader.activity.message.groupmessage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.databinding.ListItemGroupMessageUserChooserBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.message.DialogItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.eventbus.EventBus;

public final class UserItemAdapter extends BaseRecyclerAdapterAbstract {
    //region CONSTRUCTOR
    public UserItemAdapter() {
    }
    //endregion

    //region OVERRIDE METHODS
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        final DialogItem item = (DialogItem) getItem(position);

        viewHolder.binding.tvReceiverName.setText(item.getReceiverName());
        viewHolder.binding.tvReceiverRole.setText(item.getReceiverRoleName());

        if (item.getReceiverPhoto() != null) {
            viewHolder.binding.ivReceiverPhoto.setImageBitmap(item.getReceiverPhoto());
        } else {
            viewHolder.binding.ivReceiverPhoto.setImageDrawable(ResourcesHelper.getDrawableById(R.drawable.back_nav_drawer_no_account_photo));
        }

        final int roleColor = item.getRawRoleColor(viewHolder.binding.chkValue.getCurrentTextColor());
        viewHolder.binding.tvReceiverRole.setTextColor(roleColor);

        viewHolder.binding.llMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap anywhere on the row toggles the checkbox through performClick, which fires
                // the listener below.
                viewHolder.binding.chkValue.performClick();
            }
        });

        // Rows are recycled, so the item is kept in the tag and the listener acts only when that
        // tag equals the item it was created for.
        viewHolder.binding.chkValue.setTag(item);
        viewHolder.binding.chkValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                final Object object = buttonView.getTag();
                if (object != null && item.equals(object)) {
                    // Removing before adding avoids a second entry for an item already listed;
                    // e.g. checking an already selected row removes and re-adds it, leaving the
                    // count unchanged.
                    GroupMessageFragment.selectedUsers.remove(item);

                    if (isChecked) {
                        GroupMessageFragment.selectedUsers.add(item);
                    }

                    EventBus.reregisterAndPost(App.instance, new FSEvent(1000004));

                    activity.invalidateOptionsMenu();
                }
            }
        });

        try {
            // Called after the listener is attached, so a state change here also runs it, though
            // membership ends up the same; an exception, such as when selectedUsers is null, is
            // swallowed and leaves the checkbox unchanged.
            viewHolder.binding.chkValue.setChecked(GroupMessageFragment.selectedUsers.contains(item));
        } catch (final Exception ignored) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View view;
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        view = inflater.inflate(R.layout.list_item_group_message_user_chooser, viewGroup, false);

        final ViewHolder holder = new ViewHolder(view);
        holder.binding = ListItemGroupMessageUserChooserBinding.bind(view);

        view.setTag(holder);

        return holder;
    }
    //endregion

    //region INNER CLASS
    public class ViewHolder extends RecyclerView.ViewHolder {
        //region FIELDS
        public ListItemGroupMessageUserChooserBinding binding;
        //endregion

        //region CLASS CONSTRUCTOR
        public ViewHolder(final View v) {
            super(v);
        }
        //endregion
    }
    //endregion
}

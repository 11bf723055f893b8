package ru.ixvivex.flugersale.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * The empty view is the last constructor argument but the first field; callers must follow the
 * parameter order, not the field order.
 */
public final class FragmentGroupMessageBinding {
  public final AppCompatTextView emptyView;

  public final MaterialEditText messageInput;

  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  public final ImageButton sendButton;

  public FragmentGroupMessageBinding(LinearLayout rootView,
      MaterialEditText messageInput,
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding,
      ImageButton sendButton, AppCompatTextView emptyView) {
    this.emptyView = emptyView;
    this.messageInput = messageInput;
    this.recyclerViewBinding = recyclerViewBinding;
    this.sendButton = sendButton;
  }
}

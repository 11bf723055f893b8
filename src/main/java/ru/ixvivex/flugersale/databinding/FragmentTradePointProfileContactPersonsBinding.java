/*
 * Holds the add button plus the nested list and short info bindings of the contact persons screen.
 * The class has no inflate or bind, so callers construct it from views and child bindings they
 * have already resolved.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.ixvivex.framework.databinding.FragmentListBinding;

public final class FragmentTradePointProfileContactPersonsBinding {
  public final FloatingActionButton addButton;

  public final FragmentListBinding listBinding;

  public final PartTradePointShortInfoBinding shortInfo;

  public FragmentTradePointProfileContactPersonsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull FragmentListBinding listBinding,
      @NonNull PartTradePointShortInfoBinding shortInfo) {
    this.addButton = addButton;
    this.listBinding = listBinding;
    this.shortInfo = shortInfo;
  }
}

/*
 * Wires a ContactPersonListFragment to its list of contact persons, a trade point info container
 * and an add button, on top of the shared profile bindings. Row taps and long presses reach the
 * fragment by position only, and the add button goes through a debouncing listener. unbind
 * detaches all three listeners, nulls the fields and then runs the base unbind.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class ContactPersonListFragment_ViewBinding extends BaseTradePointProfileEditorFragment_ViewBinding {
  private ContactPersonListFragment target;

  /**
   * Remembered so unbind can remove the listeners from the same views.
   */
  private View listView;
  private View newPersonButton;

  public ContactPersonListFragment_ViewBinding(final ContactPersonListFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_object, "field 'mContactPersons', method 'onItemClick', and method 'onItemLongClick'");
    target.mContactPersons = Utils.castView(view, R.id.lv_object, "field 'mContactPersons'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; the row view and id are dropped, so the fragment maps
        // positions back to its own data. A tap on the first row calls onItemClick(0).
        target.onItemClick(position);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The fragment's result is returned to the list unchanged; true marks the long press as
        // handled.
        return target.onItemLongClick(position);
      }
    });
    target.llTradePointInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_trade_point_info, "field 'llTradePointInfoContainer'", LinearLayout.class);
    // Looked up for its click only; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.fab_new_person, "method 'onNewPerson'");
    newPersonButton = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the previous one is
    // handled, so a quick double tap calls onNewPerson once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNewPerson();
      }
    });
  }

  @Override
  public void unbind() {
    ContactPersonListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactPersons = null;
    target.llTradePointInfoContainer = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    ((AdapterView<?>) listView).setOnItemLongClickListener(null);
    listView = null;
    // This binding set only this click listener on the button, so setting null is enough to stop
    // it calling onNewPerson.
    newPersonButton.setOnClickListener(null);
    newPersonButton = null;

    super.unbind();
  }
}

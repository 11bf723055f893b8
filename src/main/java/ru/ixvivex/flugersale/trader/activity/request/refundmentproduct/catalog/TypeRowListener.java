package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Mirrors each checkbox tap in the type dialog into the fragment's type selection. It reads the
 * tapped row's id and name from the shared cursor and updates the id and name lists. It then
 * refreshes the joined names under the type button.
 */
class TypeRowListener implements DialogInterface.OnMultiChoiceClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public TypeRowListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // The dialog rows come from this cursor in the same order, so the tapped position is also
        // the cursor row.
        cursor.moveToPosition(which);
        Integer Id = DBHelper.readInt("_id", cursor);
        String name = DBHelper.readString("name", cursor);
        // Id is an Integer, so remove(Object) drops the first equal value rather than an index.
        // Removing first keeps a type that is checked again from being listed twice.
        fragment.mTypesIds.remove(Id);
        fragment.mTypesNames.remove(name);

        if (isChecked) {
            fragment.mTypesIds.add(Id);
            fragment.mTypesNames.add(name);

            String names = (TextUtils.join(", ", fragment.mTypesNames));
            fragment.binding.tvSelectedTypes.setText(names);
            fragment.binding.tvSelectedTypes.setVisibility(View.VISIBLE);
        } else {
            fragment.mTypesNames.remove(name);
            fragment.mTypesIds.remove(Id);
            String names = (TextUtils.join(", ", fragment.mTypesNames));
            fragment.binding.tvSelectedTypes.setText(names);
            // An empty join means no type is left. For example, unchecking the only selected type
            // gives "", which hides the view.
            if ((fragment.binding.tvSelectedTypes.length()) != 0) {
                fragment.binding.tvSelectedTypes.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.tvSelectedTypes.setVisibility(View.GONE);
            }
        }
    }
}

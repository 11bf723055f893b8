/*
 * Abstract cursor-backed adapter for document registry rows. It builds each row view and stores a
 * binding holder in the view tag, and subclasses fill the row in bindView.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryExpandableListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;

public abstract class BaseListReportAdapter extends CursorAdapter {

    // Attributes
    public DocumentItem documentItem;

    // Data Binding
    public LayoutInflater inflater;

    public final class ViewHolder {
        public ListItemDocumentRegistryExpandableListBinding binding;
    }

    public BaseListReportAdapter(Context context, boolean autoRequery) {
        // Starts with no cursor, so the list stays empty until a cursor is swapped or changed in.
        super(context, null, autoRequery);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Create item view
        final View convertView = inflater.inflate(R.layout.list_item_document_registry_expandable_list, parent, false);
        final ViewHolder holder = new ViewHolder();
        holder.binding = ListItemDocumentRegistryExpandableListBinding.bind(convertView);
        // A subclass's bindView reads the binding back through this tag.
        convertView.setTag(holder);
        // Padding is in pixels, 16 at the bottom only.
        convertView.setPadding(0, 0, 0, 16);
        return convertView;
    }
}

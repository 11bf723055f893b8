/*
 * Abstract cursor adapter for registry visit rows. It builds each row with a tagged binding
 * holder, and in bindView makes the row open the visit viewer when clicked. The constructor sets
 * neither inflater nor activity, so both must be assigned before rows are created and clicked.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryVisitsExpandableListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.list.visits.VisitsViewer;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.helper.ActivityHelper;

public abstract class BaseListVisitsReportAdapter extends CursorAdapter {

    // Attributes
    public DocumentItem documentItem;

    // Data Binding
    public LayoutInflater inflater;

    // Program logic
    public Activity activity;

    public final class ViewHolder {
        public ListItemDocumentRegistryVisitsExpandableListBinding binding;
    }

    public BaseListVisitsReportAdapter(Context context, boolean autoRequery) {
        super(context, null, autoRequery);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Get view holder
        final ViewHolder holder = (ViewHolder) view.getTag();

        // Get the current document from the adapter's cursor
        documentItem = new DocumentItem(mCursor);

        view.setOnClickListener(v ->
        {
            // The id is read from the row's text when the click happens, so it is whatever was
            // last written into tvId for this view.
            String id = holder.binding.tvId.getText().toString();
            Bundle extras = new Bundle();
            extras.putString("id", id);
            // The id goes under the "id" key, and the final false is handed to ActivityHelper as
            // is.
            ActivityHelper.startActivity(activity, VisitsViewer.class, extras, false);
        });

    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Create item view
        final View convertView = inflater.inflate(R.layout.list_item_document_registry_visits_expandable_list, parent, false);
        final ViewHolder holder = new ViewHolder();
        holder.binding = ListItemDocumentRegistryVisitsExpandableListBinding.bind(convertView);
        convertView.setTag(holder);
        // Padding is in pixels, 16 at the bottom only.
        convertView.setPadding(0, 0, 0, 16);
        return convertView;
    }
}

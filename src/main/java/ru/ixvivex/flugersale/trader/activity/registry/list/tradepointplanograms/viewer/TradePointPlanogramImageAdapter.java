/*
 * Binds each image row of a cursor to a grid cell and loads the cell's image file through Picasso;
 * the cursor is supplied later through changeCursor.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms.viewer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.databinding.ListItemTradePointPlanogramImageBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.PhotoReportItem;

public final class TradePointPlanogramImageAdapter extends CursorAdapter {

    public ListItemTradePointPlanogramImageBinding binding;

    public TradePointPlanogramImageAdapter(Context context, boolean autoRequery) {
        // Starts without a cursor, so the adapter has no rows until one is swapped in.
        super(context, null, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_trade_point_planogram_image, parent, false);
        // The public binding field is overwritten for each new cell, so it refers only to the most
        // recently inflated one; bindView does not read it.
        binding = ListItemTradePointPlanogramImageBinding.bind(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // The row at the cursor's current position is read into a PhotoReportItem, whose path
        // names the file to load.
        ImageItem image = new PhotoReportItem(cursor);

        // Image view of the row being bound, not of the most recently created one
        ImageView imageView = view.findViewById(R.id.iv_planogram_image);
        RequestCreator creator = Picasso.get().load(Uri.fromFile(new File(image.getPath())));
        // There is no fade-in, and if the file cannot be loaded, image_load_error is shown in its
        // place.
        creator.noFade();
        creator.error(R.drawable.image_load_error);
        creator.into(imageView, null);
    }

    public final class ViewHolder {
    }

}

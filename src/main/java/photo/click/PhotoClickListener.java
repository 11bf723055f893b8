/*
 * Click handler that opens the photo viewer screen for one adapter slot, passing the adapter's
 * photo paths and that slot's index as intent extras.
 */
package photo.click;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import ru.ixvivex.flugersale.trader.activity.photogallery.PhotoPagerAdapter;
import ru.ixvivex.flugersale.trader.activity.photogallery.PhotoViewerActivity;

/**
 * Обработчик просмотра фотографий.
 */
public final class PhotoClickListener implements View.OnClickListener {

    public final PhotoPagerAdapter adapter;
    public final int position;

    public PhotoClickListener(PhotoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(view.getContext(), PhotoViewerActivity.class);
        // The paths are copied at click time, so the viewer gets the list as it stands then, not
        // as later edits leave it.
        intent.putStringArrayListExtra("photoPaths", new ArrayList<>(adapter.photoPaths));
        intent.putExtra("initialPosition", position);
        view.getContext().startActivity(intent);
    }
}

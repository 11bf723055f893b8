/*
 * Responds to a view click by building an argument bundle whose "photo_path" entry holds the
 * absolute path of the app storage directory ".Photoreports", set only when external storage is
 * available.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent.report;

import android.os.Bundle;
import android.view.View;

import java.io.File;

import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.framework.device.environment.ExternalStorageHelper;

class PhotoPathClickListener implements View.OnClickListener {

    public PhotoPathClickListener() {
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        if (ExternalStorageHelper.isAvailable()) {
            File file = AppPathsHelper.getAppStorageDir(".Photoreports");
            args.putString("photo_path", file.getAbsolutePath());
        }
    }

}

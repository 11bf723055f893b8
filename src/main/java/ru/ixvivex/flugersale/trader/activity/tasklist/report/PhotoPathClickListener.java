/*
 * Click handler set on the carousel's new-photo button; each click builds an argument bundle with
 * the photo storage directory path.
 */
package ru.ixvivex.flugersale.trader.activity.tasklist.report;

import android.os.Bundle;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.framework.device.environment.ExternalStorageHelper;

class PhotoPathClickListener implements View.OnClickListener {

	public PhotoPathClickListener() {
	}

	// Events
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void onClick(View v) {

		Bundle args = new Bundle();

		// The path is put only when external storage is available, otherwise the bundle stays
		// empty.
		if (ExternalStorageHelper.isAvailable()) {
			args.putString("photo_path", AppPathsHelper.getAppStorageDir(".Photoreports").getAbsolutePath());
		}
	}
}

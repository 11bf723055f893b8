/*
 * Base for fragments that take a photo with the system camera. prepareCameraIntent builds an
 * image-capture intent that writes to a timestamped file, and launchCamera starts it.
 * onActivityResult then hands the same parameter bundle to onPhotoResult. The intent and bundle
 * are @State fields, so the sequence survives the fragment being recreated while the camera is
 * open.
 */
package ru.ixvivex.framework.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.io.File;
import java.util.Date;

import app.sql.PhotoDownloadConsumer;
import ru.ixvivex.framework.di.BuildConfigProvider;
import ru.ixvivex.framework.helper.DateHelper;

public abstract class PhotoFragment extends BaseFragment {
	public BuildConfigProvider buildConfigProvider;

	/**
	 * Выполняет код после получения результата
	 *
	 * @param params  Bundle c параметрами компонента
	 * @param success true, если фото получено успешно
	 */
	public void onPhotoResult(Bundle params, boolean success) {
	}

	@State Intent mCameraIntent;

	/**
	 * Hides BaseFragment's mParams. The methods in this class read and write only this field.
	 */
	@State Bundle mParams;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reports for any request code. success is true only for RESULT_OK, and params then
		// carries the absolute file path written by prepareCameraIntent.
		onPhotoResult(mParams, resultCode == Activity.RESULT_OK);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StateSaver.restoreInstanceState(this, savedInstanceState);
	}

	/**
	 * <p>Setting photo parameters</p>
	 *
	 * @param params Bundle containing additional data
	 */
	public final void prepareCameraIntent(Bundle params) {
		mParams = params;
		// With buildConfigProvider null the prefix is empty, and the FileProvider authority
		// becomes just ".provider".
		String packageName = (buildConfigProvider != null ? "ru.ixvivex.flugersale.playmarket" : "");
		mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// params must be non-null. Without a "photo_path" key the intent gets no EXTRA_OUTPUT and
		// no file is chosen.
		if(params.containsKey("photo_path")) {
			String fileStamp = DateHelper.fileStampFormat.format(new Date());
			File photoFile = new File(params.getString("photo_path"),
					PhotoDownloadConsumer.concat(fileStamp, ".jpg"));
			// Before Android N a file URI is passed directly. From N on, the output is a
			// FileProvider content URI, and the intent carries read and write grant flags.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				mCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			} else {
				mCameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				requireContext().grantUriPermission("ru.ixvivex.flugersale.provider", Uri.fromFile(photoFile), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				mCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						FileProvider.getUriForFile(requireContext(), packageName.concat(".provider"), photoFile));
			}
			// Replaces the directory with the full file path, for example dir/<stamp>.jpg, so
			// onPhotoResult can find the file.
			params.putString("photo_path", photoFile.getAbsolutePath());
		}
	}

	/**
	 * <p>Launch camera</p>
	 */
	public final void launchCamera() {
		// prepareCameraIntent must run first, since mCameraIntent is null until then. 100 is the
		// request code, though onActivityResult does not check it.
		startActivityForResult(mCameraIntent, 100, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StateSaver.saveInstanceState(this, outState);
	}
}

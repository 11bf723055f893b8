/*
 * Lets the user pick one of three image quality levels, saved under
 * "app_param_preferred_image_quality" in AppSettings. loadData reads the stored level and checks
 * the matching radio, whose listener then calls a setter. Each setter acts only when its radio
 * becomes checked: it updates the description text and saves the level.
 */
package ru.ixvivex.flugersale.base.activity.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evernote.android.state.State;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentUiSettingsBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseFragment;

public final class UiSettingsFragment extends BaseFragment {

	public static final String TAG = "ui";
	public FragmentUiSettingsBinding binding;
	/**
	 * Holds 30, 50 or 75 once loadData or a radio selection sets it; null before that.
	 */
	@State Integer mImageCompressionLevel = null;
		
	// ===========================================================
	// Лайфцикл
	// ===========================================================
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		binding = FragmentUiSettingsBinding.inflate(getLayoutInflater(), null, false);

		// The radios map to levels as second to 30 (low), third to 50 (medium) and first to 75
		// (high).
		binding.secondRadio.setOnCheckedChangeListener((buttonView, isChecked) -> setLowImageCompression(isChecked));
		binding.thirdRadio.setOnCheckedChangeListener((buttonView, isChecked) -> setMediumImageCompression(isChecked));
		binding.firstRadio.setOnCheckedChangeListener((buttonView, isChecked) -> setHighImageCompression(isChecked));

		return binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void loadData() {
		mImageCompressionLevel = AppSettings.getPreferredImageQuality();
		// Only 30, 50 and 75 are recognised; any other stored level checks no radio and leaves the
		// description unchanged.
		if (mImageCompressionLevel == 30) {
			// Checking a radio that was unchecked fires its listener, so the setter runs and saves
			// the same level again.
			binding.secondRadio.setChecked(true);
			binding.titleText.setText(getString(R.string.image_compression_low_description));
		} else if (mImageCompressionLevel == 50) {
			binding.thirdRadio.setChecked(true);
			binding.titleText.setText(getString(R.string.image_compression_medium_description));
		} else if (mImageCompressionLevel == 75) {
			binding.firstRadio.setChecked(true);
			binding.titleText.setText(getString(R.string.image_compression_high_description));
		}
	}

	public void setHighImageCompression(boolean isChecked) {
		// The radio that the group unchecks also fires its listener; this guard keeps that call
		// from overwriting the newly chosen level.
		if (isChecked) {
			mImageCompressionLevel = 75;
			binding.titleText.setText(getString(R.string.image_compression_high_description));
			AppSettings.getInstance().saveSetting("app_param_preferred_image_quality", String.valueOf(mImageCompressionLevel));
		}
	}

	public void setLowImageCompression(boolean isChecked) {
		if (isChecked) {
			mImageCompressionLevel = 30;
			binding.titleText.setText(getString(R.string.image_compression_low_description));
			AppSettings.getInstance().saveSetting("app_param_preferred_image_quality", String.valueOf(mImageCompressionLevel));
		}
	}

	public void setMediumImageCompression(boolean isChecked) {
		if (isChecked) {
			mImageCompressionLevel = 50;
			binding.titleText.setText(getString(R.string.image_compression_medium_description));
			AppSettings.getInstance().saveSetting("app_param_preferred_image_quality", String.valueOf(mImageCompressionLevel));
		}
	}
}

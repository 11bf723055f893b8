/*
 * Splash screen that drives the database migration. It starts step 0 on resume, and each time a
 * step reports code 9 it starts the next step on the same single-thread executor, so steps run one
 * at a time. Progress events from the running task update a progress bar.
 */
package ru.ixvivex.flugersale.base.activity.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.databinding.FragmentSplashScreenBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.NumberHelper;

public final class SplashScreenFragment extends BaseFragment {

	/**
	 * Number of finished steps, kept across recreation by StateSaver; it also serves as the index
	 * of the next step.
	 */
	@State
	int mInitializedDatabasesCount;
	public MigrateDatabaseTask migrationTask;
	public FragmentSplashScreenBinding binding;
	/**
	 * Created only when onResume finds no task; every later step is queued on it.
	 */
	public static ExecutorService executor;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The binding is built by hand, and a missing progress bar fails at once with its resource
		// name.
		View view = getLayoutInflater().inflate(R.layout.fragment_splash_screen, null, false);
		ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.pb_db_migration);
		if (progressBar == null) {
			String resourceName = view.getResources().getResourceName(R.id.pb_db_migration);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		binding = new FragmentSplashScreenBinding((RelativeLayout) view, progressBar);
		StateSaver.restoreInstanceState(this, savedInstanceState);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that progress updates arriving after the view is gone are skipped.
		binding = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// migrationTask is set here and replaced at each step, so a later resume does not start a
		// second chain.
		if (migrationTask == null) {
			executor = Executors.newSingleThreadExecutor();
			migrationTask = new MigrateDatabaseTask(this, 0, false);
			migrationTask.executeOnExecutor(executor);
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		StateSaver.saveInstanceState(this, outState);
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public void loadData() {
		// Hides the bar; the first progress event shows it again.
		binding.progressBar.setVisibility(View.GONE);
	}

	public final void handleMigrationEvent(final FSEvent event) {
		switch (event.code) {
			case 9: {
				// a database finished, start the next one
				mInitializedDatabasesCount++;
				int totalDatabases;
				if (!App.isDemo) {
					totalDatabases = 5;
				} else {
					totalDatabases = 3;
				}
				// With 5 databases, finishing step 3 makes the count 4, and step 4 is final
				// because 4 + 1 = 5. In demo mode the total is 3, so step 2 is final and steps 3
				// and 4 never run.
				boolean isLast = (mInitializedDatabasesCount + 1 == totalDatabases);
				migrationTask = new MigrateDatabaseTask(this, mInitializedDatabasesCount, isLast);
				migrationTask.executeOnExecutor(executor);
				break;
			}
			case 3: {
				// Events may arrive off the UI thread, so the update is posted to it. The binding
				// is checked again inside because the view can be destroyed before the runnable
				// runs.
				if (getActivity() != null && binding != null && binding.progressBar != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (binding != null && binding.progressBar != null) {
								binding.progressBar.setProgress(NumberHelper.parseInt(String.valueOf(event.data)));
								if (binding.progressBar.getVisibility() == View.GONE) {
									binding.progressBar.setVisibility(View.VISIBLE);
								}
							}
						}
					});
				}
				break;
			}
		}
	}
}

/*
 * Ends the working session and shows the text passed under the "message" extra, closing when its
 * button is pressed. On creation it posts a GPS event and a sync status event, cancels all
 * scheduled work and clears the work-started mark. It then marks any current user logged out,
 * saves that user and sends the stop action to the tracking service.
 */
package ru.ixvivex.flugersale.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.SyncStatusCode;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.gps.TrackingService;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.GPSEvent;

/**
 * Выходит из приложения
 */
public class Exit extends Activity {

	public TextView messageView;

	public Button messageButton;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);

		messageView = findViewById(R.id.tvExitMessage);
		messageButton = findViewById(R.id.btnExitMessage);
		// Needs the starting intent to carry extras; SplashScreen supplies the text under this
		// same "message" key.
		final String message = getIntent().getExtras().getString("message");
		messageView.setText(message);
		EventBus.reregisterAndPost(this, new GPSEvent(1));
		App.workManager.cancelAllWork();
		EventBus.reregisterAndPost(this, new SyncStatusCode(-1));
		WorkDataAgent.clearWorkStarted();
		// The user record is touched only when a current user exists, so the rest of the shutdown
		// also runs with no one signed in.
		if (App.getCurrentUser() != null) {
			App.getCurrentUser().setWorkAuthState(AppUser.WORK_AUTH_STATE_LOGGED_OUT);
			AppUserAgent.saveUser(App.getCurrentUser());
		}
		final Intent trIntent = new Intent(App.instance, TrackingService.class);
		trIntent.setAction(TrackingService.STOP_ACTION);
		App.instance.startService(trIntent);
		messageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

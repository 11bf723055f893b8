/*
 * Hosts the screen for one trade-point visit. It shows VisitFragment with the launching intent's
 * extras, takes the visit and trade point ids from those extras, and keeps a header in sync with
 * the visit's location state, stage-fill percentage and trade point summary. Event bus subscribers
 * drive most updates: stage-fill events redraw the progress bar, locating events switch the
 * location icon between blinking, crosshair and clickable marker, and visit or deviation events
 * rerun refreshVisitView. Taps on the location area either open the stored coordinates on a map or
 * start VisitLocatingIntentService, guarded by GPS settings, demo mode and the service's static
 * busy flag. Back presses are routed through the bus, and the activity finishes only when an
 * ActionEvent with action 2 comes back.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.otto.Subscribe;

import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ActivityVisitBinding;
import ru.ixvivex.flugersale.databinding.PartTradePointShortInfoBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.visit.VisitFragment;
import ru.ixvivex.flugersale.trader.event.DeviationReasonSetEvent;
import ru.ixvivex.flugersale.trader.event.VisitEvent;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.helper.VisitHelper;
import ru.ixvivex.flugersale.trader.onboarding.EncashmentOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.OnboardingDialogFragment;
import ru.ixvivex.flugersale.trader.onboarding.OrderOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.RefundmentOnboarding;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitStageItem;
import ru.ixvivex.flugersale.trader.thread.visitlocating.VisitLocatingIntentService;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class Visit extends BaseDrawerActivity {
	/**
	 * Static, so every instance of this activity shares it; the code here only ever resets it to
	 * false, in the failure handler and in both of its dialog buttons.
	 */
	public static boolean mIsVisitLocatingFailed;
	/**
	 * Alpha animation that blinks the location icon while locating runs. It is kept so the success
	 * handler can cancel it and so refreshVisitView does not start a second one.
	 */
	public ObjectAnimator blinkAnimator;
	public ActivityVisitBinding visitBinding;
	/**
	 * Saved and restored through StateSaver. refreshVisitView overwrites both fields from the
	 * intent extras whenever extras exist, so the restored values only stand when the activity was
	 * started without extras.
	 */
	@State
	int mCurrentVisitId;
	@State
	int mTradePointId;

	@Override
	public int getLayoutId() {
		return R.menu.none;
	}

	/**
	 * Does not call super, so back never closes the screen directly; it posts ActionEvent 1 and
	 * leaves the decision to whichever subscriber replies.
	 */
	@Override
	public void onBackPressed() {
		bus.post(new ActionEvent(1));
	}

	@Subscribe
	public void onBackPressedChecked(ActionEvent event) {
		if (event.action == 2) {
			bus.post(new FSEvent(1000011, Boolean.FALSE));
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// layoutId is assigned before super.onCreate, and the binding is taken from the base
		// class's drawerLayout only after super.onCreate returns.
		layoutId = R.layout.activity_visit;
		super.onCreate(savedInstanceState);
		visitBinding = ActivityVisitBinding.bind(drawerLayout);

		// The fragment receives the same extras bundle that refreshVisitView reads v_id and t_id
		// from.
		showFragment(VisitFragment.class, "VisitFragment", this.getIntent().getExtras());

		// Restores the @State ids; refreshVisitView runs next and takes the ids from the extras
		// again when they are present.
		StateSaver.restoreInstanceState(this, savedInstanceState);

		refreshVisitView();

		// A non-numeric setting leaves hasPaperContract at 0, so the check is skipped: "1" enables
		// it, while "abc" or "0" does not.
		String hasPaperContractSetting = AppSettings.findSetting("is_paper_contract").getValue();
		int hasPaperContract = 0;
		try {
			hasPaperContract = Integer.parseInt(hasPaperContractSetting);
		} catch (NumberFormatException ignore) {
		}
		if (hasPaperContract > 0) {
			try {
				// Warns only when the trade point's flag equals "n". Any exception while looking
				// up the trade point or its flag, such as a null, is swallowed by the catch below,
				// and then no warning is shown.
				if (TradePointAgent.getInstance().getItem(mTradePointId).getIsPaperContract().equals("n")) {
					AlertDialogFragment noPaperDialog = new AlertDialogFragment();
					AlertDialog.Builder builder = noPaperDialog.createBuilder(this);
					builder.setTitle(getString(R.string.lib_warning));
					builder.setMessage(R.string.no_paper_contract);
					builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
					// The only button is a negative one with no listener, so it just dismisses the
					// warning.
					builder.setNegativeButton(getString(R.string.continue_str), null);
					noPaperDialog.show(getSupportFragmentManager(), "alert_dialog");
				}
			} catch (Exception ignore) {
			}
		}
		// The whole location row leads to onLocationClick; the icon itself gets its own click
		// listener only after a locating failure.
		visitBinding.content.locationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLocationClick();
			}
		});
		visitBinding.content.tradePointShortInfo.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A short tap opens the summary screen with the same extras this activity was
				// started with.
				ActivityHelper.startActivity(Visit.this, VisitShortInfo.class, getIntent().getExtras(), false);
			}
		});
		// Returning true consumes the long press, so the normal click does not fire after the
		// profile is opened.
		visitBinding.content.tradePointShortInfo.rootView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				openTradePointProfile();
				return true;
			}
		});
	}

	@SuppressWarnings("UnusedParameters")
	@Subscribe
	public void onDeviationReasonSet(DeviationReasonSetEvent event) {
		// Any DeviationReasonSetEvent triggers a full header refresh; the event's contents are not
		// used.
		refreshVisitView();
	}

	/**
	 * Otto delivers every FSEvent to both this method and onVisitLocationChanged. Each one acts
	 * only on its own codes and ignores the rest.
	 */
	@Subscribe
	public void onFSEvent(FSEvent event) {
		// Event 1000012 carries the visit's stage list in data. The cast assumes the
		// sender always puts a List<VisitStageItem> there.
		if (event.code == 1000012) { // filled stages recalc
			//noinspection unchecked
			List<VisitStageItem> filledStages = (List<VisitStageItem>) event.data;
			// value_percent is formatted with the percent as a string and a literal "%" as its two
			// arguments, and the result is wrapped in visit_filling.
			String filledText = getString(R.string.visit_filling,
					getString(R.string.value_percent, String.valueOf(VisitHelper.calcFilledStagesPercent(filledStages)), "%"));
			visitBinding.content.fillingText.setText(filledText);
			// The bar takes the same int percent as the text, so both show the same figure.
			visitBinding.content.fillingProgress.setProgress(VisitHelper.calcFilledStagesPercent(filledStages));
		}
	}

	@Subscribe
	public void onVisitChosen(VisitEvent event) {
		// refreshVisitView reloads v_id from the intent extras when they exist, and that value
		// replaces the id stored here.
		mCurrentVisitId = event.visitId;
		refreshVisitView();
	}

	@Subscribe
	public void onVisitLocationChanged(FSEvent event) {
		// In demo mode this block runs for every FSEvent code, before the switch, and paints the
		// not-detected status and a plain marker.
		if (App.isDemo) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					visitBinding.content.locationServiceStatus.setText(getString(R.string.visit_location_service, getString(R.string.not_detected_in_demo_mode)));
					StringHelper.highlightParts(visitBinding.content.locationServiceStatus, visitBinding.content.locationServiceStatus.getText().toString(), ": ", new int[]{
							App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)});
					MaterialDrawableBuilder markerOff = new MaterialDrawableBuilder(App.instance);
					markerOff.setIcon(MaterialDrawableBuilder.IconValue.MAP_MARKER);
					markerOff.setColor(App.instance.getColor(R.color.primary));
					markerOff.setSizeDp(26);
					Drawable markerIcon = markerOff.build();
					visitBinding.content.locationIcon.setImageDrawable(markerIcon);
					visitBinding.content.locationIcon.setVisibility(View.VISIBLE);
				}
			});
		}
		// Codes 1000000 to 1000002 are the locating outcomes named in the comments below. Any
		// other code matches no case and changes nothing here.
		switch (event.code) {
			case 1000002:
				// Cповещение об успешном завершении определения местоположения
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Cancelling leaves alpha wherever the blink happened to be, so it is
						// reset to fully opaque. The animator is nulled so that refreshVisitView
						// can start a fresh one later.
						if (blinkAnimator != null) {
							blinkAnimator.cancel();
							blinkAnimator = null;
							visitBinding.content.locationIcon.setAlpha(1.0f);
						}
						visitBinding.content.attemptsLayout.setVisibility(View.VISIBLE);
						visitBinding.content.attemptsCount.setText(getAttemptsLabel()); // Устанавливаем кол-во попыток
						visitBinding.content.locationServiceStatus.setText(getString(R.string.visit_location_service, getString(R.string.visit_location_service_succeeded)));
						StringHelper.highlightParts(visitBinding.content.locationServiceStatus, visitBinding.content.locationServiceStatus.getText().toString(), ": ", new int[]{
								App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)});
						MaterialDrawableBuilder markerOn = new MaterialDrawableBuilder(App.instance);
						markerOn.setIcon(MaterialDrawableBuilder.IconValue.CROSSHAIRS_GPS);
						markerOn.setColor(App.instance.getColor(R.color.primary));
						markerOn.setSizeDp(26);
						Drawable crosshair = markerOn.build();
						// Clearing the listener makes the icon itself inert once located. The
						// locationLayout click still reaches onLocationClick, which then opens the
						// map.
						visitBinding.content.locationIcon.setOnClickListener(null);
						visitBinding.content.locationIcon.setVisibility(View.VISIBLE);
						visitBinding.content.locationIcon.setImageDrawable(crosshair);
						visitBinding.content.attemptsCount.setVisibility(View.VISIBLE);
					}
				});
				break;
			case 1000001:
				// Cповещение о начале определении местоположения
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						visitBinding.content.locationServiceStatus.setText(getString(R.string.visit_location_service, getString(R.string.visit_location_service_in_progress)));
						StringHelper.highlightParts(visitBinding.content.locationServiceStatus, visitBinding.content.locationServiceStatus.getText().toString(), ": ", new int[]{
								App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)});
						visitBinding.content.locationIcon.setVisibility(View.VISIBLE);
					}
				});
				break;
			case 1000000:
				// Cповещение об неудачном завершении определении местоположения
				if (AppSettings.isCheckGpsEnabled() && !VisitHelper.isGpsAvailable(this) && !App.isDemo) {
					MessageHelper.showWarningDialog(this, getString(R.string.trade_point_visit_blocked_gps_disabled));
				}
				else if (LocationHelper.isLocationAvailable(App.instance) && !App.isDemo) {
					AlertDialogFragment locatingFail = new AlertDialogFragment();
					AlertDialog.Builder builder = locatingFail.createBuilder(this);
					builder.setIcon(R.drawable.ic_dialog_information_sangin);
					builder.setTitle(R.string.lib_information);
					builder.setMessage(R.string.visit_locating_failed);
					// Retry repeats the same GPS check that onLocationClick makes before starting
					// the service again.
					builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mIsVisitLocatingFailed = false;
							visitBinding.content.locationIcon.setVisibility(View.VISIBLE);
							if (AppSettings.isCheckGpsEnabled()) {
								if (!VisitHelper.isGpsAvailable(Visit.this) && !App.isDemo) {
									MessageHelper.showWarningDialog(Visit.this, getString(R.string.trade_point_visit_blocked_gps_disabled));
								} else {
									startLocating();
								}
							} else {
								startLocating();
							}
						}
					});
					builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mIsVisitLocatingFailed = false;
									visitBinding.content.locationIcon.setVisibility(View.VISIBLE);
								}
							}
					);
					// Not cancelable, so the user must pick retry or close; both buttons reset the
					// flag and show the icon.
					locatingFail.setCancelable(false);
					locatingFail.show(getSupportFragmentManager(), "alert_dialog");
				}
				// Reset immediately, whichever dialog was shown, if any.
				mIsVisitLocatingFailed = false;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						visitBinding.content.locationServiceStatus.setText(getString(R.string.visit_location_service, getString(R.string.visit_location_service_failed)));
						StringHelper.highlightParts(visitBinding.content.locationServiceStatus, visitBinding.content.locationServiceStatus.getText().toString(), ": ", new int[]{
								App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)});
						MaterialDrawableBuilder markerOff = new MaterialDrawableBuilder(App.instance);
						markerOff.setIcon(MaterialDrawableBuilder.IconValue.MAP_MARKER);
						markerOff.setColor(App.instance.getColor(R.color.primary));
						markerOff.setSizeDp(26);
						final Drawable markerIconClickable = markerOff.build();
						// After a failure the icon becomes clickable, so a tap goes through
						// onLocationClick and can retry.
						visitBinding.content.locationIcon.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onLocationClick();
							}
						});
						visitBinding.content.locationIcon.setImageDrawable(markerIconClickable);
						visitBinding.content.locationIcon.setVisibility(View.VISIBLE);
					}
				});
				break;
		}
	}

	/**
	 * Builds "(used - allowed)" from the visit's count_attempts column and the num_try_gps
	 * setting. For example, 1 attempt with setting "3" gives "(1 - 3)", and a non-numeric setting
	 * falls back to 2, giving "(1 - 2)".
	 */
	public String getAttemptsLabel() {
		int gpsCount = AppDBHelper.getInstance().queryInt("SELECT count_attempts FROM visits where id = ?", mCurrentVisitId);
		String numStr = AppSettings.findSetting("num_try_gps").getValue();
		int attemptsCount = 2;
		try {
			attemptsCount = Integer.parseInt(numStr);
		} catch (NumberFormatException ignore) {
		}
		StringBuilder result = new StringBuilder("(");
		result.append(gpsCount).append(" - ").append(attemptsCount).append(")");
		return result.toString();
	}

	/**
	 * Starts the service only when a location provider is on and the app is not in demo mode. With
	 * providers off it shows an info message; in demo mode it does nothing at all.
	 */
	public void startLocating() {
		if (LocationHelper.isLocationAvailable(App.instance) && !App.isDemo) {
			// The static busy flag prevents a second locating service from starting for the
			// same or another visit. Meanwhile the user only gets a toast.
			if (!VisitLocatingIntentService.busy) {
				Intent locatingIntent = new Intent(App.instance, VisitLocatingIntentService.class);
				// The service is told which visit to locate through the v_id extra, the same key
				// the activity reads from its own extras.
				locatingIntent.putExtra("v_id", mCurrentVisitId);
				App.instance.startService(locatingIntent);
			}
			else {
				MessageHelper.showLongToast(this, getString(R.string.visit_locating_in_progress));
			}
		}
		else if (!App.isDemo) {
			MessageHelper.showInfo(this, getString(R.string.visit_locating_location_providers_required), null);
		}
	}

	public void refreshVisitView() {
		// Ids come from the launching extras each time this runs; without extras the current
		// fields, restored or set by onVisitChosen, are kept.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			mCurrentVisitId = extras.getInt("v_id");
			mTradePointId = extras.getInt("t_id");
		}
		visitBinding.collapsingToolbar.setTitle(getString(R.string.title_activity_visit));
		visitBinding.collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
		visitBinding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			private Boolean atEnd;

			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Offset 0 means fully expanded, and offset equal to minus the scroll range means
				// fully collapsed. Both ends show the title; anything in between clears it.
				// Each layout reports the offset: act only when the state changes (the menu rebuild
				// below lays out again).
				boolean end = verticalOffset == 0 || appBarLayout.getTotalScrollRange() + verticalOffset == 0;
				// atEnd starts as null, so the first callback always applies one branch. After
				// that, with a 300 px range for example, offsets -300 and 0 count as ends and -150
				// does not, and only a change between the two states does any work.
				if (Boolean.valueOf(end).equals(atEnd)) return;
				atEnd = end;
				if (end) {
					visitBinding.collapsingToolbar.setTitle(getString(R.string.title_activity_visit));
					visitBinding.content.toolbar.setTitle(getString(R.string.title_activity_visit));
					DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
					// A fresh toggle is built on each switch. At the ends it syncs, shows the
					// drawer indicator and posts FSEvent 1000017 with TRUE.
					ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(drawerHost.getActivity(), drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
					drawerToggle.syncState();
					drawerToggle.setDrawerIndicatorEnabled(true);
					bus.post(new FSEvent(1000017, Boolean.TRUE));
				} else {
					visitBinding.collapsingToolbar.setTitle("");
					visitBinding.content.toolbar.setTitle("");
					DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
					ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(drawerHost.getActivity(), drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
					// Between the ends, the drawer indicator is off, a custom up icon is set, and
					// FSEvent 1000016 with TRUE is posted.
					drawerToggle.setDrawerIndicatorEnabled(false);
					drawerToggle.setHomeAsUpIndicator(R.drawable.ic_opacity_hamburger);
					bus.post(new FSEvent(1000016, Boolean.TRUE));
				}
			}
		});

		// Three location states are checked in order: located, then the failed flag on the visit
		// row, then a busy locating service. If none holds, the location views are left as they
		// are.
		if (VisitAgent.isVisitLocated(mCurrentVisitId)) { // Если определение местоположения уже окончено
			visitBinding.content.attemptsLayout.setVisibility(View.VISIBLE);
			visitBinding.content.attemptsCount.setText(getAttemptsLabel()); //Устанавливаем кол-во попыток
			visitBinding.content.locationServiceStatus.setText(getString(R.string.visit_location_service, getString(R.string.visit_location_service_succeeded)));
			StringHelper.highlightParts(visitBinding.content.locationServiceStatus, visitBinding.content.locationServiceStatus.getText().toString(), ": ", new int[]{
					App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)});
			MaterialDrawableBuilder locatingMarker = new MaterialDrawableBuilder(App.instance);
			locatingMarker.setIcon(MaterialDrawableBuilder.IconValue.CROSSHAIRS_GPS);
			locatingMarker.setColor(App.instance.getColor(R.color.primary));
			locatingMarker.setSizeDp(26);
			Drawable crosshair = locatingMarker.build();
			visitBinding.content.locationIcon.setOnClickListener(null);
			visitBinding.content.locationIcon.setImageDrawable(crosshair);
			visitBinding.content.locationIcon.setVisibility(View.VISIBLE);
			visitBinding.content.attemptsCount.setVisibility(View.VISIBLE);
		}
		else {
			// Any positive is_gps_failed on the visit row selects this branch, even while a
			// locating service is busy.
			if (AppDBHelper.getInstance().queryInt("SELECT is_gps_failed FROM visits WHERE id = ?", mCurrentVisitId) > 0) {
				visitBinding.content.attemptsLayout.setVisibility(View.GONE);
				boolean isGpsEnabled = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
				// Equivalent to GPS enabled or demo mode: then the status says failed; otherwise
				// it reports GPS turned off.
				if ((isGpsEnabled && !App.isDemo) || App.isDemo) {
					visitBinding.content.locationServiceStatus.setText(getString(R.string.visit_location_service, getString(R.string.visit_location_service_failed)));
				}
				else {
					visitBinding.content.locationServiceStatus.setText(getString(R.string.visit_location_service, getString(R.string.visit_location_GPS_unabled)));
				}
				StringHelper.highlightParts(visitBinding.content.locationServiceStatus, visitBinding.content.locationServiceStatus.getText().toString(), ": ", new int[]{
						App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)});
				MaterialDrawableBuilder markerOff = new MaterialDrawableBuilder(App.instance);
				markerOff.setIcon(MaterialDrawableBuilder.IconValue.MAP_MARKER);
				markerOff.setColor(App.instance.getColor(R.color.primary));
				markerOff.setSizeDp(26);
				Drawable markerIcon = markerOff.build();
				visitBinding.content.locationIcon.setImageDrawable(markerIcon);
				visitBinding.content.locationIcon.setVisibility(View.VISIBLE);
			}
			else if(VisitLocatingIntentService.busy) {
				visitBinding.content.attemptsLayout.setVisibility(View.GONE);
				visitBinding.content.locationServiceStatus.setText(getString(R.string.visit_location_service, getString(R.string.visit_location_service_in_progress)));
				StringHelper.highlightParts(visitBinding.content.locationServiceStatus, visitBinding.content.locationServiceStatus.getText().toString(), ": ", new int[]{
						App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)});
				MaterialDrawableBuilder markerOff = new MaterialDrawableBuilder(App.instance);
				markerOff.setIcon(MaterialDrawableBuilder.IconValue.MAP_MARKER);
				markerOff.setColor(App.instance.getColor(R.color.primary));
				markerOff.setSizeDp(26);
				Drawable blinkIcon = markerOff.build();
				visitBinding.content.locationIcon.setImageDrawable(blinkIcon);
				visitBinding.content.locationIcon.setVisibility(View.VISIBLE);
				final MaterialIconView locatingIcon = visitBinding.content.locationIcon;
				// Starting only when no animator is running keeps repeated refreshes from stacking
				// animators. The 500 ms fade to 0 and back in REVERSE mode gives a one-second
				// blink cycle that repeats until cancelled.
				if (blinkAnimator == null || !blinkAnimator.isRunning()) {
					blinkAnimator = ObjectAnimator.ofFloat(locatingIcon, "alpha", 1.0f, 0.0f);
					blinkAnimator.setDuration(500);
					blinkAnimator.setRepeatCount(ObjectAnimator.INFINITE);
					blinkAnimator.setRepeatMode(ObjectAnimator.REVERSE);
					blinkAnimator.start();
				}
			}
		}
		// A null summary leaves the trade point card showing whatever it showed before.
		TradePointShortInfo tpInfo = TradePointAgent.getInstance().getShortInfo(mTradePointId);
		if (tpInfo != null) {
			PartTradePointShortInfoBinding partTPShortInfo = visitBinding.content.tradePointShortInfo;
			TradePointHelper.bindFullInfo(
					tpInfo,
					partTPShortInfo.contractorName,
					partTPShortInfo.tradePointAddress,
					partTPShortInfo.tradePointCategory,
					partTPShortInfo.businessRegion,
					partTPShortInfo.contract,
					partTPShortInfo.tradePointType,
					partTPShortInfo.tradePointStatuses,
					partTPShortInfo.channel,
					partTPShortInfo.tradePointCode,
					partTPShortInfo.placeMarker);
		}
		// Each onboarding flow at step 3 is moved to step 4 before its dialog shows, so a later
		// refresh does not show it again. If more than one flow is at step 3, each shows its own
		// dialog.
		if (OrderOnboarding.currentStep == 3) {
			OrderOnboarding.currentStep = 4;
			OnboardingDialogFragment onboardingDialogFragment = new OnboardingDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("primary_text", App.instance.getString(R.string.onboarding_order_step3_primary_text));
			bundle.putString("secondary_text", App.instance.getString(R.string.onboarding_order_step3_secondary_text));
			onboardingDialogFragment.setArguments(bundle);
			onboardingDialogFragment.show(getSupportFragmentManager(), onboardingDialogFragment.getTag());
		}
		if (RefundmentOnboarding.currentStep == 3) {
			RefundmentOnboarding.currentStep = 4;
			OnboardingDialogFragment onboardingDialogFragment = new OnboardingDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("primary_text", App.instance.getString(R.string.onboarding_refundment_step3_primary_text));
			bundle.putString("secondary_text", App.instance.getString(R.string.onboarding_refundment_step3_secondary_text));
			onboardingDialogFragment.setArguments(bundle);
			onboardingDialogFragment.show(getSupportFragmentManager(), onboardingDialogFragment.getTag());
		}
		if (EncashmentOnboarding.currentStep == 3) {
			EncashmentOnboarding.currentStep = 4;
			OnboardingDialogFragment onboardingDialogFragment = new OnboardingDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("primary_text", App.instance.getString(R.string.onboarding_encashment_step3_primary_text));
			bundle.putString("secondary_text", App.instance.getString(R.string.onboarding_encashment_step3_secondary_text));
			onboardingDialogFragment.setArguments(bundle);
			onboardingDialogFragment.show(getSupportFragmentManager(), onboardingDialogFragment.getTag());
		}
	}

	public void onLocationClick() {
		// A located visit opens the map at the latitude and longitude stored on its visits row;
		// otherwise a tap tries to start locating.
		if (VisitAgent.isVisitLocated(mCurrentVisitId)) {
			Bundle bundle = new Bundle();
			bundle.putInt("trade_point_id", mTradePointId);
			bundle.putDouble("ext_latitude", AppDBHelper.getInstance().queryDouble("SELECT latitude FROM visits WHERE id = ?", mCurrentVisitId));
			bundle.putDouble("ext_longitude", AppDBHelper.getInstance().queryDouble("SELECT longitude FROM visits WHERE id = ?", mCurrentVisitId));
			ActivityHelper.startActivity(this, TradePointMapView.class, bundle, false);
		}
		else {
			boolean gpsAvailable = true;
			// GPS is checked only when the setting asks for it. Demo mode skips the warning and
			// goes to startLocating, which does nothing in demo.
			if (AppSettings.isCheckGpsEnabled()) {
				gpsAvailable = VisitHelper.isGpsAvailable(this);
			}
			if (!gpsAvailable && !App.isDemo) {
				MessageHelper.showWarningDialog(this, getString(R.string.trade_point_visit_blocked_gps_disabled));
			}
			else {
				startLocating();
			}
		}
	}

	public void openTradePointProfile() {
		Bundle bundle = new Bundle();
		bundle.putInt("trade_point_id", mTradePointId);
		// Reached from a long press on the trade point card; the profile is opened with
		// is_visit_confirmed set to false.
		bundle.putBoolean("is_visit_confirmed", false);
		ActivityHelper.startActivity(this, TradePointProfile.class, bundle, false);
	}
}

/*
 * Test helper that plays the Android host under Robolectric. launch resets the app's static state,
 * adds an accelerometer and runs MainActivity. It then builds and creates OverlayUIService from
 * the intent MainActivity started, keeping the controller in service. openOptions expects launch
 * to have run first, because MainActivity opens the options only while the service runs. windows
 * and sensorManager let tests inspect what the app attached to the system services.
 */
package eu.selteno.androidsnow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import java.lang.reflect.Field;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Does the host's part, as Android would, for the tests and the start example: an accelerometer,
 * the launcher icon, and starting the service that MainActivity asks for.
 */
final class Host {
	/**
	 * Set by launch. Tests call destroy on it to run the rest of the service's life cycle.
	 */
	static ServiceController<OverlayUIService> service;

	/** Android starts a new process; here the app's statics live on, so these are set back. */
	static void reset() throws ReflectiveOperationException {
		// The flag is private, so it is cleared by reflection; otherwise a later test would find
		// Panel already marked as initialized.
		Field initialized = Panel.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		Panel.snowflakes.clear();
		MainActivity.service = null;
		OverlayController.overlayShown = false;
		ScreenReceiver.screenOff = false;
		Panel.snowflakeTarget = 50;
		Panel.nextSnowflakeTarget = 50;
		Panel.autoStopCountdown = 30;
	}

	/** The views in the windows that the window manager holds. */
	static List<View> windows() {
		Object wm = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** A tap on the launcher icon, then the service that MainActivity requested is started. */
	static OverlayUIService launch() throws ReflectiveOperationException {
		reset();
		// Robolectric has no sensors by default. The shake tests need a default accelerometer to
		// send readings through.
		shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Robolectric.buildActivity(MainActivity.class).setup();
		// MainActivity only requests the service, and Robolectric records that request instead of
		// running it. So the service is built here from the same intent.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		service = Robolectric.buildService(OverlayUIService.class, intent).create();
		return service.get();
	}

	/** The launcher icon again while the service runs: MainActivity opens the options dialog. */
	static OptionsActivity openOptions() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// The options activity is built from the intent that MainActivity started, so it gets the
		// same extras.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(OptionsActivity.class, intent).setup().get();
	}
}

/*
 * Robolectric tests of the start path. They cover launching through Host, refusal while the donate
 * package is installed, and the notification and launcher taps that open the options. They also
 * cover shakes against the screen state and the auto-stop countdown. Every test begins with
 * Host.launch or Host.reset, because the app keeps its state in statics that would otherwise carry
 * over between tests. Shakes are fed in as accelerometer readings through the shadow sensor
 * manager.
 */
package eu.selteno.androidsnow;

import static eu.selteno.androidsnow.Host.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.Button;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launchStartsTheForegroundServiceAndSnowFalls() throws Exception {
		OverlayUIService service = Host.launch();
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals("Click to configure", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Panel panel = service.overlayController.panel;
		assertTrue(windows().contains(panel));
		Snowflake flake = (Snowflake) Panel.snowflakes.get(0);
		float y = flake.y;
		// Drawing the panel is what advances the flakes, so a single draw must change the first
		// flake's y.
		panel.draw(new Canvas(Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888)));
		assertNotEquals(y, flake.y, 0f);
	}

	@Test
	public void launchIsRefusedWhileTheDonatePackageIsInstalled() throws Exception {
		// Only a reset, not a launch, because the donate package must be installed before
		// MainActivity runs its check.
		Host.reset();
		PackageInfo donate = new PackageInfo();
		donate.packageName = app.getString(R.string.donatepackage);
		donate.applicationInfo = new ApplicationInfo();
		donate.applicationInfo.packageName = donate.packageName;
		shadowOf(app.getPackageManager()).installPackage(donate);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("uninstall the Free version"));
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launcherAgainOrNotificationTapOpensTheOptionsDialog() throws Exception {
		OverlayUIService service = Host.launch();
		// The notification's tap starts an activity. That intent is then run through MainActivity,
		// which must open OptionsActivity and must not start a second service.
		shadowOf(service).getLastForegroundNotification().contentIntent.send();
		Intent tap = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(MainActivity.class, tap).setup();
		assertEquals(OptionsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
		OptionsActivity options = Host.openOptions();
		for (int id : new int[] {R.id.btnSnow, R.id.btnOptions, R.id.btnBuyDonate, R.id.btnExit}) {
			Button button = options.findViewById(id);
			assertTrue(button.hasOnClickListeners() && button.getText().length() > 0);
		}
	}

	private void reading(float x) throws InterruptedException {
		// ShakeDetector drops readings within 100 ms of the last one, by the real clock.
		Thread.sleep(150);
		SensorManager sensorManager = Host.sensorManager();
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Gravity stays on Z and only X changes. Sending 0 first makes the following 50 a large
		// jump.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 9.8f}).build());
	}

	private void screen(String action) {
		app.sendBroadcast(new Intent(action));
		// The receiver that the service registered gets the broadcast only when the main looper
		// runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void shakeAddsSnowOnlyWhileTheScreenIsOn() throws Exception {
		OverlayUIService service = Host.launch();
		shadowOf(Looper.getMainLooper()).idle();
		reading(0);
		// The overlay is hidden first, so the test can see the shake show it again.
		service.overlayController.hide();
		Panel.autoStopCountdown = 5;
		int target = Panel.snowflakeTarget;
		// A shake from 0 to 50 raises the next target by 50 and resets the countdown from 5 back
		// to 60.
		reading(50);
		assertEquals(target + 50, Panel.nextSnowflakeTarget);
		assertEquals(60, Panel.autoStopCountdown);
		assertTrue(windows().contains(service.overlayController.panel));

		// With the screen off, a reading must change neither the target nor the hidden overlay.
		screen(Intent.ACTION_SCREEN_OFF);
		service.overlayController.hide();
		Panel.nextSnowflakeTarget = target;
		reading(0);
		assertEquals(target, Panel.nextSnowflakeTarget);
		assertFalse(OverlayController.overlayShown);

		screen(Intent.ACTION_SCREEN_ON);
		// 580 plus 50 goes past the limit, so the next target is capped at Panel.maxSnowflakes.
		Panel.snowflakeTarget = 580;
		reading(50);
		assertEquals(Panel.maxSnowflakes, Panel.nextSnowflakeTarget);
		assertTrue(OverlayController.overlayShown);
	}

	@Test
	public void autoStopShrinksTheTargetEachSecondAndHidesAtZero() throws Exception {
		OverlayUIService service = Host.launch();
		int countdown = Panel.autoStopCountdown;
		Panel.nextSnowflakeTarget = 200;
		// One second of looper time runs exactly one countdown tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(countdown - 1, Panel.autoStopCountdown);
		// The target scales with the remaining seconds over 60. With a countdown of 30 and a next
		// target of 200, one tick gives 200 * 29 / 60 = 96 in integer division.
		assertEquals(200 * (countdown - 1) / 60, Panel.snowflakeTarget);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(countdown - 1));
		// At zero the target is zero and the panel is removed from the window manager.
		assertEquals(0, Panel.snowflakeTarget);
		assertFalse(windows().contains(service.overlayController.panel));
	}
}

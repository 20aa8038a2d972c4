/*
 * Drives each settings listener of BSFPreferences directly. Every test checks both the value kept
 * in the activity's prefs and the static it feeds in Panel, ShakeDetector or the boot path. Setup
 * launches the app first, so the service, its sensor listener and the Panel statics exist. It then
 * builds the settings activity and keeps its SharedPreferences for the checks.
 */
package eu.selteno.androidsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start/stop and physics options are set up only in the donate build: their listeners are driven here directly. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private BSFPreferences settings;
	private SharedPreferences stored;

	@Before
	public void openSettings() throws Exception {
		Host.launch();
		settings = Robolectric.buildActivity(BSFPreferences.class).setup().get();
		stored = settings.prefs;
	}

	private void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast to the receiver.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startOnBootFollowsTheCheckbox() {
		// cb_autostart is the first item; MainActivity's first run checked it.
		settings.getPreferenceScreen().onItemClick(null, null, 0, 0);
		// Reading with the opposite default proves the key was written and is not just absent.
		assertFalse(stored.getBoolean("autostart", true));
		boot();
		// With autostart off, the boot starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		settings.getPreferenceScreen().onItemClick(null, null, 0, 0);
		assertTrue(stored.getBoolean("autostart", false));
		boot();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// BootReceiver must add the new-task flag, since it starts the activity outside any
		// activity.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void shakeToStartStopsAndStartsTheDetector() {
		CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("cb_shaketostart");
		// The box is set by hand; the listener is expected to store the checked state it finds.
		box.setChecked(false);
		new ShakeToStartListener(settings).onPreferenceClick(box);
		assertFalse(stored.getBoolean("shaketostart", true));
		// Unchecking must unregister the shake detector, and checking must register it again.
		assertTrue(shadowOf(Host.sensorManager()).getListeners().isEmpty());
		box.setChecked(true);
		new ShakeToStartListener(settings).onPreferenceClick(box);
		assertTrue(stored.getBoolean("shaketostart", false));
		assertFalse(shadowOf(Host.sensorManager()).getListeners().isEmpty());
	}

	@Test
	public void autoStopOffHaltsTheCountdown() {
		CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("cb_autostop");
		box.setChecked(false);
		new AutoStopListener(settings).onPreferenceClick(box);
		assertFalse(stored.getBoolean("autostop", true));
		int countdown = Panel.autoStopCountdown;
		// With autostop off, three seconds pass without a tick and the overlay stays shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(countdown, Panel.autoStopCountdown);
		assertTrue(OverlayController.overlayShown);
	}

	@Test
	public void autoStopTimeoutRestartsTheNextCountdown() {
		// The list preference hands over its value as a string, and the listener stores it as an
		// int.
		new AutoStopTimeoutListener(settings).onPreferenceChange(settings.findPreference("lb_autostoptimeout"), "120");
		assertEquals(120, stored.getInt("autostoptimeout", 0));
		// The new timeout takes effect on the next target update, which resets the countdown to
		// it.
		Panel.updateSnowflakeTarget();
		assertEquals(120, Panel.autoStopCountdown);
	}

	@Test
	public void snowflakesPerShakeRaiseTheNextTarget() {
		new SnowflakesOnShakeListener(settings).onPreferenceChange(settings.findPreference("lb_snowflakesaddedonshake"), "100");
		assertEquals(100, stored.getInt("snowflakesaddedonshake", 0));
		Panel.snowflakeTarget = 50;
		Panel.updateSnowflakeTarget();
		// 50 plus 100 per shake gives 150.
		assertEquals(150, Panel.nextSnowflakeTarget);
	}

	@Test
	public void shakeSensitivitySetsTheThreshold() {
		new ShakeSensitivityListener(settings).onPreferenceChange(settings.findPreference("lb_shakethreshold"), "400");
		assertEquals(400, stored.getInt("shakesensitivity", 0));
		assertEquals(400, ShakeDetector.shakeThreshold);
	}

	@Test
	public void snowflakeSizeSetsTheRespawnOffset() {
		// Size step 2 must give a respawn offset of 0.24, checked within 1e-6.
		new SnowflakeSizeListener(settings).onPreferenceChange(settings.findPreference("sb_snowflakesize"), 2);
		assertEquals(2, stored.getInt("snowflakesize", 0));
		assertEquals(0.24f, Panel.sizeOffset, 1e-6f);
	}

	@Test
	public void maxSnowflakesIsTheFallBackTarget() {
		new MaxSnowflakesListener(settings).onPreferenceChange(settings.findPreference("sb_snowflakes"), 120);
		assertEquals(120, stored.getInt("maxsnowflakes", 0));
		// 580 plus a shake exceeds the stored maximum of 120, so the next target falls back to
		// 120.
		Panel.snowflakeTarget = 580;
		Panel.updateSnowflakeTarget();
		assertEquals(120, Panel.nextSnowflakeTarget);
	}
}

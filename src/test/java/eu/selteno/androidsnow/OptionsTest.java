/*
 * Tests the four options-dialog buttons against a running service. The snow button toggles the
 * overlay window, and settings opens BSFPreferences with the start/stop and physics categories
 * disabled. Buy opens the store page, and exit hides the overlay, stops the service and closes the
 * dialog. Each test first launches the app and opens the dialog through Host, so the service is up
 * before the dialog appears.
 */
package eu.selteno.androidsnow;

import static eu.selteno.androidsnow.Host.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private OverlayUIService service;
	private OptionsActivity options;

	@Before
	public void openOptions() throws Exception {
		service = Host.launch();
		options = Host.openOptions();
	}

	@Test
	public void snowButtonHidesTheOverlayAndShowsItAgain() {
		// Two clicks check that the button toggles rather than only hiding.
		options.findViewById(R.id.btnSnow).performClick();
		assertFalse(windows().contains(service.overlayController.panel));
		options.findViewById(R.id.btnSnow).performClick();
		assertTrue(windows().contains(service.overlayController.panel));
	}

	@Test
	public void settingsButtonOpensTheSettingsWithTheFreeBuildLimits() {
		options.findViewById(R.id.btnOptions).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		BSFPreferences settings = Robolectric.buildActivity(BSFPreferences.class, intent).setup().get();
		assertFalse(settings.findPreference("cat_startstopoptions").isEnabled());
		assertFalse(settings.findPreference("cat_phisicsbehaviour").isEnabled());
		// MainActivity's first run stored autostart = true; the checkbox has no default of its own.
		assertTrue(((CheckBoxPreference) settings.findPreference("cb_autostart")).isChecked());
	}

	@Test
	public void buyButtonOpensTheStorePageOfTheDonatePackage() {
		options.findViewById(R.id.btnBuyDonate).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The link is built from the donatepackage string, so this also pins that string's value.
		assertEquals("market://details?id=eu.selteno.androidsnowdonate", intent.getDataString());
	}

	@Test
	public void exitHidesTheOverlayAndStopsTheService() {
		options.findViewById(R.id.btnExit).performClick();
		assertFalse(windows().contains(service.overlayController.panel));
		// Robolectric only records the stop request. Destroying the controller runs the service's
		// teardown, which must unregister every sensor listener and show the stopped toast.
		assertEquals(MainActivity.serviceIntent, shadowOf(app).getNextStoppedService());
		Host.service.destroy();
		assertTrue(shadowOf(Host.sensorManager()).getListeners().isEmpty());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("stopped"));
		assertTrue(options.isFinishing());
	}
}

/*
 * Saves the shake-to-start checkbox, mirrors it into Panel.shakeToStart and immediately starts or
 * stops the service's shake detector.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class ShakeToStartListener implements Preference.OnPreferenceClickListener {
	private BSFPreferences preferences;

	ShakeToStartListener(BSFPreferences preferences)
	{
		this.preferences = preferences;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		
		CheckBoxPreference shaketostart = (CheckBoxPreference) preferences.findPreference("cb_shaketostart");
		boolean shakeToStart = shaketostart.isChecked();
		SharedPreferences.Editor editor = preferences.prefs.edit();
		editor.putBoolean("shaketostart", shakeToStart);
		editor.commit();
		Panel.shakeToStart = shakeToStart;
		if(shakeToStart)
		{
			// OverlayUIService.shakeDetector is static and is set in the service's onCreate, so
			// the service must have been created before this click.
			OverlayUIService.shakeDetector.start();
		}
		else
		{
			OverlayUIService.shakeDetector.stop();
		}
		return true;
		
	}
}

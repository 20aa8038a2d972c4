/*
 * Stores a new shake threshold and sets ShakeDetector.shakeThreshold at once; a change of 10 in
 * summed acceleration over 110 ms scores about 909, above the default 800.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.Preference;

final class ShakeSensitivityListener implements Preference.OnPreferenceChangeListener {
	private BSFPreferences preferences;

	ShakeSensitivityListener(BSFPreferences preferences)
	{
		this.preferences = preferences;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		int value = Integer.parseInt(newValue.toString());
		SharedPreferences.Editor editor = preferences.prefs.edit();
		editor.putInt("shakesensitivity", value);
		editor.commit();
		ShakeDetector.shakeThreshold = value;
		return true;
		
	}
}

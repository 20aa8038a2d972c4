/*
 * Stores a new auto-stop timeout from the settings screen and pushes it into
 * Panel.autoStopTimeout, which updateSnowflakeTarget copies into the countdown on each shake.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.Preference;

final class AutoStopTimeoutListener implements Preference.OnPreferenceChangeListener {
	private BSFPreferences preferences;

	AutoStopTimeoutListener(BSFPreferences preferences)
	{
		this.preferences = preferences;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// The value arrives as text, so "60" becomes 60; non-numeric text would throw
		// NumberFormatException here.
		int value = Integer.parseInt(newValue.toString());
		SharedPreferences.Editor editor = preferences.prefs.edit();
		editor.putInt("autostoptimeout", value);
		editor.commit();
		Panel.autoStopTimeout = value;
		return true;
		
	}
}

/*
 * Stores the maximum snowflake count and sets Panel.maxSnowflakes, which updateSnowflakeTarget
 * falls back to once a shake would push the target past 600.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.Preference;

final class MaxSnowflakesListener implements Preference.OnPreferenceChangeListener {
	private BSFPreferences preferences;

	MaxSnowflakesListener(BSFPreferences preferences)
	{
		this.preferences = preferences;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// Cast, not parsed: the widget must supply an Integer.
		int value = (Integer) newValue;
		Panel.maxSnowflakes = value;
		SharedPreferences.Editor editor = preferences.prefs.edit();
		editor.putInt("maxsnowflakes", value);
		editor.commit();
		return true;
		
	}
}

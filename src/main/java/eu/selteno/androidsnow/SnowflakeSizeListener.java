/*
 * Stores the size setting and converts it through Panel.setSnowflakeSize into a radius offset that
 * applies to flakes as they respawn.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.Preference;

final class SnowflakeSizeListener implements Preference.OnPreferenceChangeListener {
	private BSFPreferences preferences;

	SnowflakeSizeListener(BSFPreferences preferences)
	{
		this.preferences = preferences;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// The widget must supply an Integer; the cast fails otherwise.
		int value = ((Integer) newValue).intValue();
		Panel.setSnowflakeSize(value);
		SharedPreferences.Editor editor = preferences.prefs.edit();
		editor.putInt("snowflakesize", value);
		editor.commit();
		return true;
		
	}
}

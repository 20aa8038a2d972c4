/*
 * Stores how many flakes one shake adds and sets Panel.snowflakesAddedOnShake, which
 * updateSnowflakeTarget reads on the next shake.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.Preference;

final class SnowflakesOnShakeListener implements Preference.OnPreferenceChangeListener {
	private BSFPreferences preferences;

	SnowflakesOnShakeListener(BSFPreferences preferences)
	{
		this.preferences = preferences;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		
		// List values arrive as text, so they are parsed; non-numeric text throws here.
		int value = Integer.parseInt(newValue.toString());
		SharedPreferences.Editor editor = preferences.prefs.edit();
		editor.putInt("snowflakesaddedonshake", value);
		editor.commit();
		Panel.snowflakesAddedOnShake = value;
		return true;
		
	}
}

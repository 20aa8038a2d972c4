/*
 * Saves the auto-start checkbox's state under the key autostart whenever it is clicked; no runtime
 * field is updated.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class AutoStartListener implements Preference.OnPreferenceClickListener {
	private BSFPreferences preferences;

	AutoStartListener(BSFPreferences preferences)
	{
		this.preferences = preferences;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		CheckBoxPreference autostart = (CheckBoxPreference) preferences.findPreference("cb_autostart");
		// The click has already toggled the box when this listener runs, so isChecked gives the
		// new state.
		boolean startOnBoot = autostart.isChecked();
		SharedPreferences.Editor editor = preferences.prefs.edit();
		editor.putBoolean("autostart", startOnBoot);
		editor.commit();
		return true;
	}
}

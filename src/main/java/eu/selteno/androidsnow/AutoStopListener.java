/*
 * Saves the auto-stop checkbox on click and copies it into Panel.autoStop, so the running overlay
 * sees the change without a restart.
 */
package eu.selteno.androidsnow;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class AutoStopListener implements Preference.OnPreferenceClickListener {
	private BSFPreferences preferences;

	AutoStopListener(BSFPreferences preferences)
	{
		this.preferences = preferences;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		CheckBoxPreference autostop = (CheckBoxPreference) preferences.findPreference("cb_autostop");
		boolean stopEnabled = autostop.isChecked();
		SharedPreferences.Editor editor = preferences.prefs.edit();
		editor.putBoolean("autostop", stopEnabled);
		editor.commit();
		// Set after the commit; the stored value is what the service loads the next time it is
		// created.
		Panel.autoStop = stopEnabled;
		
		return true;
		
	}
}

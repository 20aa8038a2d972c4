/*
 * Options-screen button that opens the settings activity on top of the options activity that owns
 * this listener.
 */
package eu.selteno.androidsnow;

import android.content.Intent;
import android.view.View;

final class OpenSettingsListener implements View.OnClickListener {

	private OptionsActivity activity;
	OpenSettingsListener(OptionsActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		Intent myIntent = new Intent(activity, BSFPreferences.class);
		activity.startActivity(myIntent);
	}
}

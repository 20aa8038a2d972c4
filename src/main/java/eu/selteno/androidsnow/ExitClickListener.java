/*
 * Exit button handler: it hides the overlay, stops the service and closes both activities.
 * MainActivity.service must already be set, which happens at the end of the service's onCreate.
 */
package eu.selteno.androidsnow;

import android.view.View;
import android.widget.Toast;

final class ExitClickListener implements View.OnClickListener {

	private OptionsActivity activity;
	ExitClickListener(OptionsActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		MainActivity.service.overlayController.stop();
		MainActivity.activity.stopService(MainActivity.serviceIntent);
		MainActivity.activity.finish();
		Toast toast = Toast.makeText(activity, "BeyondSnowFall stopped!", Toast.LENGTH_SHORT);
		toast.show();
		activity.finish();
	}

}

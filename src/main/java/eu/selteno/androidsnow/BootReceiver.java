/*
 * Reads the boolean autostart flag from the app's private preferences and, when it is set,
 * launches MainActivity from the broadcast.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Starts the app after a reboot when "autostart" is set. MainActivity still runs its version
 * check and starts the service.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The file name is the package name plus "prefs". A missing key reads as false, so nothing
		// starts.
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName()+"prefs", Activity.MODE_PRIVATE);
		if(prefs.getBoolean("autostart", false)) {
			Intent myIntent = new Intent(context, MainActivity.class);
			// A receiver has no task of its own, so starting an activity from its context needs
			// the new-task flag.
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(myIntent);
		}
	}
}

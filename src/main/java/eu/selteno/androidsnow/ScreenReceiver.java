/*
 * Keeps one static flag in step with the screen-off and screen-on broadcasts. Any other action
 * leaves it unchanged.
 */
package eu.selteno.androidsnow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tracks whether the screen is off, so ShakeHandler can ignore shakes then. OverlayUIService
 * registers it at run time, the only way these two broadcasts are delivered.
 */
public class ScreenReceiver extends BroadcastReceiver {
	/**
	 * Static, so it can be read without a reference to the receiver. It starts false, as if the
	 * screen were on.
	 */
	public static boolean screenOff = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			screenOff = true;
		}
		else if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			screenOff = false;
		}
	}
}

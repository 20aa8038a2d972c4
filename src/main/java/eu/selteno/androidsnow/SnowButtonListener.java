/*
 * Snow button handler that flips the overlay between shown and hidden through the running
 * service's controller.
 */
package eu.selteno.androidsnow;

import android.view.View;

final class SnowButtonListener implements View.OnClickListener {

	private OptionsActivity activity;
	
	 SnowButtonListener(OptionsActivity activity)
	 {
		 this.activity = activity;
	 }
	@Override
	public final void onClick(View v)
	{ 
		MainActivity.service.overlayController.toggle();
	}

}

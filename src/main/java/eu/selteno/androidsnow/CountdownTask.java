/*
 * Ticks Panel's shared auto-stop countdown once a second, stops the panel and hides the overlay at
 * zero or when the panel stops, and always reposts itself.
 */
package eu.selteno.androidsnow;

final class CountdownTask implements Runnable {
	
private OverlayController controller;
	
	CountdownTask(OverlayController controller){
		this.controller = controller;
	}

	@Override
	public final void run(){
		if(OverlayController.overlayShown == true && Panel.shakeToStart == true && Panel.autoStop == true && Panel.autoStopCountdown > 0){	
			Panel.autoStopCountdown--;	
			// Scales the target linearly with time left, for example 200 × 30 / 60 = 100.
			Panel.snowflakeTarget = (Panel.nextSnowflakeTarget * (Panel.autoStopCountdown)) / Panel.autoStopTimeout;	
			if(Panel.snowflakeTarget < 0) Panel.snowflakeTarget = 0;
		}
		if(Panel.autoStopCountdown == 0 || controller.panel.running == false){
			controller.panel.setRunning(false);
			controller.hide();
		}
	    //run again in 1 second
		controller.handler.postDelayed(this, 1000);
	}
}

/*
 * Reacts to a detected shake while the screen is on by raising the snowflake target and showing
 * the overlay, which restarts the overlay if it has stopped.
 */
package eu.selteno.androidsnow;

final class ShakeHandler implements OnShakeListener {
	
	@SuppressWarnings("unused")
	private OverlayUIService service;
	ShakeHandler(OverlayUIService service)
	{
		this.service = service;
	}
	@Override
	public final void onShake()
	{
		if(!ScreenReceiver.screenOff) {
			Panel.updateSnowflakeTarget();
			MainActivity.service.overlayController.show();
		}
	}
}

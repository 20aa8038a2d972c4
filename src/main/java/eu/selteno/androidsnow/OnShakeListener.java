package eu.selteno.androidsnow;

/**
 * Callback interface for a ShakeDetector
 */
public interface OnShakeListener { 

	/**
	 * Called when the shake has satisfied what you consider to be a "shake" gesture
	 */
	public void onShake();
	
}

package eu.selteno.androidsnow;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

/**
 * Detects a "shake" gesture, calling the OnShakeListener
 * callback when the change in acceleration exceeds shakeThreshold.
 */
public final class ShakeDetector implements SensorListener {
	/**
	 * Static, so ShakeSensitivityListener can change it for the running detector without holding a
	 * reference. A higher value needs a harder shake.
	 */
	public static int shakeThreshold = 800;

	/**
	 * -1 makes the very first reading pass the 100 ms gate, because its difference from the
	 * current time is huge.
	 */
	private long lastUpdateTime = -1;
	private float accelX;
	private float accelY;
	private float accelZ;
	private float lastAccelX;
	private float lastAccelY;
	private float lastAccelZ;
	private Context context;
	
	/**
	 * The listener for registering OnShake events
	 */
	private OnShakeListener shakeListener = null;
	
	/**
	 * The device's SensorManager for accessing the accelerometer
	 */
	private SensorManager sensorManager;

	/**
	 * @param context used to get the sensor service
	 */
	public ShakeDetector(Context context) {
		this.context = context;
	}

	/**
	 * Starts listening for shake gestures
	 */
	public final void start() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// If registration fails, the listener is unregistered again. sensorManager stays non-null,
		// so stop() will still unregister.
		if (!sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME)) {
			sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
        }
	}

	/**
	 * Sets the shake listener that will be notified when the shake is detected
	 * @param listener
	 */
	public final void setShakeListener(OnShakeListener listener) {
		this.shakeListener = listener;
	}

	/**
	 * Stops listening for shake gestures
	 */
	public final void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
			sensorManager = null;
		}
	}

	/**
	 * Callback required for SensorListener
	 */
	@Override
	public final void onAccuracyChanged(int sensor, int accuracy) { }


	/**
	 * Called when a sensor's state changes. The only sensor being
	 * monitored is the accelerometer, so this must be the accelerometer's
	 * new state. Any changes representative of a "shake" will trigger
	 * the onShake() method in the listener
	 */
	@Override
	public final void onSensorChanged(int sensor, float[] values) {
		
		// if we are not measuring the accelerometer sensor, bail
		if (sensor != SensorManager.SENSOR_ACCELEROMETER) {
			return;
		}
		
		// only allow one update every 100ms.
		long curTime = System.currentTimeMillis();
		// Readings within 100 ms of the last accepted one are dropped entirely, and the stored
		// previous values are not updated.
		if ((curTime - lastUpdateTime) > 100) {
			
			long diffTime = (curTime - lastUpdateTime);
			lastUpdateTime = curTime;

			accelX = values[SensorManager.DATA_X];
			accelY = values[SensorManager.DATA_Y];
			accelZ = values[SensorManager.DATA_Z];

			    // Change in the summed axes per millisecond, scaled by 10000. Example: the sum
			    // changes by 9 over 100 ms, giving 9/100*10000 = 900, which is above the default
			    // 800. The first reading is compared against zeros.
			    float speed = Math.abs(accelX+accelY+accelZ - lastAccelX - lastAccelY - lastAccelZ) / diffTime * 10000;

			    if (speed > shakeThreshold) {
			        if (shakeListener != null) {
			            shakeListener.onShake();
			        }
			    }
			    
			    // The previous values are updated on every accepted reading, whether or not it
			    // counted as a shake.
			    lastAccelX = accelX;
			    lastAccelY = accelY;
			    lastAccelZ = accelZ;
			}
		
	}
}

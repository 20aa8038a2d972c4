/*
 * Background service that keeps the snow overlay alive. On creation it builds a notification
 * leading back to MainActivity, enters the foreground, copies the stored settings into static
 * fields of Panel and ShakeDetector, creates and shows the OverlayController, wires the shake
 * detector to a ShakeHandler and listens for screen on and off broadcasts. It registers itself in
 * MainActivity.service only at the end, so other code sees a fully built service. onDestroy stops
 * the detector, unregisters the receiver and hides the overlay in turn.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import java.lang.reflect.Method;

public class OverlayUIService extends Service {
	
	OverlayController overlayController; 
	public static ShakeDetector shakeDetector;
	private ScreenReceiver screenReceiver = new ScreenReceiver();

	
	private SharedPreferences prefs;
	private Method startForegroundMethod;
	private Method stopForegroundMethod;
	private String emptyText = "";
	private Context context;
	private Notification notification;
	private NotificationManager notificationManager;
	private Handler handler;
	private static Activity activity;
    private Object[] startForegroundArgs = new Object[2];
    private Object[] stopForegroundArgs = new Object[1];
    private static final Class[] startForegroundParamTypes = new Class[] {
    	int.class, Notification.class
    };
    private static final Class[] stopForegroundParamTypes = new Class[] {
    	boolean.class
    };
    
	/**
	 * Static, so it must be called before the service is created; MainActivity does so just before
	 * startService.
	 */
	public static void setActivity(Activity activity) {
		OverlayUIService.activity = activity;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();


		this.context = this.getApplicationContext();
		this.handler = new Handler();
		
		this.notificationManager = (NotificationManager)this.getSystemService(Service.NOTIFICATION_SERVICE);
    	
		// clicking the notification opens the main activity
		Intent myIntent = new Intent(context, MainActivity.class);
		myIntent.putExtra("ShowOverlay", "true");
        // The flags let a tap reuse an existing MainActivity instance when launched from outside
        // an activity; FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,  myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.notification = new Notification(R.drawable.icon, "Beyond Snowfall Started",System.currentTimeMillis());
        this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        this.notification.setLatestEventInfo(context, "Beyond Snowfall", "Click to configure", pendingIntent);
        
        try {
            // Both methods are looked up by reflection and stored; if either lookup fails both
            // fields become null, while the call below invokes startForeground directly.
            this.startForegroundMethod = this.getClass().getMethod("startForeground", startForegroundParamTypes);
            this.stopForegroundMethod = this.getClass().getMethod("stopForeground", stopForegroundParamTypes);
        } catch (NoSuchMethodException e) {
            startForegroundMethod = stopForegroundMethod = null;
        }
        startForeground(1, this.notification);
        this.prefs = context.getSharedPreferences(context.getPackageName()+"prefs", Activity.MODE_PRIVATE);
        
		// These reads happen before the OverlayController is built, so the panel starts with the
		// saved values; the fallbacks apply to keys never saved.
		Panel.maxSnowflakes = this.prefs.getInt("maxsnowflakes", 51);
		Panel.shakeToStart = this.prefs.getBoolean("shaketostart", true);
		Panel.autoStop = this.prefs.getBoolean("autostop", true);
		Panel.autoStopTimeout = this.prefs.getInt("autostoptimeout", 60);
		Panel.snowflakesAddedOnShake = this.prefs.getInt("snowflakesaddedonshake", 50);
		Panel.setSnowflakeSize(this.prefs.getInt("snowflakesize", 1));
		
		ShakeDetector.shakeThreshold = this.prefs.getInt("shakesensitivity", 800);

		this.overlayController = new OverlayController(activity, context);
		this.overlayController.show();
		this.shakeDetector = new ShakeDetector(this.getApplicationContext());

	    this.shakeDetector.setShakeListener(new ShakeHandler(this));
	    IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	    screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
	    registerReceiver(screenReceiver, screenFilter);

	    // The sensor is registered only when shake-to-start is on; ShakeToStartListener starts or
	    // stops it later.
	    if(Panel.shakeToStart) {
	    	shakeDetector.start();
	    }
	    
	    MainActivity.service = this;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.shakeDetector.stop();
		unregisterReceiver(screenReceiver);
		this.overlayController.destroy();
	}

}

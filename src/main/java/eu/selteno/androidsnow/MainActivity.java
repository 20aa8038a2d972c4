/*
 * Launcher entry point with no screen of its own: it decides whether this build may run, then
 * either starts the overlay service or, if the service already exists, opens the options screen,
 * and it always finishes itself. It exposes itself and the service intent as static fields, and
 * the service later stores itself in the service field. That field stays null until the service's
 * onCreate assigns it, which is how a second launch is told apart from the first.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.List;

public class MainActivity extends Activity {
	public static OverlayUIService service = null;
	public static Intent serviceIntent;
	public static Activity activity;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    activity = this;
	    this.getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    this.getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    Boolean canRun = false;
    	Context context = getApplicationContext();
	    String freeVersion = context.getResources().getString(R.string.freepackage);
	    String donateVersion = context.getResources().getString(R.string.donatepackage);
    	// Package names are compared against two resource strings without regard to case; a name
    	// matching neither leaves canRun false and the activity closes.
    	if(context.getPackageName().equalsIgnoreCase(donateVersion))
    	{
    		canRun = true;
    	}
    	else if(context.getPackageName().equalsIgnoreCase(freeVersion))
    	{
    		// its the free version, now check if the donate version is installed
    		boolean isInstalled = false;
    		PackageManager pm = context.getPackageManager();
    		// Scans every installed application; this match is case-sensitive, unlike the checks
    		// above.
    		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
    		for(ApplicationInfo packageInfo: packages) {
    			if(packageInfo.packageName.equals(donateVersion)) 
    		    {
    		    	isInstalled = true;
    		    	break;
    		    }
    		}
    		
    		if(!isInstalled) 
    		{
    			canRun = true;
    		}
    	}
    	if(!canRun)
    	{
    		// the free version must not run while the donate version is installed
    		Toast toast = Toast.makeText(this, "Please run Beyond Snowfall Donate Version and uninstall the Free version", Toast.LENGTH_SHORT);
    		toast.show();    	
    		finish();
    	}
    	else
    	{
    		// get device ID
    		String androidID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    		VersionChecker vc = new VersionChecker(this);
    		
    		if(service == null)
    		{
    			
    	    	SharedPreferences prefs = context.getSharedPreferences(context.getPackageName()+"prefs", Activity.MODE_PRIVATE);
    	    	// Seeds autostart as true only on first run, so a value saved later is not
    	    	// overwritten.
    	    	if(!prefs.contains("autostart"))
    	    	{
    	    		SharedPreferences.Editor editor = prefs.edit();
    	            editor.putBoolean("autostart", true);
    	            editor.commit();
    	    	} 
    			serviceIntent = new Intent(this, OverlayUIService.class);
    			serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    			// Must be set before startService, because the service's onCreate passes this
    			// activity to its OverlayController.
    			OverlayUIService.setActivity(this);
    			startService(serviceIntent);    	
    		}
    		else
    		{
    			Intent intent = new Intent(this, OptionsActivity.class);
    			startActivity(intent);
    		}
    		finish();
    	}
	}
}

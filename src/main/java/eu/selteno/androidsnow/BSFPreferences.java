/*
 * Settings screen: it loads the preference layout, opens the private preferences file shared with
 * the service and launcher, and on each resume syncs widgets with stored values and attaches one
 * listener per option. The listeners write through this activity's prefs field, and most also set
 * static fields in Panel or ShakeDetector so the running overlay reacts at once. In the free
 * version only auto-start is wired, and two categories are disabled.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

	public class BSFPreferences extends PreferenceActivity {
	
		/**
		 * Opened in onCreate; the listeners rely on it being set before any click, which holds
		 * because onResume follows onCreate.
		 */
		SharedPreferences prefs;
		
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.addPreferencesFromResource(R.xml.bsf_preferences);
	        // The name is the package name plus prefs, matching OverlayUIService and MainActivity,
	        // so all three read the same keys.
	        prefs = getSharedPreferences(getPackageName()+"prefs", Activity.MODE_PRIVATE);
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        // if the free version, disable some pref options
	        if(VersionChecker.isFreeVersion(getApplicationContext())) {
	        	findPreference("cat_startstopoptions").setEnabled(false);
        		findPreference("cat_phisicsbehaviour").setEnabled(false);
	        }
	        ((CheckBoxPreference) findPreference("cb_autostart")).setChecked(prefs.getBoolean("autostart", false));
	        findPreference("cb_autostart").setOnPreferenceClickListener(new AutoStartListener(this));
	        
	        // the remaining options are only set up outside the free version
	        
	        if(!VersionChecker.isFreeVersion(getApplicationContext()))
	        {
	        	((CheckBoxPreference) findPreference("cb_shaketostart")).setChecked(prefs.getBoolean("shaketostart", true));
	        	findPreference("cb_shaketostart").setOnPreferenceClickListener(new ShakeToStartListener(this));
	        
	        	((CheckBoxPreference) findPreference("cb_autostop")).setChecked(prefs.getBoolean("autostop", true));
	        	findPreference("cb_autostop").setOnPreferenceClickListener(new AutoStopListener(this));
	        	findPreference("lb_autostoptimeout").setOnPreferenceChangeListener(new AutoStopTimeoutListener(this));
	        	// The stored count becomes the widget's default; 50 applies when the key is
	        	// absent, the same fallback the service uses.
	        	findPreference("lb_snowflakesaddedonshake").setDefaultValue(prefs.getInt("snowflakesaddedonshake", 50));
	        	findPreference("lb_snowflakesaddedonshake").setOnPreferenceChangeListener(new SnowflakesOnShakeListener(this));
	        	findPreference("lb_shakethreshold").setDefaultValue(prefs.getInt("shakesensitivity", 800));
	        	findPreference("lb_shakethreshold").setOnPreferenceChangeListener(new ShakeSensitivityListener(this));
	        	findPreference("sb_snowflakesize").setDefaultValue(prefs.getInt("snowflakesize", 1));
	        	findPreference("sb_snowflakesize").setOnPreferenceChangeListener(new SnowflakeSizeListener(this));
			 	findPreference("sb_snowflakes").setDefaultValue(prefs.getInt("maxsnowflakes", 51));
			 	findPreference("sb_snowflakes").setOnPreferenceChangeListener(new MaxSnowflakesListener(this));
	        }
	}
	    
}

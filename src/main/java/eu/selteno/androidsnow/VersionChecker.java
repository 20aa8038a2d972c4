/*
 * Tells the free version apart: isFreeVersion compares the package name with the freepackage
 * string resource, ignoring case.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.content.Context;

public final class VersionChecker {

	@SuppressWarnings("unused")
	private Activity activity;

	public VersionChecker(Activity activity) {
		this.activity = activity;
	}


	public static Boolean isFreeVersion(Context context)
	{
		String freePackage = context.getResources().getString(R.string.freepackage);
		if(context.getPackageName().equalsIgnoreCase(freePackage))
	    	return true;
	    else 
	    	return false;
	}
}

/*
 * Click listener for the options dialog's buy button. It sends a view intent for the store page of
 * the package named in the donatepackage string.
 */
package eu.selteno.androidsnow;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class BuyDonateListener implements View.OnClickListener {

	private OptionsActivity activity;
	BuyDonateListener(OptionsActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		// Opens the store page of the donate package; nothing is bought here.
		String donatePackage = activity.getResources().getString(R.string.donatepackage);
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + donatePackage));
		activity.startActivity(myIntent);
	}
}

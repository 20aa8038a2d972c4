/*
 * Small menu opened when the app is launched while the service runs: it binds four buttons to
 * listeners that toggle the snow, open settings, handle the donate button and exit.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

public class OptionsActivity extends Activity {
	private Button snowButton;
	private Button optionsButton;
	private Button buyDonateButton;
	private Button exitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.notification_dialog);
		

		snowButton = this.findViewById(R.id.btnSnow);
		snowButton.setOnClickListener(new SnowButtonListener(this));
		optionsButton = this.findViewById(R.id.btnOptions);
		optionsButton.setOnClickListener(new OpenSettingsListener(this));
		buyDonateButton = this.findViewById(R.id.btnBuyDonate);
		buyDonateButton.setOnClickListener(new BuyDonateListener(this));
		exitButton = this.findViewById(R.id.btnExit);
		exitButton.setOnClickListener(new ExitClickListener(this));

	}
	
	
	


}

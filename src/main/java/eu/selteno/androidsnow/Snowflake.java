/*
 * One falling particle, created and stepped by Panel. The constructor picks a random speed, sway,
 * size, opacity and position inside the view. update moves it down and sideways each frame,
 * respawns it above the top once it falls past the bottom, trims the shared list toward
 * Panel.snowflakeTarget at respawn and wraps it across the side edges.
 */
package eu.selteno.androidsnow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;

public final class Snowflake {
	public float x;
	public float y;
	private float swayPhase;
	private float fallPhase;
	private float swayStep;
	private float fallStep;
	private float swayAmplitude;
	float radius;
	private float baseRadius;
	private int alpha;
	private float previousRadius;
	private float earlierRadius;
	private Bitmap particleBitmap;
	private Panel panel;
	Paint paint;
	
	public Snowflake(Panel panel)
	{
		this.panel = panel;
		swayPhase = 0;
		fallPhase = 0;
		swayStep = 0;
		fallStep = 0;
		swayAmplitude = 0;
		radius = 0;
		baseRadius = 0;

		particleBitmap = BitmapFactory.decodeResource(panel.getResources(), R.drawable.particle);
		
		
		// Ranges from Math.random: the sway step is 0.05 to 0.15, the fall step 1.1 to 3.1 pixels
		// per frame and the sway amplitude 2 to 3.
		swayStep = 0.05F + (float)(Math.random() / 10 );
		fallStep = (float)(1.1F + (Math.random() * 2));
		swayAmplitude = (float)(2+ (Math.random() * 1));
		// The starting radius is between 0.8 and 3.3 (5.8 minus 2.5 to 5.0). Respawned flakes also
		// add Panel.sizeOffset.
		baseRadius = (float)(5.8 - (Math.random() * 2.5 + 2.5));
		radius = baseRadius;
		// Alpha falls between 105 and 255 after truncation.
		alpha = (int)(255 - Math.random()*150);
		x = (float)(Math.random() * panel.viewWidth); 
		y = (float)(Math.random() * panel.viewHeight);
		swayPhase=x;
		fallPhase=y;
		previousRadius = radius;
		earlierRadius = previousRadius;
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAlpha(alpha);
	}
	
	public final void update()
	{
		swayPhase+=swayStep;
		fallPhase+=fallStep;
		x = (float) (x + swayAmplitude * Math.cos(swayPhase)/10);
		y+=fallStep;
		if(y > panel.viewHeight)
		{
			y = -10;
			x = (float)(Math.random() * panel.viewWidth);
			radius = (float)(5.8 + Panel.sizeOffset - (Math.random() * (2.5) + 2.5));
		}
		// This is true only right after a respawn, since y otherwise only grows; the last list
		// entry is removed, not necessarily this flake.
		if(y == -10)
		{
			if(panel.visibleSnowflakes > Panel.snowflakeTarget)
			{
				Panel.snowflakes.remove(panel.visibleSnowflakes - 1);
				panel.visibleSnowflakes--;			
			}
		}
		if(x < -10)
		{
			x = panel.viewWidth + 10;
		}
		if(x > panel.viewWidth + 10)
		{
			x = -10;
		}
	}
}

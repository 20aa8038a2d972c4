/*
 * Custom view that draws and animates the snow. Its static fields hold the settings and targets
 * shared with the service, listeners and Snowflake, and the static snowflakes list is filled once
 * in onMeasure while running. Each onDraw pass draws and advances every visible flake, requests
 * another frame and grows the count by one toward snowflakeTarget; Snowflake.update shrinks it
 * when flakes respawn above target.
 */
package eu.selteno.androidsnow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;

public class Panel extends View implements SurfaceHolder.Callback {

	private Context context;
	public int viewHeight = 0;
	public int viewWidth = 0;
	public static int maxSnowflakes = 50;
	public static int snowflakesAddedOnShake = 50;
	private static int snowflakeLimit = 600;
	public static float sizeOffset = 0;
	public static int snowflakeTarget = 50;
	public static int nextSnowflakeTarget = 50;
	public static boolean shakeToStart = true;
	public static boolean autoStop = true;
	public static int autoStopTimeout = 30;
	public static int autoStopCountdown = 30;
	int visibleSnowflakes = 75;
	public boolean running = false;
	
	static ArrayList snowflakes = new ArrayList();
	private static boolean initialized = false;
	
	
	
	
	
	public Panel(Context context, AttributeSet attrs)
	{	
		super(context, attrs);
		this.context = context;
	}
	
	public static void updateSnowflakeTarget()
	{
		// Example: with target 50 and 50 added, the next target is 100; a sum above 600 falls back
		// to maxSnowflakes instead. Each shake also resets the auto-stop countdown.
		nextSnowflakeTarget = snowflakeTarget + snowflakesAddedOnShake;
		if(nextSnowflakeTarget > snowflakeLimit)
		{
			nextSnowflakeTarget = maxSnowflakes;
		}
		autoStopCountdown = autoStopTimeout;
	}
	
	public static void setSnowflakeSize(int size)
	{
		// The integer math runs before the float division: size 1 gives 0, and size 3 gives 48/100
		// = 0.48, which is added to the radius of respawned flakes.
		sizeOffset = ((size-1) * 2) * 12 / 100f;
	}
	
	public final void setRunning(boolean b)
	{
		running = b;
	}
	
	@Override
	public void onDraw(Canvas c)
	{
		// failsafe zero check
		if(snowflakeTarget == 0) 
		{
			running = false;
		}
		
		if(running)
		{
				// The loop rereads visibleSnowflakes on each pass, so a flake removed by
				// Snowflake.update shortens it.
				for(int i = 0; i < visibleSnowflakes; i++)
				{
					// fetch each snowflake in the arraylist
					Snowflake snowflake = (Snowflake) snowflakes.get(i);
					if(snowflake != null)
					{
						// draw the snowflake as a circle at its x,y point
						c.drawCircle(snowflake.x, snowflake.y, snowflake.radius, snowflake.paint);
						snowflake.update();
					}
					
					this.invalidate();	
				}
				
				// Growth is one flake per frame, so reaching a target 50 above the count takes 50
				// frames.
				if(visibleSnowflakes < snowflakeTarget)
				{
					visibleSnowflakes++;
					snowflakes.add(new Snowflake(this));
				}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
        
        this.viewWidth = width;
        this.viewHeight = height;
        // create the initial snowflakes once
        if(this.running && !initialized)
        {
        	for(int i = 0; i < visibleSnowflakes; i++)
    		{
				snowflakes.add(new Snowflake(this));
    		}
        	initialized = true;
        }
        
        
       
    }
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.viewWidth = width;
		this.viewHeight = height;

	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

}

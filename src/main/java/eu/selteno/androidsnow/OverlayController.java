/*
 * Owns the full-screen overlay window that hosts the snow Panel. The constructor inflates the
 * layout, keeps its Panel and posts a CountdownTask on a new Handler. show adds the view to the
 * window manager and starts the panel, and hide stops the panel and removes the view. The static
 * overlayShown flag records whether the view is attached, and show and hide check it first to
 * avoid adding the view twice or removing it when absent.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public final class OverlayController {
	private WindowManager.LayoutParams layoutParams;
	private View overlayView;
	private Context context;
	Panel panel;
	private Activity activity;
	Handler handler;
	static boolean overlayShown = false;
	
     /**
      * Posted once in the constructor; any later scheduling is up to CountdownTask, which receives
      * this controller.
      */
     private Runnable updateRunnable = new CountdownTask(this);
    
	public OverlayController(Activity activity, Context context) {
		this.context = context;
		this.activity = activity;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		overlayView = inflater.inflate(R.layout.main, null);
		panel = overlayView.findViewById(R.id.SurfaceView01);
		// Created on the calling thread, so the posted task runs on that thread's looper.
		handler = new Handler();
		handler.post(updateRunnable);
		
	}
	private int getScreenWidth()
	{
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getWidth();
	}
	
	private int getScreenHeight()
	{
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getHeight();
	}
	
	public final void hide()
	{ 
		
		if(overlayShown) {
			panel.setRunning(false);
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(overlayView);
			overlayShown = false;	
		}}
	
	public final void show()
	{
		// The panel can stop itself while attached, for example when snowflakeTarget is 0 in
		// onDraw; removing the view here lets the block below re-add it and restart drawing.
		if(!panel.running && overlayShown) {
			hide();
		}
		if(!overlayShown)
		{
			int width = getScreenWidth();
			int height = getScreenHeight();
			layoutParams = new WindowManager.LayoutParams(
		        WindowManager.LayoutParams.MATCH_PARENT,
		        WindowManager.LayoutParams.MATCH_PARENT,
		        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
		        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
		        PixelFormat.TRANSLUCENT
		    );
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParams.height = height;
			layoutParams.width = width;
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.windowAnimations = android.R.style.Animation_Toast;

			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.addView(overlayView, layoutParams);
			panel.setRunning(true);
			overlayShown = true;
		}
	}
	
	final void destroy() {
		this.hide();
	}
	
	public final void stop()
	{
		this.hide();
	}
	
	public final void toggle()
	{
		if(overlayShown) {
			this.hide();
		}
		else
		{
			this.show();
		}
	}
}

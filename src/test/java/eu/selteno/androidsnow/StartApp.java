/*
 * Runs one launch through Host and lets three seconds of main-looper time pass so the snow moves.
 * It then renders the panel over a solid colour, and the options dialog's decor view, into
 * bitmaps. Both are written as PNG files.
 */
package eu.selteno.androidsnow;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example, not a test: runs the app under Robolectric as a user starts it and saves
 * what it shows under target/. Run it by name: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		OverlayUIService service = Host.launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Panel panel = service.overlayController.panel;
		Bitmap snow = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(snow);
		// The screen under the overlay.
		canvas.drawColor(Color.rgb(40, 60, 100));
		panel.draw(canvas);
		save(snow, "snow.png");

		View dialog = Host.openOptions().getWindow().getDecorView();
		// Idling lets the dialog lay out, so its decor view has a size to draw.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap options = Bitmap.createBitmap(dialog.getWidth(), dialog.getHeight(), Bitmap.Config.ARGB_8888);
		dialog.draw(new Canvas(options));
		save(options, "options.png");
	}

	private static void save(Bitmap bitmap, String name) throws Exception {
		// The path is relative to the working directory, and FileOutputStream does not create the
		// target folder.
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getAbsolutePath());
	}
}

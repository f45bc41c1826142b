/*
 * Opens whichever activity the manifest names as launcher, lays it out under Robolectric's native
 * graphics, and draws its window into a bitmap written as a PNG.
 */
package com.blogspot.peltezo.Converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: the manifest's launcher activity is opened and its screen is
 * saved as target/screen.png. Not a test; run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Context context=RuntimeEnvironment.getApplication();
		Intent launch=context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class name comes from the launch intent, so the activity is not named in the code.
		Class<? extends Activity> launcher=Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity=Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs posted callbacks so the spinners are filled before drawing.
		shadowOf(Looper.getMainLooper()).idle();
		View screen=activity.getWindow().getDecorView();
		// The decor view has been laid out by now, so its width and height size the bitmap.
		Bitmap bitmap=Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png=new File("target/screen.png");
		try(FileOutputStream out=new FileOutputStream(png))
		{
			// PNG is lossless, so the quality value of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to "+png.getAbsolutePath());
	}
}

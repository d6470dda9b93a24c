package com.cydevia.collegenetwork.gamedaylive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of the suite): launches MainActivity against the feed replacement, prints the
 * texts of the home screen and saves its picture as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest
{
	@Test
	public void start() throws Exception
	{
		MainActivity activity = startMainActivity();
		// Lets the images arrive.
		long imagesLoaded = System.currentTimeMillis() + 1500;
		waitUntil(() -> System.currentTimeMillis() > imagesLoaded);

		View screen = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(screen, texts);
		System.out.println("Title: " + activity.getTitle());
		System.out.println(String.join("\n", texts));

		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));

		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

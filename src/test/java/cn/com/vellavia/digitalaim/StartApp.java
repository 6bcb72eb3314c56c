/*
 * Renders the app in NATIVE graphics mode at a fixed 411 by 780 dp screen, so the saved pictures
 * are really drawn and always have the same size. The browser is only captured after the photo
 * count reads 1 and the photo button's drawable has been replaced. show() prints the visible texts
 * depth-first and renders the whole window into a PNG.
 */
package cn.com.vellavia.digitalaim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): runs the app against the camera stand-in, takes a photo in the previewer,
 * opens the browser, and prints each screen's texts and saves its picture under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h780dp")
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		// The root of the whole window is taken once, so both pictures cover the full screen.
		View root = view(R.id.main_container).getRootView();
		waitUntil(() -> view(R.id.previewer_progress_bar).getVisibility() == View.GONE);
		click(view(R.id.preview_select_photo));
		click(view(R.id.preview_action_photo));
		waitUntil(() -> camera.count("photo") == 1);
		show(root, "previewer");
		click(view(R.id.main_browser_button));
		waitUntil(() -> ((TextView) view(R.id.browser_photo_number)).getText().toString().equals("1"));
		ImageButton photoButton = view(R.id.browser_photo_button);
		// The drawable in place before loading is kept. When the button holds a different object,
		// the thumbnail has arrived.
		Drawable placeholder = photoButton.getDrawable();
		waitUntil(() -> photoButton.getDrawable() != placeholder);
		show(root, "browser");
	}

	private static void show(View root, String name) throws Exception {
		System.out.println("== " + name + ":" + texts(root));
		// The bitmap takes the root's laid-out size. createBitmap throws if the width or height is
		// 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream fails if target/
		// does not exist.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: target/" + name + ".png");
	}

	private static String texts(View view) {
		// INVISIBLE and GONE views are skipped together with their whole subtree, so hidden panels
		// add no text.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		String texts = view instanceof TextView ? " [" + ((TextView) view).getText() + "]" : "";
		// A TextView's own text comes before its children's. The instanceof test ends the loop at
		// once for views that are not groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}
}

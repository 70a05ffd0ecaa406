package racing.car.csr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens the app from the launcher intent in Robolectric, as the phone would, and saves
 * the main menu as target/main-menu.png (a first run claims the new-player gift first). Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = MainActivityTest.launch();
		// A first run shows the new-player gift panel over the menu: claim it, as a player would.
		ArrayList<View> claim = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(claim, "Claim", View.FIND_VIEWS_WITH_TEXT);
		for (View view : claim) {
			if (view instanceof Button && view.isShown()) {
				view.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/main-menu.png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("main menu: " + out.getAbsolutePath());
	}
}

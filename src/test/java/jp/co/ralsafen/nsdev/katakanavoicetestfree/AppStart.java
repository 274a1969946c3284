/*
 * Finds the activity the launcher would open by asking the package manager, then runs it through
 * Robolectric's full start-up. It prints the main screen's title, menu label, both mode toggles
 * and the sixteen level buttons. It then draws the decor view into a bitmap, and native graphics
 * mode makes those pixels real.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (its host here) as the launcher would, prints what the main
 * screen shows and saves it as target/screen-main.png. Kept out of the normal test run:
 * mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Asking the package manager instead of naming MainActivity keeps this run on whatever
		// activity the manifest marks as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() runs create, start and resume and makes the window visible, so views are laid
		// out with a real size before they are drawn.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("Screen:   " + launcher.getSimpleName() + " (" + activity.getTitle() + ")");
		System.out.println("Title:    " + ((TextView) activity.findViewById(R.id.tv_appname)).getText());
		System.out.println("Menu:     [" + ((Button) activity.findViewById(R.id.btn_menu)).getText() + "]");
		for (int id : new int[] {R.id.tglbtn_nomal, R.id.tglbtn_timeatack}) {
			ToggleButton toggle = activity.findViewById(id);
			System.out.println("Mode:     [" + toggle.getText() + "] " + (toggle.isChecked() ? "on" : "off"));
		}
		StringBuilder levels = new StringBuilder();
		for (int level = 1; level <= 16; level++) {
			// Level buttons are found by their resource names Btn_1 to Btn_16; a disabled one
			// prints with its label and a locked mark, e.g. "Lv.2(locked)".
			Button button = activity.findViewById(activity.getResources().getIdentifier("Btn_" + level, "id", activity.getPackageName()));
			levels.append(button.getText()).append(button.isEnabled() ? " " : "(locked) ");
		}
		System.out.println("Levels:   " + levels);

		View root = activity.getWindow().getDecorView();
		// The decor view's laid-out width and height size the bitmap; ARGB_8888 keeps full colour
		// for the PNG.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the stream does not create folders,
		// so target must already exist, as it does under a Maven build.
		try (FileOutputStream out = new FileOutputStream("target/screen-main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved:    target/screen-main.png");
	}
}

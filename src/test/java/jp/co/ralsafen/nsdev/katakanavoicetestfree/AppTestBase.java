package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Starts the app's screens as the app joins them: main screen, level button, test screen, result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
	/**
	 * Slot order matters: the screen's int_atari and i_image_rotate_type index into this array, 0
	 * to 3.
	 */
	static final int[] IMAGE_VIEWS = {R.id.image_view1, R.id.image_view2, R.id.image_view3, R.id.image_view4};

	final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void freshProcess() {
		// Static app state outlives a test in the same JVM, so every test starts as a fresh
		// process would.
		restartProcess();
		// Every sound reports a 300 ms length and prepares at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// Players are recorded in creation order, so lastSound reads the newest one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** What a process restart leaves: the preferences and score.db, not the app's static state. */
	static void restartProcess() {
		// The preferences and the database are left alone; only static fields are reset.
		PgCommon.PgInfo = new PgCommon.PgInfoC();
		PgCommonAd._argAdInfo_main = null;
	}

	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
		// This consumes the intent, so a later call sees the next start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// Focus is given as well, as on a real start, because the screens act on gaining window
		// focus.
		controller.windowFocusChanged(true);
		return controller;
	}

	/** Taps the level's button on the main screen and opens the test screen it starts. */
	static ActivityController<GraphActivity> startLevel(MainActivity main, int level) {
		Button button = main.findViewById(main.getResources().getIdentifier("Btn_" + level, "id", main.getPackageName()));
		button.performClick();
		return startNext(main, GraphActivity.class);
	}

	/** Hands the finished test screen's result back to the main screen, as the system would. */
	static void returnResult(MainActivity main, Activity graph) {
		ShadowActivity shadow = shadowOf(graph);
		shadowOf(main).receiveResult(new Intent(main, GraphActivity.class), shadow.getResultCode(), shadow.getResultIntent());
		idle();
	}

	static ImageView answerView(Activity graph) {
		return graph.findViewById(IMAGE_VIEWS[PgCommon.PgInfo.int_atari]);
	}

	static ImageView wrongView(Activity graph) {
		// (int_atari + 1) % 4 is always a different slot. For example, int_atari 3 gives slot 0.
		return graph.findViewById(IMAGE_VIEWS[(PgCommon.PgInfo.int_atari + 1) % 4]);
	}

	/** Answers the rest of the test in normal mode: right except for the given question numbers. */
	static void answerAll(GraphActivity graph, int... wrongNo) {
		// This relies on the next button raising int_TestNo. It stops once question 30 has been
		// answered.
		while (PgCommon.PgInfo.int_TestNo <= 30) {
			boolean wrong = false;
			// Question numbers are 1-based. For example, answerAll(graph, 30) misses only the last
			// question.
			for (int no : wrongNo) wrong |= no == PgCommon.PgInfo.int_TestNo;
			(wrong ? wrongView(graph) : answerView(graph)).performClick();
			graph.findViewById(R.id.btn_next).performClick();
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int rawId(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
	}

	int lastSound() {
		// Throws if no player has been created yet.
		return players.get(players.size() - 1).getSourceResId();
	}

	static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Red pixels: the hint star, the ring and the cross. No placeholder picture is red. */
	static int countRed(Bitmap bitmap) {
		int count = 0;
		// Only every second pixel in each direction is sampled, a quarter of the picture. Callers
		// only compare the count with zero.
		for (int y = 0; y < bitmap.getHeight(); y += 2)
			for (int x = 0; x < bitmap.getWidth(); x += 2)
				if (isRed(bitmap.getPixel(x, y))) count++;
		return count;
	}

	static boolean isRed(int color) {
		// For example, (200, 50, 50) counts as red, while white and grey do not.
		return Color.red(color) > 180 && Color.green(color) < 90 && Color.blue(color) < 110;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses an item of the screen's options menu, the one the screen inflated. */
	static void chooseOption(Activity activity, int id) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		// The menu is prepared first, as the system would before showing it, so check states match
		// the current settings.
		activity.onPrepareOptionsMenu(menu);
		menu.performIdentifierAction(id, 0);
		idle();
	}

	/** Taps the screen's menu button and chooses the items with these titles, one menu after another. */
	static void chooseFromMenuButton(Activity activity, String... titles) {
		activity.findViewById(R.id.btn_menu).performClick();
		for (String title : titles) {
			idle();
			// Each choice opens the next menu's dialog, so the newest dialog is read every time.
			// The title must be in the list, because the search below has no end check.
			ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
			int position = 0;
			while (!list.getAdapter().getItem(position).toString().equals(title)) position++;
			list.performItemClick(null, position, 0);
		}
		idle();
	}

	static AlertDialog latestDialog() {
		// Idling first lets a dialog posted to the main looper be shown before it is read.
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void clickDialogButton(int which) {
		latestDialog().getButton(which).performClick();
		idle();
	}

	static ArrayList<View> viewsWithText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}
}

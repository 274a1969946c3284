/*
 * Checks the main screen's first state, the two mode toggles, and what survives restartProcess.
 * That call drops the static app state but keeps preferences and score.db, so a newly built screen
 * must load the mode, the reached level and a test in progress back from storage.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	/**
	 * Finds a level button by its resource name, Btn_ plus the number; GraphActivityTest uses this
	 * too.
	 */
	static boolean levelEnabled(MainActivity main, int level) {
		Button button = main.findViewById(main.getResources().getIdentifier("Btn_" + level, "id", main.getPackageName()));
		return button.isEnabled();
	}

	@Test
	public void startShowsTitleMenuModesAndOnlyLevelOneEnabled() {
		MainActivity main = startMain();

		assertNull("every picture is found", ShadowToast.getTextOfLatestToast());
		assertEquals(main.getString(R.string.app_name), text(main, R.id.tv_appname));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_menu).getVisibility());
		assertTrue(((ToggleButton) main.findViewById(R.id.tglbtn_nomal)).isChecked());
		assertFalse(((ToggleButton) main.findViewById(R.id.tglbtn_timeatack)).isChecked());
		// Each of the sixteen buttons reads Lv. plus its number, and on a fresh start only level 1
		// is enabled.
		for (int level = 1; level <= 16; level++) {
			assertEquals("Lv." + level, text(main, main.getResources().getIdentifier("Btn_" + level, "id", main.getPackageName())));
			assertEquals(level == 1, levelEnabled(main, level));
		}
	}

	@Test
	public void modeTogglesStayExclusiveAndTheModeIsKeptOverARestart() {
		MainActivity main = startMain();
		ToggleButton normal = main.findViewById(R.id.tglbtn_nomal);
		ToggleButton timeAttack = main.findViewById(R.id.tglbtn_timeatack);

		// The toggles act as one choice: turning time attack on turns normal off.
		timeAttack.performClick();
		assertTrue(timeAttack.isChecked());
		assertFalse(normal.isChecked());
		timeAttack.performClick(); // a second tap on the chosen mode keeps it chosen
		assertTrue(timeAttack.isChecked());

		restartProcess();
		main = startMain();
		assertTrue(((ToggleButton) main.findViewById(R.id.tglbtn_timeatack)).isChecked());
		assertFalse(((ToggleButton) main.findViewById(R.id.tglbtn_nomal)).isChecked());
		GraphActivity graph = startLevel(main, 1).get();
		// In time attack the test screen hides Next.
		assertEquals(View.GONE, graph.findViewById(R.id.btn_next).getVisibility());

		main.findViewById(R.id.tglbtn_nomal).performClick();
		assertFalse(((ToggleButton) main.findViewById(R.id.tglbtn_timeatack)).isChecked());
		restartProcess();
		assertTrue(((ToggleButton) startMain().findViewById(R.id.tglbtn_nomal)).isChecked());
	}

	@Test
	public void levelReachedIsKeptOverARestart() {
		MainActivity main = startMain();
		// Clearing levels 1 and 2 in turn unlocks level 3, and after the restart exactly levels 1
		// to 3 are enabled.
		for (int level = 1; level <= 2; level++) {
			GraphActivity graph = startLevel(main, level).get();
			answerAll(graph);
			returnResult(main, graph);
		}
		assertTrue(levelEnabled(main, 3));

		restartProcess();
		main = startMain();
		for (int level = 1; level <= 16; level++) {
			assertEquals(level <= 3, levelEnabled(main, level));
		}
	}

	@Test
	public void aTestInProgressGoesOnAfterARestart() {
		MainActivity main = startMain();
		ActivityController<GraphActivity> controller = startLevel(main, 1);
		// Answers questions 1 to 4, which leaves the screen on question 5.
		for (int no = 1; no < 5; no++) {
			answerView(controller.get()).performClick();
			controller.get().findViewById(R.id.btn_next).performClick();
		}
		int question5 = PgCommon.PgInfo.i_kanji_no;
		// Pausing and stopping is the point where the screen's progress must be stored for the
		// rebuild below.
		controller.pause().stop();

		restartProcess();
		// Built with no intent and given focus as startNext does, so the screen must take its
		// progress from what was stored.
		controller = Robolectric.buildActivity(GraphActivity.class).setup();
		controller.windowFocusChanged(true);
		GraphActivity graph = controller.get();
		assertTrue(text(graph, R.id.text_view_Level), text(graph, R.id.text_view_Level).contains("No:5/30"));
		assertEquals(question5, PgCommon.PgInfo.i_kanji_no);
		answerView(graph).performClick();
		graph.findViewById(R.id.btn_next).performClick();
		// Correct:5/5 shows that the four answers from before the restart were kept.
		assertTrue(text(graph, R.id.text_view_Level).contains("No:6/30 Correct:5/5"));
		controller.pause();
	}
}

/*
 * Writes scores straight into score.db through ScoreDBHelper, opens the score screen and reads its
 * list rows as text. Covers the time-attack run from timer to name dialog to saved row, a miss or
 * a cancel saving nothing, ranking by time with the level filter kept over a restart, the
 * hundred-row limit with its now mark, and deleting all scores after a question.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ScoreActivityTest extends AppTestBase {

	/**
	 * Opens its own helper and writable database for one insert and closes both; the returned row
	 * id is what long_score_id takes to mark a run as now.
	 */
	static long addScore(Context context, int level, String name, long ms) {
		ScoreDBHelper helper = new ScoreDBHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		long id = helper.addScore(db, level, name, ms);
		db.close();
		helper.close();
		return id;
	}

	static int scoreCount(Context context) {
		ScoreDBHelper helper = new ScoreDBHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		int count = helper.getCount(db);
		db.close();
		helper.close();
		return count;
	}

	/**
	 * Advances the main looper's clock by 100 ms so that tasks the screen posts with a delay up to
	 * then have run before the list is read.
	 */
	static ScoreActivity startScore() {
		ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return score;
	}

	/** The rows of the score list as shown: rank, level, name, time and date ("now" on the run just saved). */
	static List<String> rows(ScoreActivity score) {
		ListView list = score.findViewById(R.id.listview_scorelist);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build each row fresh; the five fields join with
			// single spaces, e.g. "1 1 c 1.000" and then the date.
			View row = adapter.getView(i, null, list);
			StringBuilder line = new StringBuilder();
			for (int id : new int[] {R.id.tv_score_no, R.id.tv_score_level, R.id.tv_score_username, R.id.tv_score_score, R.id.tv_score_datetime}) {
				line.append(line.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
			}
			rows.add(line.toString());
		}
		return rows;
	}

	/**
	 * Time attack stays chosen, so later startLevel calls in the same test also run in time
	 * attack.
	 */
	static GraphActivity startTimeAttack(MainActivity main) {
		main.findViewById(R.id.tglbtn_timeatack).performClick();
		return startLevel(main, 1).get();
	}

	@Test
	public void timeAttackClearSavesNameAndTimeAndTheScoreScreenMarksItNow() throws Exception {
		MainActivity main = startMain();
		// A slow earlier run, shown as 100,000.000, that the new run must beat.
		addScore(main, 1, "earlier", 100000000);
		GraphActivity graph = startTimeAttack(main);
		assertEquals(View.GONE, graph.findViewById(R.id.btn_next).getVisibility());
		// The first idle lets the timer show a value; the second, after real time has passed, must
		// show a larger one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		String started = text(graph, R.id.tv_timer);
		Thread.sleep(20); // the timer reads the real clock
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(started, Double.parseDouble(text(graph, R.id.tv_timer)) > Double.parseDouble(started));

		for (int no = 1; no <= 30; no++) {
			assertEquals(no, PgCommon.PgInfo.int_TestNo); // each answer moves on by itself
			answerView(graph).performClick();
		}
		// The thirtieth right answer opens a dialog whose view is the name field, filled in with
		// player1.
		AlertDialog dialog = latestDialog();
		EditText name = (EditText) shadowOf(dialog).getView();
		assertEquals("player1", name.getText().toString());
		name.setText("Ann");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(graph.isFinishing());

		// Returning the result makes the main screen open the scores, where the new run ranks
		// first and is marked now.
		returnResult(main, graph);
		ScoreActivity score = startNext(main, ScoreActivity.class).get();
		List<String> rows = rows(score);
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).matches("1 1 Ann \\d+\\.\\d{3} now"));
		assertTrue(rows.get(1), rows.get(1).startsWith("2 1 earlier 100,000.000 "));
	}

	@Test
	public void timeAttackMissEndsTheRunAndCancelSavesNothing() {
		MainActivity main = startMain();
		GraphActivity graph = startTimeAttack(main);
		// A miss on question 2 ends the run at once, with no name dialog, and the returned result
		// opens no score screen.
		answerView(graph).performClick();
		wrongView(graph).performClick();
		assertEquals(graph.getString(R.string.title_level_not_clear), ShadowToast.getTextOfLatestToast());
		assertTrue(graph.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
		returnResult(main, graph);
		assertNull(shadowOf(main).getNextStartedActivity());

		graph = startLevel(main, 1).get();
		for (int no = 1; no <= 30; no++) answerView(graph).performClick();
		// Cancelling the name dialog finishes the screen and leaves score.db empty.
		clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(graph.isFinishing());
		assertEquals(0, scoreCount(main));
	}

	@Test
	public void listRanksByTimeFiltersByLevelAndKeepsTheChosenLevel() {
		Context context = RuntimeEnvironment.getApplication();
		addScore(context, 1, "a", 5000);
		addScore(context, 2, "b", 3000);
		addScore(context, 1, "c", 1000);
		addScore(context, 2, "d", 12345);
		addScore(context, 3, "e", 1234567);
		ScoreActivity score = startScore();
		List<String> rows = rows(score);
		assertEquals(5, rows.size());
		// Rows rank by time across all levels, in seconds with three decimals and grouping commas,
		// e.g. 1234567 ms as 1,234.567.
		String[] expected = {"1 1 c 1.000", "2 2 b 3.000", "3 1 a 5.000", "4 2 d 12.345", "5 3 e 1,234.567"};
		for (int i = 0; i < expected.length; i++) assertTrue(rows.get(i), rows.get(i).startsWith(expected[i] + " "));

		HorizontalScrollView menu = score.findViewById(R.id.hsv_score_menu);
		// The tab strip is scrolled to 120 before level 2 is picked, so the restart below can
		// check that both the scroll and the filter were kept.
		menu.scrollTo(120, 0);
		score.findViewById(R.id.tv_score_l2).performClick();
		rows = rows(score);
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).startsWith("1 2 b 3.000 "));
		assertTrue(rows.get(1).startsWith("2 2 d 12.345 "));

		restartProcess();
		score = startScore();
		assertEquals(120, ((HorizontalScrollView) score.findViewById(R.id.hsv_score_menu)).getScrollX());
		assertEquals(2, rows(score).size());
		// The chosen tab has a black ColorDrawable background, and the all tab has no
		// ColorDrawable.
		assertEquals(Color.BLACK, ((ColorDrawable) score.findViewById(R.id.tv_score_l2).getBackground()).getColor());
		assertFalse(score.findViewById(R.id.tv_score_all).getBackground() instanceof ColorDrawable);
	}

	@Test
	public void listShowsAtMostAHundredRowsAndNowOnlyInScoreModeOne() {
		Context context = RuntimeEnvironment.getApplication();
		// 121 runs go in, and the last, at 10 ms, is the best; only 100 rows show.
		for (int i = 0; i < 120; i++) addScore(context, 1, "p" + i, 1000 + i);
		PgCommon.PgInfo.long_score_id = addScore(context, 1, "best", 10);
		List<String> rows = rows(startScore());
		assertEquals(100, rows.size());
		// In the default score mode no row is marked now, even with long_score_id set.
		assertFalse(rows.get(0), rows.get(0).endsWith(" now"));

		PgCommon.PgInfo.int_score_mode = 1;
		// With score mode 1 saved, the rebuilt list marks the best run, whose id was stored, as
		// now and no other row.
		PgCommon.save_preferences();
		rows = rows(startScore());
		assertTrue(rows.get(0), rows.get(0).equals("1 1 best 0.010 now"));
		for (int i = 1; i < rows.size(); i++) assertFalse(rows.get(i).endsWith(" now"));
	}

	@Test
	public void deleteAllScoresAsksFirst() {
		Context context = RuntimeEnvironment.getApplication();
		addScore(context, 1, "a", 5000);
		ScoreActivity score = startScore();

		// Cancelling the delete question keeps the row; confirming it empties both the list and
		// score.db.
		chooseOption(score, R.id.menu_score_delete);
		clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, rows(score).size());

		chooseOption(score, R.id.menu_score_delete);
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, rows(score).size());
		assertEquals(0, scoreCount(score));
	}
}

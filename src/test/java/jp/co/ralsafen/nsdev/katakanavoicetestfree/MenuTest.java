/*
 * Works the options menus and the menu-button dialogs of the main, test and score screens, and
 * checks where each item leads: scores, vibration, ad hiding, help, back and end.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.util.List;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;

public class MenuTest extends AppTestBase {

	@Test
	public void menuButtonHelpOpensTheHelpScreenWhoseMenuButtonClosesIt() {
		MainActivity main = startMain();
		// Help is two menus deep: the main help item opens a second list that holds the help item.
		chooseFromMenuButton(main, main.getString(R.string.menu_main_help), main.getString(R.string.menu_help));
		HelpActivity help = startNext(main, HelpActivity.class).get();

		assertFalse(viewsWithText(help, "30 questions").isEmpty());
		help.findViewById(R.id.btn_menu).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void mainMenuScoresVibrationHideAdsHelpAndEnd() {
		MainActivity main = startMain();
		// Score mode is 1 and the id points at the stored run, yet the list opened from the menu
		// marks no row as now; 5000 ms shows as 5.000.
		PgCommon.PgInfo.long_score_id = ScoreActivityTest.addScore(main, 1, "last run", 5000);
		PgCommon.PgInfo.int_score_mode = 1;
		chooseOption(main, R.id.menu_score);
		ScoreActivity score = startNext(main, ScoreActivity.class).get();
		List<String> rows = ScoreActivityTest.rows(score);
		assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).startsWith("1 1 last run 5.000 ") && !rows.get(0).endsWith("now"));

		assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.menu_vib).isChecked());
		// Vibration starts on; turning it off through the menu button is kept over a restart, and
		// a right answer then vibrates for 0 ms.
		chooseFromMenuButton(main, main.getString(R.string.menu_vib));
		restartProcess();
		main = startMain();
		assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.menu_vib).isChecked());
		GraphActivity graph = startLevel(main, 1).get();
		answerView(graph).performClick();
		assertEquals(0, GraphActivityTest.vibratedMs(graph));
		chooseOption(main, R.id.menu_vib);
		assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.menu_vib).isChecked());

		chooseOption(main, R.id.menu_AdHidden);
		// Peeking leaves the intent queued, so startNext can still take it and start the ad-hiding
		// screen.
		Intent intent = shadowOf(main).peekNextStartedActivity();
		assertEquals(PgCommonConstants.adInfo.hidden_style, intent.getIntExtra("iAdHiddenStyleNo", 0));
		// The banner id is passed as the string's resource id, not its text.
		assertEquals(R.string.admob_id, intent.getIntExtra("iAdHidden_admob_Banner_ID", 0));
		assertArrayEquals(main.getResources().getStringArray(R.array.adhidden_admob_id_rw_list),
				intent.getStringArrayExtra("sAdHidden_admob_id_rw_list"));
		startNext(main, AdmobHiddenActivity.class);

		chooseOption(main, R.id.menu_help);
		startNext(main, HelpActivity.class);

		assertFalse(main.isFinishing());
		// Opening help and ad hiding left the main screen running; the end item finishes it.
		chooseOption(main, R.id.menu_end);
		assertTrue(main.isFinishing());
	}

	@Test
	public void testScreenMenuVibrationHelpAndBack() {
		GraphActivity graph = startLevel(startMain(), 1).get();
		chooseFromMenuButton(graph, graph.getString(R.string.menu_vib));
		// The test screen's vibration item sets vibON to 0, and help opens on top without
		// finishing the test.
		assertEquals(0, PgCommon.PgInfo.vibON);
		chooseFromMenuButton(graph, graph.getString(R.string.menu_main_help), graph.getString(R.string.menu_help));
		startNext(graph, HelpActivity.class);
		assertFalse(graph.isFinishing());
		chooseOption(graph, R.id.menu_ret);
		assertTrue(graph.isFinishing());
	}

	@Test
	public void scoreScreenMenuHelpAndBack() {
		ScoreActivity score = ScoreActivityTest.startScore();
		chooseOption(score, R.id.menu_help);
		startNext(score, HelpActivity.class);
		chooseFromMenuButton(score, score.getString(R.string.menu_ret));
		assertTrue(score.isFinishing());
	}
}

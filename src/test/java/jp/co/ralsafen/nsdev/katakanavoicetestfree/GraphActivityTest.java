/*
 * Drives the test screen through the shared helpers and checks it against the static
 * PgCommon.PgInfo, which holds the answer slot, picture names, rotate types and question counters
 * the screen works from. Tests read or set those fields directly around their taps. Pictures are
 * checked by pixels: coloured content, a black marker dot that shows how a picture is turned, and
 * red for hint, ring and cross.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GraphActivityTest extends AppTestBase {

	/**
	 * Reads the default vibrator through VibratorManager; the shadow reports the length of the
	 * latest vibration, 0 if none ran.
	 */
	static long vibratedMs(Context context) {
		Vibrator vibrator = ((VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
		return shadowOf(vibrator).getMilliseconds();
	}

	/** Where the marker dot lands for each rotate type: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
	static final int[] DOT_CORNER = {0, 1, 2, 3, 1, 2, 3, 0};

	/**
	 * Averages the positions of exactly black pixels and picks the half each mean falls in, adding
	 * 1 for right and 2 for bottom; a mean of (10, 70) in a 100 by 100 bitmap gives 0 + 2 = 2,
	 * bottom left.
	 */
	static int dotCorner(Bitmap bitmap) {
		long sumX = 0, sumY = 0, count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (bitmap.getPixel(x, y) == Color.BLACK) { sumX += x; sumY += y; count++; }
		// Guards the divisions below, which would throw on a count of 0.
		assertTrue("no marker dot", count > 0);
		return (sumX / count < bitmap.getWidth() / 2 ? 0 : 1) + (sumY / count < bitmap.getHeight() / 2 ? 0 : 2);
	}

	/**
	 * Counts each pixel that is neither exactly white nor exactly black, so anti-aliased grey
	 * counts as coloured.
	 */
	static int countColoured(Bitmap bitmap) {
		int count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (bitmap.getPixel(x, y) != Color.WHITE && bitmap.getPixel(x, y) != Color.BLACK) count++;
		return count;
	}

	/**
	 * Voice resources are named s plus the four-digit number, e.g. 7 gives s0007; the pictures use
	 * the same number behind h.
	 */
	static String answerVoice() {
		return "s" + String.format("%04d", PgCommon.PgInfo.i_kanji_no);
	}

	@Test
	public void aQuestionShowsFourTurnedPicturesAndPlaysTheAnswersVoice() {
		MainActivity main = startMain();
		PgCommon.PgInfo.int_now_level = 2;
		GraphActivity graph = startLevel(main, 2).get();

		assertTrue(text(graph, R.id.text_view_Level).startsWith("Level:2 No:1/30"));
		Set<String> names = new HashSet<>();
		for (int i = 0; i < 4; i++) {
			Bitmap bitmap = bitmap(graph.findViewById(IMAGE_VIEWS[i]));
			// More than a twentieth of the pixels must be coloured, e.g. over 2000 in a 200 by 200
			// picture, so a blank picture fails.
			assertTrue(countColoured(bitmap) > bitmap.getWidth() * bitmap.getHeight() / 20);
			// DOT_CORNER maps the rotate type to a corner, e.g. type 5 to corner 2, bottom left.
			assertEquals(DOT_CORNER[PgCommon.PgInfo.i_image_rotate_type[i]], dotCorner(bitmap));
			names.add(PgCommon.PgInfo.str_image_type[i]);
		}
		assertEquals(4, names.size());
		assertTrue(names.contains(String.format("h%04d", PgCommon.PgInfo.i_kanji_no)));
		assertEquals(String.format("h%04d", PgCommon.PgInfo.i_kanji_no), PgCommon.PgInfo.str_image_type[PgCommon.PgInfo.int_atari]);
		// Cloned so that sorting leaves the screen's array in place; at level 2 the four pictures
		// use each of the rotate types 0 to 3 once.
		int[] rotations = PgCommon.PgInfo.i_image_rotate_type.clone();
		Arrays.sort(rotations);
		assertArrayEquals(new int[] {0, 1, 2, 3}, rotations);
		assertEquals(rawId(graph, answerVoice()), lastSound());
	}

	@Test
	public void tappingAPictureSoundsVibratesAndMarksTheRightPicture() {
		GraphActivity graph = startLevel(startMain(), 1).get();
		ImageView right = answerView(graph);

		// Next before any answer only shows a toast and keeps question 1.
		graph.findViewById(R.id.btn_next).performClick();
		assertEquals(graph.getString(R.string.select_kanji), ShadowToast.getTextOfLatestToast());
		assertEquals(1, PgCommon.PgInfo.int_TestNo);

		right.performClick();
		assertEquals(R.raw.c_ans, lastSound());
		assertEquals(100, vibratedMs(graph));
		assertEquals("Level:1 No:1/30 Correct:1/1", text(graph, R.id.text_view_Level));
		Bitmap bitmap = bitmap(right);
		// The ring is checked at the centre, which stays clear, and at a third of the shorter side
		// to its right; a 300 by 300 picture tests (150, 150) and (250, 150).
		assertFalse("a ring leaves the centre free", isRed(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)));
		assertTrue(isRed(bitmap.getPixel(bitmap.getWidth() / 2 + Math.min(bitmap.getWidth(), bitmap.getHeight()) / 3, bitmap.getHeight() / 2)));

		right.performClick(); // a second tap only reminds
		assertEquals(graph.getString(R.string.push_next), ShadowToast.getTextOfLatestToast());

		graph.findViewById(R.id.btn_next).performClick();
		assertEquals(rawId(graph, answerVoice()), lastSound());
		right = answerView(graph);
		wrongView(graph).performClick();
		assertEquals(R.raw.ic_ans, lastSound());
		assertEquals(200, vibratedMs(graph));
		assertEquals("Level:1 No:2/30 Correct:1/2", text(graph, R.id.text_view_Level));
		// After a wrong tap the cross is drawn on the right picture, while the tapped wrong one
		// stays unmarked.
		bitmap = bitmap(right);
		assertTrue("a cross goes through the centre", isRed(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)));
		assertEquals(0, countRed(bitmap(wrongView(graph))));

		// focus coming back to an answered question redraws its mark and counts nothing again,
		// also when its answer is in the first slot
		graph.findViewById(R.id.btn_next).performClick();
		// Answers on until the answer sits in slot 0, stopping at question 29 so the test never
		// reaches its end and closes the screen.
		while (PgCommon.PgInfo.int_atari != 0 && PgCommon.PgInfo.int_TestNo < 29) {
			answerView(graph).performClick();
			graph.findViewById(R.id.btn_next).performClick();
		}
		answerView(graph).performClick();
		String line = text(graph, R.id.text_view_Level);
		// Losing and regaining focus must leave the score line as it was and the mark still drawn.
		graph.onWindowFocusChanged(false);
		graph.onWindowFocusChanged(true);
		assertEquals(line, text(graph, R.id.text_view_Level));
		assertTrue(countRed(bitmap(answerView(graph))) > 0);
	}

	@Test
	public void thirtyRightClearsTheLevelAndOpensTheNext() {
		MainActivity main = startMain();
		GraphActivity graph = startLevel(main, 1).get();
		answerAll(graph);
		assertEquals(graph.getString(R.string.title_level_clear), ShadowToast.getTextOfLatestToast());
		assertTrue(graph.isFinishing());

		returnResult(main, graph);
		assertEquals(main.getString(R.string.msg_new_evel), ShadowToast.getTextOfLatestToast());
		assertTrue(MainActivityTest.levelEnabled(main, 2));
		assertFalse(MainActivityTest.levelEnabled(main, 3));
	}

	@Test
	public void levelRulesForNotClearReplayAndTheCap() {
		MainActivity main = startMain();
		GraphActivity graph = startLevel(main, 1).get();
		// One miss on question 30 leaves 29 of 30, which does not clear the level, so the reached
		// level stays 1.
		answerAll(graph, 30);
		assertEquals(graph.getString(R.string.title_level_not_clear), ShadowToast.getTextOfLatestToast());
		returnResult(main, graph);
		assertFalse(MainActivityTest.levelEnabled(main, 2));
		assertEquals(1, PgCommon.PgInfo.int_now_level);

		// With level 3 reached, clearing level 1 again neither lowers the reached level nor
		// unlocks level 4.
		PgCommon.PgInfo.int_now_level = 3;
		graph = startLevel(main, 1).get(); // replaying a lower level
		answerAll(graph);
		returnResult(main, graph);
		assertEquals(3, PgCommon.PgInfo.int_now_level);
		assertFalse(MainActivityTest.levelEnabled(main, 4));

		// Saved because a newly built main screen reads the reached level from the preferences, so
		// level 16 is enabled; clearing it keeps 16.
		PgCommon.PgInfo.int_now_level = 16;
		PgCommon.save_preferences();
		main = startMain();
		graph = startLevel(main, 16).get();
		answerAll(graph);
		returnResult(main, graph);
		assertEquals(16, PgCommon.PgInfo.int_now_level);
	}

	@Test
	public void hintOncePerQuestionBeforeCheckingVoiceReplaysAndVolumeBarSetsTheVolume() {
		GraphActivity graph = startLevel(startMain(), 1).get();
		// Before a hint no picture has a red pixel; after the hint only the answer's picture has
		// any.
		for (int id : IMAGE_VIEWS) assertEquals(0, countRed(bitmap(graph.findViewById(id))));

		graph.findViewById(R.id.tv_hint).performClick();
		for (int id : IMAGE_VIEWS) {
			ImageView view = graph.findViewById(id);
			assertEquals(view == answerView(graph), countRed(bitmap(view)) > 0);
		}
		answerView(graph).performClick();
		graph.findViewById(R.id.btn_next).performClick();
		answerView(graph).performClick();
		graph.findViewById(R.id.tv_hint).performClick(); // after checking: no hint
		assertFalse(PgCommon.PgInfo.bHint);

		// Clearing the list makes lastSound show only the replay, and lastSound throws if no
		// player was made.
		players.clear();
		viewsWithText(graph, graph.getString(R.string.voice)).get(0).performClick();
		assertEquals(rawId(graph, answerVoice()), lastSound());

		SeekBar volume = graph.findViewById(R.id.skbar_volume);
		volume.setProgress(volume.getMax() / 2);
		players.clear();
		// setProgress fires no tracking callbacks, so the release is sent directly; it sets the
		// music stream to the bar's value, e.g. 7 for a maximum of 15, and replays the voice.
		graph.onStopTrackingTouch(volume);
		AudioManager audio = (AudioManager) graph.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(volume.getMax() / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(rawId(graph, answerVoice()), lastSound());
	}

	@Test
	public void choicesFollowEachLevelsVowelRuleRotationSetAndSameReadingPairs() {
		GraphActivity graph = startLevel(startMain(), 1).get();
		String[] data = graph.getResources().getStringArray(R.array.data_h);
		// Rotate types per level group, indexed by (level - 1) % 4: level 7 gives index 2, the
		// types 2, 3, 4 and 5.
		int[][] rotationSets = {{0, 0, 0, 0}, {0, 1, 2, 3}, {2, 3, 4, 5}, {4, 5, 6, 7}};
		int[][] sameReading = {{1, 44}, {3, 45}, {4, 46}, {54, 59}, {55, 60}};
		for (int level = 1; level <= 16; level++) {
			PgCommon.PgInfo.int_level = level;
			for (int answer = 0; answer < data.length; answer++) {
				// Question 1 is forced to each data_h index in turn, and setNewKanji draws the
				// choices again without any tap.
				PgCommon.PgInfo.int_TestNo = 1;
				PgCommon.PgInfo.i_data_no_list[0] = answer;
				graph.setNewKanji();

				int sameVowel = 0;
				Set<String> choices = new HashSet<>(Arrays.asList(PgCommon.PgInfo.str_image_type));
				assertEquals(4, choices.size());
				for (String choice : choices) {
					// A picture name is h plus its data_h index, e.g. h0044 parses to 44.
					int no = Integer.parseInt(choice.substring(1));
					for (int[] pair : sameReading) {
						assertFalse(choice, answer == pair[0] && no == pair[1] || answer == pair[1] && no == pair[0]);
					}
					// A distractor counts as sharing the vowel when its data_h entry ends with the
					// answer's entry from index 5 on.
					if (no != answer && data[no].endsWith(data[answer].substring(5))) sameVowel++;
				}
				// levels 1-4: no distractor of the answer's vowel; 5-8: one; 9-12: two; 13-16: all three
				assertEquals("level " + level + " answer " + answer, (level - 1) / 4, sameVowel);
				int[] rotations = PgCommon.PgInfo.i_image_rotate_type.clone();
				Arrays.sort(rotations);
				assertArrayEquals(rotationSets[(level - 1) % 4], rotations);
			}
		}
	}
}

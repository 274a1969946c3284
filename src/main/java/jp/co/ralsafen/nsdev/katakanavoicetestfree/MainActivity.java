/*
 * Home screen of a level-based test. On creation it sets up ads and menus, loads preferences into
 * the static PgCommon.PgInfo state, builds an index list over the data_h array, enables the
 * unlocked level buttons and shows the saved game mode. A level button resets the per-test
 * counters, shuffles the index list, saves and starts GraphActivity for a result. Screens share
 * state through PgInfo saved to preferences, so the result handler reloads preferences before it
 * checks the clear flag, unlocks the next level and, in time-attack mode, opens ScoreActivity.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.Random;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class MainActivity extends NSDEV_adViewStdActivity  {
	/**
	 * Number of levels: buttons are looked up by the id names Btn_1 through Btn_16, and unlocking
	 * stops at this value.
	 */
	int int_max_level = 16;
	/**
	 * Matched in onActivityResult to recognise a return from GraphActivity.
	 */
	private static final int TEST_REQUEST_CODE = 1;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.main);
		
		setAdActivityID( PgCommonMenu.ACTIVITY_ID_INFO.MainActivity );

		PgCommonAd.argAdInfo argAdInfo = new PgCommonAd.argAdInfo( this,this,this );
		
		argAdInfo.bMain = true;
		argAdInfo.bDEBUG = BuildConfig.bDEBUG ;
		argAdInfo.bDEBUG_releaseId = false;
		argAdInfo.iLinearLayoutID = R.id.lladView1;
		

		PgCommonAd _PgAd = new PgCommonAd();
		_PgAd.setAdInfo( argAdInfo );

		setAdMenuID(R.menu.menu);
		PgCommon.setMenuId(super._nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Main_End);
		PgCommon.setHelpMenu(super._nsdev_std_info,PgCommon.NSDevMenuIDInfo.Style_Main_End);
		
		super._nsdev_std_info.tv_appname_ID = R.id.tv_appname;
		super._nsdev_std_info._app_name_string_ID = R.string.app_name;
		super._nsdev_std_info._copyright_string_ID = R.string.copyright;
		super._nsdev_std_info._btn_menu_ID = R.id.btn_menu;
		super._nsdev_std_info._helpActivity = HelpActivity.class;

		setStartupMsgPositiveRight( true );
		
		PgCommon.setAdMessage(this,this,super._nsdev_std_info,this);
		PgCommon.setHelpMenu_VideoExplanatory(super._nsdev_std_info,this);
		
		super.onCreate(savedInstanceState);

		// The preferences object goes into a static PgCommon field before load_preferences is
		// called.
		PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences),
				MODE_PRIVATE);
		// 設定のロード
		PgCommon.load_preferences();

		// The volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// i_data_no_list starts as the identity order (3 entries give [0,1,2]) and is reshuffled
		// for each test.
		String[] str_data = getResources().getStringArray(R.array.data_h);
		PgCommon.PgInfo.data_count = str_data.length;
		PgCommon.PgInfo.i_data_no_list = new int[PgCommon.PgInfo.data_count];
		int i_resid = 0;
		for (int f = 0; f < str_data.length; f++) {
			PgCommon.PgInfo.i_data_no_list[f] = f;
			// Each entry must have at least five characters; those characters name a drawable, and
			// a missing one only shows a toast.
			i_resid = this.getResources().getIdentifier(  str_data[f].substring(0, 5), "drawable",this.getPackageName() );
			if (i_resid==0)
			{
				Toast.makeText(this, "ERROR drawable:" + str_data[f].substring(0, 5), Toast.LENGTH_LONG).show();
			}
		}

		// Enables buttons 1 to int_now_level; with int_now_level 3, Btn_1 to Btn_3 are enabled and
		// the rest keep their layout state.
		for (int f = 1; f <= int_max_level; f++) {
			if (f <= PgCommon.PgInfo.int_now_level) {
				Button wk_button;
				wk_button = findViewById(getResources()
						.getIdentifier( "Btn_" + Integer.toString(f), "id", getPackageName()));
				wk_button.setEnabled(true);
			}
		}

		setGameMode();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {

		// 設定データのセーブ
		PgCommon.save_preferences();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Mode 0 is normal and mode 1 is time attack; other ids keep the current mode. setGameMode
	 * then forces both checked states, so the pair acts like radio buttons even after a toggle
	 * unchecks itself on click.
	 */
	public void GameModeOnClick(View v) {
		switch (v.getId()) {
		case R.id.tglbtn_nomal:
			PgCommon.PgInfo.int_game_mode = 0;
			break;
		case R.id.tglbtn_timeatack:
			PgCommon.PgInfo.int_game_mode = 1;
			break;
		}
		
		setGameMode();
	}
	
	private void setGameMode()
	{
		ToggleButton tglobtn_nomal = findViewById(R.id.tglbtn_nomal);
		ToggleButton tglobtn_timeatack = findViewById(R.id.tglbtn_timeatack);
		
		// Any other mode value leaves the toggles unchanged but is still saved.
		switch (PgCommon.PgInfo.int_game_mode) {
		case 0:
			tglobtn_nomal.setChecked(true);
			tglobtn_timeatack.setChecked(false);
			break;
		case 1:
			tglobtn_nomal.setChecked(false);
			tglobtn_timeatack.setChecked(true);
			break;
		}
		
		PgCommon.save_preferences();
		
	}

	/**
	 * Btn_n sets level n; an unlisted id keeps the previous int_level.
	 */
	public void TestStartOnClick(View v) {
		switch (v.getId()) {
		case R.id.Btn_1:
			PgCommon.PgInfo.int_level = 1;
			break;
		case R.id.Btn_2:
			PgCommon.PgInfo.int_level = 2;
			break;
		case R.id.Btn_3:
			PgCommon.PgInfo.int_level = 3;
			break;
		case R.id.Btn_4:
			PgCommon.PgInfo.int_level = 4;
			break;
		case R.id.Btn_5:
			PgCommon.PgInfo.int_level = 5;
			break;
		case R.id.Btn_6:
			PgCommon.PgInfo.int_level = 6;
			break;
		case R.id.Btn_7:
			PgCommon.PgInfo.int_level = 7;
			break;
		case R.id.Btn_8:
			PgCommon.PgInfo.int_level = 8;
			break;
		case R.id.Btn_9:
			PgCommon.PgInfo.int_level = 9;
			break;
		case R.id.Btn_10:
			PgCommon.PgInfo.int_level = 10;
			break;
		case R.id.Btn_11:
			PgCommon.PgInfo.int_level = 11;
			break;
		case R.id.Btn_12:
			PgCommon.PgInfo.int_level = 12;
			break;
		case R.id.Btn_13:
			PgCommon.PgInfo.int_level = 13;
			break;
		case R.id.Btn_14:
			PgCommon.PgInfo.int_level = 14;
			break;
		case R.id.Btn_15:
			PgCommon.PgInfo.int_level = 15;
			break;
		case R.id.Btn_16:
			PgCommon.PgInfo.int_level = 16;
			break;
		}

		// Resets the per-test counters and saves them so the test screen starts fresh from
		// preferences; int_atari -1 (no answer slot yet) makes it draw the first question.
		PgCommon.PgInfo.int_TestNo = 1;
		PgCommon.PgInfo.int_atari = -1;
		PgCommon.PgInfo.int_seikai_count = 0;
		PgCommon.PgInfo.int_check_flag = 0;
		PgCommon.PgInfo.i_push_flag = 0;
		// Gives each test a new question order.
		shuffle(PgCommon.PgInfo.i_data_no_list);
		PgCommon.save_preferences();

		nsdlog("MAIN SAVE startActivity");
		// The result comes back to onActivityResult with TEST_REQUEST_CODE.
		startActivityForResult(new Intent(this, GraphActivity.class), TEST_REQUEST_CODE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reloads whatever the result code is, so int_level_clear_flag and the other PgInfo values
		// match what was saved.
		PgCommon.load_preferences();
		
		if ((requestCode == TEST_REQUEST_CODE) && (resultCode == RESULT_OK)) {
			//レベルクリアの為のボタンの処理
			if ( PgCommon.PgInfo.int_level_clear_flag == 1 )
			{
				// Only clearing the highest unlocked level unlocks the next one. For example,
				// clearing level 4 at int_now_level 4 unlocks 5 and enables Btn_5, while clearing
				// level 16 changes nothing.
				if ( PgCommon.PgInfo.int_now_level == PgCommon.PgInfo.int_level )
				{
					if (PgCommon.PgInfo.int_now_level < int_max_level  )
					{
						PgCommon.PgInfo.int_now_level = PgCommon.PgInfo.int_now_level + 1;

						Toast.makeText(this, getResources().getString(R.string.msg_new_evel), Toast.LENGTH_LONG).show();
						
						PgCommon.save_preferences();

						Button wk_button;
						wk_button = findViewById(getResources()
								.getIdentifier( "Btn_" + Integer.toString( PgCommon.PgInfo.int_now_level), "id", getPackageName()));
					    wk_button.setEnabled(true);		    	
					}
				}

				// Time-attack clears also open ScoreActivity, with int_score_mode 1 saved before
				// it starts.
				if ( PgCommon.PgInfo.int_game_mode == 1 )
				{
					PgCommon.PgInfo.int_score_mode = 1;
			    	PgCommon.save_preferences();

			    	startActivity(new Intent(this, ScoreActivity.class));

				}
				
				
			}

		}
	}

	@Override  
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){  
		super.onCreateContextMenu(menu, v, menuInfo);  	  
		// The context menu and the options menu are both filled by PgCommonMenu.setMenu.
		PgCommonMenu.setMenu(this, menu);
	}  

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		PgCommonMenu.setMenu(this, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * メニューアイテムが選択された時
	 * 
	 * @param item
	 *            選択されたメニューアイテム
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// After delegating, the super result is still returned.
		PgCommonMenu.onOptionsItemSelected(this,this, item);
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns a value in the inclusive range [min,max] using a new Random each call;
	 * IntRandom(0,4) calls nextInt(5), giving 0 to 4.
	 */
	private int IntRandom(int min, int max) {
		Random random = new Random();
		return random.nextInt(max - min + 1) + min;
	}

	/**
	 * Shuffles in place by swapping each index with a random index anywhere in the array; an empty
	 * array is left unchanged.
	 */
	private void shuffle(int[] data) {
		int num;
		int tmp;

		// swap
		for (int i = 0; i < data.length; i++) {
			num = IntRandom(0, data.length - 1);

			tmp = data[i];
			data[i] = data[num];
			data[num] = tmp;
		}
	}

	/**
	 * The body is empty, so calls produce no output.
	 */
	private void nsdlog(String strtitle) {
	}

	

}

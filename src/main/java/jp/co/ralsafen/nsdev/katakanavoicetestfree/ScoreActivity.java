/*
 * Shows a ranked list of stored scores, either for one chosen level or for all levels, with a
 * header row and one row highlighted for a stored score id. onCreate fills the ad and menu
 * settings before calling super.onCreate. It then loads preferences and restores the level menu's
 * scroll position. LoadData copies every database row into five parallel arrays, and ShowData
 * builds both lists from those arrays, so LoadData must run first. A level click stores the chosen
 * level and scroll position and redraws, and the delete menu item clears the table after
 * confirmation and reloads.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class ScoreActivity extends NSDEV_adViewStdActivity
{
	/**
	 * The five arrays are parallel: index i in each holds one row, in ascending score1 order as
	 * LoadData requests it, so lower score1 values rank higher.
	 */
	private int[] int_level;
	private String[] str_datetime;
	private String[] str_username;
	private long[] long_score1;
	private long[] long_id;
	
	/**
	 * Level button ids indexed by level: element 0 is the all-levels button and element n is level
	 * n, so ShowData compares the index directly with int_scorelevel_now.
	 */
	private int[] int_scorelevel =
	{
		R.id.tv_score_all,
		R.id.tv_score_l1,
		R.id.tv_score_l2,
		R.id.tv_score_l3,
		R.id.tv_score_l4,
		R.id.tv_score_l5,
		R.id.tv_score_l6,
		R.id.tv_score_l7,
		R.id.tv_score_l8,
		R.id.tv_score_l9,
		R.id.tv_score_l10,
		R.id.tv_score_l11,
		R.id.tv_score_l12,
		R.id.tv_score_l13,
		R.id.tv_score_l14,
		R.id.tv_score_l15,
		R.id.tv_score_l16,
	};
	
	/**
	 * Kept as a field so the delayed Runnable can restore its position and ScoreLevelOnClick can
	 * read it.
	 */
	HorizontalScrollView hsv_score_menu;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The layout, ad settings and _nsdev_std_info fields below are all assigned before
		// super.onCreate is called.
		setContentView(R.layout.score);
		setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.ScoreActivity);
		
		PgCommonAd.argAdInfo ai = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());
		ai.bMain = false;
		ai.bDEBUG = BuildConfig.bDEBUG;
		ai.bDEBUG_releaseId = false;
		ai.iLinearLayoutID = R.id.lladView1; 
		new PgCommonAd().setAdInfo(ai);
		
		setAdMenuID(R.menu.score_menu);
		PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		_nsdev_std_info._menu_ret_ID = R.id.menu_score_ret;
		PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		_nsdev_std_info.tv_appname_ID = R.id.tv_score_title;
		_nsdev_std_info._app_name_string_ID = R.string.app_name;
		_nsdev_std_info._copyright_string_ID = R.string.copyright;
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;
		_nsdev_std_info._helpActivity = HelpActivity.class;
		PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info, this);
		
		super.onCreate(savedInstanceState);
		
		//設定の読み込み
		PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
		PgCommon.load_preferences();
		
		//保存されたスクロール位置にレベル選択メニューを戻す
		hsv_score_menu = findViewById(R.id.hsv_score_menu);
		// Posted to the view with a 100 ms delay, so the scroll runs after onCreate has returned
		// rather than during it.
		hsv_score_menu.postDelayed(
			new Runnable(){
				public void run(){
					hsv_score_menu.scrollTo(PgCommon.PgInfo.int_hsv_score_menu_x, 0);
				}
			}, 100);
		
		//スコアデータの読み込み
		LoadData();
		
		//スコアデータ表示
		ShowData();
	}
	
	/**
	 * レベル選択ボタンがクリックされたとき
	 * @param v
	 */
	public void ScoreLevelOnClick(View v)
	{
		// An id not listed here leaves int_scorelevel_now unchanged, but the scroll position is
		// still saved and the list redrawn.
		switch (v.getId())
		{
		case R.id.tv_score_all:		PgCommon.PgInfo.int_scorelevel_now = 0; break; 
		case R.id.tv_score_l16:		PgCommon.PgInfo.int_scorelevel_now = 16; break; 
		case R.id.tv_score_l15:		PgCommon.PgInfo.int_scorelevel_now = 15; break; 
		case R.id.tv_score_l14:		PgCommon.PgInfo.int_scorelevel_now = 14; break; 
		case R.id.tv_score_l13:		PgCommon.PgInfo.int_scorelevel_now = 13; break; 
		case R.id.tv_score_l12:		PgCommon.PgInfo.int_scorelevel_now = 12; break; 
		case R.id.tv_score_l11:		PgCommon.PgInfo.int_scorelevel_now = 11; break; 
		case R.id.tv_score_l10:		PgCommon.PgInfo.int_scorelevel_now = 10; break; 
		case R.id.tv_score_l9:		PgCommon.PgInfo.int_scorelevel_now = 9; break; 
		case R.id.tv_score_l8:		PgCommon.PgInfo.int_scorelevel_now = 8; break; 
		case R.id.tv_score_l7:		PgCommon.PgInfo.int_scorelevel_now = 7; break; 
		case R.id.tv_score_l6:		PgCommon.PgInfo.int_scorelevel_now = 6; break; 
		case R.id.tv_score_l5:		PgCommon.PgInfo.int_scorelevel_now = 5; break; 
		case R.id.tv_score_l4:		PgCommon.PgInfo.int_scorelevel_now = 4; break; 
		case R.id.tv_score_l3:		PgCommon.PgInfo.int_scorelevel_now = 3; break; 
		case R.id.tv_score_l2:		PgCommon.PgInfo.int_scorelevel_now = 2; break; 
		case R.id.tv_score_l1:		PgCommon.PgInfo.int_scorelevel_now = 1; break; 
		}
		
		//難易度とスクロール位置をプリファレンスに保存
		PgCommon.PgInfo.int_hsv_score_menu_x = hsv_score_menu.getScrollX();
		PgCommon.save_preferences();
		
		//スコア表示
		ShowData();
	}
	
	/**
	 * Databaseからスコアデータを読み込む
	 */
	private void LoadData()
	{
		//データベース
		ScoreDBHelper dbhelper = new ScoreDBHelper(this);
		// Count and data come from two separate queries. An empty table gives zero-length arrays,
		// and ShowData then shows only the header row.
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		//件数取得
		int iCount = dbhelper.getCount(db);
		//配列の準備
		long_id = new long[iCount];
		int_level = new int[iCount];
		str_datetime = new String[iCount];
		str_username = new String[iCount];
		long_score1 = new long[iCount];
		//配列にDBのデータを取得
		dbhelper.getData(db, long_id, str_datetime, int_level, str_username, long_score1, "score1");
		//DBの後始末
		db.close();
		dbhelper.close();
	}
	
	/**
	 * スコアデータを表示
	 */
	private void ShowData()
	{
		//レベルボタン選択
		for (int i = 0;i < int_scorelevel.length;i++)
		{
			TextView tv = findViewById(int_scorelevel[i]);
			// The selected level's button is drawn black with white text; every other button gets
			// the line drawable with black text.
			if (PgCommon.PgInfo.int_scorelevel_now == i)
			{
				tv.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.black));
				tv.setTextColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.white));
			}
			else
			{
				tv.setBackground(PgCommon.getDrawable(this, R.drawable.score_line_bg2));
				tv.setTextColor(Nsdev_stdCommon.NSDResource.getColor(this, R.color.black));
			}
		}
		
		//列の見出し クラス
		ArrayList<Score_InflaterData> listClass = new ArrayList<Score_InflaterData>();
		//列の見出し データ
		Score_InflaterData dataLabel = new Score_InflaterData();
		// Flag 1 makes the adapter paint this header row black.
		dataLabel.setFlag(1);
		dataLabel.setTextline1(getString(R.string.layout_score_no));
		dataLabel.setTextline2(getString(R.string.layout_score_level));
		dataLabel.setTextline3(getString(R.string.layout_score_username));
		dataLabel.setTextline4(getString(R.string.layout_score_time));
		dataLabel.setTextline5(getString(R.string.layout_score_datetime));
		listClass.add(dataLabel);
		//列の見出しをカスタムリストビュー(スコアラベル)に追加
		Score_InflaterListAdapter adapterLabel = new Score_InflaterListAdapter(this, listClass);
		ListView listLabel = findViewById(R.id.listview_scorelist_label);
		listLabel.setAdapter(adapterLabel);
		
		
		//スコアデータ クラス
		ArrayList<Score_InflaterData> listClass2 = new ArrayList<Score_InflaterData>();
		// Rank counts only rows that pass the level filter. For example, rows at levels 3, 5, 3
		// with level 3 selected give ranks 1 and 2 to the first and third rows.
		int rank = 1;
		for (int i = 0;i < str_datetime.length;i++)
		{
			// A level of 0 means all levels, so every row passes.
			if (PgCommon.PgInfo.int_scorelevel_now == 0 || PgCommon.PgInfo.int_scorelevel_now == int_level[i])//レベル選択と同じ場合だけ
			{
				//スコアデータ クラス
				Score_InflaterData data = new Score_InflaterData();
				// Flag 2 marks the row whose id equals long_score_id while int_score_mode is 1;
				// the adapter shows "now" in place of its date.
				if (long_id[i] == PgCommon.PgInfo.long_score_id  && PgCommon.PgInfo.int_score_mode == 1) data.setFlag(2);
				else data.setFlag(0);
				data.setTextline1(String.valueOf(rank));
				data.setTextline2(String.valueOf(int_level[i]));
				data.setTextline3(str_username[i]);
				data.setTextline4(GetTime(long_score1[i]));
				data.setTextline5(str_datetime[i]);
				listClass2.add(data);
				
				rank++;
			}
			// Rank becomes 101 right after the 100th row is added, so at most 100 rows are listed.
			if (rank > 100) break;
		}
		//スコアデータをカスタムリストビュー(スコアリスト)に追加
		Score_InflaterListAdapter adapter = new Score_InflaterListAdapter(this, listClass2);
		ListView list = findViewById(R.id.listview_scorelist);
		list.setAdapter(adapter);
	}


	@Override
	public void onCreateContextMenu
	(
			ContextMenu menu,
			View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		PgCommonMenu.setMenu(this, menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		PgCommonMenu.setMenu(this, menu);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// Asks for confirmation before deleting; Cancel and a dismissed dialog both leave the
		// table untouched.
		case R.id.menu_score_delete://スコアの全削除
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
			alertDlg.setTitle(R.string.menu_score_delete);
			alertDlg.setMessage(getString(R.string.msg_delete_score));
			alertDlg.setPositiveButton
			(
					getString(R.string.msg_ok),
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							//スコアの全削除
							ScoreDBHelper dbhelper = new ScoreDBHelper(ScoreActivity.this);
							SQLiteDatabase db = dbhelper.getWritableDatabase();
							dbhelper.deleteAllScore(db);
							db.close();
							dbhelper.close();
							//DBからスコアの再ロード
							LoadData();
							ShowData();
						}
					}
			);
			alertDlg.setNegativeButton
			(
					getString(R.string.msg_cancel),
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					}
			);
			alertDlg.setCancelable(true);
			alertDlg.create().show();
			break;
		
		default:
			PgCommonMenu.onOptionsItemSelected(this, this, item);
			break;
		}
		// Both branches end here and return the superclass result.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Converts milliseconds to seconds with three decimals and digit grouping, using the default
	 * locale's separators. For example, 83456 gives "83.456" and 1234567 gives "1,234.567".
	 * Because ms is a whole number, dividing by 1000 at scale 3 never needs rounding.
	 */
	private String GetTime(long ms)
	{
		BigDecimal bdenominator = BigDecimal.valueOf(1000);
		BigDecimal bnumerator = BigDecimal.valueOf(ms);
		BigDecimal bdecimal = bnumerator.divide(bdenominator, 3, RoundingMode.HALF_UP);
		DecimalFormat df = new DecimalFormat("#,##0.000");
		return df.format(bdecimal);
	}
}

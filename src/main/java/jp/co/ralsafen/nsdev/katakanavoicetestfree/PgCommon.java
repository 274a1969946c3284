/*
 * Holds the app's process-wide game state in one static PgInfoC instance and copies it to and from
 * the SharedPreferences in prefShared. It also has helpers for version-dependent drawable and
 * bitmap creation, styling of the ad library's startup dialog, menu id registration and debug
 * logging. prefShared must be assigned before load_preferences or save_preferences runs, because
 * both use it directly. load_preferences copies stored values into PgInfo, with the current field
 * values as defaults, and save_preferences writes the same keys back and commits synchronously.
 * The menu helpers fill fields and lists on an NSDEV_STD_INFO supplied by the caller, keyed by the
 * NSDevMenuIDInfo style constants.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_GOOGLE_SITE;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_BUTTON_INFO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_DISP_INFO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STARTUP_MESSAGE_INFO;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon.NSDEV_STD_INFO;

public class PgCommon
{
	/**
	 * Store read and written by load_preferences and save_preferences. It stays null until
	 * assigned elsewhere, and both methods dereference it without a check.
	 */
	public static SharedPreferences prefShared;

	//=======================================================
	// グローバルデータ構造
	//=======================================================
    public static class PgInfoC {
	    /**
	     * Each field is public and mutable, and most are mirrored one-to-one by a preference key
	     * of the same name in load_preferences and save_preferences.
	     */
	    public boolean bHint = false;
        public int vibON = 1;                //1:バイブON 0:OFF
        public int int_now_level = 1;        //現在のレベル
        public int int_level_clear_flag = 0; //!=0:クリア
        public int int_game_mode = 0;

        /**
         * load_preferences reads this before the two score-menu fields that follow. 0 restores
         * them from storage, and any other value resets both to 0.
         */
        public int int_score_mode = 0; //0:ゲーム、1:スコア //★★値を変更しないこと
        public long long_score_id = 0;

        public int int_scorelevel_now = 0; //スコアレベルメニューで選択している位置
        public int int_hsv_score_menu_x = 0; //スコア画面でのメニューのスクロール位置

        public int int_seikai_count = 0;
        public int int_level = 1;

        public int int_TestNo = 1;        //テストのNo

        public int data_count = 1;        //リストの数

        public int int_check_last_view_id = 1;

        /**
         * The constructor leaves this null. load_preferences allocates it with data_count entries,
         * and save_preferences indexes it up to data_count, so it must be allocated before a save.
         */
        public int[] i_data_no_list; //※初期化の仕方を注意すること！

        public int int_check_flag = 1;

        public int int_atari  = 0;

        public int i_kanji_no = 0;
        public int i_push_flag = 0;
        /**
         * Four slots, stored under keys suffixed 0 to 3 in load_preferences and save_preferences.
         */
        public int[] i_image_rotate_type = new int[4];

        public String[] str_image_type = new String[4];

        public String str_default_playername = "player1";


        /**
         * Fills the two fixed arrays so no slot is null when load_preferences uses it as the
         * default for a missing key.
         */
        public PgInfoC()
        {
            for (int i_tmp = 0; i_tmp < i_image_rotate_type.length; i_tmp++)
            {
                i_image_rotate_type[i_tmp] = 0;
            }
            for (int i_tmp = 0; i_tmp < str_image_type.length; i_tmp++)
            {
                str_image_type[i_tmp] = "";
            }
        }
    }
	//=======================================================

    public static PgInfoC PgInfo = new PgInfoC();

    /**
     * Drawableの取得
     */
    public static Drawable getDrawable(Context context, int resId) {
        // API 21 and later use Context.getDrawable, and older versions use the
        // Resources.getDrawable call. The split keeps the Context method off devices whose
        // platform lacks it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return getDrawable_AfterAPI21(context, resId);
        else
            return getDrawable_BeforeAPI21(context, resId);
    }

    /**
     * TargetApi tells lint this method is reached only after the version check in getDrawable.
     */
    @android.annotation.TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawable_AfterAPI21(Context context, int resId)
    {
        return context.getDrawable(resId);
    }
    private static Drawable getDrawable_BeforeAPI21(Context context, int resId)
    {
        Drawable drawable = null;

        // Any exception here, for example an unknown resource id, becomes a null return. The API
        // 21 path has no such catch, so its exceptions reach the caller.
        try
        {
            drawable = context.getResources().getDrawable(resId);
        }
        catch(Exception e)
        {
            drawable = null;
        }

        return drawable;
    }

    /**
     * Bitmapの作成
     */
    static Bitmap createBitmap_ARGB_4444(int w, int h)
    {
        // From API 29 this returns an ARGB_8888 bitmap despite the method name, at 4 bytes per
        // pixel instead of 2. A 100x100 bitmap then takes 40000 bytes rather than 20000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return createBitmap_API29(w, h);
        else
            return createBitmap_BeforeAPI29(w, h);
    }
    @android.annotation.TargetApi(android.os.Build.VERSION_CODES.Q)
    private static Bitmap createBitmap_API29(int w, int h)
    { // API29以降ではARGB_8888で作成する
        return Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );
    }
    private static Bitmap createBitmap_BeforeAPI29(int w, int h)
    {
        return Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_4444 );
    }

	/////////////////////////////////////////////////////////////////////////

   	public static void load_preferences()
   	{
   		// Each read passes the in-memory value as the default, so a missing key keeps what PgInfo
   		// already holds, initially the PgInfoC defaults.
   		PgInfo.vibON = prefShared.getInt("vibON", PgInfo.vibON);
   		PgInfo.bHint = prefShared.getBoolean("bHint", PgInfo.bHint);
   		// Unlike its neighbours, this uses the literal 0 as the default, so a missing key resets
   		// an in-memory count rather than keeping it.
   		PgInfo.int_seikai_count = prefShared.getInt("int_seikai_count", 0);
       	PgInfo.int_level = prefShared.getInt("int_level", PgInfo.int_level);

       	PgInfo.int_TestNo = prefShared.getInt("int_TestNo", PgInfo.int_TestNo);
       	PgInfo.int_level_clear_flag = prefShared.getInt("int_level_clear_flag", PgInfo.int_level_clear_flag);

       	// Read before the list because it sets both the array length and how many numbered keys
       	// are read.
       	PgInfo.data_count = prefShared.getInt("data_count", PgInfo.data_count);
       	// The array is reallocated from the stored data_count on every load; save_preferences
       	// writes data_count together with its data_count slots, so the two always match.
       	PgInfo.i_data_no_list = new int[PgInfo.data_count];
		for(int i = 0; i < PgInfo.data_count; i++)
		{
			// A missing slot defaults to its own index. For example, data_count 3 with no stored
			// entries yields {0, 1, 2}.
			PgInfo.i_data_no_list[i] = prefShared.getInt("i_data_no_list" + Integer.toString(i), i);
		}

		PgInfo.int_check_last_view_id = prefShared.getInt("int_check_last_view_id", PgInfo.int_check_last_view_id);
		PgInfo.int_check_flag = prefShared.getInt("int_check_flag", PgInfo.int_check_flag);
		PgInfo.int_atari = prefShared.getInt("int_atari", PgInfo.int_atari);
	    PgInfo.i_kanji_no = prefShared.getInt("i_kanji_no", PgInfo.i_kanji_no);
	    PgInfo.i_push_flag = prefShared.getInt("i_push_flag", PgInfo.i_push_flag);
	    PgInfo.i_image_rotate_type[0] = prefShared.getInt("i_image_rotate_type0",  PgInfo.i_image_rotate_type[0]);
	    PgInfo.i_image_rotate_type[1] = prefShared.getInt("i_image_rotate_type1",  PgInfo.i_image_rotate_type[1]);
	    PgInfo.i_image_rotate_type[2] = prefShared.getInt("i_image_rotate_type2",  PgInfo.i_image_rotate_type[2]);
	    PgInfo.i_image_rotate_type[3] = prefShared.getInt("i_image_rotate_type3",  PgInfo.i_image_rotate_type[3]);
	    PgInfo.str_image_type[0] = prefShared.getString("str_image_type0",  PgInfo.str_image_type[0]);
	    PgInfo.str_image_type[1] = prefShared.getString("str_image_type1",  PgInfo.str_image_type[1]);
	    PgInfo.str_image_type[2] = prefShared.getString("str_image_type2",  PgInfo.str_image_type[2]);
	    PgInfo.str_image_type[3] = prefShared.getString("str_image_type3",  PgInfo.str_image_type[3]);

        PgInfo.str_default_playername = prefShared.getString("str_default_playername", PgInfo.str_default_playername);

	    PgInfo.int_game_mode = prefShared.getInt("int_game_mode", PgInfo.int_game_mode);
	    PgInfo.int_now_level = prefShared.getInt("int_now_level", PgInfo.int_now_level);
        PgInfo.long_score_id = prefShared.getLong("long_score_id", PgInfo.long_score_id);
        // Must be read before the two score-menu fields, since its value decides whether they are
        // restored or reset.
        PgInfo.int_score_mode = prefShared.getInt("int_score_mode", PgInfo.int_score_mode);
        //★★スコア画面が残っている場合は、スコアメニューの位置を初期化する
        if(PgInfo.int_score_mode == 0) // 前回ゲームの実行だった場合
        {
            PgInfo.int_scorelevel_now = prefShared.getInt("int_scorelevel_now", PgInfo.int_scorelevel_now);
            PgInfo.int_hsv_score_menu_x = prefShared.getInt("int_hsv_score_menu_x", PgInfo.int_hsv_score_menu_x);
        }
        else
        {
            // Stored values are ignored here, and these zeros replace them in storage on the next
            // save_preferences.
            PgInfo.int_scorelevel_now = 0;
            PgInfo.int_hsv_score_menu_x = 0;
	    }
    }


    public static void save_preferences()
	{
		// Every put goes into this single editor, so the values are written together at commit.
		SharedPreferences.Editor editor = PgCommon.prefShared.edit();
		editor.putBoolean("bHint", PgInfo.bHint);
		editor.putInt("vibON", PgInfo.vibON);
		editor.putInt("int_seikai_count", PgInfo.int_seikai_count);
		editor.putInt("int_level", PgInfo.int_level);

		editor.putInt("int_TestNo", PgInfo.int_TestNo);

		editor.putInt("int_level_clear_flag", PgInfo.int_level_clear_flag);

		editor.putInt("int_check_last_view_id",  PgInfo.int_check_last_view_id);
		editor.putInt("int_check_flag",  PgInfo.int_check_flag);
		editor.putInt("int_atari",  PgInfo.int_atari);
		editor.putInt("i_kanji_no",  PgInfo.i_kanji_no);
	    editor.putInt("i_push_flag",  PgInfo.i_push_flag);
	    editor.putInt("i_image_rotate_type0",  PgInfo.i_image_rotate_type[0]);
	    editor.putInt("i_image_rotate_type1",  PgInfo.i_image_rotate_type[1]);
	    editor.putInt("i_image_rotate_type2",  PgInfo.i_image_rotate_type[2]);
	    editor.putInt("i_image_rotate_type3",  PgInfo.i_image_rotate_type[3]);
	    editor.putString("str_image_type0",  PgInfo.str_image_type[0]);
	    editor.putString("str_image_type1",  PgInfo.str_image_type[1]);
	    editor.putString("str_image_type2",  PgInfo.str_image_type[2]);
	    editor.putString("str_image_type3",  PgInfo.str_image_type[3]);

        editor.putString("str_default_playername", PgInfo.str_default_playername);

		editor.putLong("long_score_id", PgInfo.long_score_id);
		editor.putInt("int_score_mode", PgInfo.int_score_mode);
		editor.putInt("int_scorelevel_now", PgInfo.int_scorelevel_now);
		editor.putInt("int_hsv_score_menu_x", PgInfo.int_hsv_score_menu_x);
		editor.putInt("int_game_mode", PgInfo.int_game_mode);
		editor.putInt("int_now_level", PgInfo.int_now_level);
		// data_count is written with exactly that many numbered slots. Slots left from an earlier,
		// larger count stay in the file, but load_preferences never reads past data_count.
		editor.putInt("data_count", PgInfo.data_count);
		for(int i = 0; i < PgInfo.data_count; i++)
		{
			editor.putInt("i_data_no_list" + Integer.toString(i), PgInfo.i_data_no_list[i]);
        }

		// commit writes synchronously and returns a success flag, which is discarded here.
		editor.commit();
	}

	//=======================================================
	//=======================================================
	static void setAdMessage(Activity act_activity, Context context, NSDEV_STD_INFO adstdinfo, NSDEV_adViewStdActivity adActivity)
	{
		// This overload and the next differ only in the ad activity type. Each puts the positive
		// button on the right before applying the shared dialog styling.
		adActivity.setStartupMsgPositiveRight(true);
		setAdMessage_setInfo(act_activity, context, adstdinfo);
	}

	//=======================================================
	//=======================================================
	static void setAdMessage(Activity act_activity, Context context, NSDEV_STD_INFO adstdinfo, NSDEV_adViewFragmentStdActivity adFragmentActivity)
	{
		adFragmentActivity.setStartupMsgPositiveRight(true);
		setAdMessage_setInfo(act_activity, context, adstdinfo);
	}

	//----------------------------------
	static void setAdMessage_setInfo(final Activity act_activity, final Context context, NSDEV_STD_INFO adstdinfo)
	{
		//ダイアログの装飾
		NSDEV_STARTUP_MESSAGE_INFO startupMsgInfo = adstdinfo.startupMessageInfo;

		// The title, message and checkbox frame each get a 1 dp frame converted to pixels for the
		// current display. The checkbox itself gets colours only.
		NSDEV_STARTUP_MESSAGE_DISP_INFO title = startupMsgInfo.startupMessageDispInfo_Title;
		title.bSetBackColor = true;
		title.iBackColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.gray);
		title.bSetTextColor = true;
		title.iTextColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.white);
		title.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(context, 1);

		NSDEV_STARTUP_MESSAGE_DISP_INFO message = startupMsgInfo.startupMessageDispInfo_Message;
		message.bSetBackColor = true;
		message.iBackColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.black);
		message.bSetTextColor = true;
		message.iTextColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.white);
		message.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(context, 1);

		NSDEV_STARTUP_MESSAGE_DISP_INFO checkboxFrame = startupMsgInfo.startupMessageDispInfo_CheckboxFrame;
		checkboxFrame.bSetBackColor = true;
		checkboxFrame.iBackColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.white);
		checkboxFrame.iFrameSize = Nsdev_stdCommon.NSDResource.convertDpToPx(context, 1);

		NSDEV_STARTUP_MESSAGE_DISP_INFO checkbox = startupMsgInfo.startupMessageDispInfo_Checkbox;
		checkbox.bSetBackColor = true;
		checkbox.iBackColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.black);
		checkbox.bSetTextColor = true;
		checkbox.iTextColor = Nsdev_stdCommon.NSDResource.getColor(context, R.color.white);

		// Positiveボタン押下時の処理
		startupMsgInfo.button[startupMsgInfo.button_PositiveNo].Interface_State = new NSDEV_STARTUP_MESSAGE_BUTTON_INFO.Interface_State()
		{
			// The parameters are final so this anonymous handler can capture them. A
			// positive-button press passes them to PgCommonMenu.show_AdHidden.
			@Override
			public void click(NSDEV_STARTUP_MESSAGE_BUTTON_INFO info)
			{
				//非表示にする
				PgCommonMenu.show_AdHidden(act_activity, context);
			}
		};

		// Neutralボタンは表示しない
		startupMsgInfo.button[startupMsgInfo.button_NeutralNo].bVisibled = false;
	}


    //============================================
    public static void setMenuId(NSDEV_STD_INFO _adstdinfo, int iMenuStyle)
    {

        // These common ids are set for every style. The switch adds only the end or return id, and
        // an unlisted style sets neither, leaving those two fields as they were.
        _adstdinfo._menu_help_ID = R.id.menu_help;
        _adstdinfo._menu_all_apps_ID = R.id.menu_all_apps;
        _adstdinfo._menu_friends_ID = R.id.menu_friends;
        _adstdinfo._menu_update_ID = R.id.menu_update;
        _adstdinfo._menu_review_ID = R.id.menu_review;
        _adstdinfo._menu_PrivacyPolicy_ID = R.id.menu_privacy_policy;
        _adstdinfo._menu_AppInfo_ID = R.id.menu_appinfo;
        _adstdinfo._menu_verinfo_ID = R.id.menu_verinfo;

        //----------------------------------
        switch(iMenuStyle)
        {
            case NSDevMenuIDInfo.Style_Main_End:
            {
                _adstdinfo._menu_end_ID = R.id.menu_end;
            }break;

            // The main-menu and sub-screen return styles share the same menu id.
            case NSDevMenuIDInfo.Style_Main_Ret:
            case NSDevMenuIDInfo.Style_Sub_Ret:
            {
                _adstdinfo._menu_ret_ID = R.id.menu_ret;
            }break;

        }
    }

    /**
     * Style constants taken by setMenuId and setHelpMenu as iMenuStyle.
     */
    static class NSDevMenuIDInfo
    {
        static final int Style_Main_End = 0;  //メインメニュー用の「終了」
        static final int Style_Main_Ret = 1;  //メインメニュー用の「戻る」
        static final int Style_Sub_Ret = 2;  //サブ画面用の「戻る」
    }

    //============================================
    public static void setHelpMenu(NSDEV_STD_INFO _adstdinfo, int iMenuStyle)
    {
        // A new entry is created and appended on each call, so calling this twice on one info
        // object adds two help entries.
        NSDEV_EQUAL_MENU_IFNO equalmenuInfo = new NSDEV_EQUAL_MENU_IFNO();

        switch(iMenuStyle)
        {
            // Both main-menu styles use the main help list, and only the sub-screen style uses the
            // sub list. An unlisted style leaves _menuXmlFile_ID unset by this method.
            case NSDevMenuIDInfo.Style_Main_End:
            case NSDevMenuIDInfo.Style_Main_Ret:
            {
                equalmenuInfo._menuXmlFile_ID = R.menu.equalmenu_help_main_menulist;
            }break;

            case NSDevMenuIDInfo.Style_Sub_Ret:
            {
                equalmenuInfo._menuXmlFile_ID = R.menu.equalmenu_help_sub_menulist;
            }break;
        }
        // The item id is the same for every style, and only the inflated XML differs.
        equalmenuInfo._menuItem_ID = R.id.menu_main_help;
        _adstdinfo.equalMenuIfnoArrayList.add(equalmenuInfo);

    }

    public static void setHelpMenu_onCreateContextMenu_After(
            MenuInflater inflater
            , ContextMenu menu
            , NSDEV_STD_INFO _adstdinfo)
    {
        // Extension runs only when the ad library's info has _bSkipContextMenu set. Otherwise the
        // context menu is left as already built.
        if(_adstdinfo._bSkipContextMenu == false)
        {
            return;  //通常通りなので、何もせずに帰る
        }

        //拡張処理
        for(int i = 0; i < _adstdinfo.equalMenuIfnoArrayList.size(); i++)
        {
            NSDEV_EQUAL_MENU_IFNO equalmenuInfo = _adstdinfo.equalMenuIfnoArrayList.get(i);
            // Entries with a zero item id or zero XML id are skipped, as is an item that the
            // current menu doesn't contain.
            if(equalmenuInfo._menuItem_ID != 0)
            {
                if(equalmenuInfo._menuXmlFile_ID != 0)
                {
                    //メニューアイテムを取得する
                    MenuItem item = menu.findItem( equalmenuInfo._menuItem_ID ) ;
                    // Menu XML is inflated into the found item's submenu, so each registered help
                    // item gets its own child entries.
                    if(item != null)
                    {
                        //メニューXMLから、メニューを（サブに対して）追加する。
                        inflater.inflate( equalmenuInfo._menuXmlFile_ID, item.getSubMenu() );
                    }
                }
            }
        }

    }

    public static void setHelpMenu_VideoExplanatory(NSDEV_STD_INFO _adstdinfo, Context context)
    {
        // Registers one site entry with the video-explanation menu id and the Help_Movie string as
        // its added URL part. It is appended to googleSiteArrayList for the ad library to handle.
        NSDEV_GOOGLE_SITE gsite = new NSDEV_GOOGLE_SITE();
        gsite._iSiteStyle = 3;
        gsite._menu_ID = R.id.menu_video_explanatory;
        gsite._google_site_AddUrl = context.getString(R.string.Help_Movie);
        _adstdinfo.googleSiteArrayList.add(gsite);

    }


    public static void setLog(String _msg, int _nID)
    {
        // Passes no parameter lists, so only the message and id are logged.
        setLog(_msg, _nID, null, null);

    }

    public static void setLog(String _msg, int _nID, String[] _paramlist, Object[] _paramvalue)
    {
        // When BuildConfig.bDEBUG is false, no string is built and nothing is logged.
        if(BuildConfig.bDEBUG == true)
        {
            String msg = _msg + " " + String.valueOf(_nID);

            // Names and values are paired by index, with _paramlist read at the same index as
            // _paramvalue. For example, message "load", id 2, names {"a"} and values {5} give
            // "load 2 a:5".
            if(_paramvalue != null)
            {
                for(int i = 0; i < _paramvalue.length; i++)
                {
                    msg += " " + _paramlist[i] + ":" + _paramvalue[i];
                }
            }
            // Logged at info level under the tag "Test".
            Log.i("Test", msg);
        }
    }
}

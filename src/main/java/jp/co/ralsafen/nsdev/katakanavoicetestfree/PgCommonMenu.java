/*
 * Shared options-menu handling. setMenu syncs the vibration check state with
 * PgCommon.PgInfo.vibON. onOptionsItemSelected reloads preferences, then opens scores, the
 * ad-removal screen, or toggles vibration and saves. show_AdHidden starts the library's ad-removal
 * activity with app-specific extras, using the same constants and resources as PgCommonAd's
 * rewarded-video setup.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;

/**
 * メニュー共通処理
 */
public class PgCommonMenu {

    /**
     * アクティビティID
     */
    public static class ACTIVITY_ID_INFO {
        /**
         * Consecutive IDs: Main 1, Graph 2, Score 3, Help 4.
         */
        public final static int MainActivity = 1;
        public final static int GraphActivity = MainActivity + 1;
        public final static int ScoreActivity = GraphActivity + 1;
        public final static int HelpActivity = ScoreActivity + 1;
    }

    /**
     * メニュー設定
     *
     * @param context
     * @param menu
     */
    public static void setMenu(Context context, Menu menu) {
    	MenuItem item;

        item = menu.findItem(R.id.menu_vib);
        if (item != null) {
            // Any nonzero value is normalized to 1 in memory only; nothing is saved here.
            if (PgCommon.PgInfo.vibON == 0) {
                item.setChecked(false);
            } else {
                PgCommon.PgInfo.vibON = 1;
                item.setChecked(true);
            }
        }
    }

    /**
     * メニュー選択処理
     *
     * @param activity
     * @param context
     * @param item
     */
    public static void onOptionsItemSelected(Activity activity, Context context, MenuItem item) {

        int id = item.getItemId();
        // Reloading first makes the vibration toggle flip the stored value rather than a stale
        // in-memory one.
        PgCommon.load_preferences();


        if ((id == R.id.menu_score)) {
            // The score mode is reset to 0 and saved before the score screen starts, so that
            // screen can read it.
            PgCommon.PgInfo.int_score_mode = 0;
            PgCommon.save_preferences();
            activity.startActivity(new Intent(context, ScoreActivity.class));
            //----------------------------------------------------------------
        } else if (id == R.id.menu_AdHidden) {
            //広告削除画面表示
            show_AdHidden(activity, context);
            //----------------------------------------------------------------
        } else if (id == R.id.menu_vib) {
            // Toggles between 0 and 1, updates the check mark and persists the result.
            if (PgCommon.PgInfo.vibON == 0) {
                PgCommon.PgInfo.vibON = 1;
                item.setChecked(true);
            } else {
                PgCommon.PgInfo.vibON = 0;
                item.setChecked(false);
            }
            PgCommon.save_preferences();
        }
    }

    /**
     * 広告削除機能呼び出し
     */
    static void show_AdHidden(Activity activity, Context context) {

        /**
         * 広告削除画面表示を呼ぶ
         */
        Intent intent = new Intent(context, AdmobHiddenActivity.class);

        // 各アプリごとのパラメータ設定値
        intent.putExtra("bAdvDebugFlag", BuildConfig.bDEBUG); // デバッグフラグ
        // Same 1000 ms delay and style 1 that PgCommonAd places in the rewarded-video info.
        intent.putExtra("iAdvTimer_millisec", PgCommonConstants.videoreward.timer_millisec); // 動画リワードの閉じるボタンを表示カウントダウン [ミリ秒]
        intent.putExtra("iAdHiddenStyleNo", PgCommonConstants.adInfo.hidden_style); // 広告削除画面表示スタイル
        intent.putExtra("iAdHidden_admob_Banner_ID", R.string.admob_id);    // Admobバナー広告のID
        intent.putExtra("sAdHidden_admob_id_rw_list", activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list)); // 広告削除画面用のAdmob IDリスト

        // Started with request code 0.
        activity.startActivityForResult(intent, 0);

    }

}

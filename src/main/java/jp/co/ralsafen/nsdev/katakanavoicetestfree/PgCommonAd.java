/*
 * Configures an ad-view host object from one settings bundle, argAdInfo. Each constructor binds
 * either a plain-activity host or a fragment-activity host and records which one in
 * iAdActivityStyle, so the other host field stays null. setAdInfo stores main-screen settings in a
 * static field and then dispatches on that style. The dispatched method sets up the banner
 * container, then main or interstitial behaviour, then the ad size. It then picks debug or release
 * AdMob IDs and finally fills the host's rewarded-video info. ID getters fall back to string
 * resources when no override is set.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

/*
 *  広告関連 共通処理クラス
 */
public class PgCommonAd {

	/**
	 *  広告設定の構造体
	 */
	public static class argAdInfo {

		/**
		 * Used by the setup methods to read the rewarded-video ID list string array, so it must be
		 * non-null before setAdInfo.
		 */
		Activity activity;   // アクティビティ
		/**
		 * Read only by isLandscape to query the current screen orientation.
		 */
		Context context;     // コンテキスト

		/**
		 * Binds a plain-activity host; the fragment host stays null and every other setting keeps
		 * its field default.
		 */
		public argAdInfo(Activity activity, Context context, NSDEV_adViewStdActivity oAd) {
			this.activity = activity;
			this.context = context;
			nsdevAdViewStdActivity = oAd;
			this.iAdActivityStyle = NSDevAdActivityStyle.Style_Activity;
		}

		/**
		 * Field initializers run before this body, so the values setInit copies from argInfo
		 * override those defaults.
		 */
		public argAdInfo(Activity activity, Context context, NSDEV_adViewStdActivity oAd, argAdInfo argInfo) {
			this.activity = activity;
			this.context = context;
			nsdevAdViewStdActivity = oAd;
			this.iAdActivityStyle = NSDevAdActivityStyle.Style_Activity;
			this.setInit(argInfo);
		}

		/**
		 * Binds a fragment-activity host; nsdevAdViewStdActivity stays null, so only the fragment
		 * setup path may run for this object.
		 */
		public argAdInfo(Activity activity, Context context, NSDEV_adViewFragmentStdActivity oAd) {
			this.activity = activity;
			this.context = context;
			nsdevAdViewFragmentStdActivity = oAd;
			this.iAdActivityStyle = NSDevAdActivityStyle.Style_FragmentActivity;
		}

		public argAdInfo(Activity activity, Context context, NSDEV_adViewFragmentStdActivity oAd, argAdInfo argInfo) {
			this.activity = activity;
			this.context = context;
			nsdevAdViewFragmentStdActivity = oAd;
			this.iAdActivityStyle = NSDevAdActivityStyle.Style_FragmentActivity;
			this.setInit(argInfo);
		}

		/**
		 * Copies seven settings: both debug flags, both replacement flags, the message flag,
		 * MEDIUM_RECTANGLE and the test device ID. bMain, the layout ID, ad IDs and size options
		 * keep their defaults, and a null argInfo copies nothing.
		 */
		void setInit(argAdInfo argInfo) {
			if (argInfo != null) {
				this.bDEBUG = argInfo.bDEBUG;
				this.bDEBUG_releaseId = argInfo.bDEBUG_releaseId;
				this.bBannerAdChangeMyAd = argInfo.bBannerAdChangeMyAd;
				this.bInterstitialAdChangeMyAd = argInfo.bInterstitialAdChangeMyAd;
				this.bisISADChangeMsg = argInfo.bisISADChangeMsg;
				this.bMEDIUM_RECTANGLE = argInfo.bMEDIUM_RECTANGLE;
				this.sTestDeviceId = argInfo.sTestDeviceId;
			}
		}

		boolean bDEBUG = false; // DEBUGモードのフラグ
		/**
		 * Read only when bDEBUG is true; with bDEBUG false the release IDs are used regardless.
		 */
		boolean bDEBUG_releaseId = false;   // DEBUGモードの時にリリースIDを使うかどうかのフラグ(false:DEBUGID|true:リリースID)
		/**
		 * When true, setAdInfo stores this object in _argAdInfo_main, the host gets InitAd and
		 * setMainActivity, and no interstitial ID is set. When false, the interstitial flags,
		 * limit and ID are configured instead.
		 */
		boolean bMain = true;   // mainActivityのフラグ true:メインFLG
		boolean bInterstitialAdLoadErrVisibleISActivity = true; // 全画面広告ロード時のエラーメッセージをISActivity上で表示するかどうかのフラグ(true:表示|false:表示しない)
		/**
		 * In the Activity path 0 skips the view style, layout params and layout ID. The fragment
		 * path passes it on even when 0.
		 */
		int iLinearLayoutID = 0;    // 広告表示エリアのIDのLinerLayoutのID
		/**
		 * Routes the banner to AdSize.MEDIUM_RECTANGLE unless bSetAdSize supplies a size, or the
		 * screen is landscape and bLandscape_BANNER is set.
		 */
		boolean bMEDIUM_RECTANGLE = false;   // 広告サイズ MEDIUM RECTANGLE(300×250)使うかどうかのフラグ(true:使う(設定)|false:使わない(設定:デフォルト))
		/**
		 * Only read by isLandscape, where it enables the orientation check; a landscape result
		 * then selects MEDIUM_RECTANGLE.
		 */
		boolean bLandscape_MEDIUM_RECTANGLE = false;  // 横画面側のみMEDIUM RECTANGLEにする場合のフラグ
		/**
		 * Also enables the orientation check. In landscape the one-argument setAdBannerAdID is
		 * used. In portrait the true flag alone still enters the outer branch and selects
		 * MEDIUM_RECTANGLE.
		 */
		boolean bLandscape_BANNER = false;  // 横画面側のみバナーにする場合のフラグ
		/**
		 * Makes getAdSize return AdSize.BANNER, overriding adSize.
		 */
		boolean bHorizontalRatio = false; // 幅が画面に合わせて広告サイズを変更するかのフラグ
    	float fHorizontalRatio = 1f;      // 幅が画面に合わせて広告サイズを変更する時の率の変数

		boolean bBannerAdChangeMyAd = false;	// 広告画像を自前のものと差し替える設定をするかどうかのフラグ true:差し替える false:差し替えない
		boolean bInterstitialAdChangeMyAd = false;	// 全画面広告画像を自前のものと差し替える設定をするかどうかのフラグ true:差し替える false:差し替えない
		boolean bisISADChangeMsg = true; // 全画面広告画像を自前のものと差し替え時にメッセージを表示するかどうかのフラグ
		/**
		 * Defaults to the shared constant, 1 * 1000 = 1000 ms, and is copied into the host's
		 * rewarded-video info.
		 */
		int iVideorewardTimer_millisec = PgCommonConstants.videoreward.timer_millisec; // 動画リワードの閉じるボタンを表示カウントダウン [ミリ秒]
		int iAdHiddenStyleNo = PgCommonConstants.adInfo.hidden_style; // 広告削除画面表示スタイル
		/**
		 * チェックボックス選択のIDのタイプの指定<br>
		 * →このタイプで種類を指定
		 */
		int iCheckBox_style_id = 0;
		int iHiddenCheckStyle = 1; // 広告削除画面のチェックボックスの形のタイプ

		/**
		 * Registered only when bDEBUG and bDEBUG_releaseId are both true and NSDStr.isNull reports
		 * it as set.
		 */
		String sTestDeviceId = null;	// AdMobテストデバイスのID
		/**
		 * Checked first in the ID setters: with a non-null getAdSize result it overrides every
		 * orientation flag. If bHorizontalRatio is also true, getAdSize yields BANNER, not adSize.
		 */
		boolean bSetAdSize = false;	// true:AdView生成時に指定サイズで生成する false:AdView生成時に処理中で自動で振り分ける
		AdSize adSize = null; // 広告サイズ

		/**
		 * 0 means use R.string.admob_id; a nonzero value is used only on the release path, since
		 * debug always returns the debug resource.
		 */
		int iBannerAdId = 0;	// バナー広告のID
		int iInterstitialAdId = 0; // 全画面広告のID

		/**
		 * Nonzero makes the setup send this style with iLLViewLPWidth and iLLViewLPHeight to the
		 * host as layout params info.
		 */
		public int iLLViewLPStyle = 0;  	    // 広告表示エリアのLinerLayoutのlayoutparams設定項目を追加するかどうかのタイプ
		public int iLLViewLPWidth = LinearLayout.LayoutParams.MATCH_PARENT; // 広告表示エリアのLinerLayoutのlayoutparams設定項目の横幅の指定(デフォルトは横幅を画面いっぱいにする)
		public int iLLViewLPHeight = LinearLayout.LayoutParams.WRAP_CONTENT;    // 広告表示エリアのLinerLayoutのlayoutparams設定項目の縦幅の指定

		NSDEV_adViewStdActivity nsdevAdViewStdActivity;
		NSDEV_adViewFragmentStdActivity nsdevAdViewFragmentStdActivity;
		/**
		 * Set only by the constructors; setAdInfo's switch has no default, so any other value
		 * configures nothing.
		 */
		int iAdActivityStyle; // 基底アクティビティのスタイル

		public static class NSDevAdActivityStyle {
			// Activity
			public final static int Style_Activity = 0;
			// FragmentActivity
			public final static int Style_FragmentActivity = 1;
		}

	}
	/**
	 * Static, so one value is shared by all PgCommonAd instances. It is null until a bMain object
	 * passes through setAdInfo, and each later bMain object replaces it.
	 */
	static argAdInfo _argAdInfo_main; // 通常広告表示情報
	
	static argAdInfo getMainInfo() {
		return _argAdInfo_main;
	}

	/**
	 * 各広告の情報を設定する
	 *
	 * @param argInfo
	 */
	void setAdInfo(argAdInfo argInfo) {
		// Stored before dispatch, so getMainInfo returns it even if the style matches no case.
		if (argInfo.bMain) {
			_argAdInfo_main = argInfo;
		}
		switch (argInfo.iAdActivityStyle) {
			case argAdInfo.NSDevAdActivityStyle.Style_Activity:
				setAdInfo_Activity(argInfo);
				break;
			case argAdInfo.NSDevAdActivityStyle.Style_FragmentActivity:
				setAdInfo_FragmentActivity(argInfo);
				break;
		}
	}

	void setAdInfo_Activity(argAdInfo argInfo) {
        // Computed once and passed to the ID setter, which uses it to choose between
        // MEDIUM_RECTANGLE and the one-argument banner call.
        boolean bGetLandScape = isLandscape(argInfo);

		// Without a layout ID the host gets no container style, params or ID here.
		if (argInfo.iLinearLayoutID != 0) {

			// バナーをセットするLinearLayoutのスタイル設定
			argInfo.nsdevAdViewStdActivity.setAdBannerViewStyle(1);
			// 広告表示エリアのLinerLayoutのlayoutparams設定項目を変更・追加する場合
			if (argInfo.iLLViewLPStyle != 0) {
				// バナーをセットするLinearLayoutのlayoutparamsの設定
				nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info nsdev_adCommon_info = new nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info();
				nsdev_adCommon_info.iLLViewLPStyle = argInfo.iLLViewLPStyle;
				nsdev_adCommon_info.iLLViewLPWidth = argInfo.iLLViewLPWidth;
				nsdev_adCommon_info.iLLViewLPHeight = argInfo.iLLViewLPHeight;
				argInfo.nsdevAdViewStdActivity.setAdBannerViewLayoutParams(nsdev_adCommon_info);
			}
			// 広告挿入用のLinerLayout
			argInfo.nsdevAdViewStdActivity.setAdBannerAdLinearLayoutID(argInfo.iLinearLayoutID);
		}

		// A main screen initializes ads; any other screen sets up interstitials, including a show
		// limit of PgCommonConstants.InterstitialAd.iOpenCount (1).
		if (argInfo.bMain) {
			argInfo.nsdevAdViewStdActivity.InitAd(true);
			argInfo.nsdevAdViewStdActivity.setMainActivity(true);
		} else {
			argInfo.nsdevAdViewStdActivity.bInterstitialAd(true);
			// 全画面広告画像の自前のものと差し替えフラグ設定
			argInfo.nsdevAdViewStdActivity.setInterstitialAdChangeMyAd(argInfo.bInterstitialAdChangeMyAd);
			// 全画面広告画像の自前のものと差し替え時メッセージを表示するかどうかのフラグ設定
			argInfo.nsdevAdViewStdActivity.setInterstitialAdChangeMsg(argInfo.bisISADChangeMsg);
			// 全画面広告のロードエラー時エラーメッセージを表示するかどうかの設定
			argInfo.nsdevAdViewStdActivity.bInterstitialAdLoadErrVisibleISActivity(argInfo.bInterstitialAdLoadErrVisibleISActivity);
			// 全画面広告の最大値の設定
			argInfo.nsdevAdViewStdActivity._setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);
		}

		// 広告画像を自前のものと差し替えフラグ設定
		argInfo.nsdevAdViewStdActivity.setBannerAdChangeMyAd(argInfo.bBannerAdChangeMyAd);

		// 広告サイズの設定
		AdSize adSize = getAdSize(argInfo);

		// 広告を配置するLinearLayoutのlayoutparams設定
		LinearLayout.LayoutParams linearLayout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both dimensions are WRAP_CONTENT, independent of iLLViewLPWidth/Height, which apply only
		// through the iLLViewLPStyle branch.
		argInfo.nsdevAdViewStdActivity.setAdBannerAdLinearLayoutLayoutParams(linearLayout_lp);

		// デバックID/本番IDの切り替え
		if (argInfo.bDEBUG) {
			//　広告表示の際のログの設定
			argInfo.nsdevAdViewStdActivity.setAdDebug(true);

			if (argInfo.bDEBUG_releaseId) {
				// リリースID設定

				setAdInfo_Activity_setReleaseID(bGetLandScape, adSize, argInfo);

				// The same ID is passed to both _addInitTestDeviceAd and _addTestDeviceAd after
				// _setReleaseTestDevice(true).
				if (!Nsdev_stdCommon.NSDStr.isNull(argInfo.sTestDeviceId)) {
					// テストデバイスのID設定
					argInfo.nsdevAdViewStdActivity._setReleaseTestDevice(true);
					argInfo.nsdevAdViewStdActivity._addInitTestDeviceAd(argInfo.sTestDeviceId);
					argInfo.nsdevAdViewStdActivity._addTestDeviceAd(argInfo.sTestDeviceId);
				}
			} else {
				// DEBUGID設定
				setAdInfo_Activity_setDEBUGID(bGetLandScape, adSize, argInfo);

			}

		} else {
			setAdInfo_Activity_setReleaseID(bGetLandScape, adSize, argInfo);

		}

		// 動画リワード広告の情報設定
		nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO nsdev_videorewad_info = argInfo.nsdevAdViewStdActivity.getVideorewadInfo();
		nsdev_videorewad_info.timer_millisec = argInfo.iVideorewardTimer_millisec;
		// 広告削除画面表示スタイルの情報設定
		nsdev_videorewad_info.iAdHiddenStyleNo = argInfo.iAdHiddenStyleNo;
		// 広告削除画面のチェックボックスのスタイルの設定
		nsdev_videorewad_info.iCheckBox_style_id = argInfo.iCheckBox_style_id;
		// Reading resources through activity means a null activity throws here, after all earlier
		// host settings have been applied.
		nsdev_videorewad_info.sAdHidden_admob_id_rw_list = argInfo.activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list);
		argInfo.nsdevAdViewStdActivity.setVideorewadInfo(nsdev_videorewad_info);
	}

	/**
	 * DEBUG用IDを設定
	 * @param bGetLandScape
	 * @param adSize
	 * @param argInfo
	 */
	void setAdInfo_Activity_setDEBUGID(boolean bGetLandScape, AdSize adSize, argAdInfo argInfo) {

		// The debug app ID resource is set first; the banner and interstitial IDs are always the
		// debug resources, ignoring iBannerAdId and iInterstitialAdId.
		argInfo.nsdevAdViewStdActivity.setAdadmobID(R.string.admob_debug);
		int iBannerAdId = getBannerAdId(true, argInfo);
		int iInterstitialAdId = getInterstitialAdId(true, argInfo);

		// Example: portrait, bSetAdSize false, bMEDIUM_RECTANGLE true gives MEDIUM_RECTANGLE.
		// Portrait with no size flags but bHorizontalRatio true gives BANNER. With all flags
		// false, the one-argument call is made.
		if (argInfo.bSetAdSize && (adSize != null)) {
			argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId, adSize);
		} else {
			if (bGetLandScape || argInfo.bMEDIUM_RECTANGLE || argInfo.bLandscape_BANNER) {
				if (bGetLandScape && argInfo.bLandscape_BANNER) {
					if (argInfo.bHorizontalRatio) {
						argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId);
					} else {
						// Default設定
						argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId);
					}
				} else {
					argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId, AdSize.MEDIUM_RECTANGLE);
				}

			} else {
				if (argInfo.bHorizontalRatio) {
					argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId, adSize);
				} else {
					// Default設定
					argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId);
				}
			}
		}
		// Only non-main screens get an interstitial ID; main screens show banners only.
		if (!argInfo.bMain) {
			argInfo.nsdevAdViewStdActivity.setAdInterstitialAdID(iInterstitialAdId, true, true);
		}
	}

	/**
	 * リリース用IDを設定
	 * @param bGetLandScape
	 * @param adSize
	 * @param argInfo
	 */
	void setAdInfo_Activity_setReleaseID(boolean bGetLandScape, AdSize adSize, argAdInfo argInfo) {

		// Same size logic as the debug setter; only the resources differ, and the IDs honour
		// argInfo overrides.
		argInfo.nsdevAdViewStdActivity.setAdadmobID(R.string.admob);
		int iBannerAdId = getBannerAdId(false, argInfo);
		int iInterstitialAdId = getInterstitialAdId(false, argInfo);

		if ((argInfo.bSetAdSize) && (adSize != null)) {
			argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId, adSize);
		} else {
			if (bGetLandScape || argInfo.bMEDIUM_RECTANGLE || argInfo.bLandscape_BANNER) {
				if (bGetLandScape && argInfo.bLandscape_BANNER) {
					if (argInfo.bHorizontalRatio) {
						argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId);
					} else {
						// Default設定
						argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId);
					}
				} else {
					argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId, AdSize.MEDIUM_RECTANGLE);
				}

			} else {
				if (argInfo.bHorizontalRatio) {
					argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId, adSize);
				} else {
					// Default設定
					argInfo.nsdevAdViewStdActivity.setAdBannerAdID(iBannerAdId);
				}
			}
		}
		// Interstitial ID, set only for non-main screens, after the banner.
		if (!argInfo.bMain) {
			argInfo.nsdevAdViewStdActivity.setAdInterstitialAdID(iInterstitialAdId, true, true);
		}
	}

	/**
	 * FragmentActivity用の広告情報を設定する
	 */
	void setAdInfo_FragmentActivity(argAdInfo argInfo) {
		// Mirrors setAdInfo_Activity for a fragment host, except that the container setup below
		// runs even when iLinearLayoutID is 0.
		boolean bGetLandScape = isLandscape(argInfo);

		// バナーをセットするLinearLayoutのスタイル設定
		argInfo.nsdevAdViewFragmentStdActivity.setAdBannerViewStyle(1);

		// 広告表示エリアのLinerLayoutのlayoutparams設定項目を変更・追加する場合
		if (argInfo.iLLViewLPStyle != 0) {
			// バナーをセットするLinearLayoutのlayoutparamsの設定
			nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info nsdev_adCommon_info = new nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info();
			nsdev_adCommon_info.iLLViewLPStyle = argInfo.iLLViewLPStyle;
			nsdev_adCommon_info.iLLViewLPWidth = argInfo.iLLViewLPWidth;
			nsdev_adCommon_info.iLLViewLPHeight = argInfo.iLLViewLPHeight;
			argInfo.nsdevAdViewFragmentStdActivity.setAdBannerViewLayoutParams(nsdev_adCommon_info);
		}

		// 広告挿入用のLinerLayout
		argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdLinearLayoutID(argInfo.iLinearLayoutID);

		if (argInfo.bMain) {
			argInfo.nsdevAdViewFragmentStdActivity.InitAd(true);
			argInfo.nsdevAdViewFragmentStdActivity.setMainActivity(true);
		} else {
			argInfo.nsdevAdViewFragmentStdActivity.bInterstitialAd(true);
			// 全画面広告画像の自前のものと差し替えフラグ設定
			argInfo.nsdevAdViewFragmentStdActivity.setInterstitialAdChangeMyAd(argInfo.bInterstitialAdChangeMyAd);
			// 全画面広告画像の自前のものと差し替え時メッセージを表示するかどうかのフラグ設定
			argInfo.nsdevAdViewFragmentStdActivity.setInterstitialAdChangeMsg(argInfo.bisISADChangeMsg);
			// 全画面広告のロードエラー時エラーメッセージを表示するかどうかの設定
			argInfo.nsdevAdViewFragmentStdActivity.bInterstitialAdLoadErrVisibleISActivity(argInfo.bInterstitialAdLoadErrVisibleISActivity);
			// 全画面広告の最大値の設定
			argInfo.nsdevAdViewFragmentStdActivity._setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);
		}

		// 広告画像を自前のものと差し替えフラグ設定
		argInfo.nsdevAdViewFragmentStdActivity.setBannerAdChangeMyAd(argInfo.bBannerAdChangeMyAd);

		// 広告サイズの設定
		AdSize adSize = getAdSize(argInfo);

		// 広告を配置するLinearLayoutのlayoutparams設定
		LinearLayout.LayoutParams linearLayout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// WRAP_CONTENT in both dimensions, as in the Activity path.
		argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdLinearLayoutLayoutParams(linearLayout_lp);

		// デバックID/本番IDの切り替え

		if (argInfo.bDEBUG) {
			//　広告表示の際のログの設定
			argInfo.nsdevAdViewFragmentStdActivity.setAdDebug(true);

			// Release IDs plus debug logging. The test device is registered only when
			// NSDStr.isNull returns false.
			if (argInfo.bDEBUG_releaseId) {
				// リリースID設定

				setAdInfo_FragmentActivity_setReleaseID(bGetLandScape, adSize, argInfo);

				if (Nsdev_stdCommon.NSDStr.isNull(argInfo.sTestDeviceId)) {

				} else {
					// テストデバイスのID設定
					argInfo.nsdevAdViewFragmentStdActivity._setReleaseTestDevice(true);
					argInfo.nsdevAdViewFragmentStdActivity._addInitTestDeviceAd(argInfo.sTestDeviceId);
					argInfo.nsdevAdViewFragmentStdActivity._addTestDeviceAd(argInfo.sTestDeviceId);
				}

			} else {
				// DEBUGID設定

				setAdInfo_FragmentActivity_setDEBUGID(bGetLandScape, adSize, argInfo);

			}

		} else {
			// Non-debug builds always take release IDs.
			setAdInfo_FragmentActivity_setReleaseID(bGetLandScape, adSize, argInfo);

		}

		// 動画リワード広告の情報設定
		nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO nsdev_videorewad_info = argInfo.nsdevAdViewFragmentStdActivity.getVideorewadInfo();
		nsdev_videorewad_info.timer_millisec = argInfo.iVideorewardTimer_millisec;
		// 広告削除画面表示スタイルの情報設定
		nsdev_videorewad_info.iAdHiddenStyleNo = argInfo.iAdHiddenStyleNo;
		// 広告削除画面のチェックボックスのスタイルの設定
		nsdev_videorewad_info.iCheckBox_style_id = argInfo.iCheckBox_style_id;
		// Depends on argInfo.activity being non-null, as in the Activity path.
		nsdev_videorewad_info.sAdHidden_admob_id_rw_list = argInfo.activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list);
		argInfo.nsdevAdViewFragmentStdActivity.setVideorewadInfo(nsdev_videorewad_info);
	}

	/**
	 * DEBUG用IDを設定
	 * @param bGetLandScape
	 * @param adSize
	 * @param argInfo
	 */
	void setAdInfo_FragmentActivity_setDEBUGID(boolean bGetLandScape, AdSize adSize, argAdInfo argInfo) {

		// Debug resources for the app, banner and interstitial IDs; per-object overrides are
		// ignored.
		argInfo.nsdevAdViewFragmentStdActivity.setAdadmobID(R.string.admob_debug);
		int iBannerAdId = getBannerAdId(true, argInfo);
		int iInterstitialAdId = getInterstitialAdId(true, argInfo);

		// Same precedence as the Activity setters: an explicit size, then the landscape and
		// MEDIUM_RECTANGLE flags, then bHorizontalRatio.
		if (argInfo.bSetAdSize && (adSize != null)) {
			argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId, adSize);
		} else {
			if (bGetLandScape || argInfo.bMEDIUM_RECTANGLE || argInfo.bLandscape_BANNER) {
				if (bGetLandScape && argInfo.bLandscape_BANNER) {
					if (argInfo.bHorizontalRatio) {
						argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId);
					} else {
						// Default設定
						argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId);
					}
				} else {
					argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId, AdSize.MEDIUM_RECTANGLE);
				}

			} else {
				if (argInfo.bHorizontalRatio) {
					argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId, adSize);
				} else {
					// Default設定
					argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId);
				}
			}
		}
		// Interstitial ID only for non-main screens.
		if (!argInfo.bMain) {
			argInfo.nsdevAdViewFragmentStdActivity.setAdInterstitialAdID(iInterstitialAdId, true, true);
		}
	}

	/**
	 * リリース用IDを設定
	 * @param bGetLandScape
	 * @param adSize
	 * @param argInfo
	 */
	void setAdInfo_FragmentActivity_setReleaseID(boolean bGetLandScape, AdSize adSize, argAdInfo argInfo) {

		// Release app ID resource; the banner and interstitial IDs may come from argInfo
		// overrides.
		argInfo.nsdevAdViewFragmentStdActivity.setAdadmobID(R.string.admob);
		int iBannerAdId = getBannerAdId(false, argInfo);
		int iInterstitialAdId = getInterstitialAdId(false, argInfo);

		if ((argInfo.bSetAdSize) && (adSize != null)) {
			argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId, adSize);
		} else {
			if (bGetLandScape || argInfo.bMEDIUM_RECTANGLE || argInfo.bLandscape_BANNER) {
				if (bGetLandScape && argInfo.bLandscape_BANNER) {
					if (argInfo.bHorizontalRatio) {
						argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId);
					} else {
						// Default設定
						argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId);
					}
				} else {
					argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId, AdSize.MEDIUM_RECTANGLE);
				}

			} else {
				if (argInfo.bHorizontalRatio) {
					argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId, adSize);
				} else {
					// Default設定
					argInfo.nsdevAdViewFragmentStdActivity.setAdBannerAdID(iBannerAdId);
				}
			}
		}
		// Non-main screens only.
		if (!argInfo.bMain) {
			argInfo.nsdevAdViewFragmentStdActivity.setAdInterstitialAdID(iInterstitialAdId, true, true);
		}
	}

	/**
	 * バナー広告のID取得
	 * @param bDEBUG
	 * @return
	 */
	int getBannerAdId(boolean bDEBUG) {
		// Passing null means the release path always returns R.string.admob_id.
		return getBannerAdId(bDEBUG, null);
	}

	/**
	 * バナー広告のID取得
	 * @param bDEBUG
	 * @return
	 */
	int getBannerAdId(boolean bDEBUG, argAdInfo argInfo) {
		// Debug wins over any override. Example: bDEBUG false with iBannerAdId 0 returns
		// R.string.admob_id.
		if (bDEBUG) {
			return R.string.admob_id_debug;
		} else {
			if ((argInfo != null) && (argInfo.iBannerAdId != 0)) {
				return argInfo.iBannerAdId;
			} else {
				return R.string.admob_id;
			}
		}
	}

	/**
	 * 全画面広告のID取得
	 * @param bDEBUG
	 * @return
	 */
	int getInterstitialAdId(boolean bDEBUG) {
		// With null, the release path returns R.string.admob_id_is.
		return getInterstitialAdId(bDEBUG, null);
	}

	/**
	 * 全画面広告のID取得
	 * @param bDEBUG
	 * @return
	 */
	int getInterstitialAdId(boolean bDEBUG, argAdInfo argInfo) {
		if (bDEBUG) {
			return R.string.admob_id_is_debug;
		} else {
			// A nonzero override is returned as is; 0 falls back to the resource.
			if ((argInfo != null) && (argInfo.iInterstitialAdId != 0)) {
				return argInfo.iInterstitialAdId;
			} else {
				return R.string.admob_id_is;
			}
		}
	}

	/**
	 * 画面が縦向きか横向きか取得
	 * @return true:横向き false:縦向き
	 */
	boolean isLandscape(argAdInfo argInfo) {
		// Orientation is queried only when a landscape flag is set; otherwise this returns false
		// even on a landscape screen.
		if (argInfo.bLandscape_MEDIUM_RECTANGLE || argInfo.bLandscape_BANNER) {
			int iOrientation = argInfo.context.getResources().getConfiguration().orientation;
			if (iOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 広告サイズの設定
	 * @param argInfo
	 * @return
	 */
	AdSize getAdSize(argAdInfo argInfo) {
		AdSize adSize = null; // 広告サイズ
		// bHorizontalRatio takes precedence: with it true, argInfo.adSize is ignored and BANNER is
		// returned.
		if (argInfo.bHorizontalRatio) {
			adSize = AdSize.BANNER;
		} else if (argInfo.adSize != null) {
			adSize = argInfo.adSize;
		}

		return adSize;
	}
}

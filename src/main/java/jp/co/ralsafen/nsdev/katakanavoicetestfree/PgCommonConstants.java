/*
 * Fixed ad values: a 1000 ms rewarded-video close delay, ad-removal screen style 1, and an
 * interstitial limit of 1.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

/*
 * 広告関係の設定値一覧
 */
public final class PgCommonConstants {

	/**
	 *  動画リワード広告
	 */
	public static class videoreward {
		public final static int timer_millisec = 1 * 1000; // 動画リワードの閉じるボタンを表示カウントダウン [ミリ秒]
	}

	/**
	 *  その他広告
	 */
	public static class adInfo {
		/**
		 * 広告削除画面スタイル
		 */
		public final static int hidden_style = 1;
	}

	/**
	 * 全画面広告
	 */
	public static class InterstitialAd {
		public final static int iOpenCount = 1;
	}

}

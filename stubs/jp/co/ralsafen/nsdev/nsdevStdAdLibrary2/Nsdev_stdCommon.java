/*
 * Stand-in for the maker's ad-and-menu library (not served anywhere): the resource and string
 * helpers that the app calls.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;

public class Nsdev_stdCommon {

	public static class NSDResource {
		@SuppressWarnings("deprecation")
		public static int getColor(Context context, int resId) {
			return context.getResources().getColor(resId);
		}

		public static int convertDpToPx(Context context, int dp) {
			return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
		}
	}

	public static class NSDStr {
		public static boolean isNull(String str) {
			return str == null || str.length() == 0;
		}
	}
}

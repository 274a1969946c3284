/*
 * Stand-in for the maker's ad-and-menu library (not served anywhere): the base screen that every
 * screen of the app extends. Ads and the startup message are not rebuilt: their setters only keep
 * their values and no ad is shown. It does the menu work that the app hands it: the menu given by
 * setAdMenuID (options menu, and context menu on the menu button) with each equal-menu entry
 * inflated into its item's submenu, help, end and back, and the app name.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;

public class NSDEV_adViewStdActivity extends Activity {

	public nsdev_AdCommon.NSDEV_STD_INFO _nsdev_std_info = new nsdev_AdCommon.NSDEV_STD_INFO();

	int iAdActivityID = 0;
	int iAdMenuID = 0;
	boolean bMenuAdClickEnd = false;
	boolean bStartupMsgPositiveRight = false;

	// Ad settings: kept, never used to show an ad.
	int iAdBannerViewStyle = 0;
	nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info adBannerViewLayoutParams = null;
	int iAdBannerAdLinearLayoutID = 0;
	LinearLayout.LayoutParams adBannerAdLinearLayoutLayoutParams = null;
	boolean bInitAd = false;
	boolean bMainActivity = false;
	boolean bInterstitialAd = false;
	boolean bInterstitialAdChangeMyAd = false;
	boolean bInterstitialAdChangeMsg = false;
	boolean bInterstitialAdLoadErrVisibleISActivity = false;
	int iInterstitialAdMaxValue = 0;
	boolean bBannerAdChangeMyAd = false;
	boolean bAdDebug = false;
	boolean bReleaseTestDevice = false;
	ArrayList<String> initTestDeviceAdList = new ArrayList<String>();
	ArrayList<String> testDeviceAdList = new ArrayList<String>();
	int iAdadmobID = 0;
	int iAdBannerAdID = 0;
	AdSize adBannerAdSize = null;
	int iAdInterstitialAdID = 0;
	nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO videorewadInfo = new nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (_nsdev_std_info.tv_appname_ID != 0 && _nsdev_std_info._app_name_string_ID != 0) {
			((TextView) findViewById(_nsdev_std_info.tv_appname_ID)).setText(_nsdev_std_info._app_name_string_ID);
		}
		if (_nsdev_std_info._btn_menu_ID != 0) {
			View btn_menu = findViewById(_nsdev_std_info._btn_menu_ID);
			registerForContextMenu(btn_menu);
			btn_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bMenuAdClickEnd) {
						finishActivity();
					} else {
						openContextMenu(v);
					}
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		inflateAdMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		inflateAdMenu(menu);
	}

	private void inflateAdMenu(Menu menu) {
		if (iAdMenuID == 0) {
			return;
		}
		getMenuInflater().inflate(iAdMenuID, menu);
		for (nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO info : _nsdev_std_info.equalMenuIfnoArrayList) {
			MenuItem item = menu.findItem(info._menuItem_ID);
			if (item != null && item.getSubMenu() != null && info._menuXmlFile_ID != 0) {
				getMenuInflater().inflate(info._menuXmlFile_ID, item.getSubMenu());
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return onOptionsItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id != 0 && id == _nsdev_std_info._menu_help_ID && _nsdev_std_info._helpActivity != null) {
			startActivity(new Intent(this, _nsdev_std_info._helpActivity));
			return true;
		}
		if (id != 0 && (id == _nsdev_std_info._menu_end_ID || id == _nsdev_std_info._menu_ret_ID)) {
			finishActivity();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void finishActivity() {
		finish();
	}

	public void setAdActivityID(int id) { iAdActivityID = id; }
	public void setAdMenuID(int id) { iAdMenuID = id; }
	public void menuAdClickEnd(boolean b) { bMenuAdClickEnd = b; }
	public void setStartupMsgPositiveRight(boolean b) { bStartupMsgPositiveRight = b; }

	public void setAdBannerViewStyle(int style) { iAdBannerViewStyle = style; }
	public void setAdBannerViewLayoutParams(nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info info) { adBannerViewLayoutParams = info; }
	public void setAdBannerAdLinearLayoutID(int id) { iAdBannerAdLinearLayoutID = id; }
	public void setAdBannerAdLinearLayoutLayoutParams(LinearLayout.LayoutParams lp) { adBannerAdLinearLayoutLayoutParams = lp; }
	public void InitAd(boolean b) { bInitAd = b; }
	public void setMainActivity(boolean b) { bMainActivity = b; }
	public void bInterstitialAd(boolean b) { bInterstitialAd = b; }
	public void setInterstitialAdChangeMyAd(boolean b) { bInterstitialAdChangeMyAd = b; }
	public void setInterstitialAdChangeMsg(boolean b) { bInterstitialAdChangeMsg = b; }
	public void bInterstitialAdLoadErrVisibleISActivity(boolean b) { bInterstitialAdLoadErrVisibleISActivity = b; }
	public void _setAdMaxValue(int adStyle, int max) {
		if (adStyle == nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd) iInterstitialAdMaxValue = max;
	}
	public void setBannerAdChangeMyAd(boolean b) { bBannerAdChangeMyAd = b; }
	public void setAdDebug(boolean b) { bAdDebug = b; }
	public void _setReleaseTestDevice(boolean b) { bReleaseTestDevice = b; }
	public void _addInitTestDeviceAd(String id) { initTestDeviceAdList.add(id); }
	public void _addTestDeviceAd(String id) { testDeviceAdList.add(id); }
	public void setAdadmobID(int id) { iAdadmobID = id; }
	public void setAdBannerAdID(int id) { setAdBannerAdID(id, null); }
	public void setAdBannerAdID(int id, AdSize size) { iAdBannerAdID = id; adBannerAdSize = size; }
	public void setAdInterstitialAdID(int id, boolean bLoad, boolean bShow) { iAdInterstitialAdID = id; }
	public nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO getVideorewadInfo() { return videorewadInfo; }
	public void setVideorewadInfo(nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO info) { videorewadInfo = info; }
}

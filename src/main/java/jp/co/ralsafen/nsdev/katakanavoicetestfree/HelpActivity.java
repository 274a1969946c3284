/*
 * Shows the help layout with a medium-rectangle ad in the lladViewHelp container. Every ad,
 * activity-ID and menu-button setting is made before super.onCreate runs.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import android.os.Bundle;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class HelpActivity extends NSDEV_adViewStdActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.help);
		
		setAdActivityID( PgCommonMenu.ACTIVITY_ID_INFO.HelpActivity );

		PgCommonAd.argAdInfo argAdInfo = new PgCommonAd.argAdInfo( this,this,this ,PgCommonAd.getMainInfo());
		
		// Marks this as a secondary screen; MainActivity sets bMain to true instead.
		argAdInfo.bMain = false;
		argAdInfo.bDEBUG = BuildConfig.bDEBUG ;
		argAdInfo.bDEBUG_releaseId = false;
		argAdInfo.iLinearLayoutID = R.id.lladViewHelp;
		argAdInfo.bMEDIUM_RECTANGLE = true;
		
		PgCommonAd _PgAd = new PgCommonAd();
		_PgAd.setAdInfo( argAdInfo );

		super._nsdev_std_info._btn_menu_ID = R.id.btn_menu;
		super.menuAdClickEnd( true );

		super.onCreate(savedInstanceState);
		
		
	}
	
}

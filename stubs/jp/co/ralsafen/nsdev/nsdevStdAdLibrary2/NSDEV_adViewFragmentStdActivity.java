/*
 * Stand-in for the maker's ad-and-menu library (not served anywhere): the fragment-based base
 * screen takes the same calls as NSDEV_adViewStdActivity. Nothing in the app extends it.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

public class NSDEV_adViewFragmentStdActivity extends NSDEV_adViewStdActivity {
}

/*
 * Holds one list row for Score_InflaterListAdapter: a flag that picks the row style, plus five
 * strings for the number, level, user name, time and date columns. ScoreActivity fills these
 * fields, and the adapter reads them in getView.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

public class Score_InflaterData
{
	/**
	 * 0 is a normal score row, 1 is the header row, and 2 is the highlighted current score.
	 */
	private int int_flag = 0;//レイアウトをインフレートする際のフラグ
	private String textline1 = null;
	private String textline2 = null;
	private String textline3 = null;
	private String textline4 = null;
	private String textline5 = null;
	//getter setter
	public int getFlag()
	{
		return int_flag;
	}
	public void setFlag(int _flag)
	{
		int_flag = _flag;
	}
	public String getTextline1()
	{
		return textline1;
	}
	public void setTextline1(String _text)
	{
		textline1 = _text;
	}
	public String getTextline2()
	{
		return textline2;
	}
	public void setTextline2(String _text)
	{
		textline2 = _text;
	}
	public String getTextline3()
	{
		return textline3;
	}
	public void setTextline3(String _text)
	{
		textline3 = _text;
	}
	public String getTextline4()
	{
		return textline4;
	}
	public void setTextline4(String _text)
	{
		textline4 = _text;
	}
	public String getTextline5()
	{
		return textline5;
	}
	public void setTextline5(String _text)
	{
		textline5 = _text;
	}
}

/*
 * Binds a list of Score_InflaterData to score_line rows in a ListView; ScoreActivity uses one
 * instance for the header and another for the scores. getView reuses convertView when one is given
 * and fills four columns from textline1 to textline4. The flag then sets the background and the
 * date column: 0 gives the bordered background with the date, 1 gives black with the date, and 2
 * gives the highlight background with "now".
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Score_InflaterListAdapter extends BaseAdapter
{
	//インフレータ
	private LayoutInflater layoutInflater = null;
	//リストデータ
	private ArrayList<Score_InflaterData> listInflaterData = null;
	
	public Score_InflaterListAdapter(Context context, ArrayList<Score_InflaterData> listInf)
	{
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listInflaterData = listInf;
	}
	
	@Override
	public int getCount()
	{
		return listInflaterData.size();
	}
	
	@Override
	public Object getItem(int i)
	{
		return listInflaterData.get(i);
	}
	
	@Override
	public long getItemId(int i)
	{
		// The position doubles as the item id.
		return i;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflate only when no recycled row is given; otherwise every field below is overwritten
		// on the reused view.
		if (convertView == null)
		{
			convertView = layoutInflater.inflate(R.layout.score_line, null);
		}
		//score_line.xmlから取得
		TextView tv_score_no = convertView.findViewById(R.id.tv_score_no);
		TextView tv_score_level = convertView.findViewById(R.id.tv_score_level);
		TextView tv_score_username = convertView.findViewById(R.id.tv_score_username);
		TextView tv_score_score = convertView.findViewById(R.id.tv_score_score);
		TextView tv_score_datetime = convertView.findViewById(R.id.tv_score_datetime);
		
		tv_score_no.setText(listInflaterData.get(position).getTextline1());
		tv_score_level.setText(listInflaterData.get(position).getTextline2());
		tv_score_username.setText(listInflaterData.get(position).getTextline3());
		tv_score_score.setText(listInflaterData.get(position).getTextline4());
		
		LinearLayout ll_score = convertView.findViewById(R.id.ll_score);
		// A flag other than 0, 1 or 2 leaves the background and date text as they were on the
		// reused view.
		switch (listInflaterData.get(position).getFlag())
		{
		case 0:
			ll_score.setBackgroundResource(R.drawable.score_line_bg);//枠だけ
			tv_score_datetime.setText(listInflaterData.get(position).getTextline5());
			break;
		case 1:
			ll_score.setBackgroundColor(Color.BLACK);//列の見出し
			tv_score_datetime.setText(listInflaterData.get(position).getTextline5());
			break;
		case 2:
			ll_score.setBackgroundResource(R.drawable.score_line_bg3);//NOW!
			tv_score_datetime.setText("now");
			break;
		}
		
		return convertView;
	}
}

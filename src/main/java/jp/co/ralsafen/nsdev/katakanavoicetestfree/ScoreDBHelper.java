/*
 * Keeps scores in one SQLite table of id, time stamp, level, user name and score1, and gives
 * methods to add a row, delete all rows, count rows and copy every row into caller-supplied
 * arrays. Callers open the database with getWritableDatabase and pass it in; these methods leave
 * it open. getData writes one index per row with no bound check, so its arrays must hold at least
 * as many elements as getCount returned.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScoreDBHelper extends SQLiteOpenHelper
{
	//データベース構造変更時に変更させること
	static final String database_name = "score.db";
	static final String table_name = "tblscore1";
	static final SQLiteDatabase.CursorFactory factory = null;
	static final int version = 1;
	/**
	 * Columns read by both queries; getData looks each one up by name.
	 */
	static final String cols[] =
	{
		"_id",
		"datetime",
		"level",
		"username",
		"score1",
	};
	
	public ScoreDBHelper(Context context)
	{
		super(context, database_name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Runs only when the database file does not yet exist. _id autoincrements, and level and
		// score1 get indexes for filtering and ordering.
		db.execSQL
		(
				"CREATE TABLE " + table_name +
				"(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"datetime STRING, " +
				"level INTEGER default 0, " +
				"username STRING, " +
				"score1 INTEGER default 0" +
				");"
		);
		db.execSQL("CREATE INDEX index_level1 on " + table_name + "(level);");
		db.execSQL("CREATE INDEX index_score1 on " + table_name + "(score1);");
	}
	
	/**
	 * スコアの追加
	 * @param db
	 * @param level
	 * @param username
	 * @param score1
	 * @return
	 */
	public long addScore(SQLiteDatabase db, int level, String username, long score1)
	{
		// The time stamp is stored as a text string in "yyyy.MM.dd HH:mm:ss" form using the
		// default locale; insert returns the new row id, or -1 on failure.
		Date datetime = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
		
		ContentValues values = new ContentValues();
		values.put("datetime", sdf.format(datetime));
		values.put("level", level);
		values.put("username", username);
		values.put("score1", score1);
		
		return db.insert(table_name, null, values);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1)
	{
	}
	
	/**
	 * スコア全削除
	 * @param db
	 * @return
	 */
	public long deleteAllScore(SQLiteDatabase db)
	{
		// A null where clause deletes every row, and the result is the number of rows removed.
		return db.delete(table_name, null, null);
	}
	
	/**
	 * レコードの件数を返す
	 * @param db
	 * @return
	 */
	public int getCount(SQLiteDatabase db)
	{
		// Counts by running the full query and reading the cursor's row count.
		Cursor csCount = db.query(table_name, cols, null, null, null, null, null);
		int iCount = csCount.getCount();
		csCount.close();
		return iCount;
	}
	
	/**
	 * DBからデータを取得する
	 * @param sqlite_db
	 * @param _id
	 * @param datetime
	 * @param level
	 * @param username
	 * @param score
	 * @param order_column
	 */
	public void getData(SQLiteDatabase sqlite_db, long[] _id, String[] datetime, int[] level, String[] username, long[] score, String order_column)
	{
		//取得実行
		Cursor c = sqlite_db.query
		(
				table_name,	//table name
				cols,		//cols
				null,		//where
				null,		//where arg
				null,		//group by
				null,		//having
				order_column//order by
		);
		// order_column becomes the ORDER BY clause, ascending by SQL default. Rows are copied in
		// that order, starting at index 0.
		int i = 0;
		//レコードがあるならMoveToFirstはtrue
		boolean isEof = c.moveToFirst();
		while (isEof)
		{
			//レコードポインタ位置のデータ取得
			int columnID = c.getColumnIndex("_id");
			_id[i] = c.getLong(columnID);
			int columnDATETIME = c.getColumnIndex("datetime");
			datetime[i] = c.getString(columnDATETIME);
			int columnLEVEL = c.getColumnIndex("level");
			level[i] = c.getInt(columnLEVEL);
			int columnUSERNAME = c.getColumnIndex("username");
			username[i] = c.getString(columnUSERNAME);
			int columnSCORE = c.getColumnIndex("score1");
			score[i] = c.getLong(columnSCORE);
			
			//次のレコードがあるかチェック
			isEof = c.moveToNext();
			i++;
		}
		//cursor クローズ
		c.close();
	}
	
}

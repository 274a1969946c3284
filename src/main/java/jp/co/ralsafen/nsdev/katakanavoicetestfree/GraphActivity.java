/*
 * Runs one level of a listening quiz: it plays a voice clip for the current item, shows four
 * pictures, one of them the item's own, and scores the tap. Question, score, hint and answer state
 * all live in the static PgCommon.PgInfo fields, so they survive redraws and are saved by
 * PgCommon.save_preferences. onCreate parses the item list, onWindowFocusChanged builds a question
 * if none is set, then draws it and plays the sound. CheckOnClick scores a tap and NextOnClick
 * then moves on or ends the level. In game mode 1 a millisecond timer runs, each answer advances
 * on its own, and a perfect level ends in a dialog that stores the time.
 */
package jp.co.ralsafen.nsdev.katakanavoicetestfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

/**
 * Also listens to the volume seek bar, which is tied to the music stream that the voice and answer
 * sounds play on.
 */
public class GraphActivity extends NSDEV_adViewStdActivity implements SeekBar.OnSeekBarChangeListener {
    
    private SeekBar skbar_volume;
    private AudioManager manager;
	
	Button btn_next;
	TextView tv_timer;
	TextView tv_reward;

    Handler mHandler= new Handler(Looper.getMainLooper());
    private TextView tv_hint;
    
    private Vibrator vib;
    private SoundPool mSoundPool;
    private MediaPlayer mPlayer;

	
    /**
     * Number of questions in one level; PgCommon.PgInfo.int_TestNo counts 1-based up to it and
     * goes past it only after the last answer.
     */
    int int_TestCount=BuildConfig.iTestCount;
    
	/**
	 * DrawGraph copies the rotation type of each of the four tiles here after each draw.
	 */
	int i_last_image_rotate_type[]=new int[4];
	/**
	 * Drawable IDs of the last drawn tiles; DrawGraph writes slots 0 to 3.
	 */
	int i_last_image_id[]=new int[5];
	
	/**
	 * Parallel to str_hiragana_list: the vowel group number of each item, which CheckBoin compares
	 * when picking wrong choices.
	 */
	int int_hiragana_boin_list[];
	/**
	 * Item names from R.array.data_h; a name is both a drawable resource name and, after
	 * NSDevReplace, a raw sound name.
	 */
	String str_hiragana_list[];
    
	/**
	 * System.nanoTime() value at the start of a timed run; mUpdateTimeTask subtracts it.
	 */
	long startTime;
	/**
	 * Elapsed time of the timed run in milliseconds, shown by the timer and stored by save_time.
	 */
	long long_time=0;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	
    	// The ad, menu and help fields below are set before super.onCreate, so they are already in
    	// place when the base class's onCreate runs.
    	setContentView(R.layout.graph);
    	
    	setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.GraphActivity);

        PgCommonAd.argAdInfo adInfo=new PgCommonAd.argAdInfo(this,this,this,PgCommonAd.getMainInfo());
        adInfo.bMain=false;
        adInfo.bDEBUG=BuildConfig.bDEBUG;
        adInfo.bDEBUG_releaseId=false;
        adInfo.iLinearLayoutID=R.id.lladViewGraph1;
        new PgCommonAd().setAdInfo(adInfo);

		setAdMenuID(R.menu.graphmenu);

	    PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);

	    PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
	    _nsdev_std_info._app_name_string_ID=R.string.app_name;
	    _nsdev_std_info._copyright_string_ID=R.string.copyright;
	    _nsdev_std_info._btn_menu_ID=R.id.btn_menu;
	    _nsdev_std_info._helpActivity=HelpActivity.class;
	    PgCommon.setHelpMenu_VideoExplanatory(_nsdev_std_info,this);

    	
        super.onCreate(savedInstanceState);
		
    	tv_hint = findViewById(R.id.tv_hint);
    	
		// Preferences are loaded into PgCommon before anything reads PgCommon.PgInfo below or in
		// onWindowFocusChanged.
		PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
		PgCommon.load_preferences();

		nsdlog("GA onCreate");
		
		manager = (AudioManager) getSystemService(AUDIO_SERVICE);
		skbar_volume = findViewById(R.id.skbar_volume);
		// The bar's range is the music stream's own volume steps, so a bar position can be passed
		// to setStreamVolume unchanged.
		skbar_volume.setMax(manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		skbar_volume.setProgress(manager.getStreamVolume(AudioManager.STREAM_MUSIC));
		skbar_volume.setOnSeekBarChangeListener(this);
		
        // Each entry is split at commas: field 0 is the name, field 1 must parse as an integer
        // vowel group. An entry without a comma throws ArrayIndexOutOfBoundsException, and a
        // non-numeric second field throws NumberFormatException.
        String str_hiragana[]=getResources().getStringArray(R.array.data_h);
        PgCommon.PgInfo.data_count=str_hiragana.length;

        str_hiragana_list=new String[PgCommon.PgInfo.data_count];
        int_hiragana_boin_list=new int[PgCommon.PgInfo.data_count];
        
        String str_hiragana_s[]=null;
        for(int i=0; i<PgCommon.PgInfo.data_count; i++) {
        	str_hiragana_s=str_hiragana[i].split(",");
        	
        	str_hiragana_list[i]=str_hiragana_s[0];
        	int_hiragana_boin_list[i]=Integer.valueOf(str_hiragana_s[1]);
        }

		tv_timer = findViewById(R.id.tv_timer);
		
		btn_next = findViewById(R.id.btn_next);
		// Timed mode hides the Next button and starts the timer. The NextOnClick call returns at
		// once unless int_check_flag is already 1, in which case it moves on from the question
		// that was answered.
		if(PgCommon.PgInfo.int_game_mode==1){
			NextOnClick(btn_next);

			btn_next.setVisibility(View.GONE);

        	startTime = System.nanoTime();
        	mHandler.post(mUpdateTimeTask);
		}
	}

    
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);  
		
		nsdlog("GA onWindowFocusChanged");
		
		if (hasFocus){
    	    // An int_atari of -1 marks that no question has been built yet.
    	    if(PgCommon.PgInfo.int_atari==-1){
    	    	setNewKanji();
    	    }

			// Redrawing and replaying on each focus gain restores the tiles and sound after
			// dialogs, menus or a return from another screen.
			DrawGraph();
			
			HiraganaVoicePlay();

			
			// If the last question was answered but not yet moved past, the tap is replayed on the
			// stored view. i_push_flag is still 1, so CheckOnClick redraws the mark and score text
			// without counting the answer again.
			if(PgCommon.PgInfo.int_check_flag==1  && PgCommon.PgInfo.int_TestNo<=int_TestCount){
				PgCommon.PgInfo.int_check_flag=0;
				CheckOnClick(findViewById(PgCommon.PgInfo.int_check_last_view_id));
			}
		}
	}
	
	
	
	@Override
	public void onStart() {
	   super.onStart();
	}
	
	protected void onPause() {
		// Saves PgCommon.PgInfo so a level in progress can be resumed from the stored question
		// number and score.
		PgCommon.save_preferences();

		nsdlog("GA onPause");

	    super.onPause();
	}
    
	@Override
	protected void onResume() {
		super.onResume();

		// Syncs the bar with volume changes made outside this screen while it was paused.
		skbar_volume.setProgress(manager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

    @Override
	protected void onDestroy() {
	    if(mPlayer!=null) {
	        mPlayer.release();
	        mPlayer=null;
	    }

	    if(vib!=null){
	    	vib=null;
	    }
	    
	    if(mSoundPool!=null) {
	        mSoundPool.release();
	        mSoundPool =null;
	    }
	    
	    // Removing the callback stops the repeating timer, so it cannot touch tv_timer after the
	    // activity is gone.
	    if(mHandler!=null){
		    if(mUpdateTimeTask!=null){
		    	mHandler.removeCallbacks(mUpdateTimeTask);
		    	mUpdateTimeTask=null;
		    	mHandler=null;
		    }
	    	
	    }
	    
		super.onDestroy();
	}
    
    /**
     * Reposts itself every 10 ms, so the main thread can go idle in between, and shows elapsed
     * milliseconds converted from nanoseconds. It stops only when NextOnClick or onDestroy removes
     * it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
    	public void run() {
    		long_time = System.nanoTime() - startTime;
    		// Nanoseconds to whole milliseconds, e.g. 12,345,678,901 ns gives 12345 ms, which
    		// GetTime shows as "12.345".
    		long_time =long_time/1000000;
    		

    		tv_timer.setText(GetTime(long_time));

			mHandler.postDelayed(this, 10);
    	}
    };
	
    public void ClickShowHint(View v) {
    	// A hint is allowed once per question and only before answering; setNewKanji clears bHint
    	// again.
    	if(PgCommon.PgInfo.bHint==false && PgCommon.PgInfo.int_check_flag==0){
        	PgCommon.PgInfo.bHint=true;
			DrawGraph();
    	}
    }

    
    /**
     * Acts only after the current question has been answered (int_check_flag 1). In practice mode
     * it shows a prompt instead, and in timed mode it stays silent.
     */
    public void NextOnClick(View v) {
		if(PgCommon.PgInfo.int_check_flag==0){
			if(PgCommon.PgInfo.int_game_mode==0){
				Toast.makeText(GraphActivity.this, getResources().getString(R.string.select_kanji), Toast.LENGTH_SHORT).show();
			}
			
			return;
		}

		// int_TestNo goes past int_TestCount only after the last answer is scored, so this branch
		// ends the level.
		if (PgCommon.PgInfo.int_TestNo>int_TestCount){
			mHandler.removeCallbacks(mUpdateTimeTask);

			// The level is cleared only when every answer was correct. In timed mode save_time
			// finishes the screen once its dialog closes.
			if(PgCommon.PgInfo.int_seikai_count==int_TestCount){
				Toast.makeText(GraphActivity.this, getResources().getString(R.string.title_level_clear), Toast.LENGTH_LONG).show();

				PgCommon.PgInfo.int_level_clear_flag=1;
            	
				PgCommon.save_preferences();

                if(PgCommon.PgInfo.int_game_mode==1){
					save_time();
                }else{
					// The result code is RESULT_OK in both outcomes; int_level_clear_flag carries
					// whether the level was cleared.
					Intent intent_1 = new Intent();
					setResult(RESULT_OK, intent_1);
    				finishActivity();
				}
			}else{
			 	Toast.makeText(GraphActivity.this, getResources().getString(R.string.title_level_not_clear), Toast.LENGTH_LONG).show();
			 	
			 	PgCommon.PgInfo.int_level_clear_flag=0;
			 	
				Intent intent_1 = new Intent();
				setResult(RESULT_OK, intent_1);
				finishActivity();
			}
		}else{
	    	// A new question needs all three steps: pick the items, draw the tiles, play the
	    	// voice.
	    	setNewKanji();
			DrawGraph();
			HiraganaVoicePlay();
		}
    }
    
	public void CheckOnClick(View v){
		
		nsdlog("GA CheckOnClick");
		
		// A question can be scored only once; later taps only show the prompt to press Next.
		if(PgCommon.PgInfo.int_check_flag==1){
			Toast.makeText(GraphActivity.this, getResources().getString(R.string.push_next), Toast.LENGTH_SHORT).show();
			return;
		}
		
		boolean bAtari=false;
		// The view passed in must be one of the four tiles, since its ID decides which slot was
		// tapped.
		ImageView img=findViewById(v.getId());
		
		switch(v.getId()) {
		case R.id.image_view1:
			if(PgCommon.PgInfo.int_atari==0){
				bAtari=true;
			}

			break;
		case R.id.image_view2:
			if(PgCommon.PgInfo.int_atari==1){
				bAtari=true;
			}
			
			break;
		case R.id.image_view3:
			if(PgCommon.PgInfo.int_atari==2){
				bAtari=true;
			}

			break;
		case R.id.image_view4:
			if(PgCommon.PgInfo.int_atari==3){
				bAtari=true;
			}
			
			break;
		}
	    
		// img is switched to the correct answer's tile, so the circle or the cross is drawn on
		// that tile and not on the tapped one.
		switch(PgCommon.PgInfo.int_atari){
			case 0:
				img=findViewById(R.id.image_view1);
				break;
			case 1:
				img=findViewById(R.id.image_view2);
				break;
			case 2:
				img=findViewById(R.id.image_view3);
				break;
			case 3:
				img=findViewById(R.id.image_view4);
				break;
		}
		
    	if(bAtari==true){	    	    
    		// i_push_flag keeps a replayed tap (from onWindowFocusChanged) from scoring, sounding
    		// or vibrating a second time.
    		if(PgCommon.PgInfo.i_push_flag==0){
    			SoundPlay(1);
    			VibPlay(1);
        		PgCommon.PgInfo.int_seikai_count++;
        		PgCommon.PgInfo.int_TestNo++;
    		}
	    }else{
    		if(PgCommon.PgInfo.i_push_flag==0){
    			SoundPlay(2);
    			VibPlay(2);

        		// In timed mode one wrong answer ends the run. With 10 questions int_TestNo
        		// becomes 10, then 11, so the next NextOnClick takes the level-end branch with
        		// fewer correct answers than questions.
        		if(PgCommon.PgInfo.int_game_mode==1){
        			PgCommon.PgInfo.int_TestNo=int_TestCount;
        		}
        		
        		PgCommon.PgInfo.int_TestNo++;
    		}
	    }
	    
	    // Only practice mode marks the tiles; timed mode moves straight to the next question
	    // below.
	    if(PgCommon.PgInfo.int_game_mode==0){
		    if(bAtari==true){
		    	DrawMaru(img);
			}else{
				DrawBatsu(img);
			}
	    }
    	
    	PgCommon.PgInfo.int_check_last_view_id=v.getId();
    	
    	PgCommon.PgInfo.int_check_flag=1;
    	PgCommon.PgInfo.i_push_flag=1;

		TextView tv_score;
		tv_score=findViewById(R.id.text_view_Level);
	
		// int_TestNo has already been incremented, so TestNo-1 is the number answered: after a
		// correct 3rd answer TestNo is 4 and the text shows No:3 and 3/3.
		tv_score.setText(getResources().getString(R.string.title_level) + ":" + Integer.toString(PgCommon.PgInfo.int_level)  + " No:" + Integer.toString(PgCommon.PgInfo.int_TestNo-1) + "/" + Integer.toString(int_TestCount)
				+ " " + getResources().getString(R.string.title_seikai) + ":" + Integer.toString(PgCommon.PgInfo.int_seikai_count) + "/" + Integer.toString(PgCommon.PgInfo.int_TestNo-1));
		
	    
		if(PgCommon.PgInfo.int_game_mode==1){
			NextOnClick(btn_next);
		}
	}
	
	public void VoiceOnClick(View v){
		HiraganaVoicePlay();
	}

    /**
     * The body is empty, so every nsdlog call has no effect.
     */
    private void nsdlog(String text){
    }
	
	
	/**
	 * Builds the next question into PgCommon.PgInfo: the correct slot, the item for the current
	 * question number, a rotation for each tile and three wrong items. It needs int_TestNo in
	 * 1..int_TestCount, because i_data_no_list is read at int_TestNo-1.
	 */
	public void setNewKanji(){
		
		PgCommon.PgInfo.int_check_flag=0;
    	PgCommon.PgInfo.int_atari=IntRandom(0,3);
    	PgCommon.PgInfo.bHint=false;

    	PgCommon.PgInfo.i_push_flag=0;

        PgCommon.PgInfo.i_kanji_no=PgCommon.PgInfo.i_data_no_list[PgCommon.PgInfo.int_TestNo-1];
        
        int int_atari_rotate_type[]=new int[]{0,0,0,0};

        int int_atari_hints[]=new int[]{0,1,2};
        
        int int_atari=0;
        int int_atari_1=0;
        int int_atari_2=0;

        String str_hints[]={"","",""};
        
        boolean ret;
        
	    // (level-1)%4 picks one of four rotation sets, which repeat every four levels: level 6
	    // gives 5%4=1, so the tiles get types 0 to 3 in random order, and levels 1, 5, 9 and 13
	    // are all unrotated.
	    switch(((PgCommon.PgInfo.int_level-1)%4)){
    	case 0:
    		int_atari_rotate_type[0]=0;
    		int_atari_rotate_type[1]=0;
    		int_atari_rotate_type[2]=0;
    		int_atari_rotate_type[3]=0;
    		break;
    	case 1:
    		int_atari_rotate_type[0]=0;
    		int_atari_rotate_type[1]=1;
    		int_atari_rotate_type[2]=2;
    		int_atari_rotate_type[3]=3;
    		break;
    	case 2:
    		int_atari_rotate_type[0]=2;
    		int_atari_rotate_type[1]=3;
    		int_atari_rotate_type[2]=4;
    		int_atari_rotate_type[3]=5;
    		break;
    	case 3:
    		int_atari_rotate_type[0]=4;
    		int_atari_rotate_type[1]=5;
    		int_atari_rotate_type[2]=6;
    		int_atari_rotate_type[3]=7;
    		break;
	    }
    	
    	shuffle(int_atari_rotate_type);

		PgCommon.PgInfo.i_image_rotate_type[0] = int_atari_rotate_type[0];
		PgCommon.PgInfo.i_image_rotate_type[1] = int_atari_rotate_type[1];
		PgCommon.PgInfo.i_image_rotate_type[2] = int_atari_rotate_type[2];
		PgCommon.PgInfo.i_image_rotate_type[3] = int_atari_rotate_type[3];
		
        // Each wrong choice is drawn at random until it passes every test, so the data must hold
        // at least one candidate for each of the three CheckBoin types at the current level, or
        // the loop keeps drawing.
        do{
        	int_atari_1=IntRandom(0,PgCommon.PgInfo.data_count-1);
        	
        	ret=false;
            if(PgCommon.PgInfo.i_kanji_no==int_atari_1){ret=true;}
            
            if(CheckONajiYomi(PgCommon.PgInfo.i_kanji_no,int_atari_1)==true){ret=true;}
            
            // Type 1 marks the first wrong choice; CheckBoin can apply a different vowel rule to
            // each of the three.
            if(CheckBoin(1,PgCommon.PgInfo.int_level,PgCommon.PgInfo.i_kanji_no,int_atari_1)==true){ret=true;};
        }while(ret==true);
        
        do{
        	int_atari_2=IntRandom(0,PgCommon.PgInfo.data_count-1);
        	
        	ret=false;
        	if(PgCommon.PgInfo.i_kanji_no==int_atari_2){ret=true;}
        	if(int_atari_1==int_atari_2){ret=true;}
        	
        	if(CheckONajiYomi(PgCommon.PgInfo.i_kanji_no,int_atari_2)==true){ret=true;}
            if(CheckBoin(2,PgCommon.PgInfo.int_level,PgCommon.PgInfo.i_kanji_no,int_atari_2)==true){ret=true;};
            
        }while(ret==true);
        
        do{
        	int_atari=IntRandom(0,PgCommon.PgInfo.data_count-1);
        	
        	ret=false;

        	if(PgCommon.PgInfo.i_kanji_no==int_atari){ret=true;}
        	if(int_atari_1==int_atari){ret=true;}
        	if(int_atari_2==int_atari){ret=true;}
        	
        	if(CheckONajiYomi(PgCommon.PgInfo.i_kanji_no,int_atari)==true){ret=true;}
            if(CheckBoin(3,PgCommon.PgInfo.int_level,PgCommon.PgInfo.i_kanji_no,int_atari)==true){ret=true;};
            
        }while(ret==true);
        
        
        // The correct item's name goes into the answer slot; the other three slots get the wrong
        // choices in shuffled order.
        PgCommon.PgInfo.str_image_type[PgCommon.PgInfo.int_atari] = str_hiragana_list[PgCommon.PgInfo.i_kanji_no];
        
        str_hints[0]=str_hiragana_list[int_atari_1];
        str_hints[1]=str_hiragana_list[int_atari_2];
        str_hints[2]=str_hiragana_list[int_atari];
        
        shuffle(int_atari_hints);
        
        switch(PgCommon.PgInfo.int_atari){
        case 0:
        	PgCommon.PgInfo.str_image_type[1]=str_hints[int_atari_hints[0]];
        	PgCommon.PgInfo.str_image_type[2]=str_hints[int_atari_hints[1]];
        	PgCommon.PgInfo.str_image_type[3]=str_hints[int_atari_hints[2]];
        	break;
        case 1:
        	PgCommon.PgInfo.str_image_type[0]=str_hints[int_atari_hints[0]];
        	PgCommon.PgInfo.str_image_type[2]=str_hints[int_atari_hints[1]];
        	PgCommon.PgInfo.str_image_type[3]=str_hints[int_atari_hints[2]];
        	break;
        case 2:
        	PgCommon.PgInfo.str_image_type[0]=str_hints[int_atari_hints[0]];
        	PgCommon.PgInfo.str_image_type[1]=str_hints[int_atari_hints[1]];
        	PgCommon.PgInfo.str_image_type[3]=str_hints[int_atari_hints[2]];
        	break;
        case 3:
        	PgCommon.PgInfo.str_image_type[0]=str_hints[int_atari_hints[0]];
        	PgCommon.PgInfo.str_image_type[1]=str_hints[int_atari_hints[1]];
        	PgCommon.PgInfo.str_image_type[2]=str_hints[int_atari_hints[2]];
        	break;
        }
	}


	// Returns true when the candidate has to be rejected as a distractor, depending on level group and vowel
	public boolean CheckBoin(int int_type, int int_level, int int_kanji1_no, int int_kanji2_no){
		// (level-1)/4 picks the rule group. Levels 1 to 4 require all three wrong choices to share
		// the answer's vowel. Levels 5 to 8 require the first to differ and the other two to
		// match. Levels 9 to 12 require the first two to differ and the third to match. Levels 13
		// to 16 require all to differ. Above 16 any candidate passes, and levels 0 down to -2 also
		// fall into group 0 because integer division truncates toward zero.
		switch(((int_level-1)/4)) {
		case 0:
			if(int_hiragana_boin_list[int_kanji1_no]!=int_hiragana_boin_list[int_kanji2_no]){
				return false;
			}
			break;
		case 1:
			if(int_type==1) {
				if(int_hiragana_boin_list[int_kanji1_no]==int_hiragana_boin_list[int_kanji2_no]){
					return false;
				}
			}else{
				if(int_hiragana_boin_list[int_kanji1_no]!=int_hiragana_boin_list[int_kanji2_no]){
					return false;
				}
			}
			break;
		case 2:
			if(int_type==3) {
				if(int_hiragana_boin_list[int_kanji1_no]!=int_hiragana_boin_list[int_kanji2_no]){
					return false;
				}
			}else{
				if(int_hiragana_boin_list[int_kanji1_no]==int_hiragana_boin_list[int_kanji2_no]){
					return false;
				}
			}
			break;
		case 3:
			if(int_hiragana_boin_list[int_kanji1_no]==int_hiragana_boin_list[int_kanji2_no]){
				return false;
			}
			break;
		default:
			return false;
		}
		
		return true;
	}
    
    
    public void DrawGraph(){
    	nsdlog("GA DrawGraph");

    	TextView tv_score;
    	tv_score=findViewById(R.id.text_view_Level);
    	
    	// Before answering, No shows the current question and the score counts only questions
    	// already answered (TestNo-1).
    	tv_score.setText(getResources().getString(R.string.title_level) + ":" + Integer.toString(PgCommon.PgInfo.int_level) + " No:" + Integer.toString(PgCommon.PgInfo.int_TestNo) + "/" + Integer.toString(int_TestCount)
    			+ " " + getResources().getString(R.string.title_seikai) + ":" + Integer.toString(PgCommon.PgInfo.int_seikai_count) + "/" + Integer.toString(PgCommon.PgInfo.int_TestNo-1));
    	
		Bitmap bmp_pic;
		ImageView imageView;

		// Each tile's drawable is looked up by the item name stored for that slot in
		// str_image_type.
		int i_image_id1=getResources().getIdentifier(PgCommon.PgInfo.str_image_type[0], "drawable",getPackageName());
		int i_image_id2=getResources().getIdentifier(PgCommon.PgInfo.str_image_type[1], "drawable",getPackageName());
		int i_image_id3=getResources().getIdentifier(PgCommon.PgInfo.str_image_type[2], "drawable",getPackageName());
		int i_image_id4=getResources().getIdentifier(PgCommon.PgInfo.str_image_type[3], "drawable",getPackageName());

		boolean bHint;
		int _circle_color;
		int _star_size;
		
		bmp_pic = BitmapFactory.decodeResource(getResources(), i_image_id1);
		imageView = findViewById(R.id.image_view1);
		
		// Every tile gets a small black corner marker of radius 20. With the hint on, only the
		// correct tile gets a red star of size 50 instead.
		_circle_color=Color.BLACK;
		_star_size=20;
		bHint=false;
		if(PgCommon.PgInfo.bHint==true){
			if(PgCommon.PgInfo.int_atari==0){
				_circle_color=Color.RED;
				_star_size=50;
				bHint=true;
			}
		}
		
		DrawKanji(imageView, bmp_pic, PgCommon.PgInfo.i_image_rotate_type[0], bmp_pic, 0, _circle_color,_star_size,bHint);

		bmp_pic = BitmapFactory.decodeResource(getResources(), i_image_id2);
		imageView = findViewById(R.id.image_view2);
		
		_circle_color=Color.BLACK;
		_star_size=20;
		bHint=false;
		if(PgCommon.PgInfo.bHint==true){
			if(PgCommon.PgInfo.int_atari==1){
				_circle_color=Color.RED;
				_star_size=50;
				bHint=true;
			}
		}

		DrawKanji(imageView, bmp_pic, PgCommon.PgInfo.i_image_rotate_type[1], bmp_pic, 0, _circle_color,_star_size,bHint);

		bmp_pic = BitmapFactory.decodeResource(getResources(), i_image_id3);
		imageView = findViewById(R.id.image_view3);
		
		_circle_color=Color.BLACK;
		_star_size=20;
		bHint=false;
		if(PgCommon.PgInfo.bHint==true){
			if(PgCommon.PgInfo.int_atari==2){
				_circle_color=Color.RED;
				_star_size=50;
				bHint=true;
			}
		}

		DrawKanji(imageView, bmp_pic, PgCommon.PgInfo.i_image_rotate_type[2], bmp_pic, 0, _circle_color,_star_size,bHint);

		bmp_pic = BitmapFactory.decodeResource(getResources(), i_image_id4);
		imageView = findViewById(R.id.image_view4);
		
		_circle_color=Color.BLACK;
		_star_size=20;
		bHint=false;
		if(PgCommon.PgInfo.bHint==true){
			if(PgCommon.PgInfo.int_atari==3){
				_circle_color=Color.RED;
				_star_size=50;
				bHint=true;
			}
		}
		
		DrawKanji(imageView, bmp_pic, PgCommon.PgInfo.i_image_rotate_type[3], bmp_pic, 0,_circle_color,_star_size,bHint);
    	
    	i_last_image_id[0]=i_image_id1;
    	i_last_image_id[1]=i_image_id2;
    	i_last_image_id[2]=i_image_id3;
    	i_last_image_id[3]=i_image_id4;
    	
    	i_last_image_rotate_type[0]=PgCommon.PgInfo.i_image_rotate_type[0];
    	i_last_image_rotate_type[1]=PgCommon.PgInfo.i_image_rotate_type[1];
    	i_last_image_rotate_type[2]=PgCommon.PgInfo.i_image_rotate_type[2];
    	i_last_image_rotate_type[3]=PgCommon.PgInfo.i_image_rotate_type[3];
    	
	}

    /**
     * Renders one tile: the picture on white, an optional overlay of bmp_answer at alpha 200 when
     * int_answer_type is 1 (DrawGraph passes 0), and a corner marker. The result is then rotated
     * or mirrored and scaled into a square centred in the view. The view must already have its
     * laid-out size, since that size sets the output bitmap.
     */
    public void DrawKanji(ImageView imageView,Bitmap bmp_pic,int int_rotate_type,Bitmap bmp_answer,int int_answer_type,int circle_color,int star_size,boolean bHint){
    	nsdlog("GA DrawKanji");

    	
    	Bitmap b2 = PgCommon.createBitmap_ARGB_4444(bmp_pic.getWidth(), bmp_pic.getHeight());
        Canvas c2 = new Canvas(b2);
        c2.drawColor(Color.WHITE);
        c2.drawBitmap(bmp_pic, 0, 0,null);
        
        if(int_answer_type==1){
        	Paint p=new Paint();
        	p.setAlpha(200);
        	c2.drawBitmap(bmp_answer, 0, 0,p);
        }
        
    	Paint paint = new Paint();
    	paint.setColor(circle_color);
    	paint.setStrokeWidth(2);
    	paint.setStyle(Paint.Style.FILL_AND_STROKE);
    	
    	if(bHint==true){
	    	drawStar(c2,star_size,star_size,star_size,paint);
    	}else{
        	// The marker is centred at (star_size, star_size) with radius star_size, so it touches
        	// the top and left edges before the transform.
        	c2.drawCircle(star_size, star_size, star_size, paint);
	    }
        
		// The marker is drawn before the transform, so it moves with the picture and shows which
		// corner was the original top left. Types 4 to 7 mirror left to right first, and type 5
		// (mirror plus 180°) amounts to a vertical flip.
		Matrix mtx = new Matrix();
		
		switch(int_rotate_type){
		case 0:
			break;
		case 1:
			mtx.postRotate(90);
			break;
		case 2:
			mtx.postRotate(-90);
			break;
		case 3:
			mtx.postRotate(180);
			break;
		case 4:
			mtx.preScale(-1, 1);
			break;
		case 5:
			mtx.preScale(-1, 1);
			mtx.postRotate(180);
			break;
		case 6:
			mtx.preScale(-1, 1);
			mtx.postRotate(90);
			break;
		case 7:
			mtx.preScale(-1, 1);
			mtx.postRotate(-90);
			break;
		}
		
		// Quarter turns swap width and height, so b3 can have a different shape from b2.
		Bitmap b3 = Bitmap.createBitmap(b2, 0, 0, b2.getWidth(), b2.getHeight(), mtx, false);

        Bitmap b1 = PgCommon.createBitmap_ARGB_4444(imageView.getWidth(), imageView.getHeight());
        
		Canvas c1 = new Canvas(b1);
		c1.drawColor(Color.WHITE);
		
		Rect src=new Rect(0,0,b3.getWidth(),b3.getHeight());
		Rect dst=null;
		
		// Center a square area inside the view
		if(imageView.getWidth()>imageView.getHeight()){
			// A 300x200 view gives x1=50 and dst (50,0,250,200). The whole of b3 is stretched into
			// this square.
			int x1=(imageView.getWidth()-imageView.getHeight())/2;
			int y1=0;
			int x2=x1+imageView.getHeight();
			int y2=imageView.getHeight();
			dst=new Rect(x1,y1,x2,y2);
		}else{
			int x1=0;
			int y1=(imageView.getHeight()-imageView.getWidth())/2;
			int x2=imageView.getWidth();
			int y2=y1+imageView.getWidth();
			dst=new Rect(x1,y1,x2,y2);
		}
		
		c1.drawBitmap(b3,src,dst, null);
        
		imageView.setImageBitmap(b1);
    }

	/**
	 * Builds a five-pointed star from 10 vertices 36° apart (integer 360/10), alternating the full
	 * radius and radius/2.7. Radius 50 gives an inner radius of about 18.5, and the first vertex
	 * sits straight above the centre.
	 */
	private void drawStar(Canvas canvas, int center_x, int center_y, int radius, Paint paint) {
        PolygonInfo polygonInfo=new PolygonInfo();
        polygonInfo.center_x=center_x;
        polygonInfo.center_y=center_y;
        polygonInfo.radius=radius;
        polygonInfo.CoordinateCount=10;
        polygonInfo.radian=360/polygonInfo.CoordinateCount;
        polygonInfo.CoordinateRadius[0]=radius;
        polygonInfo.CoordinateRadius[1]=radius/2.7;

        polygonInfo.fx = new float[polygonInfo.CoordinateCount];
        polygonInfo.fy = new float[polygonInfo.CoordinateCount];

		setPolygonCoordinate(polygonInfo);
		setPolygonRotation(polygonInfo);
        
        
        Path path = new Path();
        for (int i = 0; i < polygonInfo.CoordinateCount; i++) {
        	if (i == 0) {
                path.moveTo( polygonInfo.fx[i], polygonInfo.fy[i] );
            } else {
                path.lineTo( polygonInfo.fx[i], polygonInfo.fy[i] );
            }
        }
        path.close();

        canvas.drawPath( path, paint );
    	
    }
    
    private void setPolygonCoordinate( PolygonInfo info ) {
        for (int i = 0; i < info.CoordinateCount; i++) {
        	// Alternate between outer and inner radius
        	int r=i%2;
        	// An inner radius of 0 makes every vertex use the outer radius, giving a regular
        	// polygon.
        	if (info.CoordinateRadius[1] == 0){
        		r=0;
        	}
        	
            // Degrees are turned into radians, and each offset is cut to an int before the centre
            // is added.
            info.fx[i] = info.center_x + (int)(Math.sin((info.radian * i) / 180 * 3.14) * info.CoordinateRadius[r]);
            info.fy[i] = info.center_y - (int)(Math.cos((info.radian * i) / 180 * 3.14) * info.CoordinateRadius[r]);
        }	
    }
    
    private void setPolygonRotation( PolygonInfo info ) {
        // Rotation is in degrees about the centre; at 0, its default, the points are left as
        // computed.
        if (info.rotation != 0) {
            for (int i = 0; i < info.CoordinateCount; i++) {
                double xPt = info.fx[i] - info.center_x;
                double yPt = info.fy[i] - info.center_y;

                double rot = (info.rotation) / 180.0 * 3.14;
                info.fx[i] = (float)(Math.cos(rot) * xPt) - (float)(Math.sin(rot) * yPt) + info.center_x;
                info.fy[i] = (float)(Math.sin(rot) * xPt) + (float)(Math.cos(rot) * yPt) + info.center_y;
            }		
        }
    }
    
	/**
	 * fx and fy must be allocated with CoordinateCount entries before setPolygonCoordinate fills
	 * them.
	 */
	private class PolygonInfo {
		int rotation = 0;
		double radian;
	    int center_x;
	    int center_y;
	    int radius;
	    int CoordinateCount;
	    double CoordinateRadius[] = new double[2];
	    float fx[];
	    float fy[];
	    
	    protected PolygonInfo() {
	        for (int i = 0; i < CoordinateRadius.length; i++) {
	        	CoordinateRadius[i] = 0;
	        }
	    }
	}

	/**
	 * Draws a red ring straight onto the bitmap the tile already shows; the tile's drawable must
	 * be a BitmapDrawable.
	 */
	public void DrawMaru(ImageView imageView) {
    	nsdlog("GA DrawMaru");
    	
		Bitmap bmp_pic = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
		
		Canvas canvas = new Canvas(bmp_pic);
		
		Paint paint = new Paint();

		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAlpha(200);
		
		float width;
		
		if(bmp_pic.getWidth()>bmp_pic.getHeight()){
			// The radius is one third of the shorter side, and the stroke is a fifth of that: a
			// 300x200 bitmap gives 200/3=66 in integer math, a stroke of 13.2 and a circle centred
			// at (150,100).
			width = bmp_pic.getHeight()/3;
		}else{
			width = bmp_pic.getWidth()/3;
		}
		
		paint.setStrokeWidth(width/5.0F);

		canvas.drawCircle(bmp_pic.getWidth()/2, bmp_pic.getHeight()/2, width, paint);
		
		imageView.setImageBitmap(bmp_pic);
	}
    
	/**
	 * Draws a red cross onto the tile's current bitmap; the drawable must be a BitmapDrawable.
	 */
	public void DrawBatsu(ImageView imageView) {
    	nsdlog("GA DrawBatsu");

		Bitmap bmp_pic = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
		
		Canvas canvas = new Canvas(bmp_pic);
		
		Paint paint = new Paint();

		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAlpha(200);
		
		float width;
		
		if(bmp_pic.getWidth()>bmp_pic.getHeight()){
			width = bmp_pic.getHeight()/3;
		}else{
			width = bmp_pic.getWidth()/3;
		}
		
		paint.setStrokeWidth(width/5.0F);

		// Each diagonal runs from the centre minus width to the centre plus width on both axes, so
		// the cross fits the same box as DrawMaru's ring.
		canvas.drawLine(bmp_pic.getWidth()/2-width, bmp_pic.getHeight()/2-width, bmp_pic.getWidth()/2+width, bmp_pic.getHeight()/2+width, paint);
		canvas.drawLine(bmp_pic.getWidth()/2+width, bmp_pic.getHeight()/2-width, bmp_pic.getWidth()/2-width, bmp_pic.getHeight()/2+width, paint);
		
		imageView.setImageBitmap(bmp_pic);
	}
    
    
    /**
     * Asks for a player name, prefilled with the stored default. OK stores level, name and
     * long_time in milliseconds, and the new row ID returned by addScore is kept in long_score_id.
     * Every way of closing the dialog finishes the screen with RESULT_OK.
     */
    private void save_time(){
    	final EditText editView = new EditText(this);
    	editView.setText(PgCommon.PgInfo.str_default_playername);
    	
    	editView.setLines(1);
    	editView.setImeOptions(EditorInfo.IME_ACTION_DONE);

    	AlertDialog.Builder builder= new AlertDialog.Builder(this);
    	builder.setTitle(getString(R.string.title_save_time));
    	builder.setMessage(getString(R.string.title_save_time_ask) + "\n" + getString(R.string.title_your_level) + String.valueOf(PgCommon.PgInfo.int_level) + "\n"
    			+ getString(R.string.title_your_time) + GetTime(long_time) + "\n" + getString(R.string.title_username_ask));


    	builder.setView(editView);            		

    	builder.setPositiveButton(getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which){

    			ScoreDBHelper helper = new ScoreDBHelper(GraphActivity.this);
    			SQLiteDatabase db = helper.getWritableDatabase();

    			PgCommon.PgInfo.long_score_id=helper.addScore(db, PgCommon.PgInfo.int_level, editView.getText().toString(),long_time);
    		
    			db.close();
    			helper.close();
				
    			PgCommon.save_preferences();
    			
				Intent intent_1 = new Intent();
				setResult(RESULT_OK, intent_1);
				finishActivity();
    		}
    	});
    	    
    	builder.setNegativeButton(getString(R.string.msg_cancel), new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which){
    			
    			Intent intent_1 = new Intent();
    			setResult(RESULT_OK, intent_1);
    			finishActivity();
    		}
    	});
		  	  
    	// Back or a tap outside the dialog ends the screen the same way as Cancel.
    	builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
    		public void onCancel(DialogInterface dialog){
    			Intent intent_1 = new Intent();
    			setResult(RESULT_OK, intent_1);
    			finishActivity();
    		}
    	});
    	builder.setCancelable(true);
    	AlertDialog dialog = builder.create();
    	dialog.show();
    }
    
    
    /**
     * 1 plays the correct-answer sound, 2 the wrong-answer sound, and any other value falls back
     * to the correct one. Each call makes a new player that releases itself when it completes.
     */
    public void SoundPlay(int int_type){
        
        int sound_ID;
        if(int_type==1){
        	sound_ID=R.raw.c_ans;
        }else if(int_type==2){
        	sound_ID=R.raw.ic_ans;
        }else{
        	sound_ID=R.raw.c_ans;
        }
        
        mPlayer= MediaPlayer.create(this, sound_ID);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        
        mPlayer.start();
    }
    
    
    
	/**
	 * Runs only when vibration is on in the settings; a correct answer (1) vibrates for 100 ms and
	 * a wrong one (2) for 200 ms.
	 */
	private void VibPlay(int int_select) {
		if(PgCommon.PgInfo.vibON==1){
			vib = getVibrator(this);
			long milliseconds=int_select*100;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {	
				vibrate_API26(vib, milliseconds);	
			} else {
				vibrate_BeforeAPI26(vib, milliseconds);
			}
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private static void vibrate_API26(Vibrator vib, long milliseconds) {
		VibrationEffect vibe
				= VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
		vib.vibrate(vibe);
	}

	@SuppressWarnings("deprecation")
	private static void vibrate_BeforeAPI26(Vibrator vib, long milliseconds) {
		vib.vibrate(milliseconds);
	}

	/**
	 * From API 31 the vibrator comes from VibratorManager; earlier versions use the older
	 * VIBRATOR_SERVICE lookup.
	 */
	private static Vibrator getVibrator(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return getVibrator_API31(context);
		} else {
			return getVibrator_BeforeAPI31(context);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.S)
	private static Vibrator getVibrator_API31(Context context) {
		VibratorManager vibManager
				= (VibratorManager)context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
		return vibManager.getDefaultVibrator();
	}

	@SuppressWarnings("deprecation")
	private static Vibrator getVibrator_BeforeAPI31(Context context) {
		return (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	}

    public void HiraganaVoicePlay(){
    	// The raw sound name is the current item's name with every "h" replaced by "s". i_kanji_no
    	// must already be set by setNewKanji.
    	int i_id_play=getResources().getIdentifier(NSDevReplace(str_hiragana_list[PgCommon.PgInfo.i_kanji_no],"h","s"), "raw",getPackageName());
    	
    	mPlayer = MediaPlayer.create(this, i_id_play);
    	mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    		@Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        })
        ;
    	mPlayer.start();
	}
    
	
	@Override
	public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser){
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar){
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar){
		
		// Volume is set only when the user lets go of the bar, with flag 0 so no system volume UI
		// appears, and the voice then plays as a sample of the new level.
		manager.setStreamVolume(AudioManager.STREAM_MUSIC,seekBar.getProgress(),0);
		HiraganaVoicePlay();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
		
		PgCommonMenu.setMenu(this, menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		PgCommonMenu.setMenu(this, menu);
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		PgCommonMenu.onOptionsItemSelected(this,this,item);
		
		return super.onOptionsItemSelected(item);
	}
	
    private void Debug_Toast(String text){
        // Shown only in builds where BuildConfig.bDEBUG is true.
        if(BuildConfig.bDEBUG==true){Toast.makeText(GraphActivity.this, text, Toast.LENGTH_SHORT).show();}
    }
    
	private String NSDevReplace(String string,String char1, String char2) {
		try {
			// String.replace swaps every literal occurrence, not a pattern.
			string = string.replace(char1, char2);
		}
		catch(NumberFormatException ex){
			
		}

		return string;
	}
	
    
	/**
	 * Milliseconds become seconds with three decimals, rounded half up and grouped by the default
	 * locale: 83456 gives "83.456" and 1234567 gives "1,234.567".
	 */
	private String GetTime(long time) {
		
		BigDecimal bd_time = BigDecimal.valueOf(1000);
		bd_time=BigDecimal.valueOf(time).divide(bd_time, 3, RoundingMode.HALF_UP);
		
		DecimalFormat df = new DecimalFormat("#,##0.000");
		
		
		return df.format(bd_time);
	}
	
	
	
	private int IntRandom(int start,int end){

	   // Both bounds are inclusive: IntRandom(0,3) calls nextInt(4) and returns 0 to 3. An end
	   // below start makes nextInt throw IllegalArgumentException.
	   return new Random().nextInt(end-start+1)+start;
	}
	
	/**
	 * Shuffles the array in place; arrays of length 0 or 1 are left unchanged.
	 */
	private void shuffle(int[] array) {
	    int n = array.length;
	    int r, tmp;

	    // r is drawn from 0..i, so slot i may also keep its own value.
	    for (int i = n - 1; i > 0; i--) {
	         r = (int)(Math.random() * (i + 1));
	         tmp = array[i];
	         array[i] = array[r];
	         array[r] = tmp;
	        }
	    
	    
	}
	
	// Returns true for pairs that share the same reading
	public boolean CheckONajiYomi(int int_kanji_no,int int_kanji_no_temp){
		
		// Each pair is listed both ways, so the argument order does not matter; any index not in
		// the table returns false.
		switch(int_kanji_no){
		case 1:
			if(int_kanji_no_temp==44){
				return true;
			}
			break;
		case 3:
			if(int_kanji_no_temp==45){
				return true;
			}
			break;
		case 4:
			if(int_kanji_no_temp==46){
				return true;
			}
			break;
		case 44:
			if(int_kanji_no_temp==1){
				return true;
			}
			break;
		case 45:
			if(int_kanji_no_temp==3){
				return true;
			}
			break;
		case 46:
			if(int_kanji_no_temp==4){
				return true;
			}
			break;
		case 54:
			if(int_kanji_no_temp==59){
				return true;
			}
			break;
		case 55:
			if(int_kanji_no_temp==60){
				return true;
			}
			break;
		case 59:
			if(int_kanji_no_temp==54){
				return true;
			}
			break;
		case 60:
			if(int_kanji_no_temp==55){
				return true;
			}
			break;
		}
		
		return false;
	}
}

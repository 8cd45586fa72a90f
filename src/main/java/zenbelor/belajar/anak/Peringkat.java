/*
 * Shows a landscape question screen with two wrong-answer buttons and one right-answer button. A
 * wrong answer plays the no sound. The right answer stops no, plays ok, opens Peringkat2 and
 * finishes this screen. Both players are created in onCreate and released in onDestroy through
 * releaseSounds, which Peringkat2 also uses.
 */
package zenbelor.belajar.anak;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Peringkat extends Activity {
	
	MediaPlayer no;
	MediaPlayer ok;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sumsone);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Each player is created once per screen and reused on every press.
		no = MediaPlayer.create(this, R.raw.umum);
			
		ok = MediaPlayer.create(this, R.raw.ok);

		Button buttonNotSure1 = (Button)findViewById(R.id.buttonsumaone1);
		Button buttonNotSure2 = (Button)findViewById(R.id.buttonsumaone2);
		Button buttonSure = (Button)findViewById(R.id.buttonsumaone3);

		buttonNotSure1.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				no.start();
 	       			         	       			      
				// With looping off, each start plays the clip a single time.
				no.setLooping(false);
				
			}
		
		});

		buttonNotSure2.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				no.start();
 	       			         	       			      
				no.setLooping(false);
				
			}
		
		});
		buttonSure.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {

				// no is stopped so it does not overlap ok. ok is still playing when this screen
				// finishes, which is why releaseSounds waits for its completion.
				no.pause();
				no.stop();
				ok.start();
 	       			         	       			      
				ok.setLooping(false);
				
				Intent myIntent = new Intent(Peringkat.this,
						Peringkat2.class);
				startActivity(myIntent);				

				// Finishing removes this question from the back stack and triggers onDestroy,
				// which releases both sounds.
				Peringkat.this.finish();
			}
		
		});
		
	}

	@Override
	protected void onDestroy() {
		Peringkat.releaseSounds(no, ok);
		super.onDestroy();
	}

	/**
	 * Releases a question's two sounds when its screen closes. An ok still playing as the next
	 * screen opens is released when it ends.
	 */
	static void releaseSounds(MediaPlayer no, MediaPlayer ok) {
		no.release();
		if(ok.isPlaying()){
			ok.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The completion callback receives the ok player, and it is freed only after
					// playback ends.
					mp.release();
				}
			});
		}
		else
			ok.release();
	}
}

/*
 * Runs the second question screen with the same flow as Peringkat but its own layout and button
 * ids. The right answer moves on to Peringkat3. Sound cleanup reuses Peringkat.releaseSounds, so
 * both screens free their players in the same way.
 */
package zenbelor.belajar.anak;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Peringkat2 extends Activity {
	
	MediaPlayer no;
	MediaPlayer ok;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sumaone2);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Each screen creates its own pair of players; none are shared with the previous question.
		no = MediaPlayer.create(this, R.raw.umum);
			
		ok = MediaPlayer.create(this, R.raw.ok);

		Button buttonNotSure1 = (Button)findViewById(R.id.button1);
		Button buttonNotSure2 = (Button)findViewById(R.id.button2);
		Button buttonSure = (Button)findViewById(R.id.button3);

		buttonNotSure1.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				no.start();
 	       			         	       			      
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

				no.pause();
				no.stop();
				// ok starts just before this screen finishes, and releaseSounds keeps it alive
				// until it completes.
				ok.start();
 	       			         	       			      
				ok.setLooping(false);
				
				Intent myIntent = new Intent(Peringkat2.this,
						Peringkat3.class);
				startActivity(myIntent);				

				// Finishing here means Back from Peringkat3 does not return to this question.
				Peringkat2.this.finish();
			}
		
		});
		
	}

	@Override
	protected void onDestroy() {
		// The shared helper releases no at once and releases ok once it is no longer playing.
		Peringkat.releaseSounds(no, ok);
		super.onDestroy();
	}
}

package zenbelor.belajar.anak;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Third quiz screen, the last of level one. Wrong buttons replay umum, and the correct one plays ok
 * and opens Mtkanak again. The one-question levels two and three run through it with their own sum.
 */
public class Peringkat3 extends Activity {
	
	MediaPlayer no;
	MediaPlayer ok;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(question());
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		no = MediaPlayer.create(this, R.raw.umum);
			
		ok = MediaPlayer.create(this, R.raw.ok);

		Button buttonNotSure1 = (Button)findViewById(R.id.button1);
		Button buttonNotSure2 = (Button)findViewById(R.id.button2);
		Button buttonSure = (Button)findViewById(R.id.button3);

		Button.OnClickListener notSure = new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				no.start();
				no.setLooping(false);
			}
		};
		buttonNotSure1.setOnClickListener(notSure);
		buttonNotSure2.setOnClickListener(notSure);

		buttonSure.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {

				// The wrong-answer sound is stopped first so it does not overlap ok.
				no.pause();
				no.stop();
				ok.start();
				ok.setLooping(false);
				
				Intent myIntent = new Intent(Peringkat3.this,
						Mtkanak.class);
				startActivity(myIntent);				

				Peringkat3.this.finish();
			}
		
		});
		
	}

	@Override
	protected void onDestroy() {
		Peringkat.releaseSounds(no, ok);
		super.onDestroy();
	}

	/** The layout with this screen's three answers, the third the true one. */
	int question() {
		return R.layout.sumaone3;
	}
}

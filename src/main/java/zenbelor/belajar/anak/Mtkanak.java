/*
 * Landscape menu screen with three level buttons; each one starts a different activity and
 * finishes this one, and the back key finishes it too. The ad SDK is initialised before the layout
 * is set, and an ad is loaded once the layout exists.
 */
package zenbelor.belajar.anak;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Mtkanak extends Activity {
	
	/**
	 * Created when the activity object is built, before onCreate runs.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.mainmtk);
        startAppAd.loadAd();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ImageButton buttonlevelone = (ImageButton)findViewById(R.id.buttonlevelone);
        ImageButton buttonleveltwo = (ImageButton)findViewById(R.id.buttonleveltwo);
        ImageButton buttonlevelthree = (ImageButton)findViewById(R.id.buttonlevelthree);
 
        buttonlevelone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent ip = new Intent(Mtkanak.this, Peringkat.class);
                startActivity(ip);
                // Finishing here means returning from the level screen does not come back to this
                // menu.
                finish();
            }
        });
        buttonleveltwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent ip2 = new Intent(Mtkanak.this, Peringkat2b.class);
                startActivity(ip2);
                finish();
            }
        });
        buttonlevelthree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent ip3 = new Intent(Mtkanak.this, Peringkatnya.class);
                startActivity(ip3);
                finish();
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finish();
            return true;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Full-screen activity that builds a GameMain view and shows it as its content. It then passes
 * each resume and pause to that view, after the Activity's own handler has run.
 */
package game;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class GameActivity extends Activity {   

	GameMain gamemain = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView is called, so this line has to
		// stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 				//タイトルバーを非表示にする
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 	//ステータスバー非表示する

		setVolumeControlStream(AudioManager.STREAM_MUSIC); //音量キーで音楽の音量を調整する

		gamemain = new GameMain(this);
		setContentView(gamemain);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// gamemain is always assigned in onCreate, which runs before onResume, so it is never null
		// here.
		gamemain.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gamemain.pause();
	}
}

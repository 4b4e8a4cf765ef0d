package game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.concurrent.TimeUnit;

import jp.ac.prilevik.gamesoft.y_ueda14.R;

/**
 * Game view that renders off-screen into a fixed 400x240 bitmap on its own thread and scales it to
 * the surface each frame. Touch handling and game state share plain int fields, and gameflg
 * selects the current scene.
 */
public class GameMain extends SurfaceView implements Runnable, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener  {
    private static final long ONE_SEC_TO_NANO = TimeUnit.SECONDS.toNanos(1);
    private static final long ONE_MILLI_TO_NANO = TimeUnit.MILLISECONDS.toNanos(1);

    Thread renderThread = null;
    SurfaceHolder holder = null;
    volatile boolean running = false;
    int gameflg = -1;
    int nowgameflg = -1;
    int result = 280;

    private MediaPlayer opbgm = null;
    private MediaPlayer stgbgm = null;
    private MediaPlayer stg5bgm = null;
    private MediaPlayer resultbgm = null;
    private SoundPool soundpool = null;
    private SoundPool soundpool2 = null;
    private SoundPool soundpool3 = null;
    private int buttomId;
    private int streamId;
    private int pageturnId;
    private int buzzerId;
    private int stream2Id;

    Rect deviceRect = null;
    Bitmap targetimage=null;
    Canvas targetCanvas=null;
    GestureDetector gestureDetector = null;

    // スレッドのメイン
    @Override
    public void run() {
        // One frame is 1/30 s, which is 33,333,333 ns after integer division.
        long oneCycleTime = ONE_SEC_TO_NANO / 30L;
        boolean isFirst = false;
        // Drawing happens in this fixed-size bitmap, and scaling to the screen happens only at the
        // final blit, so all game coordinates stay in 400x240.
        targetimage =Bitmap.createBitmap(400,240, Bitmap.Config.ARGB_8888);
        targetCanvas=new Canvas(targetimage);
        while (running) {
            long startTime = System.nanoTime();

            // SurfaceViewの準備が終わるのを待つ
            if (!isFirst) {
                // Until the surface is valid the loop spins without sleeping, so this wait is a
                // busy wait.
                if (holder.getSurface().isValid() == false) {
                    continue;
                }
                // The surface frame is read once. A later size change is not picked up while this
                // thread runs.
                isFirst = true;
                // 画面の大きさを取得
                deviceRect = holder.getSurfaceFrame();
            }

            // 内部計算
            keisan();

            // 描画処理
            drawimg(targetCanvas);

            // バッファへ画像の転送
            Canvas c = holder.lockCanvas();
            // A null source rect draws the whole bitmap, stretched to fill deviceRect.
            c.drawBitmap(targetimage, null, deviceRect, null);

            // 画像の表示
            holder.unlockCanvasAndPost(c);

            // 処理時間を計算して、ウェイトをかける
            long endTime = System.nanoTime();
            long needTime = endTime - startTime;
            // If a frame overran its budget this value is negative, and it is clamped below to
            // keep a minimum sleep. For example, a 40 ms frame gives 33.3 - 40 = -6.7 ms, which
            // becomes a 1 ms wait.
            long waitTime = oneCycleTime - needTime;
            if (waitTime < ONE_MILLI_TO_NANO) {
                // 最低でも 1ms は待つ
                waitTime = ONE_MILLI_TO_NANO;
            }
            // An interrupt only ends the current sleep. The loop stops only when running becomes
            // false.
            try {

                TimeUnit.NANOSECONDS.sleep(waitTime);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each resume starts a new render thread and creates new MediaPlayers, restoring the scene
     * that pause saved in nowgameflg.
     */
    public void resume() {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
        // This restores the scene recorded by pause. The first time through it is -1.
        gameflg = nowgameflg;

        stgbgm = MediaPlayer.create(getContext(), R.raw.stgbgmlite);
        stgbgm.setVolume(0.3F, 0.3F);
        stgbgm.setLooping(true);
        opbgm  = MediaPlayer.create(getContext(), R.raw.bgmlite);
        opbgm.setLooping(true);
        stg5bgm = MediaPlayer.create(getContext(), R.raw.stg5lite);
        stg5bgm.setLooping(true);
        resultbgm = MediaPlayer.create(getContext(), R.raw.resultbgmlite);
        resultbgm.setLooping(true);

        // Only the title scenes (0 and 1) and the result scene (7) restart music here. Stage
        // scenes are handled below.
        switch(gameflg) {
            case -1:
                break;
            case 0:
                opbgm.seekTo(0);
                opbgm.start();
                break;
            case 1:
                opbgm.seekTo(0);
                opbgm.start();
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                resultbgm.seekTo(0);
                resultbgm.start();
                break;
        }

        // Stage music restarts only when yesflg is 4. Scenes 2 to 5 share stgbgm and scene 6 uses
        // stg5bgm.
        if(gameflg >= 2 && gameflg <= 5) {
            if (yesflg == 4) {
                stgbgm .seekTo(0);
                stgbgm.start();
            }
        }else if(gameflg == 6){
            if (yesflg == 4) {
                stg5bgm .seekTo(0);
                stg5bgm.start();
            }
        }

    }

    /**
     * Stops the loop, saves the scene for resume, silences audio, then waits for the render thread
     * to finish so that no frame draws after pausing. The sound pools and renderThread must
     * already exist here.
     */
    public void pause() {
        running = false;
        // resume reads this value back into gameflg.
        nowgameflg = gameflg;
        opbgm.pause();
        stg5bgm.pause();
        resultbgm.pause();
        stgbgm.pause();
        soundpool.stop(streamId);
        soundpool2.stop(stream2Id);
        // join is retried until it succeeds, so an interrupt on the UI thread cannot leave the
        // render thread still running.
        while (true) {
            try {
                renderThread.join();
                break;
            }
            catch (InterruptedException e) {
                // retry
            }
        }
    }

    int clearflg = 0;
    int changeflg = 0;
    int yesflg = 0;
    int cutflg = 0;
    int okflg = 0;
    int opsceneflg = 0;
    int creditflg = 0;

    int alpha = 255;
    int setsumeiflg = 0;

    int muki;
    int pushflg = 0;
    int aflg = 0;
    int enebreakcnt = 0;
    int resultflg = 0;
    int resultspeed = 1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX, touchY;

        int action = event.getAction();
        String actionDesc = "";

        // Touch coordinates are scaled into the 400x240 logical space so that hit boxes match the
        // drawn layout. For example, on a 1920-wide surface a touch at x=960 maps to 960*400/1920
        // = 200. deviceRect is set only by the render thread once the surface is valid, so a touch
        // before the first frame finds it still null.
        touchX = event.getX() * (400.0F / deviceRect.right);

        touchY = event.getY() * (240.0F / deviceRect.bottom);

        // Masking removes the pointer index bits, so a secondary pointer's down or up does not
        // match these cases. Only the first finger's events are handled.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                actionDesc = "Touch Down";
                switch(gameflg) {
                    case -1:
                        soundpool2.pause(buzzerId);
                        opsceneflg = 4;
                        break;
                    case 0:
                        if(clearflg == 1) {
                            if(touchX >= 310 && touchY >= 10 && touchX <= 370 && touchY <= 30) {
                                creditflg = 1;
                            }
                        }
                        // Either region advances the title. Together they leave the band y 40-50
                        // and the area right of x 300 in the top strip without effect, and that
                        // area includes the credit button checked just above.
                        if(touchX >= 0 && touchY >= 50 && touchX <= 400 && touchY <= 240) {
                            changeflg = 1;
                        }else if(touchX >= 0 && touchY >= 0 && touchX <= 300 && touchY <= 40) {
                            changeflg = 1;
                        }
                        break;
                    case 1:
                        // The first tap on the button turns the page. Only a second tap while
                        // setsumeiflg is 1 moves on.
                        if(setsumeiflg == 0) {
                            if(touchX >= 270 && touchY >= 190 && touchX <= 380 && touchY <= 230) {
                                setsumeiflg = 1;
                                soundpool3.play(pageturnId, 1.0F, 1.0F, 0, 0, 1.0F);
                            }
                        }else if(setsumeiflg == 1) {
                            if(touchX >= 270 && touchY >= 190 && touchX <= 380 && touchY <= 230) {
                                changeflg = 1;
                            }
                        }
                        break;
                    case 2:
                        // In scenes 2 to 6 one touch can take several of these branches in turn,
                        // because each check reads flags that earlier branches may have just set.
                        if(yesflg == 1) {
                            yesflg = 2;
                        }
                        if(okflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            changeflg = 1;
                        }
                        if(cutflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            yesflg = 0;
                            cutflg = 0;
                        }
                        // pushflg must be 0 to accept a new button press, and it is cleared again
                        // on touch up.
                        if(yesflg == 4 && pushflg == 0) {
                            if(touchX >= 150 && touchY >= 190 && touchX <= 250 && touchY <= 240) {
                                if(aflg == 0) {
                                    aflg = 1;
                                }
                                pushflg = 7;
                            }
                        }
                        break;
                    case 3:
                        if(yesflg == 1) {
                            yesflg = 2;
                        }
                        if(okflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            changeflg = 1;
                        }
                        if(cutflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            yesflg = 0;
                            cutflg = 0;
                            muki = 0;
                            enebreakcnt = 0;
                        }
                        if(yesflg == 4 && pushflg == 0) {
                            // These are three adjacent 80-wide buttons. A touch exactly on a
                            // shared edge, such as x=160, matches the first branch tested.
                            if(touchX >= 160 && touchY >= 170 && touchX <= 240 && touchY <= 240) {
                                if(aflg == 0) {
                                    aflg = 1;
                                }
                                pushflg = 2;
                            }else if(touchX >= 80 && touchY >= 170 && touchX <= 160 && touchY <= 240) {
                                pushflg = 3;
                                muki = 3;
                            }else if(touchX >= 240 && touchY >= 170 && touchX <= 320 && touchY <= 240) {
                                pushflg = 4;
                                muki = 4;
                            }
                        }
                        break;
                    case 4:
                        if(yesflg == 1) {
                            yesflg = 2;
                        }
                        if(okflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            changeflg = 1;
                        }
                        if(cutflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            yesflg = 0;
                            cutflg = 0;
                        }
                        if(yesflg == 4 && pushflg == 0) {
                            if(touchX >= 60 && touchY >= 200 && touchX <= 153 && touchY <= 240) {
                                pushflg = 3;
                            }else if(touchX >= 246 && touchY >= 200 && touchX <= 340 && touchY <= 240) {
                                pushflg = 4;
                            }else if(touchX >= 153 && touchY >= 200 && touchX <= 246 && touchY <= 240) {
                                pushflg = 5;
                            }
                        }
                        break;
                    case 5:
                        if(yesflg == 1) {
                            yesflg = 2;
                        }
                        if(okflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            changeflg = 1;
                        }
                        if(cutflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            yesflg = 0;
                            cutflg = 0;
                        }
                        if(yesflg == 4 && pushflg == 0) {
                            if(touchX >= 0 && touchY >= 180 && touchX <= 60 && touchY <= 240) {
                                pushflg = 6;
                            }else if(touchX >= 340 && touchY >= 180 && touchX <= 400 && touchY <= 240) {
                                pushflg = 5;
                            }
                        }
                        break;
                    case 6:
                        if(yesflg == 1) {
                            yesflg = 2;
                        }
                        if(okflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            changeflg = 1;
                        }
                        if(cutflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            yesflg = 0;
                            cutflg = 0;
                            muki = 0;
                            enebreakcnt = 0;
                        }
                        // Unlike scenes 2 to 5, pushflg is not required to be 0 here, and touch up
                        // does not reset it in this scene.
                        if(yesflg == 4) {
                            if(touchX >= 0 && touchY >= 180 && touchX <= 60 && touchY <= 240) {
                                pushflg = 6;
                            }else if(touchX >= 340 && touchY >= 180 && touchX <= 400 && touchY <= 240) {
                                pushflg = 5;
                            }
                        }
                        break;
                    case 7:
                        // During the result count, holding a touch speeds it up (up to resultflg
                        // 3). After that a tap jumps to state 7, resetting result to 280 and alpha
                        // to 0, and this happens only once.
                        if(resultflg <= 3) {
                            resultspeed = 2;
                        }else if(resultflg >= 4 && resultflg != 7){
                            resultflg = 7;
                            result = 280;
                            alpha = 0;
                        }
                        break;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                actionDesc = "Touch Move";
                break;
            case MotionEvent.ACTION_UP:
                actionDesc = "Touch Up";
                // Releasing restores the normal result speed. In the other scenes except 6 it
                // releases the held button.
                if(gameflg == 7){
                    resultspeed = 1;
                }else if(gameflg != 6) {
                    if(pushflg != 0){
                        pushflg = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                actionDesc = "Touch Cancel";
                break;
        }

        Log.v("Touch", actionDesc + " x=" + touchX + ", y=" + touchY);
        invalidate();
        // The gesture detector is fed after the custom handling. Its callbacks here only log or
        // return false, so it never consumes input.
        gestureDetector.onTouchEvent(event);

        // Returning true keeps this view receiving the MOVE and UP events that follow the DOWN.
        return true;
    }



    @Override
    public boolean onDown(MotionEvent event) {

        Log.d("DpiTest", "onDownでのX座標=" + event.getX() + ",Y座標=" + event.getY());
        return false;
    }


    @Override
    public void onLongPress(MotionEvent event) {

        Log.d("DpiTest", "onLongPressでのX座標=" + event.getX() + ",Y座標=" + event.getY());

        return;
    }

    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        return (false);
    }

    //タップして離したときの処理
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return (false);
    }

    @Override
    public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY) {
        return (false);
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }


    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return (false);
    }


    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return(false);
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return (false);
    }

}

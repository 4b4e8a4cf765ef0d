/*
 * Runs a five-stage touch game on a SurfaceView. A render thread calls keisan once per frame to
 * advance all state, then drawimg to paint a fixed 400x240 canvas, which it scales onto the
 * surface at up to 30 frames a second. All state is held in integer fields: gameflg picks the
 * scene (opening, title, instructions, five stages, results), and inside each stage yesflg, cutflg
 * and okflg step through the intro panel, play, the failure screen and the success screen.
 * onTouchEvent runs on the UI thread and writes flags such as pushflg, yesflg and changeflg, which
 * keisan reads on its next frame. Setting changeflg starts a shared border-and-scroll transition
 * that decodes the next scene's bitmaps, advances gameflg and recycles bitmaps the new scene no
 * longer draws. pause and resume stop and restart the render thread and rebuild the background
 * music players.
 */
package game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import jp.ac.prilevik.gamesoft.y_ueda14.R;

/**
 * Implements both gesture listener interfaces only so it can receive callbacks from
 * gestureDetector. Every callback at the end of the class either logs or returns false, so all
 * game input is decided in onTouchEvent.
 */
public class GameMain extends SurfaceView implements Runnable, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    Thread renderThread = null;
    SurfaceHolder holder = null;
    /**
     * running is written by pause and resume on the calling thread and read by the loop in run on
     * the render thread. Being volatile, a write of false is seen by the loop, which then stops
     * after its current frame; pause waits for that with join.
     */
    volatile boolean running = false;

    /**
     * These are decoded in the constructor. moviethbmp is recycled and nulled when the opening
     * ends. tbmp and sbmp are recycled when the instructions give way to stage 1 and decoded again
     * when the results return to the title. cutbmp and takescenebmp are decoded later, during
     * transitions.
     */
    Bitmap moviethbmp,fbmp,mojibmp,tbmp,sbmp,resultstgbmp,cutbmp,takescenebmp;

    /**
     * OP is -1 so that it sits just below TITLE, which keeps the scene codes in the order they are
     * played.
     */
    static final int OP = -1 ;
    /**
     * gameflg selects which scene block of keisan and drawimg runs on each frame.
     */
    int gameflg = OP;
    /**
     * nowgameflg carries the scene across a pause: pause copies gameflg into it and resume copies
     * it back. Each scene change in keisan sets both fields, so they agree while the game runs.
     */
    int nowgameflg = OP;

    /**
     * The four background players are created here and created again on every resume, which
     * releases the old ones. Code that keeps one of these references must read the field again
     * after a resume.
     */
    private MediaPlayer opbgm = null;
    private MediaPlayer stgbgm = null;
    private MediaPlayer stg5bgm = null;
    private MediaPlayer resultbgm = null;

    /**
     * Each SoundPool allows up to 20 overlapping streams. A sample can only be played from the
     * pool that loaded it: film, kachinko, jump and buttom are in soundpool; stg1car, buzzer and
     * fall are in soundpool2; pageturn and swing are in soundpool3; stg2a, stg2k, swish and stg4c
     * are in soundstg.
     */
    private SoundPool soundpool = null;
    private SoundPool soundpool2 = null;
    private SoundPool soundpool3 = null;
    private SoundPool soundstg = null;

    /**
     * Sample IDs returned by SoundPool.load, each later passed to play on the same pool.
     */
    private int filmId;
    private int kachinkoId;
    private int jumpId;
    private int buttomId;
    private int stg1carId;
    private int buzzerId;
    private int fallId;
    private int pageturnId;
    private int swingId;
    private int stg2aId;
    private int stg2kId;
    private int swishId;
    private int stg4cId;
    /**
     * streamId keeps the stream of the film sample, started when a transition's borders close, so
     * that the transition and pause can stop it. stream2Id keeps the latest soundpool2 stream
     * (buzzer, stage 1 car or fall) for the same reason.
     */
    private int streamId;
    private int stream2Id;

    /**
     * deviceRect is the surface frame in pixels. The render thread sets it on its first valid
     * frame, and it serves both as the blit target and as the scale for touches in onTouchEvent.
     */
    Rect deviceRect = null;
    /**
     * targetimage is the 400x240 offscreen bitmap that drawimg paints through targetCanvas. run
     * creates both each time the thread starts.
     */
    Bitmap targetimage = null;
    Canvas targetCanvas = null;
    /**
     * clearflg becomes 1 once the closing results have finished and then stays set. While it is
     * set, the title shows the button that replays the credits.
     */
    int clearflg = 0;

    /**
     * bmp holds the character sheet, decoded during the transition out of the instructions. Stage
     * and result drawing read it from then on.
     */
    Bitmap bmp;
    /**
     * src and dst are shared by every draw call in drawimg, so each drawBitmap must be preceded by
     * the set calls it relies on. Only the render thread uses them.
     */
    Rect src = new Rect();
    Rect dst = new Rect();
    /**
     * options is replaced by a new instance for each decode done inside keisan.
     */
    BitmapFactory.Options options;

    GestureDetector gestureDetector = null;
    /**
     * Input codes that pushflg holds while a button is down, and that muki holds for stage 2's
     * facing. keisan's switch cases compare pushflg against these values, and stage 5 presets
     * pushflg to DOWN, so UP and DOWN must keep their values.
     */
    static final int ON = 1;
    static final int ACTION = 2;
    static final int LEFT = 3;
    static final int RIGHT = 4;
    static final int DOWN = 6;
    static final int UP = 5;
    static final int JUMP = 7;
    static final int BRAKE = 8;
    static final int MIDDLE = 9;
    static final int MIDDLETOUP = 10;
    static final int MIDDLETODOWN = 11;
    static final int UPTOMIDDLE = 12;
    static final int DOWNTOMIDDLE = 13;
    static final int LEFTSTICK = 11;
    static final int RIGHTSTICK = 12;
    /**
     * lfx, rfx and fy move the borders during a scene transition. lfx and rfx slide in from 0 to
     * 25 and -25, then fy carries the side strips up to -240.
     */
    int lfx = 0;
    int rfx = 0;
    int fy = 0;

    /**
     * Scene codes in play order. The transition switch moves gameflg forward one step at a time,
     * and resume tests the STAGE1 to STAGE4 range, so any new scene must keep this ordering.
     */
    static final int TITLE = 0;
    static final int SETSUMEI1 = 1;
    static final int STAGE1 = 2;
    static final int STAGE2 = 3;
    static final int STAGE3 = 4;
    static final int STAGE4 = 5;
    static final int STAGE5 = 6;
    static final int RESULT = 7;

    /**
     * ufby and dfby offset the top and bottom transition borders. changeflg is 1 from the tap that
     * starts a transition until the transition ends. upflg is the transition phase: 0 borders
     * closing, 1 scrolling up, 2 borders opening.
     */
    int ufby = 0;
    int dfby =0;
    int changeflg = 0;
    int upflg = 0;

    /**
     * kany is the y of the stage intro panel: -240 when it is fully above the screen and 0 when it
     * covers the screen. kanbmpy picks which half of the panel image is drawn, 0 or 240.
     */
    int kanbmpy = 0;
    int kany = -240;
    int kancnt = 0;
    int cutcnt = 0;
    int okcnt = 0;
    /**
     * Per-stage phase flags. yesflg steps the intro: 0 slide in, 1 wait for a tap, 2 closed pose,
     * 3 slide out, 4 play. cutflg is 0 while playing, 1 on the failure screen and 2 while waiting
     * for a retry tap. okflg is 0 while playing, 1 on the success screen and 2 while waiting for
     * the tap that moves on.
     */
    int kanflg = 0;
    int yesflg =0;
    int cutflg = 0;
    /**
     * beforecutflg is nonzero while an animation plays before a failure screen, and its value
     * names the animation: 1 for the stage 1 run-off, 4 and 3 for the stage 2 knockbacks, 6 for
     * the stage 3 fall. Stage 5 uses 1 and 2 for its judged outcome.
     */
    int beforecutflg = 0;
    int okflg = 0;
    int oky = 0;
    int beforeokflg = 0;
    int beforeokcnt = 0;
    int takeux = 0;
    int takeuy = 0;
    int sceneux = 0;
    int sceneuy = 0;
    /**
     * takecnt counts the attempts made at each of the five stages. It starts at 1 and rises by one
     * on each failure. takec holds how many decimal digits the count has, and the digit loops in
     * drawimg use it as their bound.
     */
    int[] takecnt = new int [5];
    int[] takec = new int [5];
    /**
     * takeketa is the power of ten that the current stage's count must reach to gain a digit. It
     * is shared by all stages and reset to 1 as each stage is left.
     */
    int takeketa = 1;
    /**
     * takescore is scratch space for the digit loops in drawimg, which divide it by ten for each
     * digit drawn.
     */
    int takescore = 0;
    /**
     * mojiskipcnt/mojiskipflg and mojistartcnt/mojistartflg drive blinking prompts. The counter
     * cycles, and the flag is 1 during the second half of each cycle.
     */
    int mojiskipcnt =0;
    int mojiskipflg = 0;
    int mojistartcnt = 0;
    int mojistartflg =0;
    /**
     * opx, opscenecnt and opsceneflg drive the opening: opx widens the gap between two panels,
     * opscenecnt times each phase, and opsceneflg is the phase, 0 to 4.
     */
    int opx=0;
    int opscenecnt =0;
    int opsceneflg =0;
    /**
     * creditflg is set by the title's credit button. It makes the title fade out into the credits
     * part of the results.
     */
    int creditflg = 0;

    /**
     * alpha is the opacity, 0 to 255, of the full-screen rectangle drawn with the fade paint in
     * the opening, the title and the results.
     */
    int alpha = 255;
    Paint fade = new Paint();

    /**
     * ty and sy are vertical scroll offsets for the title image and the instructions panel, and
     * tby picks one of two 240-row frames in tbmp. title1fuy and title2fuy are the y of two film
     * strip copies kept 240 apart, so the pair tiles each edge as it scrolls.
     */
    int ty = 0;
    int tby = 0;
    int title1fuy = 0;
    int title2fuy = 240;
    int sy = 0;

    /**
     * setsumeiflg is the instructions page, 0 or 1.
     */
    int setsumeiflg = 0;

    /**
     * Stage 1 layout. stg1y scrolls the stage background during transitions. The mae and back
     * pairs hold the x of two 400-wide tiles per layer. cbx is the frame offset of the stage 1
     * car.
     */
    int stg1y = 0;
    int stg1mae1x = 0;
    int stg1mae2x = 400;
    int stg1back1x = 0;
    int stg1back2x = 400;
    Bitmap stg1bmp;
    int cbx = 0;
    /**
     * Logical canvas size. Every coordinate in keisan, drawimg and onTouchEvent is in this 400x240
     * space.
     */
    static final int TARGETX = 400;
    static final int TARGETY = 240;
    /**
     * Five obstacle slots for stage 1, reused on every wave.
     */
    manhole[] man = new manhole[5];

    /**
     * carmax is the number of stage 4 car slots used in the current wave, and manmax is the same
     * for stage 1 obstacles. carbox remembers the last stage 4 lane. carx offsets the stage 1 car
     * from x 400. Move is the stage 1 jump speed and also the stage 4 knockback step.
     */
    int carmax;
    int manmax;
    int carbox;
    int carx;
    int Move;

    int stg2y = 0;

    Bitmap stg25bmp;
    Bitmap ebmp;
    /**
     * pxu and pxd are the left and right x of the player. exu, eyu, exd and eyd are the rectangle
     * of the stage 4 and 5 opponent. Each stage sets them to its own sizes in its intro.
     */
    int pxu = 175;
    int pxd = 225;
    int py = 0;
    /**
     * pbx, abx, ebx and actionbx are x offsets into sprite sheets that pick animation frames or
     * pressed button images. lby and rby pick the pressed row of the left and right buttons.
     */
    int pbx = 0;
    int abx = 0;
    int ebx = 0;
    int lby = 0;
    int rby = 0;
    int exu;
    int eyu;
    int exd;
    int eyd;
    int actionbx = 0;

    /**
     * eprob holds random picks. ecnt counts the stage 2 enemies spawned, and Efcnt counts the
     * frames since the last spawn. bmpweight is a general frame counter that paces animation.
     * gracnt times the push a defeated enemy gives the player.
     */
    int eprob = 0;
    int ecnt = 0;
    int Efcnt = 0;
    int bmpweight = 0;
    int gracnt = 0;
    int pushflg = 0;
    int crashflg = 0;
    /**
     * aflg is the player's action state: the stage 1 jump and the stage 2 attack. enebreakcnt
     * counts stage 2 enemies knocked off screen. ad holds the stage 2 enemies.
     */
    int aflg = 0;
    int enebreakcnt = 0;
    adEnemy[] ad = new adEnemy[20];

    Bitmap stg3bmp;
    int stg3y = 0;
    Bitmap stg3scrollbmp;
    /**
     * stgscrolly counts stage 3's scroll from 0 to 780 and selects the visible window of
     * stg3scrollbmp.
     */
    int stgscrolly = 0;

    /**
     * pyu and pyd are the top and bottom y of the player. uby and dby pick the pressed row of the
     * up and down buttons.
     */
    int pyu =0;
    int pyd = 0;
    int uby = 0;
    int dby = 0;

    /**
     * carwave counts finished waves of stage 4 cars. scrollendflg becomes 1 when stage 3's scroll
     * reaches its end.
     */
    int carwave = 0;
    Bitmap okbmp;
    Bitmap kachinkobmp;
    Bitmap kachinko3bmp;
    int scrollendflg =0;

    /**
     * oilmax is the number of stage 3 hazard slots in use, and oilcnt counts the frames since the
     * last spawn.
     */
    int oilmax;
    int oilcnt = 0;

    /**
     * stickuy and stickdy hold the y span of a sprite drawn beside the player once a stage 3
     * hazard is hit. They start at the player's y and then fall faster than the player.
     */
    int stickuy = 0;
    int stickdy = 0;
    OIL[] oil = new OIL[5];

    /**
     * stg41x and stg42x are the x of stage 4's two background tiles. buscnt counts wide vehicles
     * in the current wave. soundflg keeps the crash sound from repeating. carcrashflg is 1 while a
     * knockback runs.
     */
    int stg41x =0;
    int stg42x =400;
    int stg4y = 0;
    int buscnt = 0;
    int soundflg = 0;
    Enemycar[] ecar = new Enemycar[10];
    int carcrashflg = 0;
    int carcnt = 0;

    /**
     * Stage 5 state. beforestg5 chooses between the wide layout and the close-up. handmove is a
     * vertical speed from -10 to 10 set by the buttons. stopflg is the approach phase: 2 opening
     * pause, 0 moving, 1 judged. lastsceneflg and lastscenecnt step through the ending scenes.
     */
    int stg5y = 0;
    int beforestg5 = 1;
    int muki=0;
    int handmotion = 0;
    int handmove = 0;
    int stopflg = 0;
    int beforecutcnt = 0;
    int lastscenecnt = 0;
    int lastsceneflg = 0;

    /**
     * finy is the bottom y of the panel that drops in during stage 5's last scene.
     */
    int finy = 0;

    /**
     * Results state. rsy scrolls the dark backdrop and result is the y of the text being scrolled.
     * resultcnt indexes the stage card on show, or counts hold frames in later phases. resultflg
     * is the phase. resulty and resultstgy are per-stage y positions.
     */
    int rsy = 0;
    int result = 280;
    int resultcnt = 0;
    int resultflg = 0;
    int[] resulty = new int[5];
    int[] resultstgy = new int [5];

    /**
     * rankcnt sums takecnt over the five stages, and actorrank is the band from 1 to 5 derived
     * from that sum.
     */
    int actorrank = 0;
    int rankcnt = 0;

    /**
     * resultspeed is 2 while the screen is held during the score phases and 1 otherwise, and every
     * results scroll step is multiplied by it. setvolume fades the results music at the very end.
     */
    int resultspeed = 1;
    float setvolume = 1.0f;

    Random rnd = new Random();

    Bitmap stgscrollbmp;

    /**
     * mancnt counts frames toward the next stage 1 spawn and manprob is that randomly chosen
     * delay. manflg says whether the delay has been chosen. manwave counts finished waves.
     */
    int mancnt = 0;
    int manflg = 0;
    int manwave = 0;
    int manprob =0;

    Bitmap lifebmp;

    Bitmap numbmp;

    /**
     * One frame lasts ONE_SEC_TO_NANO / MAX_FPS = 1,000,000,000 / 30 = 33,333,333 ns. All movement
     * is counted in frames, so game speed follows the real frame rate.
     */
    private static final long MAX_FPS = 30;
    private static final long ONE_SEC_TO_NANO = TimeUnit.SECONDS.toNanos(1);
    private static final long ONE_MILLI_TO_NANO = TimeUnit.MILLISECONDS.toNanos(1);

    /**
     * Creates the players and sound pools, then decodes the first scene's bitmaps and loads the
     * samples. An IOException from any asset leaves the later assets unloaded. It also skips
     * creating the obstacle, enemy, hazard and car objects and setting the starting counts,
     * because these sit in the same try block.
     */
    public GameMain(Context context){
        super(context);
        holder = getHolder();

        // MediaPlayer.create returns a player that is already prepared, so start can be called
        // later without a separate prepare step.
        opbgm = MediaPlayer.create(getContext(), R.raw.bgmlite);
        stgbgm = MediaPlayer.create(getContext(), R.raw.stgbgmlite);
        stg5bgm = MediaPlayer.create(getContext(), R.raw.stg5lite);
        resultbgm = MediaPlayer.create(getContext(),R.raw.resultbgmlite);

        // The arguments are maxStreams, streamType and srcQuality: up to 20 overlapping sounds per
        // pool, on the music stream.
        soundpool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundpool2 = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundpool3 = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundstg = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        try{
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = null;

            inputStream = assetManager.open("movietheater.png");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
            // memory. Every bitmap decoded in this class uses it.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            moviethbmp = BitmapFactory.decodeStream(inputStream, null, options);
            // Each stream is closed right after decoding, because inputStream is reused for the
            // next asset.
            inputStream.close();

            inputStream = assetManager.open("smallfilm.png");
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inPreferredConfig = Bitmap.Config.RGB_565;
            fbmp = BitmapFactory.decodeStream(inputStream, null, options1);
            inputStream.close();

            inputStream = assetManager.open("moji.png");
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inPreferredConfig = Bitmap.Config.RGB_565;
            mojibmp = BitmapFactory.decodeStream(inputStream, null, options2);
            inputStream.close();

            inputStream = assetManager.open("title.png");
            BitmapFactory.Options options3 = new BitmapFactory.Options();
            options3.inPreferredConfig = Bitmap.Config.RGB_565;
            tbmp = BitmapFactory.decodeStream(inputStream, null, options3);
            inputStream.close();

            inputStream = assetManager.open("daihon.png");
            BitmapFactory.Options options4 = new BitmapFactory.Options();
            options4.inPreferredConfig = Bitmap.Config.RGB_565;
            sbmp = BitmapFactory.decodeStream(inputStream, null, options4);
            inputStream.close();

            inputStream = assetManager.open("resultstage.png");
            BitmapFactory.Options options5 = new BitmapFactory.Options();
            options5.inPreferredConfig = Bitmap.Config.RGB_565;
            resultstgbmp = BitmapFactory.decodeStream(inputStream, null, options5);
            inputStream.close();

            opbgm.setLooping(true);
            // The stage music plays at 30 percent volume, quieter than the other tracks.
            stgbgm.setVolume(0.3F, 0.3F);
            stgbgm.setLooping(true);
            stg5bgm.setLooping(true);
            resultbgm.setLooping(true);

            // openFd returns a descriptor into the package and works for assets stored
            // uncompressed. SoundPool.load decodes in the background: the returned IDs can be used
            // at once, but a play issued before decoding finishes may produce no sound.
            AssetFileDescriptor descripter = assetManager.openFd("film2.ogg");
            filmId = soundpool.load(descripter, 1);

            descripter = assetManager.openFd("kachinko.ogg");
            kachinkoId = soundpool.load(descripter, 1);

            descripter = assetManager.openFd("jump.ogg");
            jumpId = soundpool.load(descripter,1);

            descripter = assetManager.openFd("buttom.ogg");
            buttomId = soundpool.load(descripter,1);

            descripter = assetManager.openFd("stg1car.ogg");
            stg1carId = soundpool2.load(descripter,1);

            descripter = assetManager.openFd("opbuzzer.ogg");
            buzzerId = soundpool2.load(descripter,1);

            descripter = assetManager.openFd("fall.ogg");
            fallId = soundpool2.load(descripter,1);

            descripter = assetManager.openFd("pageturn1.ogg");
            pageturnId = soundpool3.load(descripter,1);

            descripter = assetManager.openFd("swing.ogg");
            swingId = soundpool3.load(descripter,1);

            descripter = assetManager.openFd("stg2a.ogg");
            stg2aId = soundstg.load(descripter,1);

            descripter = assetManager.openFd("stg2k.ogg");
            stg2kId = soundstg.load(descripter,1);

            descripter = assetManager.openFd("swish1.ogg");
            swishId = soundstg.load(descripter,1);

            descripter = assetManager.openFd("stg4car.ogg");
            stg4cId = soundstg.load(descripter,1);

            // Every slot is filled up front so that keisan and drawimg can index these arrays
            // without null checks.
            for(int i=0;i<man.length;i++){
                man[i] = new manhole();
            }
            for(int i = 0;i<ad.length;i++){
                ad[i] = new adEnemy();
            }
            for(int i=0;i<oil.length;i++){
                oil[i] = new OIL();
            }
            for(int i = 0; i<ecar.length; i++){
                ecar[i] = new Enemycar();
            }
            // Attempt counts start at 1 with one digit. Result rows start at y 280 and at 320
            // (TARGETY + 80), both below the 240-row screen, so they scroll in from the bottom.
            for(int i = 0; i<5;i++){
                takecnt[i] = 1;
                takec[i] =1;
                resulty[i] = 280;
                resultstgy[i] = TARGETY+80;
            }

        }catch(IOException e){
            e.printStackTrace();
        }
        // The detector is fed every event that onTouchEvent receives.
        gestureDetector = new GestureDetector(context,this);
        setFocusable(true);
    }

    /**
     * Advances all state by one frame; run calls it once per frame, just before drawimg. The scene
     * blocks are separate if statements rather than an else chain, so a block that changes gameflg
     * lets the following block run in the same frame, as when the opening hands over to the title.
     * The transition block at the end runs after the scene block, so a scene switch made there
     * takes effect from the next frame.
     */
    private void keisan(){
        if (gameflg==OP){
            // The counter cycles from 0 to 40. The prompt flag is 0 for counts 0 to 20 and 1 for
            // 21 to 40, which gives a blink about every 1.4 s at 30 fps.
            mojiskipcnt++;
            if (mojiskipcnt>40){
                mojiskipcnt=0;
                mojiskipflg=0;
            }else if (mojiskipcnt > 20) {
                mojiskipflg = 1;
            }

            // Phase 0 holds the first picture for 30 frames, then lowers alpha by 5 per frame.
            // Starting from 255, alpha goes below 0 on the 52nd step; it is then clamped to 0 and
            // phase 1 starts, with the buzzer at 30 percent volume.
            if (opsceneflg==0){
                if (opscenecnt<30){
                    opscenecnt++;
                }
                if (opscenecnt>=30){
                    opscenecnt=30;

                    alpha-=5;
                    if (alpha<0){
                        alpha=0;
                        opscenecnt=0;
                        opsceneflg=1;

                        // The stream ID is kept so that phase 4 can stop the buzzer.
                        stream2Id =soundpool2.play(buzzerId,0.3f,0.3f,0,0,1.0f);

                    }
                }
            }
            // Phases 1 to 4 each start by counting up to 30 again. After that the count is pinned
            // at 30, so the phase's effect runs on every following frame. The phases are checked
            // in order, so the frame that ends one phase also runs the first count of the next.
            if (opsceneflg==1){
                opscenecnt++;
                if (opscenecnt>30){
                    opscenecnt=30;
                    // opx grows by 2 per frame and passes 150 on the 76th step. drawimg narrows
                    // one panel and shifts the other by opx.
                    opx+=2;
                    if (opx>150){
                        opx=150;
                        opscenecnt=0;
                        opsceneflg=2;

                    }
                }
            }
            if (opsceneflg==2){
                opscenecnt++;
                if (opscenecnt>30){
                    opscenecnt=30;
                    // alpha climbs from 0 in steps of 5 and is clamped at 120 on the 25th step,
                    // which leaves a partial dark overlay.
                    alpha+=5;
                    if (alpha>120){
                        alpha=120;
                        opscenecnt=0;
                        opsceneflg=3;

                    }
                }
            }
            // Phase 3 only waits for 31 frames.
            if (opsceneflg==3){
                opscenecnt++;
                if (opscenecnt>30){
                    opscenecnt=0;
                    opsceneflg=4;
                }
            }
            // A tap during the opening also jumps straight to phase 4. This phase stops the buzzer
            // stream on every frame, waits, then fades alpha up to 255 before handing over to the
            // title.
            if (opsceneflg==4){
                soundpool2.stop(stream2Id);
                opscenecnt++;
                if (opscenecnt>30){
                    opscenecnt=30;
                    alpha+=5;
                    if (alpha>255){
                        alpha=255;
                        gameflg=TITLE;
                        nowgameflg=TITLE;
                        opsceneflg=0;
                        // The bitmap is freed only after gameflg has left OP. drawimg runs after
                        // keisan and reads moviethbmp only in OP, so the recycled bitmap is never
                        // drawn.
                        moviethbmp.recycle();
                        moviethbmp=null;//イベントシーンを画像の表示処理には一緒にせず、最後にメモリを解放した
                    }
                }
            }
        }
        // In the frame where the opening ends, this title block also runs.
        if (gameflg==TITLE) {
            // bmpweight counts frames. After 21 of them the title image switches between its two
            // 240-row frames, at tby 0 and tby 240.
            bmpweight++;

            // Without the credit button the title fades in from black, 5 alpha per frame. With it,
            // alpha rises 15 per frame and reaches 255 after 17 frames. The game then jumps to the
            // results at phase 4, the credits, skipping the score phases.
            if (creditflg==0){
                alpha -= 5;
                if (alpha < 0) {
                    alpha = 0;
                }
            }else if (creditflg==1){
            alpha += 15;
            if (alpha>255){
                alpha=255;
                gameflg=RESULT;
                resultflg=4;
                    opbgm.pause();
            }
            }

            // Restarts the title music from the beginning whenever it has stopped, except during a
            // transition, which pauses it.
            if (changeflg == 0&&!opbgm.isPlaying()) {
                opbgm.seekTo(0);
                opbgm.start();
            }


            // The film strips and the frame flips run only before the transition starts scrolling.
            if (upflg==0){
                    if (bmpweight > 20) {
                        bmpweight = 0;
                        tby += 240;
                        if (tby > 240) {
                            tby = 0;
                        }
                    }
                // Both strips move up 5 per frame and wrap from -240 to 240. Because they stay 240
                // apart, one is at 0 when the other wraps, every 48 frames.
                title1fuy -= 5;
                title2fuy -= 5;
                if (title1fuy <= -240) {
                    title1fuy = 240;
                }
                if (title2fuy <= -240) {
                    title2fuy = 240;
                }
            }
            // During the scrolling phase of the transition, the title and the instructions panel
            // both move up 5 per frame. The panel is drawn at sy + 240, so it replaces the title
            // after 48 frames.
            if (changeflg==1&&upflg==1){
                ty-=5;
                // Once the title has scrolled away, all take counters, the rank sum and result row
                // positions are reset. That way a new run after clearing starts with every take at 1.
                if (ty<=-240){
                    ty=-240;
                    for (int i=0;i<5;i++){
                        takecnt[i]=1;
                        takec[i]=1;
                        resulty[i] = 280;
                        resultstgy[i] = 320;   //各画像の座標をリセットさせた
                    }
                    rankcnt=0;

                }
                sy-=5;
                if (sy<=-240){
                    sy=-240;
                }
                // The next scene starts on its first page.
                setsumeiflg=0;
            }


        }
        if (gameflg==SETSUMEI1){//ステージ１の座標などの計算
            // Once the transition has ended, sy is held at -240, where the panel drawn at sy + 240
            // fills the screen.
            if (changeflg==0){
                if (!opbgm.isPlaying()){
                    opbgm.seekTo(0);
                    opbgm.start();
                }
                sy=-240;
            }
            // While the next transition scrolls, the panel moves on to -480, off the top. The
            // stage 1 background, drawn at stg1y + 240, rises from below in step with it.
            if (upflg==1){//ステージ選択画面を上にスクロールさせる
                sy-=5;
                if (sy<=-480){
                    sy=-480;
                    setsumeiflg=0;
                }
                stg1y-=5;
                if (stg1y<=-240){
                    stg1y=-240;
                }
            }


            // A faster blink: the counter cycles from 0 to 20 and the flag is 1 for counts 11 to
            // 20.
            mojistartcnt++;
            if (mojistartcnt > 20) {
                mojistartcnt = 0;
                mojistartflg = 0;
            } else if (mojistartcnt > 10) {
                mojistartflg = 1;
            }

        }
        // Every stage follows the same outline. While okflg is 0, yesflg runs the intro panel and
        // then play, and cutflg switches play to the failure screen. okflg 1 and 2 show the
        // success screen and wait for the tap that starts the transition.
        if (gameflg==STAGE1){
            if (okflg==0) {//判定
                // okcnt is restarted on every frame of play, so the success screen always counts
                // from zero.
                okcnt = 0;

                if (yesflg == 0) {
                    // The panel drops 13 per frame from -240 and is clamped at 0 on the 19th step.
                    kany += 13;
                    kanbmpy = 0;
                    if (kany >= 0) {
                        kany = 0;
                        kancnt = 0;
                        yesflg = 1;
                    }
                    // The stage is reset only when no transition is running. During the transition
                    // out of a stage this branch runs again with changeflg 1, and skipping the
                    // reset keeps the scrolled offsets intact. A retry from the failure screen
                    // arrives here with changeflg 0 and so restarts the stage fully.
                    if (changeflg == 0) {
                        stg1y = -240;
                        stg1mae1x = 0;//左から右の順に、先頭、ビルト、壁、先頭２の順番
                        stg1mae2x = 400;
                        stg1back1x = 0;
                        stg1back2x = 400;
                        abx = 0;
                        pxu = 20;
                        pxd = 95;

                        pyu = 115;
                        pyd = 190;
                        aflg = 0;
                        oky = 0;

                        manmax = 0;
                        mancnt = 0;
                        manwave = 0;
                        carx = 0;
                        pbx = 0;
                    }
                } else if (yesflg == 1) {
                    // Waits for onTouchEvent to move yesflg to 2. Meanwhile the tap prompt blinks
                    // on a 41-frame cycle.
                    kanbmpy = 0;
                    mojistartcnt++;
                    if (mojistartcnt > 40) {
                        mojistartcnt = 0;
                        mojistartflg = 0;
                    } else if (mojistartcnt > 20) {
                        mojistartflg = 1;
                    }
                } else if (yesflg == 2) {
                    // The closed pose shows the lower half of the panel for 11 frames. Its sound
                    // plays on the first frame, and the swing sound plays as the pose ends.
                    kancnt++;
                    if (kancnt == 1) {
                        soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    kanbmpy = 240;
                    if (kancnt > 10) {
                        kancnt = 0;
                        yesflg = 3;
                        soundpool3.play(swingId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                } else if (yesflg == 3) {
                    // The panel rises 13 per frame. Stage music starts once the panel is gone,
                    // unless it is already playing.
                    kany -= 13;
                    if (kany <= -240) {
                        kancnt = 0;
                        kany = -240;
                        yesflg = 4;
                        if (!stgbgm.isPlaying()) {
                            stgbgm.seekTo(0);
                            stgbgm.start();
                        }
                    }
                } else if (yesflg == 4) {
                    // Play: the front layer scrolls 4 per frame and the back layer 2, giving
                    // parallax. Each layer has two 400-wide tiles; a tile jumps from -400 to 400
                    // just as its partner reaches 0, so the pair covers 0 to 400 at every step.
                    if (cutflg == 0) {
                        bmpweight += 1;
                        // Wrapping bmpweight keeps it bounded; the modulo tests below keep the
                        // same pace across the wrap because 5000 is divisible by 4.
                        if (bmpweight > 5000) {
                            bmpweight = 0;
                        }
                        stg1mae1x -= 4;
                        stg1mae2x -= 4;
                        stg1back1x -= 2;
                        stg1back2x -= 2;
                        if (stg1mae1x <= -400) {
                            stg1mae1x = 400;
                        }
                        if (stg1mae2x <= -400) {
                            stg1mae2x = 400;
                        }
                        if (stg1back1x <= -400) {
                            stg1back1x = 400;
                        }
                        if (stg1back2x <= -400) {
                            stg1back2x = 400;
                        }
                        // Every 4 frames the player frame steps through 0, 96 and 192, and the car
                        // frame through 0 and 64.
                        if (bmpweight % 4 == 0) {
                            pbx += 96;
                            if (pbx > 192) {
                                pbx = 0;
                            }
                            cbx += 64;
                            if (cbx > 64) {
                                cbx = 0;
                            }
                        }

                        // abx shows the jump button as pressed while pushflg is JUMP.
                        if (pushflg == 0) {
                            abx = 0;
                        } else if (pushflg == JUMP) {
                            abx = 64;
                        }
                        // Jump: onTouchEvent sets aflg 1, the launch frame gives a speed of -10,
                        // and case 2 adds 1 per frame, a parabola. From the ground at pyu 115 the
                        // player rises to 60 and is back at 115 on the 21st frame. On the next
                        // frame pyu is no longer below 115, so it is set to 105/180 and then Move,
                        // now 10, is added, ending exactly at 115/190.
                        switch (aflg) {//ジャンプの処理
                            case 1:
                                soundpool.play(jumpId, 0.6f, 0.6f, 0, 0, 1.0f);
                                Move = -10;
                                pyu += Move;
                                pyd += Move;
                                aflg = 2;
                                break;
                            case 2:
                                if (pyu < 115) {
                                    Move++;
                                } else {
                                    pyu = 105;
                                    pyd = 180;
                                    aflg = 0;
                                }
                                pyu += Move;
                                pyd += Move;
                                break;
                        }

                        // Obstacles come in waves of five. Before each spawn a delay of 30 to 49
                        // frames is picked, and each spawn starts the next free slot at x 400.
                        if (manwave < 3) {
                            if (manflg == 0) {
                                manprob = rnd.nextInt(20) + 30;
                                manflg = 1;
                            }
                            if (manflg == 1) {
                                mancnt++;
                                if (manmax < 5 && mancnt > manprob) {
                                    mancnt = 0;
                                    manflg = 0;
                                    man[manmax].mbx = 0;
                                    man[manmax].manux = 400;
                                    man[manmax].mandx = 450;
                                    man[manmax].mprintflg = 1;
                                    manmax++;
                                    // manmax stops at 5, so no slot beyond the array is filled. It
                                    // goes back to 0 only when slot 4 leaves the screen.
                                    if (manmax > 4) {
                                        manmax = 5;
                                    }
                                }
                            }
                            // Collision: the player box pxu to pxu + 60 must overlap the obstacle
                            // from manux + 5 to manux + 40, and pyu + 60 > 150 means the player is
                            // low enough to hit. On the ground pyu is 115, so the obstacle hits;
                            // during a jump pyu must be 90 or less to pass over. The launch frame
                            // (aflg 1) is excluded from the test.
                            for (int i = 0; i < manmax; i++) {
                                if (man[i].mprintflg == 1) {
                                    if (pxu + 60 > man[i].manux + 5 && pxu < man[i].manux + 40
                                            && pyu + 60 > 150 && pyu < 195 && beforecutflg == 0 && aflg != 1) {
                                        soundstg.play(stg2aId, 1.0f, 1.0f, 0, 0, 1.0f);
                                        beforecutflg = 1;
                                    } else if (beforecutflg != 0) {
                                        // Once a failure has started, obstacles slow from 10 to 5
                                        // pixels per frame.
                                        man[i].manux -= 5;
                                        man[i].mandx -= 5;
                                    } else {
                                        man[i].manux -= 10;
                                        man[i].mandx -= 10;
                                    }

                                    // Past x 200 an obstacle steps through frames 0 to 192, then
                                    // stays on the last frame.
                                    if (man[i].manux < 200 && man[i].mandx < 250) {
                                        man[i].mbx += 64;
                                        if (man[i].mbx > 192) {
                                            man[i].mbx = 192;
                                        }
                                    }

                                    // An obstacle past x -50 is hidden. When slot 4 leaves, the
                                    // wave ends: all slots are freed and the wave is counted.
                                    if (man[i].manux < -50 && man[i].mandx < 0) {
                                        man[i].mprintflg = 0;
                                        if (i == 4) {
                                            manmax = 0;
                                            manwave += 1;
                                        }
                                    }
                                }
                            }

                            // During the third wave (manwave 2) the car slides in from the right
                            // edge and stops at carx -75, which is drawn at x 325.
                            if (manwave >= 2) {
                                carx--;
                                if (carx <= -75) {
                                    carx = -75;
                                }
                            }
                        }
                    } else if (cutflg==1) {
                        // Failure screen: the music pauses, the panel sound plays on the 7th
                        // frame, and after 21 frames the retry prompt appears and this stage's
                        // attempt count goes up.
                        if (stgbgm.isPlaying()){
                            stgbgm.pause();
                        }
                        cutcnt++;
                        if (cutcnt==7){
                            soundpool.play(kachinkoId,1.0f,1.0f,0,0,1.0f);
                        }
                        if (cutcnt > 20) {
                            cutflg = 2;
                            cutcnt = 0;
                            takecnt[0]++;
                            // A digit is added when the count reaches takeketa * 10. Going from 9
                            // to 10 gives two digits and sets takeketa to 10, so the next digit
                            // comes at 100.
                            if (takecnt[0]>=takeketa*10){
                                takeketa*=10;
                                takec[0]++;
                            }

                        }
                    } else if (cutflg==2) {
                        // While the retry prompt shows, the scene is held in its starting layout.
                        // The tap handled in onTouchEvent sets yesflg 0 and cutflg 0, which
                        // replays the intro, and the intro resets the rest.
                        stg1y = -240;
                        oky = 0;
                        manmax = 0;
                        mancnt = 0;
                        manwave = 0;
                        stg1mae1x = 0;
                        stg1mae2x = 400;
                        stg1back1x = 0;
                        stg1back2x = 400;
                        mojistartcnt++;
                        if (mojistartcnt > 40) {
                            mojistartcnt = 0;
                            mojistartflg = 0;
                        } else if (mojistartcnt > 20) {
                            mojistartflg = 1;
                        }
                    }
                    // Failure run-off: the player moves left 5 per frame. The right edge must also
                    // pass -50, which from pxu 20 takes 30 frames; then the failure screen starts.
                    if (beforecutflg == 1) {
                        pxu -= 5;
                        pxd -= 5;
                        if (pxu < -100 && pxd < -50) {
                            cutflg = 1;
                            soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                            beforecutflg = 0;
                        }
                    }

                    // After three waves the car drives off to the right at 2 per frame. Its sound
                    // starts on the first step, from -75 to -73, and the stage is cleared when
                    // carx reaches 75, 75 frames later.
                    if (manwave >= 3) {
                        carx += 2;
                        if (carx==-73){
                            stream2Id =soundpool2.play(stg1carId,1.0f,1.0f,0,0,1.0f);

                        }
                        if (carx >= 75) {
                            okflg = 1;
                            soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);

                        }
                    }
                }
            }else if(okflg==1){
                // Success screen: stops the car sound and the music, plays the panel sound on the
                // 7th frame, and after 21 frames waits for a tap.
                soundpool2.stop(stream2Id);
                if (stgbgm.isPlaying()){
                    stgbgm.pause();
                }
                okcnt++;
                if (okcnt==7){
                    soundpool.play(kachinkoId,1.0f,1.0f,0,0,1.0f);

                }
                if (okcnt>20){
                    okflg=2;
                }
            }else if (okflg==2) {
                if (upflg == 0) {
                    mojistartcnt++;
                    if (mojistartcnt > 40) {
                        mojistartcnt = 0;
                        mojistartflg = 0;
                    } else if (mojistartcnt > 20) {
                        mojistartflg = 1;
                    }
                }
                // During the outgoing transition the success panel, this stage's background and
                // the next stage's background (drawn at stg2y + 240) scroll up together, 5 per
                // frame for the 48 frames of the scroll.
                if (upflg == 1) {
                    oky-= 5;
                    if (oky<=-240){
                        oky=-240;
                    }
                    stg1y-=5;
                    if (stg1y<=-480){
                        stg1y=-480;
                    }
                    stg2y-=5;
                    if (stg2y<=-480){
                        stg2y=-480;
                    }
                }
            }
            // While the transition opens its borders, this stage's phase flags are reset, so the
            // next stage starts with its intro.
            if (upflg==2){
                okflg=0;
                oky=0;
                yesflg=0;
                takeketa=1;
            }

        }
        //ステージ２
        if (gameflg==STAGE2){
        // Same outline as stage 1, but the panel moves 12 per frame (20 steps from -240 to 0) and
        // the closed pose lasts 16 frames.
        if (okflg == 0) {
            okcnt = 0;
            if (yesflg == 0) {
                kany += 12;
                kanbmpy = 0;
                if (kany >= 0) {
                    kany = 0;
                    yesflg = 1;
                }
                // Reset for a fresh start or a retry: the player stands mid-screen at 175..225,
                // has no facing, and no enemies exist.
                if (changeflg == 0) {
                    stg2y = -240;
                    pbx = 0;
                    pxu = 175;
                    pxd = 225;
                    muki = 0;
                    aflg = 0;
                    ecnt = 0;//enyemyyのｃｎｔの成を定める
                    enebreakcnt = 0;//こいつは次の画面に移動するためのフラグ
                }
            } else if (yesflg == 1) {
                kanbmpy = 0;
                mojistartcnt++;
                if (mojistartcnt > 40) {
                    mojistartcnt = 0;
                    mojistartflg = 0;
                } else if (mojistartcnt > 20) {
                    mojistartflg = 1;
                }
            } else if (yesflg == 2) {
                kancnt++;
                if (kancnt == 1) {
                    soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                kanbmpy = 240;
                if (kancnt > 15) {
                    kancnt = 0;
                    yesflg = 3;
                    soundpool3.play(swingId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            } else if (yesflg == 3) {
                kany -= 12;

                if (kany <= -240) {
                    kany = -240;
                    yesflg = 4;
                    // Unlike stage 1, the music is restarted from the beginning without checking
                    // whether it is already playing.
                    stgbgm.seekTo(0);
                    stgbgm.start();
                }
            } else if (yesflg == 4) {

                if (cutflg == 0) {
                    bmpweight++;
                    if (bmpweight > 5000) {
                        bmpweight = 0;
                    }

                    // Efcnt counts frames toward the next enemy; one spawns every 30 frames.
                    Efcnt++;

                    // Held buttons: LEFT and RIGHT move the player 4 per frame, clamped to x
                    // 0..350, unless a knockback or failure is running, and they step the walking
                    // frame every 2 frames. With no button held, the button images and the frame
                    // are cleared.
                    switch (pushflg) {
                        case 0:
                            lby = 0;
                            rby = 0;
                            actionbx = 0;
                            pbx = 0;

                            break;

                        case ACTION:
                            actionbx = 64;
                            break;

                        case LEFT:
                            if (crashflg==0&&beforecutflg==0) {
                                pxu -= 4;
                                pxd -= 4;
                            }

                            if (pxu <= 0 && pxd <= 50) {
                                pxu = 0;
                                pxd = 50;
                            }
                            if (bmpweight % 2 == 0) {

                                if (pbx > 128) {
                                    pbx = 0;
                                }
                                pbx += 64;
                                bmpweight = 0;
                            }
                            lby = 64;
                            break;
                        case RIGHT:
                            if (crashflg==0&&beforecutflg==0) {
                                pxu += 4;
                                pxd += 4;
                            }
                            if (pxu >= 350 && pxd >=400) {
                                pxu = 350;
                                pxd = 400;
                            }
                            if (bmpweight % 2 == 0) {
                                pbx += 64;
                                if (pbx > 192) {
                                    pbx = 0;
                                }
                                bmpweight = 0;
                            }
                            rby = 64;
                            break;
                    }

                    // Attack: a tap sets aflg 1, which becomes 2 (left) or 3 (right) according to
                    // muki; a player who has not moved yet attacks right and is turned right. The
                    // attack frame steps 0, 96 every 3 frames, with the swish at 0; when abx
                    // passes 128 the attack ends and the button is released.
                    if (beforecutflg == 0) {
                        switch (aflg) {
                            case 1:

                                switch (muki) {
                                    case 0:
                                        aflg = 3;
                                        muki = RIGHT;
                                        break;
                                    case LEFT:
                                        aflg = 2;
                                        break;
                                    case RIGHT:
                                        aflg = 3;
                                        break;
                                }
                                break;

                            case 2:
                                if (bmpweight % 3 == 0) {
                                    if (abx == 0) {
                                        soundstg.play(swishId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                    abx += 96;
                                    if (abx > 128) {
                                        abx = 0;
                                        aflg = 0;
                                        pushflg = 0;
                                    }
                                    bmpweight = 0;
                                }

                                break;

                            case 3:
                                if (bmpweight % 3 == 0) {
                                    if (abx == 0) {
                                        soundstg.play(swishId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                    abx += 96;
                                    if (abx > 128) {
                                        abx = 0;
                                        aflg = 0;
                                        pushflg = 0;
                                    }
                                    bmpweight = 0;
                                }

                                break;
                        }
                    }


                    // At most 11 enemies spawn per attempt (ecnt 0 to 10), each from a random
                    // side. eprob 1 starts one at x -100 walking right (esyflg 4); otherwise it
                    // starts at x 450 walking left (esyflg 3) and uses sprite row 64.
                    if (ecnt < 11 && Efcnt >= 30) {
                        Efcnt = 0;
                        ad[ecnt].esyflg = 0;
                        ad[ecnt].eby = 0;
                        eprob = rnd.nextInt(2);
                        if (eprob == 1) {
                            ad[ecnt].adux = -100;
                            ad[ecnt].addx = -50;
                            ad[ecnt].esyflg = 4;
                        } else {
                            ad[ecnt].adux = 450;
                            ad[ecnt].addx = 500;
                            ad[ecnt].eby = 64;
                            ad[ecnt].esyflg = 3;
                        }
                        ad[ecnt].ebx = 0;
                        ad[ecnt].eprintflg = 1;
                        ad[ecnt].enemyatkflg = 0;
                        ecnt++;
                        if (ecnt >= 14) {
                            ecnt = 14;
                        }
                    }
                    // Each live enemy is either walking (enemyatkflg 0) or flying off after a hit:
                    // 1 flies left, 2 flies right.
                    for (int i = 0; i < ecnt; i++) {
                        if (ad[i].eprintflg == 1) {
                            if (ad[i].enemyatkflg == 0) {
                                if (ad[i].esyflg == 4) {
                                    // An enemy from the left is hit by a left attack (aflg 2) over
                                    // a wide box, pxu + 13..pxu + 70 against adux + 13..adux + 70.
                                    // Touching the narrower box without that attack starts the
                                    // rightward knockback failure (beforecutflg 4). While any
                                    // failure runs, enemies stand still.
                                    if (pxu + 70 > ad[i].adux + 13 && pxu + 13 < ad[i].adux + 70 && aflg == 2) {
                                        soundstg.play(stg2aId, 1.0f, 1.0f, 0, 0, 1.0f);
                                        ad[i].enemyatkflg = 1;
                                        gracnt = 0;
                                    } else if (pxu + 34 > ad[i].adux + 13 && pxu + 13 < ad[i].adux + 34 && beforecutflg == 0) {
                                        soundstg.play(stg2kId,1.0f,1.0f,0,0,1.0f);
                                        beforecutflg = 4;
                                    } else if (beforecutflg != 0) {
                                        ad[i].adux += 0;
                                        ad[i].addx += 0;
                                    } else {
                                        ad[i].adux += 3;
                                        ad[i].addx += 3;
                                    }
                                } else if (ad[i].esyflg == 3) {
                                    // Mirror case for enemies from the right: a right attack (aflg
                                    // 3) hits over pxu - 20..pxu + 34. Contact without it starts
                                    // the leftward failure (beforecutflg 3).
                                    if (pxu + 34 > ad[i].adux - 20 && pxu - 20 < ad[i].adux + 34 && aflg == 3) {
                                        soundstg.play(stg2aId, 1.0f, 1.0f, 0, 0, 1.0f);
                                        ad[i].enemyatkflg = 2;
                                        gracnt = 0;
                                    } else if (pxu + 38 > ad[i].adux + 13 && pxu + 13 < ad[i].adux + 38 && beforecutflg == 0) {
                                        soundstg.play(stg2kId,1.0f,1.0f,0,0,1.0f);
                                        beforecutflg = 3;
                                        ad[i].eby = 64;
                                    } else if (beforecutflg != 0) {
                                        ad[i].adux += 0;
                                        ad[i].addx += 0;
                                        ad[i].eby = 64;
                                    } else {
                                        ad[i].adux -= 3;
                                        ad[i].addx -= 3;
                                        ad[i].eby = 64;
                                    }
                                }
                                // Walking frames step from 0 to 320 in steps of 64, then wrap.
                                ad[i].ebx += 64;
                                if (ad[i].ebx > 320) {
                                    ad[i].ebx = 0;
                                }
                            } else if (ad[i].enemyatkflg == 1) {

                                // A hit enemy flies left 9 per frame with a fixed frame, and for
                                // its first 14 frames the player is nudged 1 px the other way.
                                // Once it is off screen it is removed and counted.
                                ad[i].adux -= 9;
                                ad[i].addx -= 9;

                                gracnt++;
                                if (gracnt < 15) {
                                    pxu += 1;
                                    pxd += 1;
                                }

                                ad[i].ebx = 384;
                                ad[i].eby = 0;
                                if (ad[i].adux < -50 && ad[i].addx < -100) {
                                    ad[i].ebx = 0;
                                    ad[i].enemyatkflg = 0;
                                    ad[i].eprintflg = 0;
                                    enebreakcnt++;
                                }

                            } else if (ad[i].enemyatkflg == 2) {
                                // Mirror of the flight above, to the right.
                                ad[i].adux += 9;
                                ad[i].addx += 9;
                                gracnt++;
                                if (gracnt < 15) {
                                    pxu -= 1;
                                    pxd -= 1;
                                }


                                ad[i].ebx = 448;
                                ad[i].eby = 0;

                                if (ad[i].adux > 450&&ad[i].addx>500) {
                                    ad[i].ebx = 0;
                                    ad[i].enemyatkflg = 0;
                                    ad[i].eprintflg = 0;
                                    enebreakcnt++;
                                }
                            }
                        }

                    }
                } else if (cutflg == 1) {

                    // Failure screen as in stage 1, counting stage 2's attempts.
                    if (stgbgm.isPlaying()) {
                        stgbgm.pause();
                    }
                    cutcnt++;
                    if (cutcnt == 7) {
                        soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    if (cutcnt > 20) {
                        cutflg = 2;
                        cutcnt = 0;
                        takecnt[1]++;
                        if (takecnt[1]>=takeketa*10){
                            takeketa*=10;
                            takec[1]++;
                        }

                    }

                } else if (cutflg == 2) {
                    // Held layout while the retry prompt shows. enebreakcnt is cleared so that
                    // defeats from the failed attempt do not count.
                    stg2y = -240;
                    ecnt = 0;
                    pxu = 175;
                    pxd = 225;
                    enebreakcnt=0;
                    aflg=0;
                    mojistartcnt++;
                    if (mojistartcnt > 40) {
                        mojistartcnt = 0;
                        mojistartflg = 0;
                    } else if (mojistartcnt > 20) {
                        mojistartflg = 1;
                    }
                }
            }
            // Failure run-off: the player is carried 8 per frame away from the enemy that touched
            // it, right for beforecutflg 4 and left for 3. The failure screen starts once the
            // player is fully off screen.
            if (beforecutflg==4){
                pxu+=8;
                pxd+=8;
                if (pxu>450&&pxd>500){
                    cutflg=1;
                    beforecutflg = 0;
                    soundpool.play(kachinkoId,1.0f,1.0f,0,0,1.0f);
                }

            }else if (beforecutflg==3){
                pxu-=8;
                pxd-=8;
                if (pxu<-50&&pxd<-100){
                    cutflg=1;
                    beforecutflg=0;
                    soundpool.play(kachinkoId,1.0f,1.0f,0,0,1.0f);
                }
            }

            // Clearing needs more than 10 enemies removed, that is, all 11 that an attempt spawns.
            if (enebreakcnt > 10) {
                okflg = 1;
                soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        } else if (okflg == 1) {
            // Success screen, held for 31 frames in this stage.
            if (stgbgm.isPlaying()) {
                stgbgm.pause();
            }
            okcnt++;
            if (okcnt == 7) {
                soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
            if (okcnt > 30) {
                okcnt = 0;
                okflg = 2;
                enebreakcnt = 0;
            }

        } else if (okflg == 2) {
            if (upflg == 0) {
                mojistartcnt++;
                if (mojistartcnt > 40) {
                    mojistartcnt = 0;
                    mojistartflg = 0;
                } else if (mojistartcnt > 20) {
                    mojistartflg = 1;
                }
            }
            // Outgoing scroll, which brings in the stage 3 background at stg3y + 240.
            if (upflg == 1) {
                oky-= 5;
                if (oky<=-240){
                    oky=-240;
                }
                stg2y-=5;
                if (stg2y<=-480){
                    stg2y=-480;
                }

                stg3y-=5;
                if (stg3y<=-480){
                    stg3y=-480;
                }
            }
        }
        // Same reset as in stage 1, run while the borders open.
        if (upflg==2){
            okflg=0;
            oky=0;
            yesflg=0;
            takeketa=1;
        }
           }
        // Stage 3 scrolls vertically. Over 780 frames the road scrolls and carries the player down
        // 1 px per frame, so UP must be held against it, while hazards fall from the top in five
        // lanes.
        if (gameflg==STAGE3){

            if (okflg == 0) {
                okcnt = 0;
                if (yesflg == 0) {
                    kany += 12;
                    kanbmpy = 0;
                    if (kany >= 0) {
                        kany = 0;
                        yesflg = 1;
                    }
                    // Reset for a fresh start or a retry: player at x 175..225 and y 130..180, no
                    // hazards, scroll at 0.
                    if (changeflg == 0) {
                        stg3y = -240;
                        oky=0;
                        pxu = 175;
                        pxd = 225;
                        pyu = 130;
                        pyd = 180;
                        oilcnt = 0;
                        oilmax=0;
                        scrollendflg = 0;
                        stgscrolly = 0;
                    }
                } else if (yesflg == 1) {
                    kanbmpy = 0;
                    mojistartcnt++;
                    if (mojistartcnt > 40) {
                        mojistartcnt = 0;
                        mojistartflg = 0;
                    } else if (mojistartcnt > 20) {
                        mojistartflg = 1;
                    }
                } else if (yesflg == 2) {
                    kancnt++;
                    if (kancnt == 1) {
                        soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    kanbmpy = 240;
                    if (kancnt > 15) {
                        kancnt = 0;
                        yesflg = 3;
                        soundpool3.play(swingId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                } else if (yesflg == 3) {
                    kany -= 13;

                    if (kany <= -240) {
                        kany = -240;
                        yesflg = 4;
                        stgbgm.seekTo(0);
                        stgbgm.start();
                    }
                } else if (yesflg == 4) {

                    if (cutflg == 0) {

                        bmpweight++;

                        // The scroll lasts 780 frames, 26 s at 30 fps. After that scrollendflg is
                        // 1 and the player is no longer pulled down.
                        if (stgscrolly < 780) {
                            stgscrolly++;
                            pyu++;
                            pyd++;
                        } else {
                            stgscrolly = 780;
                            scrollendflg = 1;
                        }


                        // Being carried down to pyu 290, below the 240-row screen, fails the
                        // stage.
                        if (pyu >= 290 && pyd >= 340) {
                            cutflg = 1;
                            soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                        // Every 41 frames a hazard spawns in a random lane while slots remain.
                        // Lanes are 56 wide starting at x 60: lane k spans 60 + 56k to 60 + 56(k +
                        // 1), so lane 2 is 172..228. A new hazard starts above the screen, at y
                        // -120..-60.
                        oilcnt++;
                        if (oilcnt > 40) {
                            oilcnt = 0;

                            if (oilmax < 5) {
                                eprob = rnd.nextInt(5);
                                switch (eprob) {
                                    case 0:
                                        oil[oilmax].oilux = 60;
                                        oil[oilmax].oildx = 60 + 56;
                                        break;
                                    case 1:
                                        oil[oilmax].oilux = 60 + 56;
                                        oil[oilmax].oildx = 60 + 56 * 2;
                                        break;
                                    case 2:
                                        oil[oilmax].oilux = 60 + 56 * 2;
                                        oil[oilmax].oildx = 60 + 56 * 3;
                                        break;
                                    case 3:
                                        oil[oilmax].oilux = 60 + 56 * 3;
                                        oil[oilmax].oildx = 60 + 56 * 4;
                                        break;
                                    case 4:
                                        oil[oilmax].oilux = 60 + 56 * 4;
                                        oil[oilmax].oildx = 60 + 56 * 5;
                                        break;
                                }
                                oil[oilmax].oiluy = -120;
                                oil[oilmax].oildy = -60;
                                oil[oilmax].oprintflg = 1;
                                oilmax++;
                                // oilmax stops at 5. Slots are freed only when slot 4 leaves the
                                // screen.
                                if (oilmax > 4) {
                                    oilmax = 5;
                                }
                            }
                        }
                        // Hazards move and are tested for collision only until the scroll ends;
                        // after that they stay where they are.
                        if (scrollendflg == 0) {
                            for (int i = 0; i < oilmax; i++) {
                                if (oil[i].oprintflg == 1) {
                                    // A 40x45 box at the hazard's top-left is tested against the
                                    // player's top-left. A hit starts the fall failure
                                    // (beforecutflg 6), plays the fall sound on soundpool2 and
                                    // keeps its stream, and records the player's y as the start of
                                    // the falling sprite.
                                    if (pxu + 40 > oil[i].oilux && pxu < oil[i].oilux + 40 && pyu + 45 > oil[i].oiluy && pyu < oil[i].oiluy + 45 && beforecutflg == 0) {
                                        beforecutflg = 6;
                                        stream2Id =soundpool2.play(fallId, 1.0f, 1.0f, 0, 0, 1.0f);
                                        stickuy = pyu;
                                        stickdy = pyd;
                                    } else if (beforecutflg != 0) {
                                        // While a failure runs, hazards slow to 2 per frame
                                        // instead of 5.
                                        oil[i].oiluy += 2;
                                        oil[i].oildy += 2;
                                    } else {
                                        oil[i].oiluy += 5;
                                        oil[i].oildy += 5;
                                    }
                                    oil[i].obx += 64;
                                    if (oil[i].obx > 128) {
                                        oil[i].obx = 0;
                                    }

                                    // Below y 240 a hazard is hidden. When slot 4 goes, all slots
                                    // are freed.
                                    if (oil[i].oiluy > 240 && oil[i].oildy > 298) {
                                        oil[i].oprintflg = 0;
                                        if (i == 4) {
                                            oilmax = 0;
                                        }
                                    }
                                }
                            }
                        }


                        // Held buttons move the player 4 per frame, within x 60..290 and no higher
                        // than y 0. There is no down button, because the scroll pulls the player
                        // down. Animation steps every 4 frames.
                        switch (pushflg) {
                            case 0:
                                lby = 0;
                                rby = 0;
                                uby = 0;
                                dby = 0;
                                break;
                            case LEFT:

                                if (beforecutflg==0) {
                                    pxu -= 4;
                                    pxd -= 4;
                                }

                                if (pxu <= 60 && pxd <= 110) {
                                    pxu = 60;
                                    pxd = 110;
                                }
                                if (bmpweight % 4 == 0) {
                                    pbx += 64;

                                    if (pbx > 192) {
                                        pbx = 0;
                                    }
                                    bmpweight = 0;
                                }
                                lby = 64;
                                break;
                            case RIGHT:

                                if (beforecutflg==0) {
                                    pxu += 4;
                                    pxd += 4;
                                }

                                if (pxu >= 290 && pxd >= 340) {
                                    pxu = 290;
                                    pxd = 340;
                                }
                                if (bmpweight % 4 == 0) {
                                    pbx += 64;

                                    if (pbx > 192) {
                                        pbx = 0;
                                    }
                                    bmpweight = 0;
                                }
                                rby = 64;
                                break;
                            case UP:

                                if (beforecutflg==0) {
                                    pyu -= 4;
                                    pyd -= 4;
                                }

                                if (pyu <= 0 && pyd <= 50) {
                                    pyu = 0;
                                    pyd = 50;
                                }
                                if (bmpweight % 4 == 0) {
                                    pbx += 64;

                                    if (pbx > 192) {
                                        pbx = 0;
                                    }
                                    bmpweight = 0;
                                }
                                uby = 64;
                                break;
                        }
                    } else if (cutflg == 1) {
                        if (stgbgm.isPlaying()) {
                            stgbgm.pause();
                        }
                        cutcnt++;
                        // The fall sound is stopped on the first frame of the failure screen.
                        if (cutcnt==1){
                            soundpool2.stop(stream2Id);
                        }
                        if (cutcnt==7){
                            soundpool.play(kachinkoId,1.0f,1.0f,0,0,1.0f);
                        }
                        if (cutcnt > 20) {
                            cutflg = 2;
                            cutcnt = 0;
                            takecnt[2]++;
                            if (takecnt[2]>=takeketa*10){
                                takeketa*=10;
                                takec[2]++;
                            }

                        }

                    } else if (cutflg == 2) {
                        // Held layout while the retry prompt shows. The retry's intro then sets
                        // the final starting values.
                        stg3y = -240;
                        oky = 0;
                        pxu = 175;
                        pxd = 225;
                        pyu = 190;
                        pyd = 240;
                        stgscrolly = 0;
                        oilmax = 0;
                        oilcnt = 0;
                        mojistartcnt++;
                        if (mojistartcnt > 40) {
                            mojistartcnt = 0;
                            mojistartflg = 0;
                        } else if (mojistartcnt > 20) {
                            mojistartflg = 1;
                        }
                    }
                    // Fall: the player drops 6 and the extra sprite 10 per frame. Once the player
                    // passes y 240, the failure screen starts.
                    if (beforecutflg==6){
                        pyu+=6;
                        pyd+=6;
                        stickuy+=10;
                        stickdy+=10;
                        if (pyu>240&&pyd>290){
                            soundpool.play(kachinkoId,1.0f,1.0f,0,0,1.0f);
                            cutflg=1;
                            beforecutflg=0;
                        }
                    }

                    // The stage is cleared by reaching the top band, pyu 50 or less, after the
                    // scroll has ended.
                    if (scrollendflg == 1&&pyu<=50&&pyd<=100) {
                        okflg = 1;
                        soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }

                }
            } else if (okflg == 1) {
                // Success screen as in the earlier stages.
                if (stgbgm.isPlaying()) {
                    stgbgm.pause();
                }
                okcnt++;
                if (okcnt == 7) {
                    soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                if (okcnt > 20) {
                    okflg = 2;
                }
            } else if (okflg == 2) {
                if (upflg == 0) {
                    mojistartcnt++;
                    if (mojistartcnt > 40) {
                        mojistartcnt = 0;
                        mojistartflg = 0;
                    } else if (mojistartcnt > 20) {
                        mojistartflg = 1;
                    }
                }
                // Outgoing scroll, which brings in the stage 4 background at stg4y + 240.
                if (upflg == 1) {
                    oky -= 5;
                    if (oky <= -240) {
                        oky = -240;
                    }
                    stg3y -= 5;
                    if (stg3y <= -480) {
                        stg3y = -480;
                    }
                    stg4y -= 5;
                    if (stg4y <= -480) {
                        stg4y = -480;
                    }
                }
            }
            if (upflg==2){
                okflg=0;
                oky=0;
                yesflg=0;
                takeketa=1;
            }
        }
        // Stage 4 scrolls sideways. The player drifts forward while no button is held, three waves
        // of nine vehicles come in from the right in four lanes, each hit knocks the player back,
        // and being pushed past the left edge fails the stage.
        if (gameflg==STAGE4){

            if (okflg == 0) {
                okcnt = 0;
                if (yesflg == 0) {
                    kany += 13;
                    kanbmpy = 0;
                    if (kany >= 0) {
                        kany = 0;
                        yesflg = 1;
                    }
                    // Reset for a fresh start or a retry, including the opponent rectangle at x
                    // -10..40 and all wave counters.
                    if (changeflg == 0) {
                        stg4y = -240;
                        stg41x = 0;
                        stg42x = 400;
                        pbx = 0;
                        ebx=0;
                        dby=0;
                        uby=0;
                        pxu = 50;
                        pxd = 100;
                        pyu = 70;
                        pyd = 120;
                        exu=-10;
                        exd=40;
                        eyu=70;
                        eyd=120;
                        carcnt=0;
                        carmax=0;
                        carwave=0;
                        carbox=0;
                        carcrashflg=0;
                        oky=0;
                        Move=0;
                        beforeokflg=0;
                        buscnt=0;

                    }
                } else if (yesflg == 1) {
                    kanbmpy = 0;
                    mojistartcnt++;
                    if (mojistartcnt > 40) {
                        mojistartcnt = 0;
                        mojistartflg = 0;
                    } else if (mojistartcnt > 20) {
                        mojistartflg = 1;
                    }
                } else if (yesflg == 2) {
                    kancnt++;
                    if (kancnt == 1) {
                        soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    kanbmpy = 240;
                    if (kancnt > 15) {
                        kancnt = 0;
                        yesflg = 3;
                        soundpool3.play(swingId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                } else if (yesflg == 3) {
                    kany -= 13;

                    if (kany <= -240) {
                        kany = -240;
                        yesflg = 4;
                        stgbgm.seekTo(0);
                        stgbgm.start();
                    }
                } else if (yesflg == 4) {

                    if (cutflg == 0) {
                        bmpweight++;
                        if (bmpweight > 5000) {
                            bmpweight = 0;
                        }
                        // The two background tiles scroll 5 per frame and wrap from -400 to 400.
                        stg41x -= 5;
                        stg42x -= 5;
                        if (stg41x <= -400) {//背景を横にスクロールさせる
                            stg41x = 400;
                        }
                        if (stg42x <= -400) {
                            stg42x = 400;
                        }

                        // With no button held, the player moves forward 1 per frame up to x 140,
                        // and the opponent moves back but no further than x -50. With a button
                        // held, only the opponent moves. None of this runs during a failure.
                        if (beforecutflg==0) {
                            if (pushflg == 0) {
                                exu -= 1;
                                exd -= 1;
                                if (beforeokflg==0) {
                                    pxu += 1;
                                    pxd += 1;
                                    if (pxu > 140) {
                                        pxu = 140;
                                        pxd = 190;
                                    }
                                }
                                if (exu<-50){
                                    exu=-50;
                                    exd=0;
                                }
                            } else {
                                exu -= 1;
                                exd -= 1;
                            }
                        }

                        // Every 4 frames the player frame steps 0, 96, 192 unless pushflg is
                        // BRAKE, and the opponent frame steps the same way.
                        if (bmpweight % 4 == 0) {
                            if (pushflg != BRAKE) {
                                pbx += 96;

                                if (pbx > 192) {
                                    pbx = 0;
                                }
                            }else {
                                pbx=0;
                            }

                            ebx += 96;
                            if (ebx > 192) {
                                ebx = 0;
                            }

                        }

                        // UP and DOWN move the player and the opponent together by 1 per frame,
                        // between a top of y -10 and a bottom edge of 180.
                        switch (pushflg) {//上下移動
                            case 0:
                                abx = 0;
                                dby=0;
                                uby = 0;
                                aflg = 0;
                                break;
                            case UP:
                                uby = 64;
                                pyu--;
                                pyd--;
                                eyu--;
                                eyd--;
                                if (pyu<-10){
                                    pyu=-10;
                                    pyd=40;
                                }
                                if (eyu<-10){
                                    eyu=-10;
                                    eyd=40;

                                }
                                break;

                            case DOWN:
                                dby = 64;
                                pyu++;
                                pyd++;
                                eyu++;
                                eyd++;
                                if (pyd>180){
                                    pyu=130;
                                    pyd=180;

                                }
                                if (eyd>180){
                                    eyu=130;
                                    eyd=180;
                                }
                                break;
                        }



                        // Spawning stops during the exit run and after three waves. Otherwise one
                        // of nine slots gets a vehicle every 38 frames.
                        if (beforeokflg == 0&&carwave<3) {
                            carcnt++;
                            if (carcnt > 37) {
                                carcnt = 0;

                                if (carmax < 9) {



                                    eprob=rnd.nextInt(4);


                                    // A lane cannot repeat: a pick equal to the previous lane
                                    // moves on to the next lane, with 3 wrapping to 0. For
                                    // example, previous lane 2 with a pick of 2 gives lane 3, and
                                    // previous lane 3 with a pick of 3 gives lane 0.
                                    if (carbox==eprob){
                                        eprob++;
                                        if (eprob==4){
                                            eprob=0;
                                        }
                                        carbox=eprob;
                                    }else {
                                        carbox=eprob;
                                    }

                                    // Lane tops are -15, 30, 80 and 128, each lane 50 tall.
                                    switch (eprob) {
                                        case 0:
                                            ecar[carmax].eyu = -15;
                                            ecar[carmax].eyd = -15 + 50;
                                            break;
                                        case 1:
                                            ecar[carmax].eyu = 30;
                                            ecar[carmax].eyd = 30 + 50;
                                            break;
                                        case 2:
                                            ecar[carmax].eyu = 30 + 50;
                                            ecar[carmax].eyd = 30 + 50 * 2;
                                            break;
                                        case 3:
                                            ecar[carmax].eyu = 128;
                                            ecar[carmax].eyd = 128 + 50;
                                            break;
                                    }
                                    // Up to three times per wave, a pick of 2 out of 0..2 makes a
                                    // wider vehicle: sprite row 64, 70 wide starting at x 445
                                    // instead of 45 wide at 455, and raised 5 instead of lowered
                                    // 10.
                                    if (buscnt<3) {
                                        eprob = rnd.nextInt(3);
                                        if (eprob <= 1) {
                                            ecar[carmax].eby = 0;
                                            ecar[carmax].exu = 455;
                                            ecar[carmax].exd = 500;
                                            ecar[carmax].eyu += 10;
                                        } else {
                                            ecar[carmax].eby = 64;
                                            ecar[carmax].exu = 445;
                                            ecar[carmax].exd = 515;
                                            ecar[carmax].eyu -= 5;
                                            buscnt++;
                                        }
                                    }else {

                                        ecar[carmax].eby = 0;
                                        ecar[carmax].exu = 455;
                                        ecar[carmax].exd = 500;
                                        ecar[carmax].eyu += 10;
                                    }
                                    ecar[carmax].eprintflg = 1;

                                    carmax++;

                                    if (carmax > 8) {
                                        carmax = 9;
                                    }
                                }
                            }
                        }

                        // Vehicles move left 3 per frame. A hit needs horizontal overlap plus
                        // vertical overlap trimmed by 25 at the player's top and 20 at the
                        // vehicle's top. Hits are ignored during a failure or while a knockback is
                        // running.
                        for (int i = 0; i < carmax; i++) {

                            if (ecar[i].eprintflg == 1) {

                                if (pxu < ecar[i].exd && pxd > ecar[i].exu
                                        && pyu + 25 < ecar[i].eyd && pyd > ecar[i].eyu + 20
                                        && beforecutflg == 0 && carcrashflg == 0) {
                                    // soundflg is cleared by any vehicle handled without a hit,
                                    // which lets the crash sound play again.
                                    if (soundflg==0){
                                        soundstg.play(stg4cId,0.5f,0.5f,0,0,1.0f);
                                        soundflg=1;
                                    }
                                    carcrashflg = 1;

                                    ecar[i].exu -= 3;
                                    ecar[i].exd -= 3;

                                    // A colliding vehicle's animation steps every 5 frames; other
                                    // vehicles step every 4.
                                    ecar[i].ebmpweight++;
                                    if (ecar[i].ebmpweight > 4) {
                                        ecar[i].ebmpweight = 0;
                                        ecar[i].ebx += 96;
                                        if (ecar[i].ebx > 192) {
                                            ecar[i].ebx = 0;
                                        }
                                    }

                                } else {
                                    soundflg=0;
                                    ecar[i].exu -= 3;
                                    ecar[i].exd -= 3;
                                    ecar[i].ebmpweight++;
                                    if (ecar[i].ebmpweight > 3) {
                                        ecar[i].ebmpweight = 0;
                                        ecar[i].ebx += 96;
                                        if (ecar[i].ebx > 192) {
                                            ecar[i].ebx = 0;
                                        }
                                    }
                                }
                                // When slot 8 leaves, the wave ends: slots are freed, the wave is
                                // counted, and carcnt is set to 37 so the next wave's first
                                // vehicle spawns on the following frame.
                                if (ecar[i].exu < -50 && ecar[i].exd < 0) {
                                    ecar[i].eprintflg = 0;
                                    if (i == 8) {
                                        carmax = 0;
                                        carwave++;
                                        carcnt=37;
                                        buscnt=0;
                                    }
                                }
                            }
                        }
                        // Knockback pushes the player left by Move, then raises Move by 4. The
                        // steps are 0, 4, 8, 12 and 16, moving the player 40 px in 5 frames; after
                        // that another hit can register.
                        if (carcrashflg == 1) {
                            pxu -= Move;
                            pxd -= Move;
                            Move += 4;
                            if (Move > 16) {
                                Move = 0;
                                carcrashflg = 0;
                            }
                        }
                        // After three waves the player drives right 3 per frame, and the stage is
                        // cleared once pxu passes 400.
                        if (carwave>=3){
                            beforeokflg=1;
                        }
                        if (beforeokflg==1){
                            pxu+=3;
                            pxd+=3;
                            if (pxu>400){
                                okflg=1;
                                soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        // Being pushed past x -50 fails the stage.
                        if (pxu<-50){
                            cutflg=1;
                            soundpool.play(kachinkoId,1.0f,1.0f,0,0,1.0f);
                        }
                    } else if (cutflg == 1) {
                        if (stgbgm.isPlaying()) {
                            stgbgm.pause();
                        }
                        cutcnt++;
                        if (cutcnt==7){
                            soundpool.play(kachinkoId,1.0f,1.0f,0,0,1.0f);
                        }
                        if (cutcnt > 20) {
                            cutflg = 2;
                            cutcnt = 0;
                            // Counts stage 4's attempts.
                            takecnt[3]++;
                            if (takecnt[3]>=takeketa*10){
                                takeketa*=10;
                                takec[3]++;
                            }

                        }

                    } else if (cutflg == 2) {
                        stg4y = -240;
                        oky = 0;
                        stg41x = 0;
                        stg42x = 400;
                        mojistartcnt++;
                        if (mojistartcnt > 40) {
                            mojistartcnt = 0;
                            mojistartflg = 0;
                        } else if (mojistartcnt > 20) {
                            mojistartflg = 1;
                        }
                    }
                    // With beforecutflg 1, the player and the opponent move left 3 per frame with
                    // a fixed opponent frame until the opponent is off screen; then the failure
                    // screen starts.
                    if (beforecutflg==1){
                          pxu-=3;
                          pxd-=3;
                          exu-=3;
                          exd-=3;
                          ebx=288;

                          if (exu<-100&&exd<-50){
                              cutflg=1;
                              beforecutflg=0;
                          }
                    }
                }
            } else if (okflg == 1) {
                if (stgbgm.isPlaying()) {
                    stgbgm.pause();
                }
                okcnt++;
                if (okcnt == 7) {
                    soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                if (okcnt > 20) {
                    okflg = 2;
                }
            } else if (okflg == 2) {
                if (upflg == 0) {
                    mojistartcnt++;
                    if (mojistartcnt > 40) {
                        mojistartcnt = 0;
                        mojistartflg = 0;
                    } else if (mojistartcnt > 20) {
                        mojistartflg = 1;
                    }
                }
                // Outgoing scroll, which brings in the stage 5 background at stg5y + 240.
                if (upflg == 1) {
                    oky -= 5;
                    if (oky <= -240) {
                        oky = -240;
                    }
                    stg4y -= 5;
                    if (stg4y <= -480) {
                        stg4y = -480;
                    }
                    stg5y -= 5;
                    if (stg5y <= -480) {
                        stg5y = -480;
                    }
                }
            }
            if (upflg==2){
                okflg=0;
                oky=0;
                yesflg=0;
                takeketa=1;
            }
        }
        // Stage 5 has a single judged approach followed by a scripted ending. After a 21-frame
        // pause the view switches to a close-up, and the player's rectangle creeps down and right
        // while UP and DOWN steer it. When it reaches its stop, its vertical position decides
        // success or failure, and each outcome plays its own ending.
        if (gameflg==STAGE5){

            if (okflg == 0) {
                okcnt = 0;
                if (yesflg == 0) {
                    kany += 12;
                    kanbmpy = 0;
                    if (kany >= 0) {
                        kany = 0;
                        yesflg = 1;
                    }
                    // Reset for a fresh start or a retry. pushflg is preset to DOWN, so steering
                    // starts downward until a button is pressed.
                    if (changeflg == 0) {
                        stg5y = -240;
                        pbx = 0;
                        ebx=0;
                        abx=0;
                        pxu=140;
                        pyu=120;
                        pxd=200;
                        pyd=180;
                        exu=210;
                        eyu=121;
                        exd=270;
                        eyd=181;
                        beforeokcnt=0;
                        beforeokflg=0;
                        beforecutcnt=0;
                        beforecutflg=0;
                        handmove=0;
                        stopflg=2;
                        lastscenecnt=0;
                        lastsceneflg=0;
                        finy=0;
                        beforestg5=1;
                        pushflg=DOWN;

                    }
                } else if (yesflg == 1) {
                    kanbmpy = 0;
                    mojistartcnt++;
                    if (mojistartcnt > 40) {
                        mojistartcnt = 0;
                        mojistartflg = 0;
                    } else if (mojistartcnt > 20) {
                        mojistartflg = 1;
                    }
                } else if (yesflg == 2) {
                    kancnt++;
                    if (kancnt == 1) {
                        soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    kanbmpy = 240;
                    if (kancnt > 15) {
                        kancnt = 0;
                        yesflg = 3;
                        soundpool3.play(swingId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                } else if (yesflg == 3) {
                    kany -= 12;

                    if (kany <= -240) {
                        kany = -240;
                        yesflg = 4;
                        // Stage 5 uses its own music track.
                        stg5bgm.seekTo(0);
                        stg5bgm.start();
                    }
                } else if (yesflg == 4) {

                    if (cutflg == 0) {

                        if (lastsceneflg==0) {
                            // Opening pause: 21 frames in the wide layout. Then the close-up
                            // rectangles are set: player at x -90..150 and y 50..190, opponent at
                            // x 160..400 and y 50..190.
                            if (stopflg == 2) {
                                if (lastscenecnt <= 20) {
                                    lastscenecnt++;
                                    beforestg5=1;
                                } else {
                                    lastscenecnt=30;
                                    beforestg5=0;
                                    stopflg=0;
                                    pxu=-90;
                                    pyu=50;
                                    pxd=150;
                                    pyd=190;
                                    exu=160;
                                    eyu=50;
                                    exd=400;
                                    eyd=190;

                                }
                            }
                            // At the stop, the player's top must pass both tests against the
                            // opponent at y 50..190. The player is 140 tall, so pyd - 60 > 110
                            // needs pyu > 30 and pyu + 60 < 150 needs pyu < 90: pyu from 31 to 89
                            // succeeds and any other value fails.
                            if (stopflg == 1) {
                                handmove=0;
                                if (pyd - 60 > eyu + 60 && pyu + 60 < eyd - 40) {
                                    beforeokflg = 1;
                                } else {
                                    beforecutflg = 1;
                                }
                            } else if (stopflg == 0) {

                                // Every 4 frames both player edges move right 1 and down 1. pxd
                                // goes from 150 past 220 after 71 steps, about 284 frames, which
                                // ends the approach.
                                bmpweight += 1;
                                if (bmpweight > 3) {
                                    bmpweight = 0;
                                    pxu++;
                                    pxd++;
                                    pyu++;
                                    pyd++;
                                    if (pxd > 220) {
                                        pxu =-20;
                                        pxd = 220;
                                        stopflg = 1;
                                        //座標を変える
                                    }
                                }

                                // Buttons change the vertical speed handmove by 1 per frame,
                                // clamped to -10..10. It is not reset on release, because stage 5
                                // keeps pushflg after the finger lifts.
                                switch (pushflg) {
                                    case UP:
                                        dby=0;
                                        uby = 64;
                                        handmove--;
                                        if(handmove<-10){
                                            handmove=-10;
                                        }
                                        break;
                                    case DOWN:
                                        dby = 64;
                                        uby=0;
                                        handmove++;
                                        if(handmove>10){
                                            handmove=10;
                                        }
                                        break;
                                }

                                // The limits are applied before this frame's speed is added, so
                                // pyu can end a frame up to 10 beyond them.
                                if (pyu < 10) {
                                    pyu = 10;
                                    pyd = 150;

                                }

                                if (pyd > 260) {
                                    pyu = 120;
                                    pyd = 260;
                                }
                                pyu += handmove;
                                pyd += handmove;
                            }






                        }

                    } else if (cutflg == 1) {
                        // Failure screen for stage 5: pauses this stage's own music and counts its
                        // attempts.
                        if (stg5bgm.isPlaying()) {
                            stg5bgm.pause();
                        }
                        cutcnt++;
                        if (cutcnt==7){
                            soundpool.play(kachinkoId,1.0f,1.0f,0,0,1.0f);
                        }
                        if (cutcnt > 20) {
                            cutflg = 2;
                            cutcnt = 0;
                            takecnt[4]++;
                            if (takecnt[4]>=takeketa*10){
                                takeketa*=10;
                                takec[4]++;
                            }

                        }

                    } else if (cutflg == 2) {
                        stg5y = -240;
                        aflg = 0;
                        mojistartcnt++;
                        if (mojistartcnt > 40) {
                            mojistartcnt = 0;
                            mojistartflg = 0;
                        } else if (mojistartcnt > 20) {
                            mojistartflg = 1;
                        }
                    }
                }

                // After the judgement the player moves right 1 per frame until pxd passes 260,
                // then is held there for 31 frames before the ending scenes begin. Failure and
                // success take this same path, each with its own counter.
                if (beforecutflg == 1) {
                    pxu++;
                    pxd++;
                    if (pxd > 260) {
                       pxu=20;
                       pxd=260;
                        beforecutcnt++;
                        if (beforecutcnt > 30) {
                            beforecutflg = 2;
                            lastsceneflg = 1;
                            lastscenecnt = 0;
                        }
                    }
                }
                if (beforeokflg == 1) {
                    pxu++;
                    pxd++;
                    if (pxd > 260) {
                        pxu=20;
                        pxd=260;
                        beforeokcnt++;
                        if (beforeokcnt > 30) {
                            beforeokflg = 2;
                            lastsceneflg = 1;
                            lastscenecnt = 0;
                        }
                    }
                }
                // Ending scene 1 fixes the wide layout for 31 frames, then goes to scene 2 after a
                // failure or scene 3 after a success.
                if (lastsceneflg==1){
                    pxu=140;
                    pyu=120;
                    pxd=200;
                    pyd=180;
                    exu=185;
                    eyu=121;
                    exd=245;
                    eyd=181;
                    lastscenecnt++;
                    if (lastscenecnt>30){
                        if (beforecutflg==2){
                            lastsceneflg=2;
                            lastscenecnt=0;
                        }else if (beforeokflg==2){
                            lastsceneflg=3;
                            lastscenecnt=0;
                        }
                    }
                }
                // Failure ending: the opponent walks right 4 per frame, animating every 4 frames.
                // Starting at x 185 it passes 460 after 69 frames, and the failure screen starts.
                if (lastsceneflg==2){
                    bmpweight++;
                    if (bmpweight>3){
                        bmpweight=0;
                        ebx+=64;
                        if (ebx>192){
                            ebx=0;
                        }
                    }
                    exu+=4;
                    exd+=4;
                    if (exu>460){
                        cutflg=1;
                        lastsceneflg=0;
                        soundpool.play(kachinkoId,1.0f,1.0f,0,0,1.0f);
                    }
                }
                // Success ending: the opponent walks left 2 per frame to x 148, 19 frames from
                // 185.
                if (lastsceneflg==3){
                    bmpweight++;
                    if (bmpweight>3){
                        bmpweight=0;
                        ebx+=64;
                        if (ebx>192){
                            ebx=0;
                        }
                    }
                    exu-=2;
                    exd-=2;
                    if (exu<148){
                        exu=148;
                        lastsceneflg=4;

                    }
                }
                // After 21 frames both figures walk left 2 per frame, animating every 4, until the
                // opponent's right edge passes -60.
                if (lastsceneflg==4){
                    lastscenecnt++;
                    if (lastscenecnt>20){
                        lastscenecnt=20;
                        bmpweight++;
                        if (bmpweight>3){
                            bmpweight=0;
                            pbx+=64;
                            ebx+=64;
                            if (pbx>192){
                                pbx=0;
                            }
                            if (ebx>192){
                                ebx=0;
                            }
                        }
                        pxu-=2;
                        pxd-=2;
                        exu-=2;
                        exd-=2;
                        if (exd<-60){
                            lastsceneflg=5;
                            lastscenecnt=0;
                        }
                    }
                }
                // A panel drops 20 per frame until its bottom reaches 250, after 13 frames; 51
                // frames later the stage counts as cleared.
                if (lastsceneflg==5){
                    finy+=20;
                    if (finy>250){
                        finy=250;
                        lastscenecnt++;
                        if (lastscenecnt>50){
                            okflg=1;
                            soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    }
                }


            } else if (okflg == 1) {
                // Success screen held for 31 frames; lastscenecnt is cleared here.
                if (stg5bgm.isPlaying()) {
                    stg5bgm.pause();
                }
                okcnt++;
                if (okcnt == 7) {
                    soundpool.play(kachinkoId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                if (okcnt > 30) {
                    okflg = 2;
                    lastscenecnt=0;
                }
            } else if (okflg == 2) {
                if (upflg == 0) {
                    mojistartcnt++;
                    if (mojistartcnt > 40) {
                        mojistartcnt = 0;
                        mojistartflg = 0;
                    } else if (mojistartcnt > 20) {
                        mojistartflg = 1;
                    }
                }
                // Outgoing scroll: instead of a next stage, the dark results backdrop drawn at rsy
                // + 240 rises.
                if (upflg == 1) {
                    oky -= 5;
                    if (oky <= -240) {
                        oky = -240;
                    }
                    stg5y -= 5;
                    if (stg5y <= -480) {
                        stg5y = -480;
                    }
                    rsy -= 5;
                    if (rsy <= -480) {
                        rsy = -480;
                    }
                }
            }
            if (upflg==2){
                okflg=0;
                oky=0;
                yesflg=0;
                // After stage 5, takeketa goes back to 1 as after every stage, and pbx is reset.
                takeketa=1;
                pbx=0;
            }
        }
        // The results run as phases in resultflg: 0 heading, 1 one card per stage with its attempt
        // count, 2 and 3 the rank, 4 to 6 the credits, 7 the closing text and the fade back to the
        // title. Every scroll step is multiplied by resultspeed, so holding the screen doubles the
        // speed of phases 0 to 3.
        if (gameflg==RESULT){

            // Starts the results music from the beginning whenever it is not playing, and pauses
            // the title music.
            if (resultbgm.isPlaying()!=true){
                resultbgm.seekTo(0);
                resultbgm.start();
                opbgm.pause();
            }

            // Once the transition has ended, the backdrop is held covering the screen.
            if (changeflg==0){
                rsy=-240;
            }
            mojiskipcnt++;
            if (mojiskipcnt>40){
                mojiskipcnt=0;
                mojiskipflg=0;
            }else if (mojiskipcnt > 20) {
                mojiskipflg = 1;
            }
            // The heading rises 3 per frame from 280, or 6 when held, and the phase ends once it
            // is above -50.
            if (resultflg==0){
                result-=resultspeed*3;
                if (result<-50){
                    resultflg=1;
                    alpha=255;
                    result=0;
                }
            }else if (resultflg==1){
                // Each stage's card animates the character in its own way, chosen by resultcnt.
                bmpweight++;
                switch (resultcnt) {
                    case 0:
                        if (bmpweight % 4 == 0) {
                            bmpweight = 0;
                            pbx += 96;
                            if (pbx > 192) {
                                pbx = 0;
                            }
                        }
                        break;
                    case 1:
                        // For the second card, result counts 31 frames in one pose, then frames at
                        // abx 0 and 96 play every 4 frames. When abx wraps, result goes back to 0
                        // and the cycle repeats.
                        result++;
                        if (result>30){
                            result=31;

                            if (bmpweight % 4 == 0) {
                                abx += 96;

                                if (abx > 192) {
                                    abx = 0;
                                    result=0;
                                }
                                bmpweight = 0;
                            }
                            break;
                        }
                        if (bmpweight % 4 == 0) {
                            pbx += 64;

                            if (pbx > 192) {
                                pbx = 0;
                            }
                            bmpweight = 0;
                        }
                        break;

                    case 4:
                        if (bmpweight > 4) {
                            bmpweight = 0;
                            pbx += 64;
                            ebx += 64;
                            if (pbx > 192) {
                                pbx = 0;
                            }
                            if (ebx > 192) {
                                ebx = 0;
                            }
                        }
                        break;

                    case 2:
                        if (bmpweight % 4 == 0) {
                            pbx += 64;

                            if (pbx > 192) {
                                pbx = 0;
                            }
                            bmpweight = 0;
                        }
                        break;
                    case 3:
                        if (bmpweight % 4 == 0) {
                            bmpweight = 0;
                            pbx += 96;
                            if (pbx > 192) {
                                pbx = 0;
                            }
                        }
                        break;
                }
                // The overlay over each card fades out while its label is still low, by 4 per
                // frame from 255, and fades back in once the label has passed above the screen.
                if (resulty[resultcnt]>200) {
                    alpha -= resultspeed * 4;
                    if (alpha < 0) {
                        alpha = 0;
                    }
                }else if(resulty[resultcnt]<0){
                    alpha+=resultspeed*10;
                    if (alpha>255){
                        alpha=255;
                    }
                }
                // The label rises 2 per frame from 280 and passes -60 after 171 frames at normal
                // speed. Then the stage's attempts are added to rankcnt and the next card begins.
                resulty[resultcnt]-=resultspeed*2;
                resultstgy[resultcnt]-=resultspeed*3;


                if (resulty[resultcnt]<-60){
                    rankcnt += takecnt[resultcnt];
                    resultcnt++;
                    pbx = 0;
                    abx = 0;
                }
                // The clamp must follow the increment within the same frame: after the fifth card
                // resultcnt is briefly 5, which is past the end of resulty.
                if (resultcnt>4){
                    resultcnt=4;
                    resultflg=2;
                    result=280;
                }

            }else if (resultflg==2){

                // The rank comes from the summed attempts, which are at least 5 because each stage
                // starts at 1: 5 gives rank 1, 6 to 7 rank 2, 8 to 11 rank 3, 12 to 14 rank 4, 15
                // or more rank 5. For example, attempts 1, 2, 1, 3, 1 sum to 8, which is rank 3.
                if (rankcnt<=5){
                    actorrank=1;
                }
                if (rankcnt>5&&rankcnt<=7){
                    actorrank=2;
                }
                if (rankcnt>7&&rankcnt<=11){
                    actorrank=3;
                }
                if (rankcnt>11&&rankcnt<=14){
                    actorrank=4;
                }
                if (rankcnt>14){
                    actorrank=5;
                }

                result-=resultspeed*4;
                if (result<-50){
                    resultflg=3;
                    result=280;
                }



            }else if (resultflg==3){
                // The rank text rises to y 90 and holds there. resultcnt is reused as the hold
                // counter and continues from the 4 left by phase 1, so the text holds for about 47
                // frames before rising off.
                if (result>90){
                    result-=resultspeed*3;
                }else {
                    resultcnt++;
                    if (resultcnt>50){
                        result -= resultspeed * 3;
                        if (result < -50) {
                            resultflg = 4;
                            result = 280;
                        }
                        resultcnt=50;
                    }else {
                        result=90;
                    }
                }
            }else if (resultflg==4){
                // The credit pages rise until each is fully gone. The stop points -130, -300 and
                // -500 match the 130, 300 and 500-row heights drawn for them in drawimg.
                result-=resultspeed*3;
                if (result<-130){
                    resultflg=5;
                    result=280;
                }
            }else if (resultflg==5){
                result-=resultspeed*3;
                if (result<-300){
                    resultflg=6;
                    result=280;
                }

            }else if (resultflg==6){
                result-=resultspeed*3;
                if (result<-500){
                    resultflg=7;
                    result=280;
                    alpha=0;
                }
            }else if (resultflg==7){
                // The closing text rises to y 90. After the hold, alpha rises 5 per frame toward
                // black while the music volume drops 0.02 per frame, reaching silence after 50
                // frames.
                if (result>90){
                    result-=resultspeed*3;
                }else {
                    resultcnt++;

                    if (resultcnt>50){
                        resultcnt=50;
                        alpha+=5;
                        setvolume-=0.02f;
                        if (setvolume<=0){
                            setvolume=0.0f;
                        }
                        resultbgm.setVolume(setvolume,setvolume);
                        // When the screen is fully black, the results state is reset, every scene
                        // offset returns to 0, and the game goes back to the title with clearflg
                        // set. The music volume is restored for the next time the track plays.
                        if (alpha>255){
                            resultcnt=0;
                            result=280;
                            alpha=255;
                            creditflg=0;
                            resultflg=0;
                            ty=0;
                            sy=0;
                            stg1y=0;
                            stg2y=0;
                            stg3y=0;
                            stg4y=0;
                            stg5y=0;
                            rsy=0;
                            gameflg=TITLE;
                            clearflg=1;//クリアしたらクリアフラグ
                            if (resultbgm.isPlaying()){
                                resultbgm.pause();
                                setvolume = 1.0f;
                                resultbgm.setVolume(setvolume, setvolume);

                            }
                            // On the normal path these two bitmaps were recycled on entering stage
                            // 1, so they are decoded again here before the title draws them.
                            try{
                                AssetManager assetManager = getResources().getAssets();
                                InputStream iS = assetManager.open("title.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                tbmp= BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                                iS = assetManager.open("daihon.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                sbmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                            }
                            catch (IOException e){
                                e.printStackTrace();
                            }
                        }
                    }else {
                        result=90;
                    }
                }
            }


        }
        // Scene transition, shared by every scene change. Phase 0 closes the borders; phase 1
        // scrolls everything up while the scene blocks above move their own layers; phase 2 opens
        // the borders and switches the scene.
        if (changeflg==1){
            if (opbgm.isPlaying()){
                opbgm.pause();
            }
            // Phase 2 runs only after the next scene's bitmaps were decoded at the end of phase 1,
            // so they exist before the new scene is first drawn.
            if (upflg==2){
                soundpool.stop(streamId);
                // lfx goes from 25 to 0 in 5 frames. Then every transition value is reset and
                // changeflg is cleared.
                lfx-=5;
                rfx+=5;
                ufby+=5;
                dfby-=5;
                if (lfx<=0&&rfx>=0){
                    lfx=0;
                    rfx=0;
                    fy=0;
                    ufby=0;
                    dfby=0;
                    upflg=0;
                    changeflg=0;
                    // Advances to the next scene and recycles bitmaps the new scene does not draw.
                    // A scene's drawing may use a bitmap only between the transition that decodes
                    // it and the one that recycles it, so moving a draw call to another scene
                    // means checking both lists.
                    switch (gameflg) {
                        case TITLE:
                            gameflg = SETSUMEI1;
                            nowgameflg = SETSUMEI1;
                            break;
                        case SETSUMEI1:
                            gameflg = STAGE1;
                            nowgameflg = STAGE1;
                            // The null checks let these releases run even when the bitmap was
                            // never decoded or was already released.
                            if (sbmp != null) {
                                sbmp.recycle();
                                sbmp = null;
                            }
                            if (tbmp != null) {
                                tbmp.recycle();
                                tbmp = null;
                            }

                            break;
                        case STAGE1:
                            gameflg = STAGE2;
                            nowgameflg = STAGE2;
                            break;
                        case STAGE2:
                            gameflg = STAGE3;
                            nowgameflg = STAGE3;
                            if (stg25bmp != null) {
                                stg25bmp.recycle();
                                stg25bmp = null;
                            }
                            break;
                        case STAGE3:
                            gameflg = STAGE4;
                            nowgameflg = STAGE4;
                            if (kachinko3bmp != null) {
                                kachinko3bmp.recycle();
                                kachinko3bmp = null;
                            }

                            if (stg3bmp != null) {
                                stg3bmp.recycle();
                                stg3bmp = null;
                            }
                            if (stg3scrollbmp != null) {
                                stg3scrollbmp.recycle();
                                stg3scrollbmp = null;
                            }
                            break;
                        case STAGE4:
                            gameflg = STAGE5;
                            nowgameflg = STAGE5;
                            if (ebmp != null) {
                                ebmp.recycle();
                                ebmp = null;
                            }
                            if (stgscrollbmp != null) {
                                stgscrollbmp.recycle();
                                stgscrollbmp = null;
                            }
                            break;
                        case STAGE5:
                            gameflg = RESULT;
                            nowgameflg = RESULT;
                            if (cutbmp != null) {
                                cutbmp.recycle();
                                cutbmp = null;
                            }
                            if (okbmp != null) {
                                okbmp.recycle();
                                okbmp = null;
                            }
                            if (stgscrollbmp != null) {
                                stgscrollbmp.recycle();
                                stgscrollbmp = null;
                            }
                            if (kachinkobmp != null) {
                                kachinkobmp.recycle();
                                kachinkobmp = null;
                            }
                            if (stg25bmp != null) {
                                stg25bmp.recycle();
                                stg25bmp = null;
                            }
                            break;
                    }
                }
            }else if (upflg==0){
                // The borders close 5 per frame and reach 25 after 5 frames; then the film sound
                // starts, and its stream is kept for phase 2.
                ufby+=5;
                dfby-=5;
                lfx+=5;
                rfx-=5;
                if (lfx>=25&&rfx<=-25&&ufby>=25&&dfby<=-25){
                    lfx=25;
                    rfx=-25;
                    ufby=25;
                    dfby=-25;
                    upflg=1;
                    streamId=soundpool.play(filmId,0.5f,0.5f,0,0,1.0f);
                }
            }else if(upflg==1){
                // Side strips and borders move up 5 per frame. After 48 frames the scroll is done
                // and the next scene's bitmaps are decoded.
                fy-=5;
                ufby-=5;
                dfby-=5;
                if (fy<=-240){
                    fy=-240;
                    upflg=2;
                    switch (gameflg) {

                        // Leaving the title: digits, the failure and success panels, and the stage
                        // 1 background, which the instructions already show scrolling in.
                        case TITLE:
                            try{
                                AssetManager assetManager = getResources().getAssets();
                                InputStream iS = assetManager.open("number.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                numbmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                                iS = assetManager.open("cut.png");
                                options =new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                cutbmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                                iS = assetManager.open("ok2.png");
                                options = new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                okbmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                                iS = assetManager.open("stage1scroll.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                stgscrollbmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                            }
                            catch (IOException e){
                                e.printStackTrace();
                            }

                            break;

                        // Leaving the instructions: the score labels, the intro panel, the
                        // character and enemy sheets, and the stage 2 background drawn beneath
                        // stage 1.
                        case SETSUMEI1:
                            try{
                                AssetManager assetManager = getResources().getAssets();
                                InputStream iS = assetManager.open("takescene.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                takescenebmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();

                                iS = assetManager.open("kachinko.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                kachinkobmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                                iS = assetManager.open("Tchara.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                bmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                                iS = assetManager.open("Tenemy.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                ebmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                                iS = assetManager.open("stage25.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                stg25bmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                            }
                            catch (IOException e){
                                e.printStackTrace();
                            }

                            break;
                        // Leaving stage 1: stage 3's images, which are needed because stage 2
                        // shows stage 3's background scrolling in.
                        case STAGE1:
                            try{
                                AssetManager assetManager = getResources().getAssets();
                                InputStream iS = assetManager.open("stage3.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                stg3bmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                                iS=assetManager.open("stage3scroll.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                stg3scrollbmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                            }
                            catch (IOException e){
                                e.printStackTrace();
                            }

                            break;

                        // Leaving stage 2: stage 3's intro panel and a fresh copy of the stage
                        // background sheet, which stages 3 and 4 draw.
                        case STAGE2:
                            try{
                                AssetManager assetManager = getResources().getAssets();
                                InputStream iS = assetManager.open("kachinko3.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                kachinko3bmp = BitmapFactory.decodeStream(iS, null, options);
                                iS.close();
                                iS=assetManager.open("stage1scroll.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                stgscrollbmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                            }
                            catch (IOException e){
                                e.printStackTrace();
                            }
                            break;

                        // Leaving stage 3: the sheet that stage 4 shows scrolling in and stage 5
                        // draws; it was recycled on entering stage 3. Leaving stages 4 and 5
                        // decodes nothing.
                        case STAGE3:
                            try{
                                AssetManager assetManager = getResources().getAssets();
                                InputStream iS = assetManager.open("stage25.png");
                                options=new BitmapFactory.Options();
                                options.inPreferredConfig=Bitmap.Config.RGB_565;
                                stg25bmp=BitmapFactory.decodeStream(iS,null,options);
                                iS.close();
                            }
                            catch (IOException e){
                                e.printStackTrace();
                            }
                            break;

                    }
                }
            }
        }
    }

    /*--------描画----------*/
    private void drawimg(Canvas canvas) {
        // Paints the current scene into the 400x240 canvas from back to front, starting from
        // white; run then scales the result onto the screen. Every block reads the state keisan
        // left for this frame and changes nothing except src, dst, the fade paint and takescore.
        canvas.drawRGB(255, 255, 255);

        // Opening: a background strip, two panels whose gap opens with opx, the full picture, then
        // a black overlay at the current alpha.
        if (gameflg == OP) {
            if (opsceneflg >= 0 && opsceneflg <= 3) {
                src.set(0, 240, 400, 425);
                dst.set(0, 0, 400, 185);
                canvas.drawBitmap(moviethbmp,src,dst ,null);
                src.set(400,0,620,190);
                dst.set(0, 0, 210 - opx, 190);
                canvas.drawBitmap(moviethbmp,src,dst ,null);
                src.set(400,190,620,380);
                dst.set(opx + 190, 0, 400, 190);
                canvas.drawBitmap(moviethbmp,src,dst ,null);
                src.set(0,0,400,240);
                dst.set(0,0,400,240);
                canvas.drawBitmap(moviethbmp,src,dst,null);
                fade.setColor(Color.argb(alpha, 0, 0, 0));
                fade.setStyle(Paint.Style.FILL);
                src.set(0, 0, 400, 240);
                canvas.drawRect(src, fade);

            }

            // From phase 4 on, an extra image is drawn between the strip and the panels.
            if (opsceneflg >= 4) {
                src.set(0, 240, 400, 425);
                dst.set(0, 0, 400, 185);
                canvas.drawBitmap(moviethbmp,src,dst ,null);
                src.set(0,432,229,561);
                dst.set(80, 40, 315, 175);
                canvas.drawBitmap(moviethbmp,src,dst ,null);
                src.set(400,0,620,190);
                dst.set(0, 0, 210 - opx, 190);
                canvas.drawBitmap(moviethbmp,src,dst ,null);
                src.set(400,190,620,380);
                dst.set(opx + 190, 0, 400, 190);
                canvas.drawBitmap(moviethbmp,src,dst ,null);
                src.set(0,0,400,240);
                dst.set(0,0,400,240);
                canvas.drawBitmap(moviethbmp,src,dst,null);
                fade.setColor(Color.argb(alpha, 0, 0, 0));
                fade.setStyle(Paint.Style.FILL);
                src.set(0, 0, 400, 240);
                canvas.drawRect(src, fade);

            }

            // Skip prompt in the bottom right, shown during the lit half of its blink.
            if(mojiskipflg == 1){
                src.set(0,0,400,50);
                dst.set(210,210,400,240);
                canvas.drawBitmap(mojibmp,src,dst,null);
            }
        }

        if (gameflg == TITLE) { //タイトル画面
            // tby picks the frame, and ty scrolls it up during a transition.
            src.set(0, tby + 0, 400, tby + 240);
            dst.set(0, ty + 0, 400, ty + 240);
            canvas.drawBitmap(tbmp, src, dst, null);
            if(upflg == 0) {
                if(clearflg == 1){
                    // The credit button's rectangle, 310..370 by 10..30, is the same box that
                    // onTouchEvent tests.
                    src.set(800,200,860,220);
                    dst.set(310,10,370,30);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                }

                // Four copies of the film strip, two per side, at the two scrolling y positions.
                src.set(0, 0, 23, 238);
                dst.set(0, title1fuy, 25, title1fuy + 240);
                canvas.drawBitmap(fbmp, src, dst, null);
                dst.set(0, title2fuy, 25, title2fuy + 240);
                canvas.drawBitmap(fbmp, src, dst, null);
                dst.set(375, title1fuy, 400, title1fuy + 240);
                canvas.drawBitmap(fbmp, src, dst, null);
                dst.set(375, title2fuy, 400, title2fuy + 240);
                canvas.drawBitmap(fbmp, src, dst, null);
            }

            //シーン変更
            fade.setColor(Color.argb(alpha, 0, 0, 0));
            // The overlay is drawn over the title but under the instructions panel, so the fade
            // covers only the title.
            fade.setStyle(Paint.Style.FILL);
            src.set(0, 0, 400, 240);
            canvas.drawRect(src, fade);

            // The 800x480 panel is drawn at half size into 400x240 at sy + 240, which keeps it
            // just below the screen until the transition scrolls it up.
            src.set(0, 0, 800, 480);
            dst.set(0, sy + 240, 400, sy + 480);
            canvas.drawBitmap(sbmp, src, dst, null);

        }

        if (gameflg == SETSUMEI1) { //説明画面  ステージ1
            // Page 0 uses rows 0..480 of sbmp and page 1 rows 480..960. The prompt sits at
            // 240..400 by 190..240, around the 270..380 by 190..230 box that turns the page.
            if(setsumeiflg == 0){
                src.set(0, 0, 800, 480);
                dst.set(0,sy + 240, 400, sy + 480);
                canvas.drawBitmap(sbmp,src,dst,null);

                if(mojistartflg == 1){
                    src.set(800, 0, 1000, 50);
                    dst.set(240, 190, 400, 240);
                    canvas.drawBitmap(mojibmp,src,dst,null);

                }
            }else if(setsumeiflg == 1){
                src.set(0, 480, 800, 960);
                dst.set(0,sy + 240, 400, sy + 480);
                canvas.drawBitmap(sbmp,src,dst,null);

                if(upflg == 0 && mojistartflg == 1){
                    src.set(800, 50, 1000, 100);
                    dst.set(240, 190, 400, 240);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                }
            }

            // Stage 1's background, back layer then front layer, drawn at stg1y + 240 so it rises
            // in during the next transition.
            src.set(0, 240, 400, 480);
            dst.set(0, stg1y + 240, 400, stg1y + 480);
            canvas.drawBitmap(stgscrollbmp, src, dst, null);

            //マップ
            src.set(0,0,400,240);
            dst.set(0,stg1y+240,400,stg1y+480);
            canvas.drawBitmap(stgscrollbmp, src, dst, null);

        }

        // Stage 1 drawing follows keisan's phases. The same background pair is drawn under every
        // phase except play, which draws the scrolling tiles instead.
        if (gameflg == STAGE1) { //ゲームメイン  ステージ1
            if (okflg == 0) {
                if (yesflg == 0) {
                    //マップ
                    src.set(0, 240, 400, 480);
                    dst.set(0, stg1y + 240, 400, stg1y + 480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);
                    src.set(0,0,400,240);
                    dst.set(0,stg1y+240,400,stg1y+480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);

                    //カチンコ
                    src.set(0, 0, 400, 240);
                    // The intro panel is drawn at kany, so it slides with that value.
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);


                    // Draws the attempt count right to left: each pass takes the last digit, picks
                    // its 32-wide cell in numbmp, places it at (takec - 1 - i) * 15 + 280, and
                    // then drops that digit. For 12 with two digits, the 2 goes to x 295 and the 1
                    // to x 280. The same loop appears in every panel, score and retry view, each
                    // with its own x, y and spacing.
                    takescore = takecnt[0];
                    for (int i = 0; i < takec[0]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[0] - 1 - i) * 15 + 280, kany + 70, (takec[0] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }


                } else if (yesflg == 1) {
                    //マップ
                    src.set(0, 240, 400, 480);
                    dst.set(0, stg1y + 240, 400, stg1y + 480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);
                    src.set(0,0,400,240);
                    dst.set(0,stg1y+240,400,stg1y+480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);

                    //カチンコ
                    src.set(0, kanbmpy + 0, 400, kanbmpy + 240);
                    // kanbmpy switches the panel to its lower half during the closed pose.
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);

                    takescore = takecnt[0];
                    for (int i = 0; i < takec[0]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[0] - 1 - i) * 15 + 280, kany + 70, (takec[0] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                    
                    // The tap prompt blinks while the game waits for the tap that closes the
                    // panel.
                    if(mojistartflg == 1){
                        src.set(0,50,400,100);
                        dst.set(210,210,400,240);
                        canvas.drawBitmap(mojibmp,src,dst,null);

                    }


                } else if (yesflg == 2) {
                    //マップ
                    src.set(0, 240, 400, 480);
                    dst.set(0, stg1y + 240, 400, stg1y + 480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);
                    src.set(0,0,400,240);
                    dst.set(0,stg1y+240,400,stg1y+480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);

                    //カチンコ
                    src.set(0, kanbmpy + 0, 400, kanbmpy + 240);
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);

                    takescore = takecnt[0];
                    for (int i = 0; i < takec[0]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[0] - 1 - i) * 15 + 280, kany + 70, (takec[0] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                }else if (yesflg == 3) {
                    //マップ
                    src.set(0, 240, 400, 480);
                    dst.set(0, stg1y + 240, 400, stg1y + 480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);
                    src.set(0, 0, 400, 240);
                    dst.set(0, stg1y + 240, 400, stg1y + 480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);

                    //主人公
                    src.set(512, 128, 608, 224);
                    // The player appears beneath the panel as it slides away.
                    dst.set(pxu, pyu, pxd, pyd);
                    canvas.drawBitmap(bmp, src, dst, null);


                    //カチンコ
                    src.set(0, kanbmpy + 0, 400, kanbmpy + 240);
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);

                    takescore = takecnt[0];
                    for (int i = 0; i < takec[0]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[0] - 1 - i) * 15 + 280, kany + 70, (takec[0] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                } else if (yesflg == 4) {
                    if(cutflg == 0) {
                        //マップ
                        src.set(0, 240, 400, 480);
                        // Play view: two back tiles, then two front tiles at their scrolled x,
                        // then the player, the obstacles, the button, the car and the score, in
                        // that order.
                        dst.set(stg1back1x, 0, stg1back1x + 400, 240);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        src.set(400,240,800,480);
                        dst.set(stg1back2x, 0, stg1back2x + 400, 240);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        src.set(0, 0, 400, 240);
                        dst.set(stg1mae1x, 0, stg1mae1x + 400, 240);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        src.set(400, 0, 800, 240);
                        dst.set(stg1mae2x, 0, stg1mae2x + 400, 240);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        // On the ground the player uses the animated frame at pbx; during a jump
                        // it uses one fixed frame.
                        if(aflg == 0){
                            src.set(pbx + 512, 128, pbx + 608, 224);
                        }else {
                            src.set(512,224,608,320);
                        }
                        dst.set(pxu, pyu, pxd, pyd);
                        canvas.drawBitmap(bmp, src, dst, null);

                        for (int i = 0; i < manmax; i++) {
                            if (man[i].mprintflg == 1) {
                                // Obstacles are drawn at a fixed y of 145..195.
                                src.set(man[i].mbx + 0, 192, man[i].mbx + 64, 256);
                                dst.set(man[i].manux, 145, man[i].mandx, 195);
                                canvas.drawBitmap(ebmp, src, dst, null);
                            }
                        }

                        //ボタン
                        src.set(384,abx + 128,448,abx + 192);
                        // The button is drawn at 140..260 by 195..240, while its touch box is
                        // 150..250 by 190..240.
                        dst.set(140,195,260,240);
                        canvas.drawBitmap(bmp,src,dst,null);

                        //車
                        src.set(cbx+0,128,cbx+64,192);
                        // The car is drawn at carx + 400, off the right edge until carx goes
                        // negative.
                        dst.set(carx+400,115,carx+475,190);
                        canvas.drawBitmap(ebmp,src,dst,null);

                        //スコア
                        src.set(0,0,240,64);
                        // Score area: a label, a second label, then the digits from x 350 at 15 px
                        // per digit.
                        dst.set(0,0,100,40);
                        canvas.drawBitmap(takescenebmp,src,dst,null);
                        src.set(240,0,400,64);
                        dst.set(290,0,350,40);
                        canvas.drawBitmap(takescenebmp,src,dst,null);

                        takescore = takecnt[0];
                        for (int i = 0; i < takec[0]; i++) {
                            if (takescore >= 10) {
                                src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                            } else {
                                src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                            }
                            dst.set((takec[0] - 1 - i) * 15 + 350, 0, (takec[0] - 1 - i) * 15 + 365, 40);
                            canvas.drawBitmap(numbmp, src, dst, null);
                            takescore /= 10;
                        }
                    }else if(cutflg == 1){
                        //背景
                        src.set(0, 240, 400, 480);
                        dst.set(0,stg1y+240,400,stg1y+480);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        src.set(0,0,400,240);
                        dst.set(0,stg1y+240,400,stg1y+480);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        // Failure panel: the first 800x480 half of cutbmp, drawn at half size.
                        src.set(0, 0, 800, 480);
                        dst.set(0,0,400,240);
                        canvas.drawBitmap(cutbmp, src, dst, null);
                    }else if(cutflg == 2){
                        //背景
                        src.set(0, 240, 400, 480);
                        dst.set(0,stg1y+240,400,stg1y+480);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        src.set(0,0,400,240);
                        dst.set(0,stg1y+240,400,stg1y+480);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        // Retry view: the second half of cutbmp, a label, the count drawn from
                        // numbmp's second row (64..128) at 20 px per digit from x 230, and the
                        // blinking retry prompt.
                        src.set(0, 480, 800, 960);
                        dst.set(0,0,400,240);
                        canvas.drawBitmap(cutbmp, src, dst, null);
                        src.set(800,150,1050,200);
                        dst.set(135,170,230,200);
                        canvas.drawBitmap(mojibmp,src,dst,null);
                        takescore = takecnt[0];
                        for(int i = 0;i < takec[0];i++){
                            if(takescore >= 10){
                                src.set(takescore%10*32,64,(takescore%10+1)*32,128);
                            }else {
                                src.set(takescore*32,64,(takescore+1)*32,128);
                            }
                            dst.set((takec[0]-1-i)*20+230,165,(takec[0]-1-i)*20+250,210);
                            canvas.drawBitmap(numbmp,src,dst,null);
                            takescore /= 10;
                        }

                        if(mojistartflg == 1){
                            src.set(400,0,800,50);
                            dst.set(210,200,400,230);
                            canvas.drawBitmap(mojibmp,src,dst,null);
                        }

                    }
                }
            } else if (okflg == 1) {
                //マップ
                src.set(0, 240, 400, 480);
                dst.set(0, stg1y + 240, 400, stg1y + 480);
                canvas.drawBitmap(stgscrollbmp, src, dst, null);
                src.set(0,0,400,240);
                dst.set(0,stg1y+240,400,stg1y+480);
                canvas.drawBitmap(stgscrollbmp, src, dst, null);

                // Success panel: the top half of okbmp, drawn at oky.
                src.set(0, 0, 400, 240);
                dst.set(0, oky + 0, 400, oky + 240);
                canvas.drawBitmap(okbmp, src, dst, null);

            } else if (okflg == 2) {
                //マップ
                src.set(0, 240, 400, 480);
                dst.set(0, stg1y + 240, 400, stg1y + 480);
                canvas.drawBitmap(stgscrollbmp, src, dst, null);
                src.set(0,0,400,240);
                dst.set(0,stg1y+240,400,stg1y+480);
                canvas.drawBitmap(stgscrollbmp, src, dst, null);

                // Waiting panel: the bottom half of okbmp, which scrolls up with oky during the
                // transition.
                src.set(0, 240, 400, 480);
                dst.set(0, oky + 0, 400, oky + 240);
                canvas.drawBitmap(okbmp, src, dst, null);

                if(upflg == 0 && mojistartflg == 1){
                    src.set(400,0,800,50);
                    dst.set(210,200,400,230);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                }

            }

            //マップ
            src.set(0, 240, 400, 480);
            // Stage 2's background is drawn last, at stg2y + 240, so it covers stage 1 as it
            // scrolls in.
            dst.set(0, stg2y + 240, 400, stg2y + 480);
            canvas.drawBitmap(stg25bmp, src, dst, null);

        }

        // Stage 2 drawing: the intro panel comes from the right half of kachinkobmp, and the road
        // is a single fixed layer.
        if (gameflg == STAGE2) { //ゲームメイン  ステージ2
            if(okflg == 0) {
                if (yesflg == 0) {
                    //マップ
                    src.set(0, 240, 400, 480);
                    dst.set(0, stg2y + 240, 400, stg2y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);

                    //カチンコ
                    src.set(400, 0, 800, 240);
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);

                    takescore = takecnt[1];
                    for (int i = 0; i < takec[1]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[1] - 1 - i) * 15 + 280, kany + 70, (takec[1] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }


                } else if (yesflg == 1) {
                    //マップ
                    src.set(0, 240, 400, 480);
                    dst.set(0, stg2y + 240, 400, stg2y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);

                    //カチンコ
                    src.set(400, kanbmpy + 0, 800, kanbmpy + 240);
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);

                    takescore = takecnt[1];
                    for (int i = 0; i < takec[1]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[1] - 1 - i) * 15 + 280, kany + 70, (takec[1] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                        
                        if(mojistartflg == 1){
                            src.set(0,50,400,100);
                            dst.set(210,210,400,240);
                            canvas.drawBitmap(mojibmp,src,dst,null);
                        }

                    }

                } else if (yesflg == 2) {
                    //マップ
                    src.set(0, 240, 400, 480);
                    dst.set(0, stg2y + 240, 400, stg2y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);

                    //カチンコ
                    src.set(400, kanbmpy + 0, 800, kanbmpy + 240);
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);

                    takescore = takecnt[1];
                    for (int i = 0; i < takec[1]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[1] - 1 - i) * 15 + 280, kany + 70, (takec[1] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }

                } else if (yesflg == 3) {
                    //マップ
                    src.set(0, 240, 400, 480);
                    dst.set(0, stg2y + 240, 400, stg2y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);

                    //主人公
                    src.set(pbx+0, 0, pbx+64, 64);
                    dst.set(pxu, 120, pxd, 170);
                    canvas.drawBitmap(bmp, src, dst, null);
                    //カチンコ
                    src.set(400, kanbmpy + 0, 800, kanbmpy + 240);
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);

                    takescore = takecnt[1];
                    for (int i = 0; i < takec[1]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[1] - 1 - i) * 15 + 280, kany + 70, (takec[1] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                } else if (yesflg == 4) {
                    if(cutflg == 0) {
                        //背景　道路
                        src.set(0, 240, 400, 480);
                        dst.set(0, stg2y + 240, 400, stg2y + 480);
                        canvas.drawBitmap(stg25bmp, src, dst, null);

                        //主人公
                        switch (muki) {
                            case LEFT: {
                                src.set(pbx + 320, 0, pbx + 384, 64);
                                dst.set(pxu, 120, pxd, 170);
                                break;
                            }
                            case RIGHT: {
                                src.set(pbx + 64, 0, pbx + 128, 64);
                                dst.set(pxu, 120, pxd, 170);
                                break;
                            }
                            default:
                                src.set(pbx + 0, 0, pbx + 64, 64);
                                dst.set(pxu, 120, pxd, 170);
                                break;
                        }
                        // These ifs replace the src and dst set by the facing switch, so a failure
                        // pose wins over an attack pose, which wins over walking; only one player
                        // image is drawn. Attack images are 96 wide and stretched 25 px past the
                        // player on the attacking side.
                        if(aflg == 2) {
                            //バッグ
                            src.set(abx + 288, 320, abx + 384, 384);
                            dst.set(pxu - 25, 120, pxd, 170);//左向き
                        }else if(aflg == 3) {
                            //バッグ
                            src.set(abx + 0, 320, abx + 96, 384);
                            dst.set(pxu, 120, pxd + 25, 170);//右向き
                        }
                        if(beforecutflg == 3){
                            src.set(640,0,704,64);
                            dst.set(pxu,120,pxd,170);
                        }else if(beforecutflg == 4){
                            src.set(704,0,768,64);
                            dst.set(pxu,120,pxd,170);
                        }
                        canvas.drawBitmap(bmp, src, dst, null);

                        //敵
                        for (int i = 0; i < ecnt; i++) {
                            if (ad[i].eprintflg == 1) {
                                // Enemies use their own frame and row offsets, drawn at the fixed
                                // y 120..170 that the player also uses.
                                src.set(ad[i].ebx + 0, ad[i].eby + 0, ad[i].ebx + 64, ad[i].eby + 64);
                                dst.set(ad[i].adux, 120, ad[i].addx, 170);
                                canvas.drawBitmap(ebmp, src, dst, null);
                            }
                        }

                        //ボタンの表示
                        src.set(0, lby + 64, 64, lby + 128);
                        // Buttons: left at 80..160, action at 160..240, right at 240..320, all
                        // across y 170..240, matching the boxes in onTouchEvent.
                        dst.set(80, 170, 160, 240);
                        canvas.drawBitmap(bmp, src, dst, null);
                        src.set(64, rby + 64, 128, rby + 128);
                        dst.set(240, 170, 320, 240);
                        canvas.drawBitmap(bmp, src, dst, null);
                        src.set(actionbx + 384, 64, actionbx + 448, 128);
                        dst.set(160, 171, 240, 241);
                        canvas.drawBitmap(bmp, src, dst, null);

                        //スコア
                        src.set(0, 64, 240, 128);
                        dst.set(0, 0, 100, 40);
                        canvas.drawBitmap(takescenebmp, src, dst, null);
                        src.set(240, 0, 400, 64);
                        dst.set(290, 0, 350, 40);
                        canvas.drawBitmap(takescenebmp, src, dst, null);

                        takescore = takecnt[1];
                        for (int i = 0; i < takec[1]; i++) {
                            if (takescore >= 10) {
                                src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                            } else {
                                src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                            }
                            dst.set((takec[1] - 1 - i) * 15 + 350, 0, (takec[1] - 1 - i) * 15 + 365, 40);
                            canvas.drawBitmap(numbmp, src, dst, null);
                            takescore /= 10;
                        }
                    }else if(cutflg == 1){
                        //背景
                        src.set(0, 240, 400, 480);
                        dst.set(0,stg2y+240,400,stg2y+480);
                        canvas.drawBitmap(stg25bmp, src, dst, null);
                        src.set(0,0,800,480);
                        dst.set(0,0,400,240);
                        canvas.drawBitmap(cutbmp, src, dst, null);
                    }else if(cutflg == 2){
                        //背景
                        src.set(0, 240, 400, 480);
                        dst.set(0,stg2y+240,400,stg2y+480);
                        canvas.drawBitmap(stg25bmp, src, dst, null);
                        src.set(0, 480, 800, 960);
                        dst.set(0, 0, 400, 240);
                        canvas.drawBitmap(cutbmp, src, dst, null);
                        src.set(800,150,1050,200);
                        dst.set(135,170,230,200);
                        canvas.drawBitmap(mojibmp,src,dst,null);
                        takescore = takecnt[1];
                        for(int i = 0;i < takec[1];i++){
                            if(takescore >= 10){
                                src.set(takescore%10*32,64,(takescore%10+1)*32,128);
                            }else {
                                src.set(takescore*32,64,(takescore+1)*32,128);
                            }
                            dst.set((takec[1]-1-i)*20+230,165,(takec[1]-1-i)*20+250,210);
                            canvas.drawBitmap(numbmp,src,dst,null);
                            takescore /= 10;
                        }

                        if(mojistartflg == 1){
                            src.set(400,0,800,50);
                            dst.set(210,200,400,230);
                            canvas.drawBitmap(mojibmp,src,dst,null);
                        }
                    }
                }
            } else if (okflg == 1){
                //背景
                src.set(0, 240, 400, 480);
                dst.set(0,stg2y+240,400,stg2y+480);
                canvas.drawBitmap(stg25bmp, src, dst, null);
                src.set(0,0,400,240);
                dst.set(0, oky + 0, 400, oky + 240);
                canvas.drawBitmap(okbmp, src, dst, null);
            } else if (okflg == 2) {
                //背景
                src.set(0, 240, 400, 480);
                dst.set(0,stg2y+240,400,stg2y+480);
                canvas.drawBitmap(stg25bmp, src, dst, null);
                src.set(0,240,400,480);
                dst.set(0, oky + 0, 400, oky + 240);
                canvas.drawBitmap(okbmp, src, dst, null);

                if(upflg == 0 && mojistartflg == 1){
                    src.set(400,0,800,50);
                    dst.set(210,200,400,230);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                }

            }

            //マップ
            src.set(0,0,400,240);
            // Stage 3's background rises in at stg3y + 240 during the next transition.
            dst.set(0,stg3y+240,400,stg3y+480);
            canvas.drawBitmap(stg3bmp,src,dst,null);
        }

        // Stage 3 drawing: the intro panel comes from kachinko3bmp, and a frame image from the
        // right half of stg3bmp sits over the road.
        if (gameflg == STAGE3) { //ゲームメイン  ステージ3
            if(okflg == 0) {
                if (yesflg == 0) {
                    //マップ
                    src.set(0, 0, 400, 240);
                    dst.set(0, stg3y + 240, 400, stg3y + 480);
                    canvas.drawBitmap(stg3bmp, src, dst, null);
                    src.set(400, 0, 800, 240);
                    dst.set(0, 0, 400, 240);
                    canvas.drawBitmap(stg3bmp, src, dst, null);

                    //カチンコ
                    src.set(0, kanbmpy + 0, 400, kanbmpy + 240);
                    dst.set(0, kany + 0, 400, kany + 240);
                    canvas.drawBitmap(kachinko3bmp, src, dst, null);
                    takescore = takecnt[2];
                    for (int i = 0; i < takec[2]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[2] - 1 - i) * 15 + 280, kany + 70, (takec[2] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                } else if(yesflg == 1){
                    //マップ
                    src.set(0, 0, 400, 240);
                    dst.set(0, stg3y + 240, 400, stg3y + 480);
                    canvas.drawBitmap(stg3bmp, src, dst, null);
                    src.set(400, 0, 800, 240);
                    dst.set(0, 0, 400, 240);
                    canvas.drawBitmap(stg3bmp, src, dst, null);

                    //主人公
                    src.set(pbx+514,64,pbx+574,128);
                    dst.set(pxu,pyu,pxd,pyd);
                    canvas.drawBitmap(bmp,src,dst,null);

                    //カチンコ
                    src.set(0, kanbmpy + 0, 400, kanbmpy + 240);
                    dst.set(0, kany + 0, 400, kany + 240);
                    canvas.drawBitmap(kachinko3bmp, src, dst, null);
                    takescore = takecnt[2];
                    for (int i = 0; i < takec[2]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[2] - 1 - i) * 15 + 280, kany + 70, (takec[2] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }

                    if(mojistartflg == 1){
                        src.set(0,50,400,100);
                        dst.set(210,210,400,240);
                        canvas.drawBitmap(mojibmp,src,dst,null);
                    }

                } else if(yesflg == 2){
                    //マップ
                    src.set(0, 0, 400, 240);
                    dst.set(0, stg3y + 240, 400, stg3y + 480);
                    canvas.drawBitmap(stg3bmp, src, dst, null);
                    src.set(400, 0, 800, 240);
                    dst.set(0, 0, 400, 240);
                    canvas.drawBitmap(stg3bmp, src, dst, null);

                    //主人公
                    src.set(pbx+514,64,pbx+574,128);
                    dst.set(pxu,pyu,pxd,pyd);
                    canvas.drawBitmap(bmp,src,dst,null);

                    //カチンコ
                    src.set(0, kanbmpy + 0, 400, kanbmpy + 240);
                    dst.set(0, kany + 0, 400, kany + 240);
                    canvas.drawBitmap(kachinko3bmp, src, dst, null);
                    takescore = takecnt[2];
                    for (int i = 0; i < takec[2]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[2] - 1 - i) * 15 + 280, kany + 70, (takec[2] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                } else if(yesflg == 3){
                    //マップ
                    src.set(0, 0, 400, 240);
                    dst.set(0, stg3y + 240, 400, stg3y + 480);
                    canvas.drawBitmap(stg3bmp, src, dst, null);
                    src.set(400, 0, 800, 240);
                    dst.set(0, 0, 400, 240);
                    canvas.drawBitmap(stg3bmp, src, dst, null);
                    //主人公
                    src.set(pbx+514,64,pbx+574,128);
                    dst.set(pxu,pyu,pxd,pyd);
                    canvas.drawBitmap(bmp,src,dst,null);

                    //カチンコ
                    src.set(0, kanbmpy + 0, 400, kanbmpy + 240);
                    dst.set(0, kany + 0, 400, kany + 240);
                    canvas.drawBitmap(kachinko3bmp, src, dst, null);
                    takescore = takecnt[2];
                    for (int i = 0; i < takec[2]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[2] - 1 - i) * 15 + 280, kany + 70, (takec[2] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }

                } else if(yesflg == 4){
                    if(cutflg == 0) {
                        //背景　道路(stgscrollyに合わせてスクロール)
                        src.set(0, 780 - stgscrolly, 290, 1020 - stgscrolly);
                        // The road shows a 290x240 window of the tall strip starting at row 780 -
                        // stgscrolly: rows 780..1020 at the start and rows 0..240 when the scroll
                        // ends, so the content moves down the screen.
                        dst.set(55, 0, 345, 240);
                        canvas.drawBitmap(stg3scrollbmp, src, dst, null);

                        //主人公
                        if(beforecutflg == 0) {
                            src.set(pbx + 514, 64, pbx + 574, 128);
                            dst.set(pxu, pyu, pxd, pyd);
                            canvas.drawBitmap(bmp, src, dst, null);
                        }else {
                            // After a hit the player switches to a fixed pose, and the extra
                            // sprite at stickuy falls beside it.
                            src.set(768, 64, 832, 128);
                            dst.set(pxu, pyu, pxd, pyd);
                            canvas.drawBitmap(bmp, src, dst, null);

                            //スティック
                            src.set(832, 64,864,96);
                            dst.set(pxu, stickuy, pxd - 25, stickdy - 25);
                            canvas.drawBitmap(bmp, src, dst, null);
                        }

                        //マップ
                        src.set(400, 0, 800, 240);
                        // The frame image is drawn over the player and under the hazards.
                        dst.set(0, 0, 400, 240);
                        canvas.drawBitmap(stg3bmp, src, dst, null);

                        //油
                        for(int i=0;i< oilmax;i++) {
                            if (oil[i].oprintflg == 1) {
                                src.set(oil[i].obx+384, 64, oil[i].obx+448, 128);
                                dst.set(oil[i].oilux, oil[i].oiluy, oil[i].oildx, oil[i].oildy);
                                canvas.drawBitmap(ebmp, src, dst, null);
                            }
                        }

                        //ボタンの表示
                        src.set(0, lby + 64, 64, lby + 128);
                        // Buttons across y 210..240: left 60..153, up 153..246, right 246..340.
                        // The touch boxes start higher, at y 200.
                        dst.set(60, 210, 153, 240);
                        canvas.drawBitmap(bmp, src, dst, null);
                        src.set(64, rby + 64, 128, rby + 128);
                        dst.set(246, 210, 340, 240);
                        canvas.drawBitmap(bmp, src, dst, null);
                        src.set(128, uby + 64, 192, uby + 128);
                        dst.set(153, 210, 246, 240);
                        canvas.drawBitmap(bmp, src, dst, null);

                        //スコア
                        src.set(0, 128, 240, 192);
                        dst.set(0, 0, 100, 40);
                        canvas.drawBitmap(takescenebmp, src, dst, null);
                        src.set(240, 0, 400, 64);
                        dst.set(290, 0, 350, 40);
                        canvas.drawBitmap(takescenebmp, src, dst, null);

                        takescore = takecnt[2];
                        for (int i = 0; i < takec[2]; i++) {
                            if (takescore >= 10) {
                                src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                            } else {
                                src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                            }
                            dst.set((takec[2] - 1 - i) * 15 + 350, 0, (takec[2] - 1 - i) * 15 + 365, 40);
                            canvas.drawBitmap(numbmp, src, dst, null);
                            takescore /= 10;
                        }
                    }else if(cutflg == 1){
                        // The failure view keeps the road as it was, unless the scroll had ended,
                        // in which case the plain background is shown instead.
                        if(scrollendflg == 0) {
                            src.set(0, 720 - stgscrolly, 290, 960 - stgscrolly);
                            dst.set(55, 0, 345, 240);
                            canvas.drawBitmap(stg3scrollbmp, src, dst, null);
                        }else {
                            //背景
                            src.set(0, 240, 400, 480);
                            dst.set(0, stg3y + 240, 400, stg3y + 480);
                            canvas.drawBitmap(stg3bmp, src, dst, null);
                        }
                        src.set(400, 0, 800, 240);
                        dst.set(0, 0, 400, 240);
                        canvas.drawBitmap(stg3bmp, src, dst, null);
                        src.set(0,0,800,480);
                        dst.set(0,0,400,240);
                        canvas.drawBitmap(cutbmp, src, dst, null);
                    }else if(cutflg == 2) {
                        //背景
                        src.set(0, 720 - stgscrolly, 290, 960 - stgscrolly);
                        dst.set(55, 0, 345, 240);
                        canvas.drawBitmap(stg3scrollbmp, src, dst, null);
                        src.set(400,0,800,240);
                        dst.set(0,0,400,240);
                        canvas.drawBitmap(stg3bmp, src, dst, null);
                        src.set(0, 480, 800, 960);
                        dst.set(0, 0, 400, 240);
                        canvas.drawBitmap(cutbmp, src, dst, null);
                        src.set(800,150,1050,200);
                        dst.set(135,170,230,200);
                        canvas.drawBitmap(mojibmp,src,dst,null);
                        takescore = takecnt[2];
                        for(int i = 0;i < takec[2];i++){
                            if(takescore >= 10){
                                src.set(takescore%10*32,64,(takescore%10+1)*32,128);
                            }else {
                                src.set(takescore*32,64,(takescore+1)*32,128);
                            }
                            dst.set((takec[2]-1-i)*20+230,165,(takec[2]-1-i)*20+250,210);
                            canvas.drawBitmap(numbmp,src,dst,null);
                            takescore /= 10;
                        }

                        if(mojistartflg == 1){
                            src.set(400,0,800,50);
                            dst.set(210,200,400,230);
                            canvas.drawBitmap(mojibmp,src,dst,null);
                        }

                    }
                }
            } else if (okflg == 1){
                //背景
                src.set(0, 240, 400, 480);
                dst.set(0,stg3y+240,400,stg3y+480);
                canvas.drawBitmap(stg3bmp, src, dst, null);
                src.set(0,0,400,240);
                dst.set(0, oky + 0, 400, oky + 240);
                canvas.drawBitmap(okbmp, src, dst, null);
            } else if (okflg == 2) {
                //背景
                src.set(0, 240, 400, 480);
                dst.set(0,stg3y+240,400,stg3y+480);
                canvas.drawBitmap(stg3bmp, src, dst, null);
                src.set(0,240,400,480);
                dst.set(0, oky + 0, 400, oky + 240);
                canvas.drawBitmap(okbmp, src, dst, null);

                if(upflg == 0 && mojistartflg == 1){
                    src.set(400,0,800,50);
                    dst.set(210,200,400,230);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                }
            }

            //マップ
            src.set(0, 480, 400, 720);
            // Stage 4's background rises in during the next transition.
            dst.set(0, stg4y + 240, 400, stg4y + 480);
            canvas.drawBitmap(stgscrollbmp, src, dst, null);

        }

        // Stage 4 drawing uses rows 480..720 of stgscrollbmp for the road and of kachinkobmp for
        // the intro panel.
        if (gameflg == STAGE4) { //ゲームメイン  ステージ4
            if(okflg == 0) {
                if (yesflg == 0) {
                    //マップ
                    src.set(0, 480, 400, 720);
                    dst.set(0, stg4y + 240, 400, stg4y + 480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);

                    //カチンコ
                    src.set(0, 480, 400, 720);
                    dst.set(0, kany + 0, 400, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);

                    takescore = takecnt[3];
                    for (int i = 0; i < takec[3]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[3] - 1 - i) * 15 + 280, kany + 70, (takec[3] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                } else if (yesflg == 1) {
                    //マップ
                    src.set(0, 480, 400, 720);
                    dst.set(0, stg4y + 240, 400, stg4y + 480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);

                    //カチンコ
                    src.set(0, kanbmpy + 480, 400, kanbmpy + 720);
                    dst.set(0, kany + 0, 400, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);

                    takescore = takecnt[3];
                    for (int i = 0; i < takec[3]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[3] - 1 - i) * 15 + 280, kany + 70, (takec[3] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }

                    if(mojistartflg == 1){
                        src.set(0,50,400,100);
                        dst.set(210,210,400,240);
                        canvas.drawBitmap(mojibmp,src,dst,null);
                    }

                } else if (yesflg == 2) {
                    //マップ
                    src.set(0, 480, 400, 720);
                    dst.set(0, stg4y + 240, 400, stg4y + 480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);
                    //主人公
                    src.set(0, 384, 96, 448);
                    dst.set(pxu, pyu, pxd, pyd);
                    canvas.drawBitmap(bmp, src, dst, null);

                    //カチンコ
                    src.set(0, kanbmpy + 480, 400, kanbmpy + 720);
                    dst.set(0, kany + 0, 400, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);

                    takescore = takecnt[3];
                    for (int i = 0; i < takec[3]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[3] - 1 - i) * 15 + 280, kany + 70, (takec[3] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }

                } else if (yesflg == 3) {
                    //マップ
                    src.set(0, 480, 400, 720);
                    dst.set(0, stg4y + 240, 400, stg4y + 480);
                    canvas.drawBitmap(stgscrollbmp, src, dst, null);
                    //主人公
                    src.set(0, 384, 96, 448);
                    dst.set(pxu, pyu, pxd, pyd);
                    canvas.drawBitmap(bmp, src, dst, null);

                    //カチンコ
                    src.set(0, kanbmpy + 480, 400, kanbmpy + 720);
                    dst.set(0, kany + 0, 400, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);

                    takescore = takecnt[3];
                    for (int i = 0; i < takec[3]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[3] - 1 - i) * 15 + 280, kany + 70, (takec[3] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                } else if (yesflg == 4) {
                    if(cutflg == 0) {
                        //背景　道路
                        src.set(0, 480, 400, 720);
                        // The two road tiles, each at its scrolled x.
                        dst.set(stg41x, 0, stg41x + 400, 240);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        src.set(400, 480, 800, 720);
                        dst.set(stg42x, 0, stg42x + 400, 240);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);

                        //主人公
                        src.set(pbx + 0, 384, pbx + 96, 448);
                        dst.set(pxu, pyu, pxd, pyd);
                        canvas.drawBitmap(bmp, src, dst, null);

                        //敵の車
                        for (int i = 0; i < carmax; i++) {
                            if (ecar[i].eprintflg == 1) {
                                // Vehicles use row 256 plus eby, so the wider ones come from row
                                // 320.
                                src.set(ecar[i].ebx + 0, ecar[i].eby + 256, ecar[i].ebx + 96, ecar[i].eby + 320);
                                dst.set(ecar[i].exu, ecar[i].eyu, ecar[i].exd, ecar[i].eyd);
                                canvas.drawBitmap(ebmp, src, dst, null);
                            }
                        }
                        //ボタンの表示
                        src.set(192, dby + 64, 256, dby + 128);
                        // Down button on the left at 0..60 and up button on the right at 340..400,
                        // both at y 180..240, matching onTouchEvent.
                        dst.set(0, 180, 60, 240);
                        canvas.drawBitmap(bmp, src, dst, null);
                        src.set(128, uby + 64, 192, uby + 128);
                        dst.set(340, 180, 400, 240);
                        canvas.drawBitmap(bmp, src, dst, null);

                        //スコア
                        src.set(0, 192, 240, 256);
                        dst.set(0, 0, 100, 40);
                        canvas.drawBitmap(takescenebmp, src, dst, null);
                        src.set(240, 0, 400, 64);
                        dst.set(290, 0, 350, 40);
                        canvas.drawBitmap(takescenebmp, src, dst, null);

                        takescore = takecnt[3];
                        for (int i = 0; i < takec[3]; i++) {
                            if (takescore >= 10) {
                                src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                            } else {
                                src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                            }
                            dst.set((takec[3] - 1 - i) * 15 + 350, 0, (takec[3] - 1 - i) * 15 + 365, 40);
                            canvas.drawBitmap(numbmp, src, dst, null);
                            takescore /= 10;
                        }

                    }else if(cutflg == 1){
                        //背景
                        src.set(0, 480, 400, 720);
                        dst.set(0,stg4y+240,400,stg4y+480);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        src.set(400,480,800,720);
                        dst.set(0, stg4y + 240, 400, stg4y + 480);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        src.set(0,0,800,480);
                        dst.set(0,0,400,240);
                        canvas.drawBitmap(cutbmp, src, dst, null);
                    }else if(cutflg == 2){
                        //背景
                        src.set(0, 480, 400, 720);
                        dst.set(0,stg4y+240,400,stg4y+480);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        src.set(400,480,800,720);
                        dst.set(0, stg4y + 240, 400, stg4y + 480);
                        canvas.drawBitmap(stgscrollbmp, src, dst, null);
                        src.set(0,480,800,960);
                        dst.set(0, 0, 400, 240);
                        canvas.drawBitmap(cutbmp, src, dst, null);
                        src.set(800,150,1050,200);
                        dst.set(135,170,230,200);
                        canvas.drawBitmap(mojibmp,src,dst,null);
                        takescore = takecnt[3];
                        for(int i = 0;i < takec[3];i++){
                            if(takescore >= 10){
                                src.set(takescore%10*32,64,(takescore%10+1)*32,128);
                            }else {
                                src.set(takescore*32,64,(takescore+1)*32,128);
                            }
                            dst.set((takec[3]-1-i)*20+230,165,(takec[3]-1-i)*20+250,210);
                            canvas.drawBitmap(numbmp,src,dst,null);
                            takescore /= 10;
                        }
                        if(mojistartflg == 1){
                            src.set(400,0,800,50);
                            dst.set(210,200,400,230);
                            canvas.drawBitmap(mojibmp,src,dst,null);
                        }
                    }
                }
            } else if (okflg == 1){
                //背景
                src.set(0, 480, 400, 720);
                dst.set(0,stg4y+240,400,stg4y+480);
                canvas.drawBitmap(stgscrollbmp, src, dst, null);
                src.set(400,480,800,720);
                dst.set(0, stg4y + 240, 400, stg4y + 480);
                canvas.drawBitmap(stgscrollbmp, src, dst, null);
                src.set(0,0,400,240);
                dst.set(0, oky + 0, 400, oky + 240);
                canvas.drawBitmap(okbmp, src, dst, null);
            } else if (okflg == 2) {
                //背景
                src.set(0, 480, 400, 720);
                dst.set(0,stg4y+240,400,stg4y+480);
                canvas.drawBitmap(stgscrollbmp, src, dst, null);
                src.set(400,480,800,720);
                dst.set(0, stg4y + 240, 400, stg4y + 480);
                canvas.drawBitmap(stgscrollbmp, src, dst, null);
                src.set(0,240,400,480);
                dst.set(0, oky + 0, 400, oky + 240);
                canvas.drawBitmap(okbmp, src, dst, null);

                if(upflg == 0 && mojistartflg == 1){
                    src.set(400,0,800,50);
                    dst.set(210,200,400,230);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                }
            }

            //マップ
            src.set(0, 0, 400, 240);
            // Stage 5's two background layers rise in during the next transition.
            dst.set(0, stg5y + 240, 400, stg5y + 480);
            canvas.drawBitmap(stg25bmp, src, dst, null);
            src.set(400, 0, 800, 240);
            dst.set(0, stg5y + 240, 400, stg5y + 480);
            canvas.drawBitmap(stg25bmp, src, dst, null);

        }

        // Stage 5 drawing: the intro panel uses the lower right area of kachinkobmp, and play
        // switches between the wide layout and the close-up according to beforestg5.
        if (gameflg == STAGE5) { //ゲームメイン  ステージ5
            if(okflg == 0) {
                if (yesflg == 0) {
                    //マップ
                    src.set(0, 0, 400, 240);
                    dst.set(0, stg5y + 240, 400, stg5y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);
                    src.set(400, 0, 800, 240);
                    dst.set(0, stg5y + 240, 400, stg5y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);

                    //カチンコ
                    src.set(400, 480, 800, 720);
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);


                    takescore = takecnt[4];
                    for (int i = 0; i < takec[4]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[4] - 1 - i) * 15 + 280, kany + 70, (takec[4] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                } else if (yesflg == 1) {
                    //マップ
                    src.set(0, 0, 400, 240);
                    dst.set(0, stg5y + 240, 400, stg5y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);
                    src.set(400, 0, 800, 240);
                    dst.set(0, stg5y + 240, 400, stg5y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);

                    //カチンコ
                    src.set(400, kanbmpy + 480, 800,kanbmpy +  720);
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);


                    takescore = takecnt[4];
                    for (int i = 0; i < takec[4]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[4] - 1 - i) * 15 + 280, kany + 70, (takec[4] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                    
                    if(mojistartflg == 1){
                        src.set(0,50,400,100);
                        dst.set(210,210,400,240);
                        canvas.drawBitmap(mojibmp,src,dst,null);
                    }

                } else if (yesflg == 2) {
                    //マップ
                    src.set(0, 0, 400, 240);
                    dst.set(0, stg5y + 240, 400, stg5y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);
                    src.set(400, 0, 800, 240);
                    dst.set(0, stg5y + 240, 400, stg5y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);

                    //カチンコ
                    src.set(400, kanbmpy + 480, 800,kanbmpy +  720);
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);


                    takescore = takecnt[4];
                    for (int i = 0; i < takec[4]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[4] - 1 - i) * 15 + 280, kany + 70, (takec[4] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }

                } else if (yesflg == 3) {
                    //マップ
                    src.set(0, 0, 400, 240);
                    dst.set(0, stg5y + 240, 400, stg5y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);
                    src.set(400, 0, 800, 240);
                    dst.set(0, stg5y + 240, 400, stg5y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);

                    src.set(400, 0, 800, 240);
                    dst.set(0, stg5y + 240, 400, stg5y + 480);
                    canvas.drawBitmap(stg25bmp, src, dst, null);

                    //主人公
                    src.set(768, 0, 832, 64);
                    dst.set(pxu, pyu, pxd, pyd);
                    canvas.drawBitmap(bmp, src, dst, null);

                    //ボス
                    src.set(384,448,448,512);
                    dst.set(exu, eyu, exd, eyd);
                    canvas.drawBitmap(bmp, src, dst, null);

                    //カチンコ
                    src.set(400, kanbmpy + 480, 800,kanbmpy +  720);
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);


                    takescore = takecnt[4];
                    for (int i = 0; i < takec[4]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[4] - 1 - i) * 15 + 280, kany + 70, (takec[4] - 1 - i) * 15 + 295, kany + 100);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                } else if(yesflg == 4){
                    if(cutflg == 0) {
                        //マップ
                        src.set(0, 0, 400, 240);
                        dst.set(0, stg5y + 240, 400, stg5y + 480);
                        canvas.drawBitmap(stg25bmp, src, dst, null);

                        if (lastsceneflg == 0) {

                            // Wide layout during the opening pause. After it, the close-up draws
                            // the two large rectangles and a third image over the player's.
                            if (beforestg5 == 1) {
                                src.set(400, 0, 800, 240);
                                dst.set(0, stg5y + 240, 400, stg5y + 480);
                                canvas.drawBitmap(stg25bmp, src, dst, null);

                                //主人公
                                src.set(768, 0, 832, 64);
                                dst.set(pxu, pyu, pxd, pyd);
                                canvas.drawBitmap(bmp, src, dst, null);

                                //敵
                                src.set(384,448,448,512);
                                dst.set(exu, eyu, exd, eyd);
                                canvas.drawBitmap(bmp, src, dst, null);

                            } else {

                                //主人公
                                src.set(320, 448, 384, 480);
                                dst.set(pxu, pyu, pxd, pyd);
                                canvas.drawBitmap(bmp, src, dst, null);

                                //敵
                                src.set(320,480, 384, 512);
                                dst.set(exu, eyu, exd, eyd);
                                canvas.drawBitmap(bmp, src, dst, null);

                                src.set(320,512,384,544);
                                dst.set(pxu, pyu, pxd, pyd);
                                canvas.drawBitmap(bmp, src, dst, null);

                                //ボタン
                                if(stopflg != 1) {
                                    // The buttons show while the player is steering. Once the
                                    // approach is judged (stopflg 1), an extra image at the
                                    // player's left edge replaces them.
                                    src.set(192, dby + 64, 256, dby + 128);
                                    dst.set(0, 180, 60, 240);
                                    canvas.drawBitmap(bmp, src, dst, null);
                                    src.set(128, uby + 64, 192, uby + 128);
                                    dst.set(340, 180, 400, 240);
                                    canvas.drawBitmap(bmp, src, dst, null);
                                }else{

                                    src.set(320, 448, 350, 480);
                                    dst.set(pxu-30, pyu, pxu+5, pyd);
                                    canvas.drawBitmap(bmp, src, dst, null);
                                }
                            }

                        } else if (lastsceneflg == 1) {
                            src.set(400, 0, 800, 240);
                            dst.set(0, stg5y + 240, 400, stg5y + 480);
                            canvas.drawBitmap(stg25bmp, src, dst, null);

                            //主人公
                            src.set(768, 0, 832, 64);
                            dst.set(pxu, pyu, pxd, pyd);
                            canvas.drawBitmap(bmp, src, dst, null);

                            // After a success, a small extra image appears above the opponent.
                            if(beforeokflg == 2) {
                                src.set(320,64,384,128);
                                dst.set(exu+16, eyu-22, exu+36, eyu-2);
                                canvas.drawBitmap(bmp, src, dst, null);
                            }

                            //敵
                            src.set(384,448,448,512);
                            dst.set(exu, eyu, exd, eyd);
                            canvas.drawBitmap(bmp, src, dst, null);

                        } else if(lastsceneflg == 2){
                            src.set(400, 0, 800, 240);
                            dst.set(0, stg5y + 240, 400, stg5y + 480);
                            canvas.drawBitmap(stg25bmp, src, dst, null);

                            //主人公
                            src.set(768, 0, 832, 64);
                            dst.set(pxu, pyu, pxd, pyd);
                            canvas.drawBitmap(bmp, src, dst, null);

                            //敵
                            src.set(ebx + 0, 512, ebx + 64, 576);
                            dst.set(exu, eyu, exd, eyd);
                            canvas.drawBitmap(bmp, src, dst, null);

                        }else if(lastsceneflg == 3){
                            src.set(400, 0, 800, 240);
                            dst.set(0, stg5y + 240, 400, stg5y + 480);
                            canvas.drawBitmap(stg25bmp, src, dst, null);

                            //主人公
                            src.set(64,0,128,64);
                            dst.set(pxu, pyu, pxd, pyd);
                            canvas.drawBitmap(bmp, src, dst, null);

                            //敵
                            src.set(ebx + 0, 448, ebx + 64, 512);
                            dst.set(exu, eyu, exd, eyd);
                            canvas.drawBitmap(bmp, src, dst, null);

                        }else if(lastsceneflg == 4){
                            src.set(400, 0, 800, 240);
                            dst.set(0, stg5y + 240, 400, stg5y + 480);
                            canvas.drawBitmap(stg25bmp, src, dst, null);

                            //主人公
                            src.set(pbx+320,0,pbx+384,64);
                            dst.set(pxu, pyu, pxd, pyd);
                            canvas.drawBitmap(bmp, src, dst, null);

                            //敵
                            src.set(ebx + 0, 448, ebx + 64, 512);
                            dst.set(exu,eyu, exd, eyd);
                            canvas.drawBitmap(bmp, src, dst, null);

                        }else if(lastsceneflg == 5){
                            src.set(400, 0, 800, 240);
                            dst.set(0, stg5y + 240, 400, stg5y + 480);
                            canvas.drawBitmap(stg25bmp, src, dst, null);

                            // The dropping panel is drawn from finy - 250 down to finy.
                            src.set(256,512,312,590);
                            dst.set(100,finy-250,280,finy+0);
                            canvas.drawBitmap(bmp,src,dst,null);

                        }

                        // Stage 5's score label and count.
                        src.set(0,256,240,312);
                        dst.set(0,0,100,40);
                        canvas.drawBitmap(takescenebmp,src,dst,null);
                        src.set(240,0,400,64);
                        dst.set(290,0,350,40);
                        canvas.drawBitmap(takescenebmp,src,dst,null);
                        takescore = takecnt[4];
                        for (int i = 0; i < takec[4]; i++) {
                            if (takescore >= 10) {
                                src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                            } else {
                                src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                            }
                            dst.set((takec[4] - 1 - i) * 15 + 350, 0, (takec[4] - 1 - i) * 15 + 365, 40);
                            canvas.drawBitmap(numbmp, src, dst, null);
                            takescore /= 10;
                        }
                    }else if(cutflg == 1) {
                        src.set(0,0,400,240);
                        dst.set(0, stg5y+240, 400, stg5y+480);
                        canvas.drawBitmap(stg25bmp, src, dst, null);
                        src.set(400, 0, 800, 240);
                        dst.set(0, stg5y + 240, 400, stg5y + 480);
                        canvas.drawBitmap(stg25bmp, src, dst, null);
                        src.set(0, 0, 800, 480);
                        dst.set(0, 0, 400, 240);
                        canvas.drawBitmap(cutbmp, src, dst, null);
                    }else if(cutflg == 2) {
                        //背景
                        src.set(0,0,400,240);
                        dst.set(0, stg5y+240, 400, stg5y+480);
                        canvas.drawBitmap(stg25bmp, src, dst, null);
                        src.set(400, 0, 800, 240);
                        dst.set(0, stg5y + 240, 400, stg5y + 480);
                        canvas.drawBitmap(stg25bmp, src, dst, null);
                        src.set(0,480,800,960);
                        dst.set(0, 0, 400, 240);
                        canvas.drawBitmap(cutbmp, src, dst, null);
                        src.set(800,150,1050,200);
                        dst.set(135,170,230,200);
                        canvas.drawBitmap(mojibmp,src,dst,null);
                        takescore = takecnt[4];
                        for(int i = 0;i < takec[4];i++){
                            if(takescore >= 10){
                                src.set(takescore%10*32,64,(takescore%10+1)*32,128);
                            }else {
                                src.set(takescore*32,64,(takescore+1)*32,128);
                            }
                            dst.set((takec[4]-1-i)*20+230,165,(takec[4]-1-i)*20+250,210);
                            canvas.drawBitmap(numbmp,src,dst,null);
                            takescore /= 10;
                        }
                        if(mojistartflg == 1){
                            src.set(400,0,800,50);
                            dst.set(210,200,400,230);
                            canvas.drawBitmap(mojibmp,src,dst,null);
                        }
                    }
                }
            } else if (okflg == 1){
                //背景
                src.set(0,0,400,240);
                dst.set(0, stg5y+240, 400, stg5y+480);
                canvas.drawBitmap(stg25bmp, src, dst, null);
                src.set(400, 0, 800, 240);
                dst.set(0, stg5y + 240, 400, stg5y + 480);
                canvas.drawBitmap(stg25bmp, src, dst, null);
                src.set(0,0,400,240);
                dst.set(0, oky + 0, 400, oky + 240);
                canvas.drawBitmap(okbmp, src, dst, null);
            } else if (okflg == 2) {
                //背景
                src.set(0, 0, 400, 240);
                dst.set(0, stg5y + 240, 400, stg5y + 480);
                canvas.drawBitmap(stg25bmp, src, dst, null);
                src.set(400, 0, 800, 240);
                dst.set(0, stg5y + 240, 400, stg5y + 480);
                canvas.drawBitmap(stg25bmp, src, dst, null);
                src.set(400, 240, 799, 480);
                dst.set(0, oky + 0, 400, oky + 240);
                canvas.drawBitmap(okbmp, src, dst, null);

                if(upflg == 0 && mojistartflg == 1){
                    src.set(400,0,800,50);
                    dst.set(210,200,400,230);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                }
            }

            //ステージクリア時のエフェクト
            fade.setColor(Color.argb(255, 20, 20, 20));
            // The dark backdrop at rsy + 240 rises over stage 5 during the transition to the
            // results.
            fade.setStyle(Paint.Style.FILL);
            dst.set(0,rsy + 240,400,rsy + 480);
            canvas.drawRect(dst,fade);

        }

        // Results drawing: the dark backdrop, then the current phase's text or card, then the skip
        // or speed hint.
        if (gameflg == RESULT) {
            fade.setColor(Color.argb(255, 20, 20, 20));
            fade.setStyle(Paint.Style.FILL);
            dst.set(0,rsy + 240,400,rsy + 480);
            canvas.drawRect(dst,fade);

            switch (resultflg){
                case 0:
                    src.set(400,50,800,100);
                    dst.set(0,result,400,result+50);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                    break;

                case 1:
                    switch (resultcnt) {

                        case 0:
                            //背景
                            src.set(resultcnt * 200 + 0, 0, resultcnt * 200 + 201, 100);
                            // Each card takes a column about 200 wide from resultstgbmp, chosen by
                            // resultcnt, and stretches it to 300x180.
                            dst.set(50, 25, 350, 205);
                            canvas.drawBitmap(resultstgbmp, src, dst, null);
                            //主人公
                            src.set(pbx + 512, 128, pbx + 608, 224);
                            dst.set(150, 70, 250, 170);
                            canvas.drawBitmap(bmp, src, dst, null);
                            break;

                        case 1:
                            //背景
                            src.set(resultcnt * 200 + 0, 0, resultcnt * 200 + 201, 100);
                            dst.set(50, 25, 350, 205);
                            canvas.drawBitmap(resultstgbmp, src, dst, null);

                            //主人公
                            if(result > 30){
                                // The second card shows the abx frames while result is pinned at
                                // 31, and the walking frame otherwise, following the cycle in
                                // keisan.
                                src.set(abx+0,320,abx+96,384);
                                dst.set(150,70,300,170);
                                canvas.drawBitmap(bmp,src,dst,null);
                            }else {
                                src.set(pbx + 64, 0, pbx + 128, 64);
                                dst.set(150, 70, 250, 170);
                                canvas.drawBitmap(bmp, src, dst, null);
                            }
                            break;

                        case 2:
                            //背景
                            src.set(resultcnt * 200 + 0, 0, resultcnt * 200 + 201, 100);
                            dst.set(50, 25, 350, 205);
                            canvas.drawBitmap(resultstgbmp, src, dst, null);

                            //主人公
                            src.set(pbx+514,64,pbx+574,128);
                            dst.set(150, 70, 250, 170);
                            canvas.drawBitmap(bmp, src, dst, null);
                            break;

                        case 3:
                            //背景
                            src.set(resultcnt * 200 + 0, 0, resultcnt * 200 + 201, 100);
                            dst.set(50, 25, 350, 205);
                            canvas.drawBitmap(resultstgbmp, src, dst, null);

                            //主人公
                            src.set(pbx+0,384,pbx+96,448);
                            dst.set(150,70,250,170);
                            canvas.drawBitmap(bmp,src,dst,null);
                            break;

                        case 4:
                            //背景
                            src.set(resultcnt * 200 + 0, 0, resultcnt * 200 + 201, 100);
                            dst.set(50, 25, 350, 205);
                            canvas.drawBitmap(resultstgbmp, src, dst, null);

                            //主人公
                            src.set(pbx+320,0,pbx+384,64);
                            dst.set(140,70,240,170);
                            canvas.drawBitmap(bmp,src,dst,null);

                            //敵
                            src.set(ebx + 0, 448, ebx + 64, 512);
                            dst.set(160, 70, 260, 170);
                            canvas.drawBitmap(bmp, src, dst, null);
                            break;

                        default:
                            break;
                    }

                    //エフェクト
                    fade.setColor(Color.argb(alpha, 20, 20, 20));
                    // The overlay at alpha hides the card as it fades in and out with its label.
                    fade.setStyle(Paint.Style.FILL);
                    dst.set(0, 0, 400, 240);
                    canvas.drawRect(dst, fade);

                    //取ったごみの数の表記
                    src.set(0,resultcnt * 64 + 0, 240, resultcnt * 64 + 64);
                    // The stage's label and count ride at resulty, rising past the card.
                    dst.set(90, resulty[resultcnt], 190, resulty[resultcnt] + 40);
                    canvas.drawBitmap(takescenebmp, src, dst, null);

                    src.set(240, resultcnt * 64 + 0, 400, resultcnt * 64 + 64);
                    dst.set(210,resulty[resultcnt] , 270,resulty[resultcnt] + 40);
                    canvas.drawBitmap(takescenebmp, src, dst, null);


                    // The count's digits start at x 270.
                    takescore = takecnt[resultcnt];
                    for (int i = 0; i < takec[resultcnt]; i++) {
                        if (takescore >= 10) {
                            src.set(takescore % 10 * 32, 0, (takescore % 10 + 1) * 32, 64);
                        } else {
                            src.set(takescore * 32, 0, (takescore + 1) * 32, 64);
                        }
                        dst.set((takec[resultcnt] - 1 - i) * 15 + 270, resulty[resultcnt], (takec[resultcnt] - 1 - i) * 15 + 285, resulty[resultcnt] + 40);
                        canvas.drawBitmap(numbmp, src, dst, null);
                        takescore /= 10;
                    }
                    break;

                case 2:
                    src.set(400,100,800,150);
                    dst.set(0,result,400,result+50);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                    break;

                case 3:
                    // The rank text is the strip at row actorrank * 50 + 100 in the right half of
                    // mojibmp, one 50-row strip per rank.
                    src.set(400,actorrank*50+100,800,actorrank*50+150);
                    dst.set(0,result,400,result+50);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                    break;

                case 4:
                    src.set(0,100,400,150);
                    dst.set(0,result,400,result+50);
                    // Credit pages: the heights drawn here, 130, 300 and 500 rows, are the
                    // distances keisan scrolls before moving to the next page.
                    canvas.drawBitmap(mojibmp,src,dst,null);

                    src.set(0,150,400,200);
                    dst.set(0,result+80,400,result+130);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                    break;

                case 5:
                    src.set(0,200,400,250);
                    dst.set(0,result,400,result+50);
                    canvas.drawBitmap(mojibmp,src,dst,null);

                    src.set(0,250,400,400);
                    dst.set(0,result+100,400,result+300);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                    break;

                case 6:
                    src.set(0,400,400,900);
                    dst.set(0,result,400,result+500);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                    break;

                case 7:

                    src.set(400,400,800,450);
                    dst.set(0,result,400,result+50);
                    canvas.drawBitmap(mojibmp,src,dst,null);

                    // The closing fade to black, driven by alpha in keisan.
                    fade.setColor(Color.argb(alpha, 0, 0, 0));
                    fade.setStyle(Paint.Style.FILL);
                    src.set(0, 0, 400, 240);
                    canvas.drawRect(src, fade);
                    break;
                default:
                    break;
            }

            // From the credits on, a blinking prompt invites the tap that skips to the closing
            // text. During the score phases a small hint shows while the screen is held for
            // fast-forward.
            if(resultflg >= 4){
                if(mojiskipflg == 1){
                    src.set(0,0,400,50);
                    dst.set(210,210,400,240);
                    canvas.drawBitmap(mojibmp,src,dst,null);

                }
            }else if(resultflg <= 3 &&  resultspeed == 2){
                src.set(800,100,1000,150);
                dst.set(360,220,400,240);
                canvas.drawBitmap(mojibmp,src,dst,null);
            }

        }

        // Transition borders, drawn last so they cover the scene: three horizontal strips at ufby
        // and dfby, and four vertical strips, two per side, at lfx and rfx, which move up with fy.
        if (changeflg == 1) {
            //黒枠
            src.set(24, 0, 398, 49);
            //(x始まり,y始まり,x終わり,y終わり)
            dst.set(0, ufby - 25, 400, ufby + 0);    //上
            canvas.drawBitmap(fbmp, src, dst, null);
            dst.set(0, dfby + 240, 400, dfby + 290);  //下
            canvas.drawBitmap(fbmp, src, dst, null);
            dst.set(0, ufby + 425, 400, ufby + 480);   //下
            canvas.drawBitmap(fbmp, src, dst, null);

            //黒枠
            src.set(0, 0, 23, 238);
            //(x始まり,y始まり,x終わり,y終わり)
            dst.set(lfx - 25, fy + 0, lfx + 0, fy + 240);   //左
            canvas.drawBitmap(fbmp, src, dst, null);
            dst.set(lfx - 25, fy + 240, lfx + 0, fy + 480);   //左
            canvas.drawBitmap(fbmp, src, dst, null);

            //黒枠
            dst.set(rfx + 400, fy + 0, rfx + 425, fy + 240);   //右
            canvas.drawBitmap(fbmp, src, dst, null);
            dst.set(rfx + 400, fy + 240, rfx + 425, fy + 480);   //右
            canvas.drawBitmap(fbmp, src, dst, null);


        }
    }

    // スレッドのメイン
    @Override
    public void run() {
        // Render loop: waits for a valid surface, then on each frame runs keisan, draws into the
        // offscreen bitmap, scales it onto the surface, and sleeps for the rest of the 33.3 ms
        // frame.
        long oneCycleTime = ONE_SEC_TO_NANO / MAX_FPS;
        boolean isFirst = false;
        // A new offscreen bitmap is created each time the thread starts; at ARGB_8888 and 400x240
        // it takes 384,000 bytes.
        targetimage =Bitmap.createBitmap(TARGETX,TARGETY, Bitmap.Config.ARGB_8888);
        targetCanvas=new Canvas(targetimage);
        while (running) {
            long startTime = System.nanoTime();

            // SurfaceViewの準備が終わるのを待つ
            if (!isFirst) {
                // Until the surface is valid, the loop retries immediately without sleeping or
                // drawing. The first valid frame records the surface size.
                if (holder.getSurface().isValid() == false) {
                    continue;
                }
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
            // A null source rectangle takes the whole bitmap and deviceRect stretches it to the
            // surface, so the 400x240 layout fills any screen; onTouchEvent scales touches back
            // the same way.
            c.drawBitmap(targetimage, null, deviceRect, null);

            // 画像の表示
            holder.unlockCanvasAndPost(c);

            // 処理時間を計算して、ウェイトをかける
            long endTime = System.nanoTime();
            // The sleep fills out the frame: with 10 ms of work it waits about 23.3 ms, and with
            // 40 ms of work it waits the 1 ms minimum, so the game runs slower rather than
            // skipping frames.
            long needTime = endTime - startTime;
            long waitTime = oneCycleTime - needTime;
            if (waitTime < ONE_MILLI_TO_NANO) {
                // 最低でも 1ms は待つ
                waitTime = ONE_MILLI_TO_NANO;
            }
            try {

                // An interrupt only cuts this sleep short; the loop continues until running is
                // false.
                TimeUnit.NANOSECONDS.sleep(waitTime);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each resume starts a new render thread and creates new MediaPlayers, releasing the ones they
     * replace, restoring the scene that pause saved in nowgameflg.
     */
    public void resume() {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
        gameflg = nowgameflg;

        // Each old player is released only after its replacement exists. The new players get the
        // same volume and looping that the constructor set.
        MediaPlayer oldbgm = stgbgm;
        stgbgm = MediaPlayer.create(getContext(), R.raw.stgbgmlite);
        oldbgm.release();
        stgbgm.setVolume(0.3F, 0.3F);
        stgbgm.setLooping(true);
        oldbgm = opbgm;
        opbgm  = MediaPlayer.create(getContext(), R.raw.bgmlite);
        oldbgm.release();
        opbgm.setLooping(true);
        oldbgm = stg5bgm;
        stg5bgm = MediaPlayer.create(getContext(), R.raw.stg5lite);
        oldbgm.release();
        stg5bgm.setLooping(true);
        oldbgm = resultbgm;
        resultbgm = MediaPlayer.create(getContext(), R.raw.resultbgmlite);
        oldbgm.release();
        resultbgm.setLooping(true);

        // The title, instructions and results restart their music from the beginning.
        switch(gameflg) {
            case OP:
                break;
            case TITLE:
                opbgm.seekTo(0);
                opbgm.start();
                break;
            case SETSUMEI1:
                opbgm.seekTo(0);
                opbgm.start();
                break;
            case STAGE1:
                break;
            case STAGE2:
                break;
            case STAGE3:
                break;
            case STAGE4:
                break;
            case STAGE5:
                break;
            case RESULT:
                resultbgm.seekTo(0);
                resultbgm.start();
                break;
        }

        // In a stage, the music restarts only if play was under way. Otherwise the intro panel
        // starts it when the panel leaves the screen.
        if(gameflg >= STAGE1 && gameflg <= STAGE4) {
            if (yesflg == 4) {
                stgbgm .seekTo(0);
                stgbgm.start();
            }
        }else if(gameflg == STAGE5){
            if (yesflg == 4) {
                stg5bgm .seekTo(0);
                stg5bgm.start();
            }
        }

    }

    /**
     * Stops the loop and waits for the render thread to finish its current frame, so no frame runs
     * after pause returns. The scene is saved for resume, music is paused, and the film and
     * soundpool2 streams are stopped. join is retried until it completes without being
     * interrupted.
     */
    public void pause() {
        running = false;
        nowgameflg = gameflg;
        opbgm.pause();
        stg5bgm.pause();
        resultbgm.pause();
        stgbgm.pause();
        soundpool.stop(streamId);
        soundpool2.stop(stream2Id);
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

    /**
     * Handles every touch on the UI thread by setting flags that keisan reads on its next frame.
     * Only ACTION_DOWN starts anything; ACTION_UP releases held buttons and fast-forward, and
     * moves are only logged. Both exits return true, so the view keeps receiving the rest of the
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX, touchY;

        int action = event.getAction();
        String actionDesc = "";

        // Touch coordinates are scaled into the 400x240 logical space so that hit boxes match the
        // drawn layout. For example, on a 1920-wide surface a touch at x=960 maps to 960*400/1920
        // = 200. deviceRect is set only by the render thread once the surface is valid, so a touch
        // before the first frame finds it still null and is let go.
        if (deviceRect == null) {
            return true;
        }
        touchX = event.getX() * (400.0F / deviceRect.right);

        touchY = event.getY() * (240.0F / deviceRect.bottom);

        // Masking with ACTION_MASK strips the pointer index bits, so multi-touch events compare as
        // their base action.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                actionDesc = "Touch Down";
                switch(gameflg) {
                    // A tap during the opening jumps to its last phase, which stops the buzzer and
                    // fades into the title.
                    case OP:
                        soundpool2.pause(buzzerId);
                        opsceneflg = 4;
                        break;
                    case TITLE:
                        // The credit box lies in the top-right area that neither transition box
                        // covers (above y 50 and right of x 300), so tapping it does not also
                        // leave the title.
                        if(clearflg == 1) {
                            if(touchX >= 310 && touchY >= 10 && touchX <= 370 && touchY <= 30) {
                                creditflg = 1;
                            }
                        }
                        if(touchX >= 0 && touchY >= 50 && touchX <= 400 && touchY <= 240) {
                            changeflg = 1;
                        }else if(touchX >= 0 && touchY >= 0 && touchX <= 300 && touchY <= 40) {
                            changeflg = 1;
                        }
                        break;
                    case SETSUMEI1:
                        // The same box first turns to the second page with a page sound, then on
                        // the next tap starts the transition.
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
                    case STAGE1:
                        // Any tap advances the intro wait, leaves the success screen, or retries
                        // from the failure screen. These checks run in sequence on the same tap,
                        // and the play buttons need yesflg 4, which the first check cannot
                        // produce.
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
                        // A jump needs no button already held. aflg is set only from 0, so a tap
                        // during a jump does not launch again, though pushflg still shows the
                        // button as pressed.
                        if(yesflg == 4 && pushflg == 0) {
                            if(touchX >= 150 && touchY >= 190 && touchX <= 250 && touchY <= 240) {
                                if(aflg == 0) {
                                    aflg = 1;
                                }
                                pushflg = JUMP;
                            }
                        }
                        break;
                    case STAGE2:
                        if(yesflg == 1) {
                            yesflg = 2;
                        }
                        if(okflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            changeflg = 1;
                        }
                        // A retry in stage 2 also clears the facing and the defeat count.
                        if(cutflg == 2) {
                            soundpool.play(buttomId, 1.0F, 1.0F, 0, 0, 1.0F);
                            yesflg = 0;
                            cutflg = 0;
                            muki = 0;
                            enebreakcnt = 0;
                        }
                        // Action, left and right boxes run along the bottom. The movement buttons
                        // also set the facing used by the next attack.
                        if(yesflg == 4 && pushflg == 0) {
                            if(touchX >= 160 && touchY >= 170 && touchX <= 240 && touchY <= 240) {
                                if(aflg == 0) {
                                    aflg = 1;
                                }
                                pushflg = ACTION;
                            }else if(touchX >= 80 && touchY >= 170 && touchX <= 160 && touchY <= 240) {
                                pushflg = LEFT;
                                muki = LEFT;
                            }else if(touchX >= 240 && touchY >= 170 && touchX <= 320 && touchY <= 240) {
                                pushflg = RIGHT;
                                muki = RIGHT;
                            }
                        }
                        break;
                    case STAGE3:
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
                        // Left, up and right boxes along y 200..240.
                        if(yesflg == 4 && pushflg == 0) {
                            if(touchX >= 60 && touchY >= 200 && touchX <= 153 && touchY <= 240) {
                                pushflg = LEFT;
                            }else if(touchX >= 246 && touchY >= 200 && touchX <= 340 && touchY <= 240) {
                                pushflg = RIGHT;
                            }else if(touchX >= 153 && touchY >= 200 && touchX <= 246 && touchY <= 240) {
                                pushflg = UP;
                            }
                        }
                        break;
                    case STAGE4:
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
                        // Down box on the left, up box on the right.
                        if(yesflg == 4 && pushflg == 0) {
                            if(touchX >= 0 && touchY >= 180 && touchX <= 60 && touchY <= 240) {
                                pushflg = DOWN;
                            }else if(touchX >= 340 && touchY >= 180 && touchX <= 400 && touchY <= 240) {
                                pushflg = UP;
                            }
                        }
                        break;
                    case STAGE5:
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
                        // Stage 5 steers without needing the button to be released first, and
                        // ACTION_UP leaves pushflg alone here, so the last direction keeps
                        // applying.
                        if(yesflg == 4) {
                            if(touchX >= 0 && touchY >= 180 && touchX <= 60 && touchY <= 240) {
                                pushflg = DOWN;
                            }else if(touchX >= 340 && touchY >= 180 && touchX <= 400 && touchY <= 240) {
                                pushflg = UP;
                            }
                        }
                        break;
                    case RESULT:
                        // Holding during the score phases doubles their speed. A tap during
                        // credits 4 to 6 jumps to the closing text, restarting it from y 280 with
                        // no overlay.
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
                // Releasing ends fast-forward in the results and releases held buttons in every
                // scene except stage 5.
                if(gameflg == RESULT){
                    resultspeed = 1;
                }else if(gameflg != STAGE5) {
                    if(pushflg != 0){
                        pushflg = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                actionDesc = "Touch Cancel";
                break;
        }

        // Logs the position in the 400x240 space.
        Log.v("Touch", actionDesc + " x=" + touchX + ", y=" + touchY);
        invalidate();
        // The detector is fed after the game logic has run; its callbacks below only log or return
        // false.
        gestureDetector.onTouchEvent(event);

        return true;
    }



    /**
     * Logs raw screen coordinates, not the scaled ones.
     */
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

    /**
     * These callbacks report the event as not handled; the game ignores flings, scrolls, single
     * taps and double taps.
     */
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

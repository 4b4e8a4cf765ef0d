package game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import jp.ac.prilevik.gamesoft.y_ueda14.R;

/**
 * A SurfaceView that runs its own render thread and takes gestures, single taps and double taps
 * through one GestureDetector built at the end of the constructor.
 */
public class GameMain extends SurfaceView implements Runnable, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    Thread renderThread = null;
    SurfaceHolder holder = null;
    /**
     * Volatile so a change made on the UI thread is seen by the render thread without locking.
     */
    volatile boolean running = false;

    Bitmap moviethbmp,fbmp,mojibmp,tbmp,sbmp,resultstgbmp,cutbmp,takescenebmp;

    static final int OP = -1 ;
    /**
     * Both start at OP (-1), which is below TITLE (0), so no stage value is current until one is
     * set.
     */
    int gameflg = OP;
    int nowgameflg = OP;

    private MediaPlayer opbgm = null;
    private MediaPlayer stgbgm = null;
    private MediaPlayer stg5bgm = null;
    private MediaPlayer resultbgm = null;

    private SoundPool soundpool = null;
    private SoundPool soundpool2 = null;
    private SoundPool soundpool3 = null;
    private SoundPool soundstg = null;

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
    private int streamId;
    private int stream2Id;

    Rect deviceRect = null;
    Bitmap targetimage = null;
    Canvas targetCanvas = null;
    int clearflg = 0;

    Bitmap bmp;
    Rect src = new Rect();
    Rect dst = new Rect();
    BitmapFactory.Options options;

    GestureDetector gestureDetector = null;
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
    /**
     * LEFTSTICK and RIGHTSTICK share the values 11 and 12 with MIDDLETODOWN and UPTOMIDDLE, so any
     * code comparing one flag against both sets cannot tell them apart.
     */
    static final int LEFTSTICK = 11;
    static final int RIGHTSTICK = 12;
    int lfx = 0;
    int rfx = 0;
    int fy = 0;

    static final int TITLE = 0;
    static final int SETSUMEI1 = 1;
    static final int STAGE1 = 2;
    static final int STAGE2 = 3;
    static final int STAGE3 = 4;
    static final int STAGE4 = 5;
    static final int STAGE5 = 6;
    static final int RESULT = 7;

    int ufby = 0;
    int dfby =0;
    int changeflg = 0;
    int upflg = 0;

    int kanbmpy = 0;
    /**
     * Starts at -240, one full TARGETY height above the top edge.
     */
    int kany = -240;
    int kancnt = 0;
    int cutcnt = 0;
    int okcnt = 0;
    int kanflg = 0;
    int yesflg =0;
    int cutflg = 0;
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
     * Every slot is set to 1 in the constructor, not left at 0.
     */
    int[] takecnt = new int [5];
    int[] takec = new int [5];
    int takeketa = 1;
    int takescore = 0;
    int mojiskipcnt =0;
    int mojiskipflg = 0;
    int mojistartcnt = 0;
    int mojistartflg =0;
    int opx=0;
    int opscenecnt =0;
    int opsceneflg =0;
    int creditflg = 0;

    int alpha = 255;
    Paint fade = new Paint();

    int ty = 0;
    int tby = 0;
    int title1fuy = 0;
    /**
     * Starts at 240, equal to TARGETY, so it begins one screen height below the first title layer
     * at 0.
     */
    int title2fuy = 240;
    int sy = 0;

    int setsumeiflg = 0;

    int stg1y = 0;
    int stg1mae1x = 0;
    /**
     * The second layer starts at 400, equal to TARGETX, so the two layers sit side by side and
     * cover twice the target width.
     */
    int stg1mae2x = 400;
    int stg1back1x = 0;
    int stg1back2x = 400;
    Bitmap stg1bmp;
    int cbx = 0;
    /**
     * The logical drawing size is 400 by 240; deviceRect and targetCanvas are declared to hold the
     * physical surface and the off-screen image.
     */
    static final int TARGETX = 400;
    static final int TARGETY = 240;
    manhole[] man = new manhole[5];

    int carmax;
    int manmax;
    int carbox;
    int carx;
    int Move;

    int stg2y = 0;

    Bitmap stg25bmp;
    Bitmap ebmp;
    int pxu = 175;
    int pxd = 225;
    int py = 0;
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

    int eprob = 0;
    int ecnt = 0;
    int Efcnt = 0;
    int bmpweight = 0;
    int gracnt = 0;
    int pushflg = 0;
    int crashflg = 0;
    int aflg = 0;
    int enebreakcnt = 0;
    /**
     * Array slots stay null until the constructor fills them; the same holds for man, oil and
     * ecar.
     */
    adEnemy[] ad = new adEnemy[20];

    Bitmap stg3bmp;
    int stg3y = 0;
    Bitmap stg3scrollbmp;
    int stgscrolly = 0;

    int pyu =0;
    int pyd = 0;
    int uby = 0;
    int dby = 0;

    int carwave = 0;
    Bitmap okbmp;
    Bitmap kachinkobmp;
    Bitmap kachinko3bmp;
    int scrollendflg =0;

    int oilmax;
    int oilcnt = 0;

    int stickuy = 0;
    int stickdy = 0;
    OIL[] oil = new OIL[5];

    int stg41x =0;
    /**
     * Like the stage 1 layers, this second layer starts one TARGETX width (400) to the right.
     */
    int stg42x =400;
    int stg4y = 0;
    int buscnt = 0;
    int soundflg = 0;
    Enemycar[] ecar = new Enemycar[10];
    int carcrashflg = 0;
    int carcnt = 0;

    int stg5y = 0;
    int beforestg5 = 1;
    int muki=0;
    int handmotion = 0;
    int handmove = 0;
    int stopflg = 0;
    int beforecutcnt = 0;
    int lastscenecnt = 0;
    int lastsceneflg = 0;

    int finy = 0;

    int rsy = 0;
    /**
     * 280 is TARGETY plus 40, so result rows start below the 240-high logical screen.
     */
    int result = 280;
    int resultcnt = 0;
    int resultflg = 0;
    int[] resulty = new int[5];
    int[] resultstgy = new int [5];

    int actorrank = 0;
    int rankcnt = 0;

    int resultspeed = 1;
    float setvolume = 1.0f;

    Random rnd = new Random();

    Bitmap stgscrollbmp;

    int mancnt = 0;
    int manflg = 0;
    int manwave = 0;
    int manprob =0;

    Bitmap lifebmp;

    Bitmap numbmp;

    /**
     * At 30 frames per second one frame lasts ONE_SEC_TO_NANO / 30, about 33,333,333 ns, which is
     * about 33 ms.
     */
    private static final long MAX_FPS = 30;
    private static final long ONE_SEC_TO_NANO = TimeUnit.SECONDS.toNanos(1);
    private static final long ONE_MILLI_TO_NANO = TimeUnit.MILLISECONDS.toNanos(1);

    public GameMain(Context context){
        super(context);
        holder = getHolder();

        // MediaPlayer.create returns null if the resource cannot be prepared, and the setLooping
        // and setVolume calls below would then throw NullPointerException.
        opbgm = MediaPlayer.create(getContext(), R.raw.bgmlite);
        stgbgm = MediaPlayer.create(getContext(), R.raw.stgbgmlite);
        stg5bgm = MediaPlayer.create(getContext(), R.raw.stg5lite);
        resultbgm = MediaPlayer.create(getContext(),R.raw.resultbgmlite);

        // Each pool allows up to 20 streams at once; the sounds are split over four pools, so each
        // pool has its own 20-stream limit.
        soundpool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundpool2 = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundpool3 = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundstg = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        try{
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = null;

            inputStream = assetManager.open("movietheater.png");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so memory is halved,
            // but any transparency in these images is lost.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            moviethbmp = BitmapFactory.decodeStream(inputStream, null, options);
            // The stream is closed only on the success path; if decode or open throws, the stream
            // stays open.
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

            // Looping is set inside the try, so an IOException from loading a bitmap above skips
            // these settings.
            opbgm.setLooping(true);
            // Only the stage music is turned down, to 30% on both channels; the other tracks keep
            // full volume.
            stgbgm.setVolume(0.3F, 0.3F);
            stgbgm.setLooping(true);
            stg5bgm.setLooping(true);
            resultbgm.setLooping(true);

            // Each openFd descriptor is passed to load and then replaced without being closed.
            // Loading is asynchronous, so playing an id right after this can fail silently until
            // loading ends.
            AssetFileDescriptor descripter = assetManager.openFd("film2.ogg");
            // Sound ids belong to the pool that loaded them and must be played on that same pool.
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

            // These objects are created after all the assets load, so any IOException above leaves
            // every entry null.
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
            for(int i = 0; i<5;i++){
                takecnt[i] = 1;
                takec[i] =1;
                resulty[i] = 280;
                // TARGETY + 80 = 320, so stage result rows start 80 below the bottom of the
                // logical screen.
                resultstgy[i] = TARGETY+80;
            }

        }catch(IOException e){
            // The failure is only logged and construction goes on, so later code cannot assume any
            // bitmap or sound id loaded.
            e.printStackTrace();
        }
        gestureDetector = new GestureDetector(context,this);
        // The view is made focusable, which it needs in order to receive key events.
        setFocusable(true);
    }
}

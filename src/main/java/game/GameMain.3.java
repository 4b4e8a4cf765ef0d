package game;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.SurfaceView;

/**
 * Game view. Holds the scene state of the game and draws each scene onto the canvas.
 */
public class GameMain extends SurfaceView implements Runnable, GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener
{
    /*--------描画----------*/

    Rect src = new Rect();
    Rect dst = new Rect();

    Bitmap moviethbmp; //オープニング用
    Bitmap bmp;      //主人公用
    Bitmap ebmp;     //敵用
    Bitmap fbmp;     //外枠用
    Bitmap mojibmp;  //文字表示用
    Bitmap tbmp;     //タイトル画面用
    Bitmap stgscrollbmp; //道路描画用
    Bitmap stg3scrollbmp; //道路描画用
    Bitmap stg25bmp; //ステージ2,5背景
    Bitmap stg3bmp;  //ステージ3背景
    Bitmap kachinkobmp; //カチンコ表示用
    Bitmap kachinko3bmp; //カチンコ表示用
    Bitmap okbmp;       //ステージクリア画面用
    Bitmap sbmp; //説明画面用
    Bitmap cutbmp; //カットイン用
    Bitmap resultstgbmp; //結果画面(ステージ)
    Bitmap takescenebmp; //結果画面(スコア)
    Bitmap numbmp; //結果画面用数値描


    //オープニング関連
    Paint fade = new Paint();

    /*--------共通部分----------*/

    int gameflg = -1,clearflg = 0;
    int lfx = 0,rfx = 0;//外枠用
    int fy = 0,ufby = 0,dfby = 0;//外枠用
    int changeflg = 0,upflg = 0,kanbmpy = 0,kany = -240,yesflg = 0,cutflg = 0,beforecutflg = 0,okflg = 0,oky = 0,beforeokflg = 0;
    int[] takecnt = new int[5];//画面に表示するごみの量、カウント
    int[] takec = new int[5];//画面に表示するごみの量、桁数
    int takescore = 0;
    int mojiskipflg = 0,mojistartflg = 0;
    int opx = 0,opsceneflg = 0;

    //オープニング関連
    int alpha = 255;

    //タイトル関連
    int ty = 0, tby = 0,title1fuy = 0,title2fuy = 240,sy = 0,setsumeiflg = 0;

    //ステージ1関連
    int stg1y = 0,stg1mae1x = 0,stg1mae2x = 400,stg1back1x = 0,stg1back2x = 400,cbx = 0,carx,manmax;
    manhole[] man = new manhole[5];

    //ステージ2関連
    int stg2y = 0,pxu = 175,pxd = 225,pbx = 0,abx = 0,ebx = 0,lby = 0,rby = 0,actionbx = 0,muki;
    int ecnt = 0,aflg = 0; //敵
    adEnemy[] ad = new adEnemy[20];

    //ステージ3関連
    int stg3y = 0,stgscrolly = 0,pyu = 0,pyd = 0,uby = 0,dby = 0,scrollendflg = 0,stickuy = 0,stickdy = 0,oilmax;
    OIL[] oil = new OIL[5];

    //ステージ4関連
    int stg4y = 0,stg41x = 0,stg42x = 400,carmax;
    Enemycar[] ecar = new Enemycar[10];

    //ステージ5関連
    int stg5y = 0,beforestg5 = 1,stopflg = 0;
    int lastsceneflg = 0;
    int finy = 0;
    int exu,eyu,exd,eyd; //敵の表示位置

    //ステージクリア関連
    int rsy = 0;
    int result = 280, resultcnt = 0, resultflg = 0;
    int[] resulty = new int[5];
    int actorrank = 0,resultspeed = 1;


    /**
     * Draws one frame for the current scene. gameflg picks the scene: -1 is the opening, 0 the
     * title, 1 the stage 1 explanation, 2 to 6 stages 1 to 5, and 7 the results. All coordinates
     * are in a 400x240 logical screen. Within each branch, later draws cover earlier ones, so the
     * order of the calls is the layering order. Each branch redraws everything it shows, which
     * keeps one scene's images from carrying into the next.
     */
    private void drawimg(Canvas canvas) {
        // Clears the previous frame with white. Any area a scene leaves undrawn shows as white
        // rather than as the last frame.
        canvas.drawRGB(255, 255, 255);

        // Opening scene. opsceneflg 0 to 3 and 4 and up share the same layers, except that the
        // later steps add one extra picture between the backdrop and the two panels.
        if (gameflg == -1) {
            if (opsceneflg >= 0 && opsceneflg <= 3) {
                src.set(0, 240, 400, 425);
                dst.set(0, 0, 400, 185);
                canvas.drawBitmap(moviethbmp,src,dst ,null);
                // The two panels come from columns 400 to 620 of the opening bitmap. As opx grows,
                // the left panel narrows and the right panel's left edge moves right. With opx = 0
                // the panels overlap between x 190 and 210. With opx = 100 they span 0 to 110 and
                // 290 to 400.
                src.set(400,0,620,190);
                dst.set(0, 0, 210 - opx, 190);
                canvas.drawBitmap(moviethbmp,src,dst ,null);
                src.set(400,190,620,380);
                dst.set(opx + 190, 0, 400, 190);
                canvas.drawBitmap(moviethbmp,src,dst ,null);
                // The full-screen layer from the top of the bitmap goes over the panels. It has to
                // stay after them, or the panels would cover it.
                src.set(0,0,400,240);
                dst.set(0,0,400,240);
                canvas.drawBitmap(moviethbmp,src,dst,null);
                // The black fade is drawn last so it darkens everything beneath it. alpha 255
                // gives a black screen and 0 leaves the scene fully visible. src is reused here
                // only as the fill rectangle.
                fade.setColor(Color.argb(alpha, 0, 0, 0));
                fade.setStyle(Paint.Style.FILL);
                src.set(0, 0, 400, 240);
                canvas.drawRect(src, fade);

            }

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

            // The skip prompt is drawn after the fade so it stays readable while the screen is
            // still dark.
            if(mojiskipflg == 1){
                src.set(0,0,400,50);
                dst.set(210,210,400,240);
                canvas.drawBitmap(mojibmp,src,dst,null);
            }
        }

        // Title screen. tby moves the source window and ty moves the destination, so the title can
        // scroll within the bitmap or slide on screen on its own.
        if (gameflg == 0) { //タイトル画面
            src.set(0, tby + 0, 400, tby + 240);
            dst.set(0, ty + 0, 400, ty + 240);
            canvas.drawBitmap(tbmp, src, dst, null);
            // The side frames and the clear mark are shown only while upflg is 0, so they
            // disappear while the title is moving away.
            if(upflg == 0) {
                // The clear mark appears only once clearflg is 1.
                if(clearflg == 1){
                    src.set(800,200,860,220);
                    dst.set(310,10,370,30);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                }

                // Four copies of the same side strip, two per side at title1fuy and title2fuy.
                // These start 240 apart, so one strip sits right above the other and together they
                // cover the full height as both move.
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
            fade.setStyle(Paint.Style.FILL);
            src.set(0, 0, 400, 240);
            canvas.drawRect(src, fade);

            // The explanation image is 800x480 and is drawn at half size into 400x240. It sits at
            // sy + 240, just below the screen when sy is 0. It covers the screen exactly when sy
            // reaches -240.
            src.set(0, 0, 800, 480);
            dst.set(0, sy + 240, 400, sy + 480);
            canvas.drawBitmap(sbmp, src, dst, null);

        }

        // Stage 1 explanation. setsumeiflg picks the page: page 0 is source rows 0 to 480 and page
        // 1 is rows 480 to 960 of the same bitmap.
        if (gameflg == 1) { //説明画面  ステージ1
            if(setsumeiflg == 0){
                src.set(0, 0, 800, 480);
                dst.set(0,sy + 240, 400, sy + 480);
                canvas.drawBitmap(sbmp,src,dst,null);

                // The prompt for the next page shows only once mojistartflg is 1. On the second
                // page it also needs upflg 0, so it is hidden while the page slides out.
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

            // The stage 1 map is drawn below the screen at stg1y + 240. It becomes visible as
            // stg1y goes negative and fills the screen at -240. Each scene pre-draws the next
            // scene's background this way so the two can scroll in together.
            src.set(0, 240, 400, 480);
            dst.set(0, stg1y + 240, 400, stg1y + 480);
            canvas.drawBitmap(stgscrollbmp, src, dst, null);

            //マップ
            src.set(0,0,400,240);
            dst.set(0,stg1y+240,400,stg1y+480);
            canvas.drawBitmap(stgscrollbmp, src, dst, null);

        }

        // Stage 1. okflg 0 is play, including the clapperboard intro and the cut-ins. okflg 1 and
        // 2 are the two pages of the stage-clear board. yesflg steps through the clapperboard
        // intro from 0 to 3, and 4 is the stage itself.
        if (gameflg == 2) { //ゲームメイン  ステージ1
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
                    // The clapperboard starts at kany = -240, fully above the screen, and slides
                    // down as kany grows. The right edge is 399, which leaves the last pixel
                    // column uncovered.
                    dst.set(0, kany + 0, 399, kany + 240);
                    canvas.drawBitmap(kachinkobmp, src, dst, null);


                    // Draws takecnt[0] with takec[0] digits, lowest digit first and right to left.
                    // Each digit is a 32-pixel-wide cell in numbmp, and each screen slot is 15
                    // pixels wide starting at x 280. Example: 307 with takec 3 draws 7 from source
                    // x 224 to 256 at x 310, then 0 at x 295, then 3 at x 280. If takec is larger
                    // than the number of digits, the extra places show 0. If it is smaller, the
                    // high digits are dropped. takescore is a shared field and is overwritten here
                    // on every frame.
                    takescore = takecnt[0];
                    for (int i = 0; i < takec[0]; i++) {
                        // For values under 10, both branches pick the same cell, because takescore
                        // % 10 equals takescore there.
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
                    
                    // The prompt that lets the player go on appears only after mojistartflg is
                    // set.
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
                    // The player sprite uses the same pxu/pyu/pxd/pyd box in every stage, so those
                    // fields have to be set for the current stage before yesflg reaches 3.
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
                    // cutflg 0 is live play. 1 is the first cut-in image and 2 is the second
                    // cut-in image together with the score.
                    if(cutflg == 0) {
                        //マップ
                        src.set(0, 240, 400, 480);
                        // Two far layers and two near layers. Each pair is two 400-wide source
                        // halves placed side by side at their own x. Keeping the two x values of a
                        // pair 400 apart makes a seamless strip; they start at 0 and 400. The far
                        // layers are drawn first so the near layers cover them.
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
                        // aflg 0 animates through pbx columns. Any other value shows a single
                        // fixed pose from the next sprite row.
                        if(aflg == 0){
                            src.set(pbx + 512, 128, pbx + 608, 224);
                        }else {
                            src.set(512,224,608,320);
                        }
                        dst.set(pxu, pyu, pxd, pyd);
                        canvas.drawBitmap(bmp, src, dst, null);

                        // Only the first manmax manholes are visited, and man holds 5, so manmax
                        // must stay between 0 and 5. Every slot below manmax must hold an object.
                        // A manhole is drawn only while its mprintflg is 1.
                        for (int i = 0; i < manmax; i++) {
                            if (man[i].mprintflg == 1) {
                                src.set(man[i].mbx + 0, 192, man[i].mbx + 64, 256);
                                dst.set(man[i].manux, 145, man[i].mandx, 195);
                                canvas.drawBitmap(ebmp, src, dst, null);
                            }
                        }

                        //ボタン
                        src.set(384,abx + 128,448,abx + 192);
                        dst.set(140,195,260,240);
                        canvas.drawBitmap(bmp,src,dst,null);

                        //車
                        src.set(cbx+0,128,cbx+64,192);
                        // The car is placed relative to x 400, the right edge of the screen. carx
                        // has to go negative for the car to come into view.
                        dst.set(carx+400,115,carx+475,190);
                        canvas.drawBitmap(ebmp,src,dst,null);

                        //スコア
                        src.set(0,0,240,64);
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
                        // The cut-in image is 800x480 at half size and covers the whole screen.
                        // The map drawn before it is visible only through any transparent parts.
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
                        // The second cut-in page is rows 480 to 960 of the same cut-in sheet.
                        src.set(0, 480, 800, 960);
                        dst.set(0,0,400,240);
                        canvas.drawBitmap(cutbmp, src, dst, null);
                        src.set(800,150,1050,200);
                        dst.set(135,170,230,200);
                        canvas.drawBitmap(mojibmp,src,dst,null);
                        takescore = takecnt[0];
                        // Here the score uses the second row of digit cells, y 64 to 128, and is
                        // placed over the cut-in next to the label at x 135.
                        for(int i = 0;i < takec[0];i++){
                            if(takescore >= 10){
                                src.set(takescore%10*32,64,(takescore%10+1)*32,128);
                            }else {
                                src.set(takescore*32,64,(takescore+1)*32,128);
                            }
                            dst.set((takec[0]-1-i)*15+230,165,(takec[0]-1-i)*20+250,210);
                            canvas.drawBitmap(numbmp,src,dst,null);
                            takescore /= 10;
                        }

                        // The prompt appears only once mojistartflg is 1.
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

                // The clear board slides in with oky. Page 1 is source rows 0 to 240 and page 2 is
                // rows 240 to 480 of okbmp.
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

                src.set(0, 240, 400, 480);
                dst.set(0, oky + 0, 400, oky + 240);
                canvas.drawBitmap(okbmp, src, dst, null);

                // The prompt is hidden while the board is moving out (upflg not 0).
                if(upflg == 0 && mojistartflg == 1){
                    src.set(400,0,800,50);
                    dst.set(210,200,400,230);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                }

            }

            //マップ
            src.set(0, 240, 400, 480);
            dst.set(0, stg2y + 240, 400, stg2y + 480);
            canvas.drawBitmap(stg25bmp, src, dst, null);

        }

        // Stage 2. Same intro and clear steps as stage 1, with the stage 2 column of the
        // clapperboard (x 400 to 800) and takecnt[1].
        if (gameflg == 3) { //ゲームメイン  ステージ2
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
                        
                        // This prompt is inside the digit loop, so it is drawn once per digit and
                        // never when takec[1] is 0.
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
                            case 3: {
                                src.set(pbx + 320, 0, pbx + 384, 64);
                                dst.set(pxu, 120, pxd, 170);
                                break;
                            }
                            case 4: {
                                src.set(pbx + 64, 0, pbx + 128, 64);
                                dst.set(pxu, 120, pxd, 170);
                                break;
                            }
                            default:
                                src.set(pbx + 0, 0, pbx + 64, 64);
                                dst.set(pxu, 120, pxd, 170);
                                break;
                        }
                        // src/dst are overwritten here and below before the single drawBitmap
                        // call, so only the last assignment is drawn. A bag pose replaces the
                        // walking frame, and a beforecutflg pose replaces both.
                        if(aflg == 2) {
                            //バッグ
                            src.set(abx + 288, 320, abx + 384, 384);
                            // The bag pose is 96 source pixels wide, so the box is widened by 25
                            // on the side it faces: left for aflg 2, right for aflg 3.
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
                                src.set(ad[i].ebx + 0, ad[i].eby + 0, ad[i].ebx + 64, ad[i].eby + 64);
                                dst.set(ad[i].adux, 120, ad[i].addx, 170);
                                canvas.drawBitmap(ebmp, src, dst, null);
                            }
                        }

                        //ボタンの表示
                        src.set(0, lby + 64, 64, lby + 128);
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
                            dst.set((takec[1]-1-i)*15+230,165,(takec[1]-1-i)*20+250,210);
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
            dst.set(0,stg3y+240,400,stg3y+480);
            canvas.drawBitmap(stg3bmp,src,dst,null);
        }

        // Stage 3. Two layers are used: the road from the scroll sheet in the middle, and a
        // full-screen overlay (stg3bmp columns 400 to 800) drawn over it.
        if (gameflg == 4) { //ゲームメイン  ステージ3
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
                        dst.set(55, 0, 345, 240);
                        canvas.drawBitmap(stg3scrollbmp, src, dst, null);

                        //主人公
                        if(beforecutflg == 0) {
                            src.set(pbx + 514, 64, pbx + 574, 128);
                            dst.set(pxu, pyu, pxd, pyd);
                            canvas.drawBitmap(bmp, src, dst, null);
                        }else {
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
                        // During the cut-in the road keeps using a window 60 rows lower than
                        // during play (720 instead of 780). Once scrollendflg is set, the plain
                        // background is shown in its place.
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
                            dst.set((takec[2]-1-i)*15+230,165,(takec[2]-1-i)*20+250,210);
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
            dst.set(0, stg4y + 240, 400, stg4y + 480);
            canvas.drawBitmap(stgscrollbmp, src, dst, null);

        }

        // Stage 4. It uses the clapperboard rows 480 to 720 and takecnt[3].
        if (gameflg == 5) { //ゲームメイン  ステージ4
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
                        // Two 400-wide road halves, placed by stg41x and stg42x, which start 400
                        // apart so they join without a gap.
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
                                src.set(ecar[i].ebx + 0, ecar[i].eby + 256, ecar[i].ebx + 96, ecar[i].eby + 320);
                                dst.set(ecar[i].exu, ecar[i].eyu, ecar[i].exd, ecar[i].eyd);
                                canvas.drawBitmap(ebmp, src, dst, null);
                            }
                        }
                        //ボタンの表示
                        src.set(192, dby + 64, 256, dby + 128);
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
                            dst.set((takec[3]-1-i)*15+230,165,(takec[3]-1-i)*20+250,210);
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
            dst.set(0, stg5y + 240, 400, stg5y + 480);
            canvas.drawBitmap(stg25bmp, src, dst, null);
            src.set(400, 0, 800, 240);
            dst.set(0, stg5y + 240, 400, stg5y + 480);
            canvas.drawBitmap(stg25bmp, src, dst, null);

        }

        // Stage 5. takecnt[4]. Its clapperboard is the right half of rows 480 to 720.
        if (gameflg == 6) { //ゲームメイン  ステージ5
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

                    // The foreground layer is drawn here a second time, directly over the first
                    // copy.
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

                        // lastsceneflg steps through the closing sequence from 0 to 5. Under 0,
                        // beforestg5 1 shows the opening pose, and any other value shows the
                        // close-up with the two buttons.
                        if (lastsceneflg == 0) {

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

                            // An extra mark above the enemy is shown only when beforeokflg is 2.
                            // It sits 22 to 2 pixels above the enemy's top edge.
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

                            // The final image is 250 tall and its bottom edge follows finy, so it
                            // drops into view as finy grows from 0.
                            src.set(256,512,312,590);
                            dst.set(100,finy-250,280,finy+0);
                            canvas.drawBitmap(bmp,src,dst,null);

                        }

                        // The score is drawn in every lastsceneflg state, over the scene.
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
                            dst.set((takec[4]-1-i)*15+230,165,(takec[4]-1-i)*20+250,210);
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
                // The right edge of this source is 799, not 800.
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
            fade.setStyle(Paint.Style.FILL);
            dst.set(0,rsy + 240,400,rsy + 480);
            canvas.drawRect(dst,fade);

        }

        // Results scene. The same dark panel is drawn first as the background. resultflg steps
        // through the result screens, and result is the y of the current text line; it starts at
        // 280, just below the screen.
        if (gameflg == 7) {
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
                    // resultcnt picks the stage being shown, from 0 to 4. Each stage's picture is
                    // a 200x100 frame at x = resultcnt * 200, scaled up into a box from (50, 25)
                    // to (350, 205). The source is 201 wide, one pixel past the frame.
                    switch (resultcnt) {

                        case 0:
                            //背景
                            src.set(resultcnt * 200 + 0, 0, resultcnt * 200 + 201, 100);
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
                    fade.setStyle(Paint.Style.FILL);
                    dst.set(0, 0, 400, 240);
                    canvas.drawRect(dst, fade);

                    //取ったごみの数の表記
                    src.set(0,resultcnt * 64 + 0, 240, resultcnt * 64 + 64);
                    dst.set(90, resulty[resultcnt], 190, resulty[resultcnt] + 40);
                    canvas.drawBitmap(takescenebmp, src, dst, null);

                    src.set(240, resultcnt * 64 + 0, 400, resultcnt * 64 + 64);
                    dst.set(210,resulty[resultcnt] , 270,resulty[resultcnt] + 40);
                    canvas.drawBitmap(takescenebmp, src, dst, null);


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
                    // The rank line is a 50-row strip chosen by actorrank, starting at row 100.
                    // Example: actorrank 2 reads rows 200 to 250.
                    src.set(400,actorrank*50+100,800,actorrank*50+150);
                    dst.set(0,result,400,result+50);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                    break;

                case 4:
                    src.set(0,100,400,150);
                    dst.set(0,result,400,result+50);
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
                    // A 150-row strip is drawn into a 200-row box, so this text is stretched
                    // taller.
                    dst.set(0,result+100,400,result+300);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                    break;

                case 6:
                    // This strip is 500 tall, so it extends far below the screen and shows only as
                    // result moves up.
                    src.set(0,400,400,900);
                    dst.set(0,result,400,result+500);
                    canvas.drawBitmap(mojibmp,src,dst,null);
                    break;

                case 7:

                    src.set(400,400,800,450);
                    dst.set(0,result,400,result+50);
                    canvas.drawBitmap(mojibmp,src,dst,null);

                    // The last result screen fades to black over the text, the same way the
                    // opening fades.
                    fade.setColor(Color.argb(alpha, 0, 0, 0));
                    fade.setStyle(Paint.Style.FILL);
                    src.set(0, 0, 400, 240);
                    canvas.drawRect(src, fade);
                    break;
                default:
                    break;
            }

            // From resultflg 4 on, the skip prompt is shown. Before that, while resultspeed is 2,
            // a small indicator appears in the corner instead.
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

        // The black frame is drawn after every scene, so it covers whatever the scene drew at the
        // edges. Frame pieces on each side start just off screen and move in with ufby/dfby,
        // lfx/rfx and fy.
        if (changeflg == 1) {
            //黒枠
            src.set(24, 0, 398, 49);
            //(x始まり,y始まり,x終わり,y終わり)
            dst.set(0, ufby - 25, 400, ufby + 0);    //上
            canvas.drawBitmap(fbmp, src, dst, null);
            dst.set(0, dfby + 240, 400, dfby + 290);  //下
            canvas.drawBitmap(fbmp, src, dst, null);
            // This piece follows ufby but is placed 425 lower, below the 240 screen until ufby
            // goes negative.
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
}

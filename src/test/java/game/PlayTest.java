package game;

import android.graphics.Color;
import android.media.MediaPlayer;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static game.GameActivityTest.colour;
import static game.GameActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game as a user does, through GameActivity and touches on the screen, reading the
 * game's state only to time the touches: a run with one CUT in every stage, its results and
 * credits, the credits again from the title's badge, and a second run without a CUT; and a
 * pause and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    Device device;
    GameMain game;
    /** The frame at which the button held now was pressed, or -1. */
    int held = -1;
    /** The take of each stage in this run, as the test has counted them. */
    int[] takes = {1, 1, 1, 1, 1};
    /**
     * The point of the held button, read only while held is 0 or more.
     */
    float heldX, heldY;

    void until(String what, BooleanSupplier condition, double seconds) {
        assertTrue(what, device.waitFor(condition, seconds));
    }

    /** Holds the button at (x, y), letting go of any other first; null lets go. */
    void hold(float[] button) {
        // Points are compared as numbers, so any array naming the same point counts as the same
        // button.
        if (held >= 0 && (button == null || button[0] != heldX || button[1] != heldY)) {
            device.up(heldX, heldY);
            held = -1;
        }
        if (held < 0 && button != null) {
            device.down(button[0], button[1]);
            held = device.screen.frames();
            heldX = button[0];
            heldY = button[1];
        }
    }

    /** Presses the button for one frame. */
    void press(float[] button) {
        // A button goes up only on a later frame than it went down, so the game sees it down for
        // at least one frame. A call in the frame it was pressed does nothing, even for another
        // button.
        if (held >= 0 && device.screen.frames() > held) {
            hold(null);
        } else if (held < 0) {
            hold(button);
        }
    }

    /** The clapperboard comes down with the take number; a tap claps it and play begins. */
    void clap(int stage) throws Exception {
        until("stage " + (stage + 1) + " shows its clapperboard", () -> game.yesflg == 1, 20);
        assertEquals(takes[stage], game.takecnt[stage]);
        assertEquals("the take number is drawn", colour("number.png"), shown(device, 287, 85));
        device.tap(200, 60);
        until("stage " + (stage + 1) + " begins", () -> game.yesflg == 4, 10);
    }

    /** A failure shows CUT and counts the next take; a tap replays the clapperboard. */
    void cut(int stage) throws Exception {
        // Lets go first so that no button stays down through the CUT and the tap is the only
        // touch.
        hold(null);
        until("stage " + (stage + 1) + " shows CUT", () -> game.cutflg == 2, 20);
        takes[stage]++;
        assertEquals(takes[stage], game.takecnt[stage]);
        assertEquals(colour("cut.png"), shown(device, 60, 60));
        device.tap(200, 60);
        clap(stage);
    }

    /** Plays the stage until it is cleared, taking it again after a slip of the player's. */
    void play(int stage, String what, BooleanSupplier player, double seconds) throws Exception {
        // After four CUTs the stage fails without playing a fifth take.
        for (int take = 0; take < 4; take++) {
            // The player runs as the wait's condition, so it steers once on each poll. It comes
            // first, so it still acts on the poll that sees the CUT. A timeout fails the test and
            // never counts as a take.
            until(what, () -> player.getAsBoolean() || game.cutflg != 0, seconds);
            // The players return true only once okflg is set, so anything else here is a CUT.
            if (game.okflg != 0) {
                return;
            }
            cut(stage);
        }
        throw new AssertionError(what + ", in four takes");
    }

    /** A clear shows the OK board; a tap on its second page moves on to the next scene. */
    void ok(int stage, int next) throws Exception {
        hold(null);
        until("stage " + (stage + 1) + " shows the OK board", () -> game.okflg == 2, 20);
        assertEquals(colour("ok2.png"), shown(device, 60, 60));
        device.tap(200, 60);
        until("the next scene comes", () -> game.gameflg == next && game.changeflg == 0, 10);
    }

    static final float[] JUMP = {200, 215};

    /** Stage 1: jumps over each manhole as it comes, until the car comes. */
    boolean stage1() {
        // A held jump is let go a frame later before another can start.
        if (held >= 0) {
            press(JUMP);
        } else if (game.aflg == 0) {
            for (int i = 0; i < game.manmax; i++) {
                // A second manhole in the window in the same poll adds nothing, since press is
                // then a no-op.
                if (game.man[i].mprintflg == 1 && game.man[i].manux > 95 && game.man[i].manux < 125) {
                    press(JUMP);
                }
            }
        }
        return game.okflg != 0;
    }

    static final float[] LEFT2 = {120, 205}, ACTION2 = {200, 205}, RIGHT2 = {280, 205};

    /** Stage 2: faces the nearest enemy and swings when it comes in reach. */
    boolean stage2() {
        // Any button down is let go before the next is pressed, so turning and swinging never
        // overlap.
        if (held >= 0) {
            press(null);
            return game.okflg != 0;
        }
        // 1000 stands for no enemy. With none, side stays 0 and the hero faces right.
        int near = 1000;
        int side = 0;
        for (int i = 0; i < game.ecnt; i++) {
            adEnemy e = game.ad[i];
            if (e.eprintflg == 1 && e.enemyatkflg == 0) {
                // Distance is measured toward the side the enemy's esyflg names, 4 being the left.
                int distance = e.esyflg == 4 ? game.pxu - e.adux : e.adux - game.pxu;
                if (distance < near) {
                    near = distance;
                    side = e.esyflg;
                }
            }
        }
        int facing = side == 4 ? GameMain.LEFT : GameMain.RIGHT;
        // Turning comes first, within 90. A swing waits until the hero faces the enemy and it is
        // within 50.
        if (near < 90 && game.muki != facing) {
            press(facing == GameMain.LEFT ? LEFT2 : RIGHT2);
        } else if (near <= 50 && game.aflg == 0 && game.pushflg == 0) {
            press(ACTION2);
        }
        return game.okflg != 0;
    }

    static final float[] LEFT3 = {100, 220}, UP3 = {200, 220}, RIGHT3 = {290, 220};

    /** Stage 3: steps aside from the oil coming down and keeps near the top. */
    boolean stage3() {
        // One entry per x from 0 to 290. An entry is true within 44 of oil lying from 140 above to
        // 45 below the hero's pyu.
        boolean[] blocked = new boolean[291];
        for (OIL o : game.oil) {
            if (o.oprintflg == 1 && o.oiluy > game.pyu - 140 && o.oiluy < game.pyu + 45) {
                for (int x = Math.max(0, o.oilux - 44); x < Math.min(291, o.oilux + 44); x++) {
                    blocked[x] = true;
                }
            }
        }
        int target = -1;
        // Only even x from 60 to 290 are tried. The strict comparison keeps the lower of two
        // equally near.
        for (int x = 60; x <= 290; x += 2) {
            if (!blocked[x] && (target < 0 || Math.abs(x - game.pxu) < Math.abs(target - game.pxu))) {
                target = x;
            }
        }
        // A 2 px dead band keeps the hero from swinging across its target. With every x blocked,
        // target is -1 and the hero only climbs.
        if (target >= 0 && target < game.pxu - 2) {
            hold(LEFT3);
        } else if (target > game.pxu + 2) {
            hold(RIGHT3);
        } else if (game.pyu > 30) {
            hold(UP3);
        } else {
            hold(null);
        }
        return game.okflg != 0;
    }

    static final float[] DOWN4 = {30, 210}, UP4 = {370, 210};

    /** Stage 4: moves up or down on the way that the cars coming meet the least. */
    boolean stage4(boolean crash) {
        if (crash) {
            Enemycar nearest = null;
            for (Enemycar c : game.ecar) {
                // Picks the car ahead of the hero whose left edge is least.
                if (c.eprintflg == 1 && c.exd > game.pxu && (nearest == null || c.exu < nearest.exu)) {
                    nearest = c;
                }
            }
            // With no car ahead, the target is the hero's own height, so it stays.
            int target = nearest == null ? game.pyu : (nearest.eyu + nearest.eyd) / 2 - 25;
            hold(target > game.pyu ? DOWN4 : target < game.pyu ? UP4 : null);
            // Ends on the CUT, so the wait in run stops there.
            return game.cutflg != 0;
        }
        // How many of the next frames a car meets the hero on the best way on from each height.
        int frames = 90;
        int[] met = new int[141];
        for (int t = frames; t >= 1; t--) {
            int[] before = new int[141];
            for (int y = -10; y <= 130; y++) {
                int i = y + 10;
                before[i] = (meets(t, y) ? 1 : 0)
                        + Math.min(met[i], Math.min(y > -10 ? met[i - 1] : frames, y < 130 ? met[i + 1] : frames));
            }
            met = before;
        }
        // Clamped so that a hero outside the table reads its edge.
        int y = Math.max(-10, Math.min(130, game.pyu)) + 10;
        int down = y < 140 ? met[y + 1] : frames;
        int up = y > 0 ? met[y - 1] : frames;
        // Staying wins ties, then down wins over up.
        if (met[y] <= Math.min(down, up)) {
            hold(null);
        } else if (down <= up) {
            hold(DOWN4);
        } else {
            hold(UP4);
        }
        return game.okflg != 0;
    }

    /** Whether a car would meet the hero at height y in t frames' time. */
    boolean meets(int t, int y) {
        // The hero's right edge is taken to advance one per frame up to 190, never below pxd. Cars
        // move 3 left per frame, so at t = 10 a car whose exu is 300 is tested at 270.
        int right = Math.max(game.pxd, Math.min(game.pxd + t, 190));
        for (int i = 0; i < game.carmax; i++) {
            Enemycar c = game.ecar[i];
            // Across, a 2 px margin is allowed. Down, height y spans y+24 to y+51 against the
            // car's eyu+20 to eyd.
            if (c.eprintflg == 1 && game.pxu - 2 < c.exd - 3 * t && right + 2 > c.exu - 3 * t
                    && y + 24 < c.eyd && y + 51 > c.eyu + 20) {
                return true;
            }
        }
        return false;
    }

    /** Stage 5: raises the hand so that it is level with the other's when the walk stops. */
    boolean stage5() {
        // The tap repeats on each poll for as long as these hold.
        if (game.stopflg == 0 && game.pxd >= 216 && game.pushflg == GameMain.DOWN) {
            device.tap(370, 210);
        }
        return game.okflg != 0;
    }

    /** From the title to stage 1, through both pages of the explanation. */
    void start() {
        device.tap(200, 150);
        until("the explanation comes", () -> game.gameflg == GameMain.SETSUMEI1 && game.changeflg == 0, 10);
        // Both explanation pages turn on a tap at the same point.
        device.tap(320, 210);
        until("the page turns", () -> game.setsumeiflg == 1, 2);
        device.tap(320, 210);
        until("stage 1 comes", () -> game.gameflg == GameMain.STAGE1, 10);
    }

    /** Plays the five stages, failing each once first when fail is set. */
    void run(boolean fail) throws Exception {
        takes = new int[] {1, 1, 1, 1, 1};
        clap(0);
        if (fail) {
            // With no touch, the stage fails by itself. Only stage 4 has to be steered into a car.
            until("a manhole catches the hero", () -> game.cutflg != 0, 20);
            cut(0);
        }
        play(0, "the car comes for the hero", this::stage1, 90);
        ok(0, GameMain.STAGE2);

        clap(1);
        if (fail) {
            until("an enemy touches the hero", () -> game.cutflg != 0, 20);
            cut(1);
        }
        play(1, "eleven enemies are knocked away", this::stage2, 60);
        ok(1, GameMain.STAGE3);

        clap(2);
        if (fail) {
            until("the hero falls off the bottom or slips on oil", () -> game.cutflg != 0, 20);
            cut(2);
        }
        play(2, "the hero is at the top when the road stops", this::stage3, 60);
        ok(2, GameMain.STAGE4);

        clap(3);
        if (fail) {
            until("a car pushes the hero off", () -> stage4(true), 60);
            cut(3);
        }
        play(3, "three waves pass and the hero drives off", () -> stage4(false), 120);
        ok(3, GameMain.STAGE5);

        clap(4);
        // A pixel other than rgb(20, 20, 20) here is taken to mean the stage is drawn.
        assertNotEquals("stage 5 is drawn", Color.rgb(20, 20, 20), shown(device, 200, 60));
        if (fail) {
            until("the hand is not level when the walk stops", () -> game.cutflg != 0, 30);
            cut(4);
        }
        play(4, "the hand is level when the walk stops", this::stage5, 40);
        ok(4, GameMain.RESULT);
    }

    /** The rank of a run, from the sum of its takes. */
    static int rank(int[] takes) {
        int sum = 0;
        for (int take : takes) {
            sum += take;
        }
        // Five takes is the least. A clean run sums to 5 and gets rank 1. One CUT in each stage
        // sums to 10 and gets rank 3.
        return sum <= 5 ? 1 : sum <= 7 ? 2 : sum <= 11 ? 3 : sum <= 14 ? 4 : 5;
    }

    /** The rows show each stage's take count, then the rank; a tap then skips to the title. */
    void results() throws Exception {
        // Held down through the rows so they scroll faster, and let go once the rank shows.
        device.down(200, 120);
        until("the rows scroll faster while held", () -> game.resultflg == 1 && game.resultspeed == 2, 20);
        for (int stage = 0; stage < 5; stage++) {
            int row = stage;
            until("row " + (stage + 1) + " shows", () -> game.resultcnt == row && game.resulty[row] < 200, 20);
            assertEquals("row " + (stage + 1) + " has the stage's takes", takes[stage], game.takecnt[row]);
        }
        until("the rank shows", () -> game.resultflg == 3, 30);
        device.up(200, 120);
        assertEquals(rank(takes), game.actorrank);
        until("the credits come", () -> game.resultflg == 4, 30);
        device.tap(200, 120);
        // tap has already waited a frame before letting go, so the skip is made by now.
        assertEquals("a tap skips to the last credit page", 7, game.resultflg);
        until("the title comes back", () -> game.gameflg == GameMain.TITLE && game.alpha == 0, 30);
        assertEquals(1, game.clearflg);
        // The badge is checked at (340, 20), and a later tap there plays the credits.
        assertEquals("the title shows the clear badge", colour("moji.png"), shown(device, 340, 20));
    }

    /** Launches the game and skips the opening to the title. */
    void title() throws Exception {
        device = Device.launch();
        game = ((GameActivity) device.activity).gamemain;
        until("the opening plays", () -> game.opsceneflg == 1, 10);
        device.tap(200, 120);
        until("the title comes", () -> game.gameflg == GameMain.TITLE && game.alpha == 0, 10);
    }

    MediaPlayer music(String name) throws Exception {
        // Read by reflection, so the field's access does not matter.
        Field field = GameMain.class.getDeclaredField(name);
        field.setAccessible(true);
        return (MediaPlayer) field.get(game);
    }

    /** Pauses and resumes the activity: the thread and the music stop, and come back in the scene. */
    void pauseAndResume(int scene, String track) throws Exception {
        // Kept from before the pause, to check that the resume replaced and released it.
        MediaPlayer before = music(track);
        assertTrue(track + " plays", before.isPlaying());
        device.pause();
        assertFalse("the render thread stops", game.renderThread.isAlive());
        assertFalse(track + " stops", music(track).isPlaying());
        device.resume();
        assertEquals(scene, game.gameflg);
        assertTrue(track + " plays again", music(track).isPlaying());
        assertEquals("the " + track + " it replaced is released", ShadowMediaPlayer.State.END,
                shadowOf(before).getState());
        int frame = device.screen.frames();
        // Two more frames show that the render thread draws again.
        assertTrue("the screen draws again", device.waitFrame(frame + 2));
    }

    @Test
    public void pauseAndResumeKeepTheSceneAndItsMusic() throws Exception {
        title();
        pauseAndResume(GameMain.TITLE, "opbgm");
        start();
        clap(0);
        pauseAndResume(GameMain.STAGE1, "stgbgm");
        assertEquals("play goes on", 4, game.yesflg);
        device.pause();
    }

    @Test
    public void aRunWithOneCutInEachStageThenTheCreditsThenAnotherRun() throws Exception {
        title();
        start();
        run(true);
        results();

        device.tap(340, 20);
        until("the badge plays the credits", () -> game.gameflg == GameMain.RESULT && game.resultflg == 4, 10);
        until("the credit pages go by", () -> game.resultflg == 7, 60);
        until("the credits return to the title", () -> game.gameflg == GameMain.TITLE && game.alpha == 0, 30);

        start();
        // run resets takes, so this run's expected rank is 1.
        run(false);
        results();
        device.pause();
    }
}

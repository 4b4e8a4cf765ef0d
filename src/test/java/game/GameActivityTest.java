/*
 * Launches the game through its launcher activity, checks that the opening shows the theatre
 * picture, then taps to skip it and checks that the title picture follows. colour gives the
 * top-left pixel of an asset, and shown reads the live screen. Both only read state the test waits
 * for through Device.
 */
package game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** The colour of an asset sheet as the game decodes it. */
    static int colour(String asset) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding in RGB_565 rounds the colour as the game's own sheets are decoded, so it
            // can equal a screen pixel exactly.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeStream(in, null, options).getPixel(0, 0);
        }
    }

    /** The colour at a point of the game's 400x240 screen. */
    static int shown(Device device, int x, int y) {
        device.waitFrames(2);
        // The screen is 800x480, so a game point such as (200, 120) is read at (400, 240).
        return device.screen.snapshot().getPixel(x * 2, y * 2);
    }

    @Test
    public void launchDrawsTheOpeningAndATapSkipsToTheTitle() throws Exception {
        Device device = Device.launch();
        GameMain game = ((GameActivity) device.activity).gamemain;

        assertTrue("the opening fades in", device.waitFor(() -> game.opsceneflg == 1, 10));
        assertEquals(colour("movietheater.png"), shown(device, 200, 120));

        device.tap(200, 120);
        assertTrue("the tap skips to the fade-out", device.waitFor(() -> game.opsceneflg == 4, 2));
        // Waiting for alpha 0 too keeps the pixel compare from landing mid-fade.
        assertTrue("the title comes up", device.waitFor(() -> game.gameflg == GameMain.TITLE && game.alpha == 0, 10));
        assertEquals(colour("title.png"), shown(device, 200, 120));
        device.pause();
    }
}

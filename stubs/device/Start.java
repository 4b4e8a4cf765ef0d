/*
 * The start: launches the game under Robolectric on the stand-in screen and plays a script of
 * touches against it. Each line of the script is "FRAME COMMAND ARGS"; the command runs once the
 * screen has shown that many frames (at once while the activity is paused):
 *   tap X Y, down X Y, up X Y   touches at (X, Y) in the game's 400x240 space
 *   pause, resume               the activity's pause and resume
 *   shot NAME                   saves the screen as NAME (a PNG) in the folder -Dshots names
 * Lines that are blank or start with # are skipped. Run it with
 *   mvn -q test -Dtest=Start -Dscript=FILE [-Dshots=DIR]
 */
package device;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void play() throws Exception {
        File shots = new File(System.getProperty("shots", "target/shots"));
        shots.mkdirs();
        Device device = Device.launch();
        boolean paused = false;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            String[] word = line.trim().split("\\s+");
            if (word[0].isEmpty() || word[0].startsWith("#")) {
                continue;
            }
            if (!paused && !device.waitFrame(Integer.parseInt(word[0]))) {
                throw new IllegalStateException("the screen stopped before frame " + word[0]);
            }
            switch (word[1]) {
                case "tap":
                    device.tap(Float.parseFloat(word[2]), Float.parseFloat(word[3]));
                    break;
                case "down":
                    device.down(Float.parseFloat(word[2]), Float.parseFloat(word[3]));
                    break;
                case "up":
                    device.up(Float.parseFloat(word[2]), Float.parseFloat(word[3]));
                    break;
                case "pause":
                    device.pause();
                    paused = true;
                    break;
                case "resume":
                    device.resume();
                    paused = false;
                    break;
                case "shot":
                    device.screen.save(new File(shots, word[2]).getPath());
                    System.out.println("frame " + device.screen.frames() + ": " + word[2]);
                    break;
                default:
                    throw new IllegalArgumentException("unknown command: " + line);
            }
        }
        device.pause();
    }
}

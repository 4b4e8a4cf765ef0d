/*
 * Stand-in for the device around the game: it launches the app's launcher activity as Android
 * would (create, start, resume), waits for the screen's frames in real time, touches the screen
 * and pauses and resumes the activity. Touches are given in the game's 400x240 space and land on
 * the 800x480 screen.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    private static final float SCALE = Screen.WIDTH / 400f;

    public final ActivityController<? extends Activity> controller;
    public final Activity activity;
    public final SurfaceView view;
    public final Screen screen;
    private long downTime;

    private Device(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        activity = controller.get();
        view = (SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        screen = (Screen) view.getHolder();
    }

    /** Launches the activity that the manifest names as the launcher. */
    public static Device launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return new Device(Robolectric.buildActivity(launcher, intent).setup());
    }

    /** Waits until the condition holds, running the main thread's messages meanwhile. */
    public boolean waitFor(BooleanSupplier condition, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Waits until the screen has shown the given number of frames. */
    public boolean waitFrame(int frame) {
        // A wait for frame 200 may take up to 30 seconds.
        return waitFor(() -> screen.frames() >= frame, frame / 10.0 + 10);
    }

    /** Waits for the given number of frames more. */
    public boolean waitFrames(int frames) {
        return waitFrame(screen.frames() + frames);
    }

    public void down(float x, float y) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void up(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A press and a release at one point, a frame apart. */
    public void tap(float x, float y) {
        down(x, y);
        waitFrames(1);
        up(x, y);
    }

    private void touch(int action, float x, float y) {
        // Each event has one pointer, and no ACTION_MOVE comes between down and up, unlike a
        // finger on a device.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                x * SCALE, y * SCALE, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void pause() {
        controller.pause();
    }

    public void resume() {
        controller.resume();
    }
}

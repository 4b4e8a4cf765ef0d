/*
 * Stand-in for the device's screen. Robolectric's SurfaceView holder has no surface, so a render
 * thread that waits for a valid surface never draws. This holder has a valid surface of a device
 * size, and its canvas draws into a bitmap that a run can read or save as PNG.
 */
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public class Screen implements SurfaceHolder {
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;

    private final Bitmap pixels = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
    private final ReentrantLock lock = new ReentrantLock();
    private final Surface surface = new Surface() {
        @Override
        public boolean isValid() {
            // Always true, whereas a real Surface is valid only while it exists.
            return true;
        }
    };
    private volatile int frames = 0;

    /** How many frames have been posted to the screen. */
    public int frames() {
        return frames;
    }

    /** A copy of what the screen shows now. */
    public Bitmap snapshot() {
        lock.lock();
        try {
            return pixels.copy(Bitmap.Config.ARGB_8888, false);
        } finally {
            lock.unlock();
        }
    }

    public void save(String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            snapshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    public Canvas lockCanvas() {
        lock.lock();
        return new Canvas(pixels);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // The dirty rectangle is ignored and the whole bitmap is drawn.
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        frames++;
        lock.unlock();
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, WIDTH, HEIGHT);
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    /**
     * No callback is ever made, unlike a real holder's surfaceCreated.
     */
    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}

/*
 * Stand-in for the device's part of SurfaceView: every SurfaceView gets a Screen as its holder,
 * in place of Robolectric's holder that has no surface. Registered in robolectric.properties.
 */
package device;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ScreenSurfaceView extends ShadowSurfaceView {
    private final Screen screen = new Screen();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return screen;
    }
}

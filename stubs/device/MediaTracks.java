/*
 * Stand-in for the device's media player. Robolectric's MediaPlayer prepares no source that it has
 * no media info for, so MediaPlayer.create returns null; this gives each track it is handed media
 * info of its own before it is prepared. Registered in robolectric.properties.
 */
package device;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class MediaTracks extends ShadowMediaPlayer {
    @Override
    public void doSetDataSource(DataSource dataSource) {
        // Untracked sources get default media info so that they can prepare.
        if (getMediaInfo(dataSource) == null) {
            addMediaInfo(dataSource, new MediaInfo());
        }
        super.doSetDataSource(dataSource);
    }
}

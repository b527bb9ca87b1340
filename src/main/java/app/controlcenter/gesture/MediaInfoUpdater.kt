/*
 * Reads the playback state and metadata from a media controller and pushes the track title and
 * artist into shared text views held by ForegroundService. The callback re-runs that update
 * whenever the session reports new metadata or a new playback state, so it only has effect once
 * registered on a controller. getPlaybackStateName turns the controller's current state into a
 * readable constant name. readBrightnessOn reads a BRIGHTNESS_ON field from the PowerManager by
 * reflection and falls back to the caller's default.
 */
package app.controlcenter.gesture

import android.content.Context
import android.os.PowerManager
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.util.SparseArray
import android.widget.ImageButton
import app.media.MediaAppDetails
import com.zentelin.contoler.ios.pannel.ioscontroler.R
import com.zentelin.controlcenter.services.ForegroundService

class MediaInfoUpdater(@JvmField val context: Context) {

    @JvmField var mediaBrowser: MediaBrowserCompat? = null
    @JvmField var mediaController: MediaControllerCompat? = null
    @JvmField var appDetails: MediaAppDetails? = null
    val buttons = SparseArray<ImageButton>()
    var metadata: MediaMetadataCompat? = null

    /**
     * Logs and returns early when there is no controller or no playback state; otherwise it stores
     * the latest metadata and, if that is non-null, writes the title and artist texts.
     */
    fun updateMediaInfo() {
        if (mediaController == null) {
            Log.e("TAG", "Failed to update media info, null MediaController.")
            return
        }
        // The playback state can be null, and without it nothing below runs, even if metadata is
        // present.
        val pbState = mediaController!!.playbackState
        if (pbState == null) {
            Log.e("TAG", "Failed to update media info, null PlaybackState.")
            return
        }
        val fields = HashMap<String, String>()
        fields[context.getString(R.string.info_state_string)] = when (pbState.state) {
            PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
            PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
            PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
            PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
            PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
            PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
            PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
            PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
            PlaybackStateCompat.STATE_CONNECTING -> "STATE_CONNECTING"
            PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS -> "STATE_SKIPPING_TO_PREVIOUS"
            PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> "STATE_SKIPPING_TO_NEXT"
            PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM -> "STATE_SKIPPING_TO_QUEUE_ITEM"
            else -> "!Unknown State!"
        }

        // Kept in the field so later readers see the metadata from the latest update; a null
        // result leaves the song and artist texts unchanged.
        metadata = mediaController!!.metadata
        if (metadata != null) {

            // A missing title passes null to the text view, which then shows empty text.
            ForegroundService.currentSongText.text =
                metadata!!.getString(android.media.MediaMetadata.METADATA_KEY_TITLE)

            // The album artist takes priority over the artist. If neither holds a string, the
            // artist text keeps its previous value.
            if (metadata?.getString(android.media.MediaMetadata.METADATA_KEY_ALBUM_ARTIST) != null) {
                ForegroundService.currentArtistText.text =
                    metadata?.getString(android.media.MediaMetadata.METADATA_KEY_ALBUM_ARTIST)
            } else if (metadata?.getString(android.media.MediaMetadata.METADATA_KEY_ARTIST) != null) {
                ForegroundService.currentArtistText.text =
                    metadata?.getString(android.media.MediaMetadata.METADATA_KEY_ARTIST)
            } else {
                return
            }
        }

    }

    /**
     * The safe calls let the single null branch cover both a missing controller and a missing
     * state; for example, state 3 maps to "STATE_PLAYING".
     */
    fun getPlaybackStateName(): String {
        return when (mediaController?.playbackState?.state) {
            null -> "!null!"
            PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
            PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
            PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
            PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
            PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
            PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
            PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
            PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
            PlaybackStateCompat.STATE_CONNECTING -> "STATE_CONNECTING"
            PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS -> "STATE_SKIPPING_TO_PREVIOUS"
            PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> "STATE_SKIPPING_TO_NEXT"
            PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM -> "STATE_SKIPPING_TO_QUEUE_ITEM"
            else -> "!Unknown State!"
        }
    }


    /**
     * Scans only the fields declared on the PowerManager's runtime class, not inherited ones; if
     * no field is named BRIGHTNESS_ON, or reading it throws IllegalAccessException, def is
     * returned unchanged.
     */
    fun readBrightnessOn(def: Int): Int {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        var result = def
        val powerManagerClass: Class<*> = pm.javaClass
        for (field in powerManagerClass.declaredFields) {
            if (field.name == "BRIGHTNESS_ON") {
                // Lifts the Java access check so a private or hidden field can be read.
                field.isAccessible = true
                try {
                    result = field.get(pm) as Int
                } catch (illegal: IllegalAccessException) {
                    // keep the given default
                }
                // Stops at the first field with a matching name.
                break
            }
        }
        return result
    }

    /**
     * Both handlers ignore their arguments and call updateMediaInfo, which reads from the
     * mediaController field.
     */
    @JvmField val callback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            updateMediaInfo()
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat) {
            updateMediaInfo()
        }

        override fun onSessionDestroyed() {}
    }


}

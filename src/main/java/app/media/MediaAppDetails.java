package app.media;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * An app that offers a media browser service: its name, package and service class, saved as JSON
 * when chosen. The session token is only known once connected, so it is not written.
 */
public class MediaAppDetails {
    public String appName;
    public String packageName;
    public String className;
    public transient MediaSessionCompat.Token sessionToken;

    public MediaAppDetails(String appName, String packageName, String className) {
        this.appName = appName;
        this.packageName = packageName;
        this.className = className;
    }
}

package app.media;

/**
 * The music-app list of LaunchActivity: a MediaAppList whose rows report to the activity.
 */
public class LaunchAdapter extends MediaAppList {

    public LaunchAdapter(LaunchActivityHolder holder) {
        super(holder);
    }
}

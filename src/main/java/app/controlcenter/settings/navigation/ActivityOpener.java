package app.controlcenter.settings.navigation;

/**
 * A screen that opens another screen by its class.
 */
public interface ActivityOpener {
    void openActivity(Class activityClass);
}

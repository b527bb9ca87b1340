/*
 * Holds an app's display name, icon and package name; the adapters show the first two, and clicks
 * report the third.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class AppInfo {

    public Drawable icon;

    public String name;

    public String packageName;

    public AppInfo(String name, Drawable icon, String packageName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
    }
}

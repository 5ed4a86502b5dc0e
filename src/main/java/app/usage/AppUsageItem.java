/*
 * Immutable value object set once by the constructor; the adapter reads the name, icon and usage
 * text, and the usage string is shown exactly as given, with no formatting done here.
 */
package app.usage;

import android.graphics.drawable.Drawable;

/**
 * One app in the data usage lists: its label, icon, package and formatted usage, e.g. "1.5 MB".
 */
public class AppUsageItem {
    private final String appName;
    private final Drawable icon;
    private final String packageName;
    private final String usage;

    public AppUsageItem(String appName, Drawable icon, String packageName, String usage) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
        this.usage = usage;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getUsage() {
        return usage;
    }
}

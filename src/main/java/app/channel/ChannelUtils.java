/*
 * Reads the channel from the app's own manifest meta-data, returning an empty string whenever any
 * piece is missing.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The install channel, from the CHANNEL meta-data of the manifest; "" when there is none.
 */
public final class ChannelUtils {
    public static String getChannel(Context context) {
        try {
            // Without GET_META_DATA the returned info has no metaData bundle.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            // A value that is missing or not a string reads as null, such as an all-digit value
            // the manifest stores as a number.
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

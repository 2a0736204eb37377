// Stand-in for the device token provider of the Pangle security SDK (closed, shipped with the ad SDK's adapters): it
// has no token to give, so the token is empty.
package com.pgl.ssdk.ces;

import android.content.Context;

public class TokenProvider {
    public static String meta(int code, Context context, Object extra) {
        return "";
    }
}

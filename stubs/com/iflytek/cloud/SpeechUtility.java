// Stand-in for the iFlytek MSC SpeechUtility (closed SDK): no service to sign in to, so the parameters are not used.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}

// Stand-in for the iFlytek MSC InitListener (closed SDK).
package com.iflytek.cloud;

public interface InitListener {
    /** code 0: the engine is ready. */
    void onInit(int code);
}

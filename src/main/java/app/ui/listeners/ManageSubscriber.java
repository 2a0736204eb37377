/*
 * Result subscriber for the markup request sent from ManageManageActivity. The activity is not
 * stored, and the response, the subscription and any error arrive without any further action.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import app.bitmap.ResultSubscriber;
import io.reactivex.disposables.Disposable;

import com.zalratec.bookhear.beans.send.SendResponse;
import com.zalratec.bookhear.ui.activity.ManageManageActivity;

public class ManageSubscriber extends ResultSubscriber {
    public ManageSubscriber(ManageManageActivity activity) {
    }

    @Override
    public void onNext(@NonNull Object t) {
        SendResponse response = (SendResponse) t;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onError(@NonNull Throwable e) {

    }
}

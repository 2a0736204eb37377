/*
 * OkHttp interceptor that rebuilds each outgoing request with device, app-version, locale and
 * timestamp headers. Below Android 5.0 it also takes the scheme, host and port from an http form
 * of the URL. All the work sits in one try block, and if anything in it throws, the untouched
 * original request is sent instead, so header problems never stop a call.
 */
package app.network;

import android.os.Build;

import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.utils.PhoneStateUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request newRequest = originalRequest;
        try {
            Locale locale = Locale.getDefault();
            Objects.requireNonNull(originalRequest);
            Request.Builder builder = originalRequest.newBuilder();
            // header() replaces any header of the same name, so these values override any the
            // ApiService call set.
            builder.header("m2", DeviceIdHolder.getDeviceId());
            builder.header("deviceId", DeviceIdHolder.getDeviceId());
            builder.header("Keep-Alive", "300");// 5Mins
            // This timestamp is in seconds, unlike the millisecond ts query value in
            // BookApi.getSignedChapter.
            builder.header("ts", "" + System.currentTimeMillis() / 1000);
            builder.header("Connection", "Keep-Alive");
            builder.header("Cache-Control", "no-cache");
            builder.header("appName", "com.listenxs.txsplayer");
            String vc = "";
            // A failed package lookup leaves vc, and below vn, as empty strings instead of
            // aborting the request.
            try {
                vc = "" + TingShuApp.instance.getPackageManager().getPackageInfo(TingShuApp.instance.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.header("vc", vc);
            String vc2 = "";
            try {
                vc2 = TingShuApp.instance.getPackageManager().getPackageInfo(TingShuApp.instance.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.header("vn", vc2);
            builder.header("channel","defChannel");
            builder.header("language", PhoneStateUtil.INSTANCE.getLocale());
            builder.header("devName", PhoneStateUtil.INSTANCE.getDeviceInfo());
            builder.header("country", locale.getCountry());
            builder.method(originalRequest.method(), originalRequest.body());
            HttpUrl httpUrl = originalRequest.url();
            HttpUrl newHttpUrl = httpUrl;
            // Only the scheme, host and port are copied from the rewritten URL, so an https inside
            // the path or query is not carried over. On newer versions newHttpUrl is httpUrl and
            // the rebuild changes nothing. If parsing fails, the outer catch sends the original
            // request.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                String newUrlString = httpUrl.url().toString().replace("https", "http");
                newHttpUrl = null;
                try {
                    newHttpUrl = HttpUrl.get(newUrlString);
                } catch (IllegalArgumentException e) {
                    // 解析失败时保持为 null
                }
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            urlBuilder.scheme(newHttpUrl.scheme());
            urlBuilder.host(newHttpUrl.host());
            urlBuilder.port(newHttpUrl.port());
            builder.url(urlBuilder.build());
            newRequest = builder.build();
        } catch (Exception e) {
            // make sure no exceptions thrown
        }
        return chain.proceed(newRequest);
    }
}

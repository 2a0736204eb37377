package app.network;

import android.os.Build;

import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.utils.PhoneStateUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Interceptor;

import t4.q_2;
import t4.t_2;
import t4.u_2;

public class HeaderInterceptor implements Interceptor {

    @Override
    public u_2 intercept(Interceptor.Chain chain) throws IOException {
        t_2 originalRequest = chain.request();
        try {
            Locale locale = Locale.getDefault();
            Objects.requireNonNull(originalRequest);
            t_2.a_2 builder = new t_2.a_2(originalRequest);
            builder.b("m2", DeviceIdHolder.getDeviceId());
            builder.b("deviceId", DeviceIdHolder.getDeviceId());
            builder.b("Keep-Alive", "300");// 5Mins
            builder.b("ts", "" + System.currentTimeMillis() / 1000);
            builder.b("Connection", "Keep-Alive");
            builder.b("Cache-Control", "no-cache");
            builder.b("appName", "com.listenxs.txsplayer");
            String vc = "";
            try {
                vc = "" + TingShuApp.instance.getPackageManager().getPackageInfo(TingShuApp.instance.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.b("vc", vc);
            String vc2 = "";
            try {
                vc2 = TingShuApp.instance.getPackageManager().getPackageInfo(TingShuApp.instance.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.b("vn", vc2);
            builder.b("channel","defChannel");
            builder.b("language", PhoneStateUtil.getLocale());
            builder.b("devName", PhoneStateUtil.getDeviceInfo());
            builder.b("country", locale.getCountry());
            builder.c(originalRequest.c, originalRequest.e);
            q_2 httpUrl = originalRequest.b;
            q_2 newHttpUrl = httpUrl;
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                String newUrlString = httpUrl.j().toString().replace("https", "http");
                newHttpUrl = null;
                try {
                    q_2.a_2 urlParser = new q_2.a_2();
                    urlParser.e(null, newUrlString);
                    newHttpUrl = urlParser.a();
                } catch (IllegalArgumentException e) {
                    // 解析失败时保持为 null
                }
            }
            q_2.a_2 urlBuilder = httpUrl.f();
            urlBuilder.g(newHttpUrl.b);
            urlBuilder.d(newHttpUrl.e);
            urlBuilder.f(newHttpUrl.f);
            builder.g(urlBuilder.a());
            return chain.proceed(builder.a());
        } catch (Exception e) {
            // make sure no exceptions thrown
        }
        return chain.proceed(originalRequest);
    }
}

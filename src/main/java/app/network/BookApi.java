/*
 * Wraps the ApiService calls that need client-side work first: choosing the gender type, signing a
 * chapter URL, choosing the https flag, or packing markup data into a JSON string. Each method
 * builds a fresh Retrofit instance through the inherited createRetrofit. All those instances share
 * one OkHttpClient, so every call still passes through its header and error interceptors. Device
 * identity comes from DeviceIdHolder and JSON encoding from GsonHolder, and the BookApi object
 * itself keeps no state.
 */
package app.network;

import android.os.Build;

import com.google.gson.Gson;
import com.zalratec.bookhear.beans.HearBook;
import com.zalratec.bookhear.beans.HearParent;
import com.zalratec.bookhear.beans.hear.ChapterListParent;
import com.zalratec.bookhear.beans.hear.ChapterRoot;
import com.zalratec.bookhear.beans.send.SendData;
import com.zalratec.bookhear.beans.send.SendParent;
import com.zalratec.bookhear.beans.send.SendResponse;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.player.ApiConstants;
import app.player.AppSettings;

import io.reactivex.Observable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public class BookApi extends RetrofitProvider  {

    /**
     * Every occurrence of dev_copy_qz_ is removed from userId before it is sent as dev_id, so
     * userId must not be null. type is 0 when AppSettings.isSexMan() is true and 1 otherwise.
     */
    public Observable<HearParent> getHearRecommend(String userId){
        String none_user_id=userId.replace("dev_copy_qz_","");

        int type=1;
        if(AppSettings.isSexMan()){
            type=0;
        }
        return createRetrofit("https://api.bookstream.example").create(ApiService.class).
                getNewUserRecommend(type,none_user_id,ApiConstants.language);
    }




    /**
     * Appends the device, time, app and token parameters to baseUrl and fetches the result as an
     * absolute URL. baseUrl needs at least two slash-separated segments, because the last two feed
     * the signature.
     */
    public  Observable<ChapterRoot> getSignedChapter(String baseUrl) {
        Map<String, String> parameters=new HashMap<>();
        long ts = System.currentTimeMillis();
        // Dividing milliseconds by 10000 gives a ten-second bucket, which is then shifted by 5:
        // ts=123456 gives 12+5=17. Only this bucket is signed, while the ts parameter carries the
        // raw milliseconds.
        long validTs = (ts / 10000 + 5L);
        String[] s = baseUrl.split("/");
        // For a URL ending in /abc/42 with validTs 17, the signed string is "42" + "17" + "abc" =
        // "4217abc".
        String stringBuilder = s[s.length - 1] + validTs + s[s.length - 2];
        // token 为签名串 MD5 的小写十六进制
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // sneakyThrow never returns, and writing throw here lets the compiler treat md5 as
            // assigned after the try.
            throw sneakyThrow(e);
        }
        byte[] digest = md5.digest(stringBuilder.getBytes(Charsets.UTF_8));
        StringBuilder hexString = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff and formatting with %02x gives exactly two hex digits per byte, so
            // the token is always 32 characters.
            hexString.append(String.format("%02x", b & 0xff));
        }
        String token = hexString.toString();


        parameters.put("dev_id", DeviceIdHolder.getDeviceId());
        parameters.put("ts", String.valueOf(ts));
        parameters.put("app_vc", String.valueOf(521240));
        parameters.put("app_name", "com.listenxs.txsplayer");
        parameters.put("app_vn", "1.2.4");
        parameters.put("token",  token );

        ApiService apiService=createRetrofit("https://api.bookstream.example").create(ApiService.class);
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        StringBuilder stringBuilder2 = new StringBuilder(baseUrl);
        // If there is no ? yet, a ? is added; an existing ? gets a & unless the URL already ends
        // with &. So /a becomes /a?dev_id=... and /a?x=1 becomes /a?x=1&dev_id=... The HashMap
        // gives no fixed parameter order.
        if (!parameters.isEmpty()) {
            if (!StringsKt.contains(baseUrl, "?", false)) {
                stringBuilder2.append("?");
            } else if (!StringsKt.endsWith(baseUrl, "&", false)) {
                stringBuilder2.append("&");
            }
            ArrayList arrayList = new ArrayList(parameters.size());
            for (Map.Entry<String, String> next : parameters.entrySet()) {
                arrayList.add(next.getKey() + '=' + ((String) next.getValue()));
            }
            // A limit of -1 means joinToString never truncates the list with the ... marker.
            stringBuilder2.append(CollectionsKt.joinToString(arrayList, "&", "", "", -1, "...", null));
        }
        baseUrl = stringBuilder2.toString();
        Intrinsics.checkNotNullExpressionValue(baseUrl, "stringBuilder.toString()");


        return apiService.getChapters(baseUrl);
    }

    public Observable<ChapterListParent> getBookChapters(HearBook searchingBook) {
        // The flag is "1" on Android 5.0 and later and "0" below, matching HeaderInterceptor's
        // switch from https to http on those older versions.
        String https=Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? "0" : "1";
        return createRetrofit("https://api.bookstream.example").create(ApiService.class).
                getChapterList(searchingBook._id,https);
    }
    public Observable<SendResponse> sendMarkup(List<SendParent> sendParents) {
        SendData data=new SendData();
        data.dev_id=DeviceIdHolder.getDeviceId();
        // The shared GsonHolder is created lazily with double-checked locking on its class.
        if (GsonHolder.instance == null) {
            synchronized (GsonHolder.class) {
                if (GsonHolder.instance == null) {
                    GsonHolder.instance = new GsonHolder();
                }
            }
        }
        // The list becomes a JSON string stored in data.data, so the body converter later embeds
        // it as a string value inside the outer JSON.
        data.data= ((Gson) GsonHolder.instance.gson).toJson(sendParents);
        ApiService apiService=createRetrofit("https://api.bookstream.example").create(ApiService.class);
        return apiService.uploadMarkup(data);
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

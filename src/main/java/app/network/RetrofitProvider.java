/*
 * Builds the Retrofit instances for the network layer. Each createRetrofit call makes a new
 * Retrofit with the given base URL, RxJava2 adapter and Gson converter, but all of them share one
 * lazily built OkHttpClient. That client holds the timeouts, TLS setup and interceptor chain, so
 * these settings, including the bookstream.server property, are fixed by the first successful
 * call. Later changes are not picked up while client stays set.
 */
package app.network;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

// 通过继承此类实现retrofit 的统一配置
public class RetrofitProvider {
    /**
     * Shared by every subclass instance, and built under the RetrofitProvider class lock.
     */
    public static OkHttpClient client=null;

    public   Retrofit createRetrofit(String baseUrl) {

        Retrofit.Builder retrofitBuilder=new Retrofit.Builder()
                //基础请求地址
                .baseUrl(baseUrl)
                //添加RxJava2适配器工厂
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //添加Gson转换器工厂
                .addConverterFactory(GsonConverterFactory.create());

        // The lock makes sure concurrent first calls build only one client.
        synchronized (RetrofitProvider.class) {
            if (client == null) {
                ArrayList<ConnectionSpec> tlsVersList = new ArrayList<>();
                tlsVersList.add(ConnectionSpec.MODERN_TLS);
                tlsVersList.add(ConnectionSpec.COMPATIBLE_TLS);
                // CLEARTEXT permits plain http, which the pre-Android 5.0 scheme switch in
                // HeaderInterceptor relies on.
                tlsVersList.add(ConnectionSpec.CLEARTEXT);
                OkHttpClient.Builder builder=new OkHttpClient.Builder();
                builder.connectTimeout(15L, TimeUnit.SECONDS);
                builder.writeTimeout(15L, TimeUnit.SECONDS);
                builder.readTimeout(15L, TimeUnit.SECONDS);
                builder.retryOnConnectionFailure(true);
                SSLSocketFactory sslSocketFactory;
                X509TrustManager trustManager;
                try {
                    // 使用系统默认的证书校验
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore) null);
                    // Only the first platform trust manager is used, cast to X509TrustManager. Any
                    // failure here surfaces as a RuntimeException from createRetrofit and leaves
                    // client null.
                    trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init((KeyManager[]) null, new TrustManager[]{trustManager}, new SecureRandom());
                    sslSocketFactory = sslContext.getSocketFactory();
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
                builder.sslSocketFactory(sslSocketFactory, trustManager);
                builder.followRedirects(true);
                builder.followSslRedirects(true);
                builder.connectionSpecs(tlsVersList);


                builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

                /** 添加请求头之类的拦截器   */
                HeaderInterceptor headerInterceptor = new HeaderInterceptor();
                // Application interceptors run in the order they are added. HeaderInterceptor goes
                // first, so LoadErrorInterceptor logs the rewritten URL, and the optional server
                // redirect runs last, after logging.
                builder.addInterceptor(headerInterceptor);

                /**
                 * 添加加载错误的拦截器
                 */
                LoadErrorInterceptor loadErrorInterceptor = new LoadErrorInterceptor();
                builder.addInterceptor(loadErrorInterceptor);

                /**
                 * 设置了 bookstream.server（如 http://127.0.0.1:8080）时，所有请求改发到该服务器
                 */
                String server = System.getProperty("bookstream.server");
                if (server != null && !server.isEmpty()) {
                    // HttpUrl.get throws IllegalArgumentException for a malformed value, which
                    // escapes createRetrofit and leaves client null.
                    builder.addInterceptor(new ServerRedirectInterceptor(HttpUrl.get(server)));
                }

                client = builder.build();
            }
        }
        return retrofitBuilder.client(client).build();
    }
}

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

import okhttp3.Protocol;
import okhttp3.internal.Util;
import okhttp3.internal.tls.CertificateChainCleaner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import t4.j_2;
import t4.s_2;

// 通过继承此类实现retrofit 的统一配置
public class RetrofitProvider {
    public static s_2 client=null;

    public   Retrofit createRetrofit(String baseUrl) {

        Retrofit.Builder retrofitBuilder=new Retrofit.Builder()
                //基础请求地址
                .baseUrl(baseUrl)
                //添加RxJava2适配器工厂
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //添加Gson转换器工厂
                .addConverterFactory(GsonConverterFactory.create());

        synchronized (RetrofitProvider.class) {
            if (client == null) {
                ArrayList<j_2> tlsVersList = new ArrayList<>();
                tlsVersList.add(j_2.e);
                tlsVersList.add(j_2.f);
                tlsVersList.add(j_2.g);
                s_2.a_2 builder=new s_2.a_2();
                builder.x = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);
                builder.z = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);
                builder.y = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);
                builder.f = true;
                SSLSocketFactory sslSocketFactory;
                X509TrustManager trustManager;
                try {
                    // 使用系统默认的证书校验
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore) null);
                    trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init((KeyManager[]) null, new TrustManager[]{trustManager}, new SecureRandom());
                    sslSocketFactory = sslContext.getSocketFactory();
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
                y1.b_2.e(sslSocketFactory, "sslSocketFactory");
                y1.b_2.e(trustManager, "trustManager");
                if (!y1.b_2.a(sslSocketFactory, builder.p) || !y1.b_2.a(trustManager, builder.q)) {
                    builder.C = null;
                }
                builder.p = sslSocketFactory;
                CertificateChainCleaner.Companion companion = CertificateChainCleaner.Companion;
                builder.v = companion.get(trustManager);
                builder.q = trustManager;
                builder.h = true;
                builder.i = true;
                if (!y1.b_2.a(tlsVersList, builder.r)) {
                    builder.C = null;
                }
                builder.r = Util.toImmutableList(tlsVersList);


                builder.a(Collections.singletonList(Protocol.HTTP_1_1));

                /** 添加请求头之类的拦截器   */
                HeaderInterceptor headerInterceptor = new HeaderInterceptor();
                builder.c.add(headerInterceptor);

                /**
                 * 添加加载错误的拦截器
                 */
                LoadErrorInterceptor loadErrorInterceptor = new LoadErrorInterceptor();
                builder.c.add(loadErrorInterceptor);

                client = new s_2(builder);
            }
        }
        return retrofitBuilder.client(client).build();
    }
}

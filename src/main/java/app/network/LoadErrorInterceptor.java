package app.network;

import java.io.IOException;

import analytics.Analytics;

import okhttp3.Interceptor;

import t4.t_2;
import t4.u_2;

public class LoadErrorInterceptor implements Interceptor {
    @Override
    public u_2 intercept(Interceptor.Chain chain) throws IOException {
        t_2 originalRequest = chain.request();
        String url=originalRequest.b.j_3;
        try {
            u_2 response = chain.proceed(originalRequest);
            if (!response.c()){
                Analytics.c("server_load_err","fail-",url+" = "+response.d);

            }
            return response;
        } catch (Exception e) {
            Analytics.c("server_load_err","fail-",url+" = "+e.getMessage());
            return chain.proceed(originalRequest);
        }

    }
}

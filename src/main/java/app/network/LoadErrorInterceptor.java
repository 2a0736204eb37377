/*
 * Reports failed loads to Analytics under server_load_err without changing the outcome: non-2xx
 * responses are still returned, and exceptions are rethrown after logging.
 */
package app.network;

import java.io.IOException;

import app.store.Analytics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoadErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String url=originalRequest.url().toString();
        try {
            Response response = chain.proceed(originalRequest);
            // isSuccessful is true only for status codes 200 to 299, and any other response is
            // logged with its URL and status message.
            if (!response.isSuccessful()){
                Analytics.logEvent("server_load_err","fail-",url+" = "+response.message());

            }
            return response;
        } catch (Exception e) {
            Analytics.logEvent("server_load_err","fail-",url+" = "+e.getMessage());
            throw e;
        }

    }
}

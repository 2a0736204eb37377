/*
 * OkHttp interceptor that rewrites each request's URL to point at one fixed server and passes the
 * request on. Method, headers and body carry over through newBuilder, and path and query stay as
 * they were.
 */
package app.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把每个请求的协议、主机和端口换成指定服务器的（路径与参数不变）
 */
public class ServerRedirectInterceptor implements Interceptor {
    private final HttpUrl server;

    public ServerRedirectInterceptor(HttpUrl server) {
        this.server = server;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The server URL's port() is always a concrete number, the scheme's default when none was
        // written, such as 443 for https.
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}

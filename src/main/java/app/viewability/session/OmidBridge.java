package app.viewability.session;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

/**
 * 此类与 Bridge OMID 接口进行通信。
 */
public class OmidBridge {

    public static OmidBridge instance = new OmidBridge();

    /**
     * 调用媒体事件发布方法。
     *
     * @param webView   用于评估脚本的 WebView
     * @param eventName 事件的名称。
     * @param data      事件的附加参数的数据对象。
     */
    public void publishMediaEvent(WebView webView, String eventName, JSONObject data) {
        // With null data the event name is the only argument, so the script gets no trailing null.
        if (data != null) {
            invokeBridgeMethod(webView, "publishMediaEvent", eventName, data);
        } else {
            invokeBridgeMethod(webView, "publishMediaEvent", eventName);
        }
    }

    /**
     * 用指定的方法名和参数评估 Bridge 脚本。
     *
     * @param webView    用于评估脚本的 WebView
     * @param methodName Bridge 的方法名。
     * @param params     要传递给桥的多个参数。
     */
    @VisibleForTesting
    public void invokeBridgeMethod(WebView webView, String methodName, Object... params) {
        // A null WebView is ignored silently.
        if (webView != null) {
            // 拼接 omidBridge 调用脚本。
            StringBuilder methodCallBuilder = new StringBuilder(128);
            // The guard keeps the call from throwing when the page has not defined omidBridge.
            methodCallBuilder.append("if(window.omidBridge!==undefined){omidBridge.")
                    .append(methodName)
                    .append("(");

            if (params.length > 0) {
                // 构建给定参数的逗号分隔字符串。
                for (Object param : params) {
                    // A null argument becomes "" in the script, not the JavaScript null.
                    if (param == null) {
                        // null 参数写成空字符串。
                        methodCallBuilder.append('"').append('"');
                    } else if (!(param instanceof String)) {
                        // Non-strings go in through toString unquoted, so numbers and JSONObject
                        // turn into JavaScript literals.
                        methodCallBuilder.append(param);
                    } else {
                        // 以 { 开头的字符串按 JSON 原样写入，其余加引号。
                        String stringParam = param.toString();
                        // Strings starting with { are treated as JSON and inserted raw; other
                        // strings are quoted with no escaping, so inner quotes are passed through
                        // as written.
                        if (stringParam.startsWith("{")) {
                            methodCallBuilder.append(stringParam);
                        } else {
                            methodCallBuilder.append('"').append(stringParam).append('"');
                        }
                    }
                    methodCallBuilder.append(",");
                }
                // 删除最后的逗号。
                methodCallBuilder.setLength(methodCallBuilder.length() - 1);
            }

            methodCallBuilder.append(")}");
            String script = methodCallBuilder.toString();
            // 检查附加到 WebView 的 Handler（如果存在）是否与当前 Looper 匹配。
            Handler webViewHandler = webView.getHandler();
            // With no handler, for example when the view is detached, the script runs on the
            // calling thread.
            if (webViewHandler != null && Looper.myLooper() != webViewHandler.getLooper()) {
                // 当前线程不是 WebView 的线程，交给 WebView 的 Handler 执行。
                webViewHandler.post(new JavascriptEvaluationTask(this, webView, script));
            } else {
                // 在当前线程上运行评估
                evaluateScript(webView, script);
            }
        }
    }

    /**
     * 针对给定的 WebView 目标评估指定的脚本。
     *
     * @param webView 用于评估脚本的 WebView
     * @param script  目标WebView中要评估的JavaScript。
     * @return {@code true} 如果已执行，{@code false} 否则
     */
    public boolean evaluateScript(WebView webView, String script) {
        // Returns false and does nothing for a null view or an empty script.
        if (webView != null && !TextUtils.isEmpty(script)) {
            try {
                webView.evaluateJavascript(script, null);
            } catch (IllegalStateException e) {
                // 回退到 loadUrl。
                webView.loadUrl("javascript: " + script);
            }
            return true;
        }
        return false;
    }

}

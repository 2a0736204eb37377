package app.viewability.session;

import android.webkit.WebView;

/**
 * 在 WebView 所属线程上执行脚本的任务。
 */
public class JavascriptEvaluationTask implements Runnable {

    /**
     * 作为目标进行评估的WebView实例。
     */
    public final WebView webView;
    /**
     * 在Web视图中评估的JavaScript
     */
    public final String script;
    /**
     * 用于执行评估的OMID桥。
     */
    public final OmidBridge bridge;

    /**
     * 初始化一个新的脚本执行任务。
     *
     * @param bridge  用于脚本评估的 OMID 桥。
     * @param webView 用作目标进行评估的WebView
     * @param script  目标WebView中要评估的JavaScript。
     */
    public JavascriptEvaluationTask(OmidBridge bridge, WebView webView, String script) {
        // The bridge is kept so run() goes through the same evaluateScript path as a direct call.
        this.bridge = bridge;
        this.webView = webView;
        this.script = script;
    }

    /**
     * 评估指定 WebView 目标的 JavaScript 代码。
     */
    @Override
    public void run() {
        // Runs on the looper the task was posted to, which is the WebView's handler thread.
        bridge.evaluateScript(webView, script);
    }
}

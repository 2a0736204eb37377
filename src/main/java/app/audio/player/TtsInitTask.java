/*
 * Prepares the speech synthesizer on whatever thread runs this task. The resource archive is
 * unpacked from assets into AppPaths.ttsDir only when the expected model file looks absent, and
 * then initSynthesizer is called.
 */
package app.audio.player;

import androidx.fragment.app.FragmentActivity;

import com.zalratec.bookhear.hearing.TTSBDUtil;
import com.zalratec.bookhear.hearing.InitCallback;
import com.zalratec.bookhear.utils.AppUtils;

import java.io.File;

import app.common.AppPaths;

/**
 * 类描述：必要时从 assets 解压 TTS 资源，然后初始化合成器
 */
public final class TtsInitTask implements Runnable {
    public final TTSBDUtil ttsUtil;
    public final FragmentActivity activity;

    public TtsInitTask(TTSBDUtil ttsUtil, FragmentActivity activity) {
        this.ttsUtil = ttsUtil;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            File file = new File(AppPaths.ttsDir
                    + "bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat");
            // A file of 100 * 1024 = 102400 bytes or less is treated like a missing one, so the
            // archive is unpacked again.
            boolean exists = file.exists() && file.length() > 100 * 1024;
            if (!exists) {
                AppUtils.unzipFromAssets(activity,
                        "tts" + File.separator + "tts.zip",
                        AppPaths.ttsDir);
            }
            ttsUtil.initSynthesizer(activity, InitCallback.INSTANCE);
        } catch (Throwable throwable) {
            // rethrow throws the original Throwable unchanged, checked or not, so this throw is
            // never reached; it only lets run compile without a throws clause.
            throw rethrow(throwable);
        }
    }

    // 原样抛出，不包装受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

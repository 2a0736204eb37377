/*
 * Subclasses TypeToken so Gson can see the List<TTSOnLineCf> type at runtime.
 */
package app.player;

import com.google.gson.reflect.TypeToken;
import com.zalratec.bookhear.beans.config.TTSOnLineCf;

import java.util.List;

public class TtsConfigListType extends TypeToken<List<TTSOnLineCf>> {
}

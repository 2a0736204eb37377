/*
 * When given true, makes the controller speak its current text again from its global offset; given
 * false, it does nothing.
 */
package com.zalratec.bookhear.hearing

import app.audio.player.TtsController

class ChangeSpeakerCallback(private val controller: TtsController) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            val text = controller.currentText
            val offset = controller.globalOffset
            controller.speak(text, offset, false, false)
        }
    }
}

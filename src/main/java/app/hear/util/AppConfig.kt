/*
 * One shared instance, created when the companion is first used. Java code reads lastConfigTime as
 * a plain field, but reaches configChecked through a getter and a setter.
 */
package app.hear.util

/**
 * In-memory state of the remote config check for this process.
 */
class AppConfig {
    /** When a remote config was last applied, in ms; loadConfig skips for an hour after it. */
    @JvmField
    var lastConfigTime = 0L

    /** Set once a config check has ended, whatever its result. */
    var configChecked = false

    companion object {
        val instance = AppConfig()
    }
}

package collections

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.RemoteException
import oaid.OaidHelper
import oaid.OaidObserver
import openid.OuidService
import java.io.Closeable
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Set once the OpenID SDK has been initialised; [getOuid] refuses to run before that.
 */
@JvmField
var sdkInitialized = false

@JvmField
var sdkFlag = false

/**
 * Appends [element] to this [Appendable], converting it with [transform] when one is given.
 */
@Throws(IOException::class)
fun <T> Appendable.appendElement(element: T, transform: m4.l_2<in T, out CharSequence>?) {
    when {
        // A transform takes precedence even for CharSequence or Char elements.
        transform != null -> append(transform.invoke(element))
        // A null element goes to append(CharSequence?), which writes "null" per the Appendable
        // contract.
        element == null || element is CharSequence -> append(element as CharSequence?)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

/**
 * Returns the OAID from the vivo ID provider if it is supported, null otherwise.
 * On the first lookup an observer for OAID changes is registered.
 */
fun getOaid(context: Context?): String? {
    val oaidHelper = OaidHelper.getInstance(context)
    var oaid: String? = null
    if (OaidHelper.isSupported) {
        oaid = OaidHelper.oaid
        if (oaid == null) {
            oaidHelper.loadOAID(0, null)
            // The observer is registered only once; later lookups with a null OAID only reload.
            if (OaidHelper.observer == null) {
                val appContext = OaidHelper.context
                OaidHelper.observer = OaidObserver(OaidHelper.instance, 0, null)
                appContext.contentResolver.registerContentObserver(
                    Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                    true,
                    OaidHelper.observer
                )
            }
            // The value is read again after loading. It stays null if loading produced nothing.
            oaid = OaidHelper.oaid
        }
    }
    return oaid
}

/**
 * Reads the OUID from the HeyTap OpenID service, binding to it first when needed.
 * Must not be called on the main thread.
 */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun getOuid(context: Context): String {
    if (!sdkInitialized)
        throw RuntimeException("SDK Need Init First!")
    val ouidService = OuidService.Holder.INSTANCE
    val applicationContext = context.applicationContext
    return synchronized(ouidService) {
        // The check sits inside the lock because the bind wait below can block for up to three
        // seconds.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("Cannot run on MainThread")
        }
        if (ouidService.idService == null) {
            val intent = Intent()
            intent.component = ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")
            intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
            // The lock on ouidService keeps concurrent callers from binding the service twice.
            val bound = applicationContext.bindService(intent, ouidService.connection, Context.BIND_AUTO_CREATE)
            if (bound) {
                // Wait until the service connection is established, at most three seconds.
                synchronized(ouidService.lock) {
                    // wait releases the lock and returns early when another thread notifies it. An
                    // interrupt is logged and the result check still runs.
                    try {
                        (ouidService.lock as Object).wait(3000L)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
            // After a timeout or failed bind, idService is still null and "" is returned instead
            // of throwing.
            if (ouidService.idService == null) {
                ""
            } else {
                try {
                    ouidService.getId(applicationContext, "OUID")
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    ""
                }
            }
        } else {
            try {
                ouidService.getId(applicationContext, "OUID")
            } catch (e: RemoteException) {
                e.printStackTrace()
                ""
            }
        }
    }
}

/**
 * 检查进制范围参数是否在有效范围内
 */
fun checkRadix(radix: Int): Int {
    // 2..36 is the span of Character.MIN_RADIX to MAX_RADIX: ten digits plus 26 letters.
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix $radix was not in valid range ${p4.h_2(2, 36)}")
    }
    return radix
}

/**
 * Closes the [Closeable] instance; an exception thrown while closing is added
 * as suppressed to [cause] when there is one.
 */
@Throws(IOException::class)
fun Closeable?.closeFinally(cause: Throwable?) {
    when {
        this == null -> {}
        // Without a cause, an exception from close propagates to the caller.
        cause == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                q1.c_2.h(cause, closeException)
            }
    }
}

/**
 * Returns the greater of two [Float] values.
 */
fun Float.max(b: Float): Float = if (this < b) b else this

/**
 * Returns the smaller of two [Float] values.
 */
fun Float.min(b: Float): Float = if (this > b) b else this

/**
 * Returns a progression from this value down to [to] with step -1.
 */
infix fun Int.downTo(to: Int): p4.f_2 {
    return p4.f_2(this, to, -1)
}

fun Char.equalsIgnoreCase(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    // Both mappings are compared because some characters only match in one case.
    return this.uppercaseChar() == other.uppercaseChar() ||
            this.lowercaseChar() == other.lowercaseChar()
}

/**
 * Returns the wrapper [Class] for a primitive class, or the class itself otherwise.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> q4.c_2<T>.javaObjectType: Class<T>
    get() {
        val jClass = (this as n4.b_2).a()
        // Non-primitive classes are returned as they are; only the eight primitives and void are
        // swapped for wrappers.
        if (!jClass.isPrimitive) return jClass as Class<T>

        return when (jClass.name) {
            "boolean" -> Boolean::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "void" -> Void::class.java
            else -> jClass
        } as Class<T>
    }

/**
 * Calculates the final element of a progression with the given start value, end value and step.
 * If the last element of the progression may become the end value after an overflow, adjusts the end value to be
 * the last element.
 *
 * @param start first element of the progression
 * @param end ending bound for the progression
 * @param step increment, or difference of successive elements in the progression
 * @return the final element of the progression
 */
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // Example: start 1, end 9, step 3 gives mod(0 - 1, 3) = 2, so the last element is 7 (1, 4, 7).
    // An empty progression returns end unchanged.
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    // Example: start 10, end 1, step -4 gives mod(2 - 1, 4) = 1, so the last element is 2 (10, 6,
    // 2).
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    // Each operand is reduced before subtracting, so a - b never overflows for extreme Int values.
    return mod(mod(a, c) - mod(b, c), c)
}

/**
 * Calculates [a] modulo [b] of integers.
 * Returns a non-negative value when [b] is positive.
 */
fun mod(a: Int, b: Int): Int {
    val mod = a % b
    // Example: -7 % 3 is -1, which becomes 2.
    return if (mod >= 0) mod else mod + b
}

@Suppress("UNCHECKED_CAST")
fun <T> h4.a_2<T>.intercepted(): h4.a_2<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as h4.a_2<T>

internal fun isMainLooperAvailable(): Boolean {
    return try {
        // Reflection lets this return false where android.os.Looper is absent. Exceptions other
        // than the four caught ones propagate.
        Class.forName("android.os.Looper")
            .getDeclaredMethod("getMainLooper")
            .invoke(null) != null
    } catch (_: ClassNotFoundException) {
        false
    } catch (_: NoSuchMethodException) {
        false
    } catch (_: IllegalAccessException) {
        false
    } catch (_: InvocationTargetException) {
        false
    }
}

/**
 * isSpaceChar adds no-break spaces such as U+00A0, which Character.isWhitespace rejects.
 */
internal fun Char.isWhitespace(): Boolean = Character.isWhitespace(this) || this.isJavaSpace()

private fun Char.isJavaSpace(): Boolean {
    return Character.isSpaceChar(this)
}

/**
 * Calculates [a] modulo [b] of long integers.
 * Returns a non-negative value when [b] is positive.
 */
fun modLong(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

/**
 * Returns a progression that goes over the same range with the given step.
 *
 * @throws IllegalArgumentException if step is not positive.
 */
infix fun p4.f_2.step(step: Int): p4.f_2 {
    if (step <= 0) {
        throw IllegalArgumentException("Step must be positive, was: $step.")
    }
    // Only the size of the step changes. A non-positive c makes the new step negative.
    return p4.f_2(a, b, if (c > 0) step else -step)
}

/**
 * Creates a range from this [Int] value up to, but not including, the specified [other] value.
 */
operator fun Int.rangeTo(other: Int): p4.h_2 = if (other <= Int.MIN_VALUE) p4.h_2.d else p4.h_2(this, other - 1)

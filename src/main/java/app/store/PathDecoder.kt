package app.store

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.network.DeviceIdHolder
import java.util.Random

object PathDecoder {
    /** Drawn once a run, so the code copied to the clipboard and the one in the opened link match. */
    val code: String by lazy { generateRandomCode() }

    /**
     * Opens a link using a browser, excluding Google Play.
     */
    fun openInBrowser(context: Context, link: String): Boolean {
        // Prepare the intent for viewing a URL.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://google.com/"))

        // Query for browsers that can handle the intent.
        val availableBrowsers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // MATCH_ALL also lists activities that are not default handlers, so every installed
            // browser is a candidate. The google.com URL only probes which apps handle https
            // links.
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
        } else {
            context.packageManager.queryIntentActivities(intent, 0)
        }.takeIf { it.isNotEmpty() } ?: emptyList()

        // Find the first browser that is not Google Play.
        val preferredBrowserPackage: String = availableBrowsers
            .firstNotNullOfOrNull {
                val packageName = it.activityInfo.packageName
                // The Play Store package also answers web links, so it is skipped. Otherwise the
                // first remaining package in query order wins.
                if (packageName != "com.android.vending") {
                    packageName
                } else {
                    null
                }
            } ?: ""

        // If no suitable browser is found, return false.
        if (preferredBrowserPackage.isEmpty()) {
            return false
        }

        return try {
            // Create a view intent with the given URL.
            val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
                // Add a flag for non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Specify the package to open the URL with.
                setPackage(preferredBrowserPackage)
            }
            // The intent is pinned to the chosen browser, so if that app cannot open this link,
            // startActivity throws and false is returned.
            context.startActivity(viewIntent)
            true
        } catch (ignored: Exception) {
            ignored.message
            false
        }
    }

    /**
     * Opens a link with any app that can handle it.
     */
    fun openUrl(context: Context, link: String?): Boolean {
        // Null or empty links return false without building an intent.
        if (link.isNullOrEmpty()) {
            return false
        }

        return try {
            val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // FLAG_ACTIVITY_NEW_TASK lets an application context start the activity. When no app
            // handles the link, the exception is caught and false is returned.
            context.startActivity(viewIntent)
            true
        } catch (ignored: Exception) {
            false
        }
    }

    /**
     * Builds a shuffled code of three letters, two even digits and one of '*' or '-',
     * followed by the device id.
     */
    fun generateRandomCode(): String {
        val rnd = Random()
        val chars = "qazxswedcvfrtgbnhyuj"
        val codes: MutableList<String> = ArrayList()

        for (i in 0..2) {
            val index = rnd.nextInt(chars.length)
            val letter = chars[index]
            codes.add(
                letter.toString()
            )
        }

        // nextInt(9) yields 0..8, and each odd value is raised by one, so only 0, 2, 4, 6 or 8
        // remain, e.g. 7 becomes 8.
        var numb1 = rnd.nextInt(9)

        if(numb1 % 2 != 0) {
            numb1++
        }

        var numb2 = rnd.nextInt(9)

        if(numb2 % 2 != 0) {
            numb2++
        }

        codes.add(
            numb1.toString()
        )

        codes.add(
            numb2.toString()
        )

        val chars2 = "*-"
        val index2 = rnd.nextInt(chars2.length)
        val letter2 = chars2[index2]
        codes.add(
            letter2.toString()
        )

        val builder : StringBuilder = StringBuilder()

        // The six parts are drawn in random order, e.g. "q4*a0z", and extractDevCode accepts such
        // a prefix.
        while (!codes.isEmpty()) {
            val idx = rnd.nextInt(codes.size)
            builder.append(codes[idx])
            codes.removeAt(idx)
        }

        // The device id follows the six-character prefix unchanged.
        return builder.toString() +  DeviceIdHolder.getDeviceId()
    }

    fun openAppStore(context: Context, pkg: String) {
        try {
            val intent = Intent()
            intent.data = Uri.parse("market://details?id=$pkg")
            intent.action = Intent.ACTION_VIEW
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (ex: Exception) {
            openUrl(context,"https://play.google.com/store/apps/details?id=$pkg")
        }
    }

    /** Starts the app's launcher screen; without one (not installed) its store page opens. */
    fun launchApp(context: Context, pkg: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(pkg)
        if (intent == null) {
            openAppStore(context, pkg)
            return
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        if(packageName.isEmpty()) {
            return false
        }

        return try {
            // getPackageInfo throws NameNotFoundException for unknown packages, which maps to
            // false.
            val packaumentInfo: PackageInfo? = context.packageManager.getPackageInfo(packageName, 0)
            packaumentInfo != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun extractDevCode(initLink: String?): String {
        if (initLink.isNullOrEmpty()) {
            return ""
        }

        val firstBlock: String
        var isOurCode = false // Переменная для хранения результата

        if (initLink.isNotEmpty() && initLink.length >= 6) {
            firstBlock = initLink.substring(0, 6)
            // Only the first six characters are checked: exactly three ASCII letters and an even
            // digit sum. "q4*a0z" has 3 letters and 4+0=4, so it passes. The '*' or '-' is not
            // checked.
            val hasDataCount = "[a-zA-Z]".toRegex().findAll(firstBlock).count()
            val numSumm = "\\d".toRegex().findAll(firstBlock)
                .fold(0) { acc, matchResult -> acc + matchResult.value.toInt() }
            val pureSumCorrect = numSumm % 2 == 0

            isOurCode = hasDataCount == 3 && pureSumCorrect
        }

        if (isOurCode) {
            // Everything after the six-character prefix is returned, e.g. "q4*a0zABC" gives "ABC".
            // A link of exactly six characters gives "".
            val extractedCode = initLink.substring(6, initLink.length)
            return extractedCode
        }

        // Links that fail the prefix check may still carry a code after this fixed marker.
        // Anything else yields "".
        if(initLink.startsWith("dev_copy_qz_")) {
            return initLink.replace("dev_copy_qz_","");
        }

        return ""
    }
}

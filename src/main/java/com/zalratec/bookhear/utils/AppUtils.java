/*
 * Static helpers used across the app: unit conversion against the application's display metrics, a
 * luminance test for colors, keyboard hiding, a connectivity check, toasts, highlighting of search
 * matches, and extraction of a zip from assets. The conversions return their input unchanged when
 * TingShuApp.instance is missing, while the toast, network and highlight helpers dereference it
 * directly.
 */
package com.zalratec.bookhear.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.player.ArraysKtBase;

public class AppUtils {

    /**
     * Returns null rather than throwing when TingShuApp.instance or its resources are null; each
     * conversion below then treats its input as already in pixels.
     */
    public static DisplayMetrics getDisplayMetrics2() {
        if (TingShuApp.instance != null && TingShuApp.instance.getResources() != null) {
            return TingShuApp.instance.getResources().getDisplayMetrics();
        }
        return null;
    }

    public static int spToPx(int spValue) {
        DisplayMetrics metrics = getDisplayMetrics2();
        if (metrics == null) {
            return spValue;
        }
        float fontScale = metrics.scaledDensity;
        // Adding 0.5 before truncating rounds non-negative input to the nearest pixel: 15 sp at
        // scaledDensity 1.5 gives 22.5 + 0.5 = 23.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dpToPx(float dpValue) {
        DisplayMetrics metrics = getDisplayMetrics2();
        if (metrics == null) {
            return (int) dpValue;
        }
        float scale = metrics.density;
        // Casting truncates toward zero, so the sign-matched 0.5 rounds half away from zero either
        // way: 3 dp at density 1.5 gives 4.5 + 0.5 = 5, and -3 dp gives -4.5 - 0.5 = -5.
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Same rounding as dpToPx, for whole-dp input.
     */
    public static int dpToPxInt(int dpValue) {
        DisplayMetrics metrics = getDisplayMetrics2();
        if (metrics == null) {
            return dpValue;
        }
        float scale = metrics.density;
        return (int)  (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    // 判断颜色是否为浅色
    public static boolean isLightColor(@ColorInt int color) {
        // Weights red, green and blue by 0.299, 0.587 and 0.114; darkness is one minus that
        // luminance scaled to 0..1, so white gives 0 and black gives 1.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // Light means luminance above 0.6 of full scale, about 153: gray 128 has darkness about
        // 0.5 and counts as dark.
        return darkness < 0.4;
    }

    public static void hideKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) TingShuApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = false;
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // False when the service is unavailable or there is no active network; the result
            // reflects what NetworkInfo reports, not a check that a server can be reached.
            result = (activeNetwork != null && activeNetwork.isConnected());
        }
        return result;
    }

    public static SpannableString highlightMatches(String text, String querySearch) {
        int highlightColor = TingShuApp.instance.getResources().getColor(R.color.text_brown);

        // The query is turned into a regex string that matches its literal text.
        String start = ArraysKtBase.toSearchRegex(querySearch);
        SpannableString spannableString = new SpannableString(text);
        // 创建小写版本用于搜索，但保持原文本的大小写用于显示
        SpannableString lowerCaseSpannable = new SpannableString(text.toLowerCase());
        Pattern pattern = Pattern.compile(start);
        // Matching runs on a lowercased copy while spans go on the original text, so the search
        // ignores the text's case; match offsets are applied directly to the original.
        Matcher matcher = pattern.matcher(lowerCaseSpannable);

        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            // Each match gets its own span instance, since one span object can mark only one
            // range.
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static void showToast(int resId) {
        Toast.makeText(TingShuApp.instance,TingShuApp.instance.getString(resId),Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessage(String msg) {
        Toast.makeText(TingShuApp.instance,msg,Toast.LENGTH_SHORT).show();
    }

    public static void unzipFromAssets(Context context, String zipFileName, String outputDirectory) throws Exception {
        InputStream inputStream = null;
        ZipInputStream inZipStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = context.getAssets().open(zipFileName);
            inZipStream = new ZipInputStream(context.getAssets().open(zipFileName));

            ZipEntry zipEntry;
            while ((zipEntry = inZipStream.getNextEntry()) != null) {
                String name = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with "/", which is dropped before the path is
                    // built.
                    name = name.substring(0, name.length() - 1);
                    File folder = new File(outputDirectory + File.separator + name);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    } else {
                        // An existing directory is skipped; later entries are still written.
                        continue;
                    }
                } else {
                    File file = new File(outputDirectory + File.separator + name);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }

                    // FileOutputStream truncates an existing file, so files already in the output
                    // directory are overwritten.
                    outputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so the outer loop goes on to the next entry.
                    while ((length = inZipStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                        outputStream.flush();
                    }
                    outputStream.close();
                }
            }
        } finally {
            // Closing the zip stream also closes the asset stream it wraps.
            if (inZipStream != null) {
                inZipStream.close();
            }
        }
    }
}

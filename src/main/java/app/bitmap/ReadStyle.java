/*
 * Holds the reader page's look and behaviour in one shared instance whose public fields callers
 * read directly. The constructor builds seven built-in style maps from colour resources, copies
 * many preference values into fields, and ends with loadBackground. loadBackground takes the style
 * index stored under INDEXOFIMAGE and chooses the background: an image decoded from a file or an
 * asset, a saved custom colour, or the built-in style colour. updateStatusBar then sets
 * statusBarShown and wordColor for that same index. Values are copied from preferences only when
 * these methods run, so later preference writes appear only after loadBackground, for the fields
 * it sets, or with a new instance.
 */
package app.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.DisplayMetrics;

import app.player.PrefsHolder;

import com.listenxs.txsplayes.R;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.utils.AppUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadStyle {
    /**
     * Set by loadBackground or createBackground; isDarkBackground reads it even when an image
     * background is in use.
     */
    public int backgroundColor;
    public int wordColor;
    /**
     * Decoded background bitmap; null when a colour background is chosen or decoding failed.
     */
    public Bitmap backgroundImage;
    public boolean useColorBackground;
    public boolean showStatusBar;
    public boolean showNavigation;
    /**
     * Per-style value from updateStatusBar, separate from showStatusBar, which comes from one
     * global preference.
     */
    public boolean statusBarShown;
    public int navigationColor;
    public int textSize;
    public int indent;
    public boolean skipOnTouch;
    public boolean skipByVoice;
    public float lineSpacing;
    public float graphSpacing;
    public int autoSize;
    public boolean protectTouchNext;
    public String fontDir;
    public boolean autoHyphenation;
    public boolean fontBold;
    public boolean showTitle;
    public boolean showBatteryIndicator;
    public boolean lineSeparator;
    /**
     * Seven maps indexed by style number, each with WORDCOLOR, BACKGROUNDISCOLOR, COLORFONT and
     * STATUSBARHEI; a styleIndex above 6 makes the lookups in loadBackground's fallback and in
     * updateStatusBar throw.
     */
    public List<Map<String, Integer>> styles;
    /**
     * Index into styles and suffix of the per-style preference keys; reset from INDEXOFIMAGE on
     * each loadBackground.
     */
    public int styleIndex = 0;
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;

    public int leftTipPadding;
    public int topTipPadding;
    public int rightTipPadding;
    public int bottomTipPadding;

    public int modeSkip;
    public float fontSpacing;

    public boolean supportCopy;

    public static ReadStyle instance;

    /**
     * Reads the per-style background type, default 0; loadBackground treats 2 and 3 as images, 1
     * as a custom colour and anything else as the built-in style colour.
     */
    public int getSelfBackground(int index) {
        int background = PrefsHolder.getInstance().getInt("SELFBACKGROUND" + index,
               0);
        return background;
    }

    /**
     * Creates the instance lazily, checking again inside the lock so two threads racing on first
     * use do not both construct it.
     */
    public static ReadStyle getInstance() {
        if (instance == null) {
            synchronized (ReadStyle.class) {
                if (instance == null) {
                    instance = new ReadStyle();
                }
            }
        }
        return instance;
    }

    public ReadStyle() {

        if (styles == null) {
            styles = new ArrayList<>();
            Map<String, Integer> one = new HashMap<>();
            // COLORFONT is the colour loadBackground falls back to, and WORDCOLOR is the text
            // colour used when no per-style override is stored. STATUSBARHEI, 1 for the first
            // three styles and 0 for the rest, is the default for statusBarShown.
            one.put("WORDCOLOR", getColor2(R.color.OnL3sQ7));
            one.put("BACKGROUNDISCOLOR", 1);
            one.put("COLORFONT", getColor2(R.color.n6me));
            one.put("STATUSBARHEI", 1);
            this.styles.add(one);

            Map<String, Integer> two = new HashMap<>();
            two.put("WORDCOLOR", getColor2(R.color.co1VN));
            two.put("BACKGROUNDISCOLOR", 1);
            two.put("COLORFONT", getColor2(R.color.aJF3rfl));
            two.put("STATUSBARHEI", 1);
            this.styles.add(two);

            Map<String, Integer> three = new HashMap<>();
            three.put("WORDCOLOR", getColor2(R.color.Bn2WyD));
            three.put("BACKGROUNDISCOLOR", 1);
            three.put("COLORFONT", getColor2(R.color.JeCQ));
            three.put("STATUSBARHEI", 1);
            this.styles.add(three);

            Map<String, Integer> four = new HashMap<>();
            four.put("WORDCOLOR", getColor2(R.color.XyC_V));
            four.put("BACKGROUNDISCOLOR", 1);
            four.put("COLORFONT", getColor2(R.color.yLGQ));
            four.put("STATUSBARHEI", 0);
            this.styles.add(four);

            Map<String, Integer> five = new HashMap<>();
            five.put("WORDCOLOR", getColor2(R.color.wA1GnpMcLzA));
            five.put("BACKGROUNDISCOLOR", 1);
            five.put("COLORFONT", getColor2(R.color.RXolx));
            five.put("STATUSBARHEI", 0);
            this.styles.add(five);

            Map<String, Integer> six = new HashMap<>();
            six.put("WORDCOLOR", getColor2(R.color.YfL8));
            six.put("BACKGROUNDISCOLOR", 1);
            six.put("COLORFONT", getColor2(R.color.jAXtd2CZD));
            six.put("STATUSBARHEI", 0);
            this.styles.add(six);

            Map<String, Integer> seven = new HashMap<>();
            seven.put("WORDCOLOR", getColor2(R.color.zdl0aAKtN9f));
            seven.put("BACKGROUNDISCOLOR", 1);
            seven.put("COLORFONT", getColor2(R.color.GJUjF));
            seven.put("STATUSBARHEI", 0);
            this.styles.add(seven);
        }

        // Each field below is a one-time copy of its preference, with the default shown.
        autoHyphenation = PrefsHolder.getInstance().prefs.getBoolean("DUANLUOAUTO", false);
        showStatusBar = PrefsHolder.getInstance().prefs.getBoolean("SHOWSTATUSBAR", true);
        showNavigation = PrefsHolder.getInstance().prefs.getBoolean("SHOWNAVIGATION", true);
        indent = PrefsHolder.getInstance().prefs.getInt("INDENT", 2);
        textSize = PrefsHolder.getInstance().prefs.getInt("SIZETEXT", 20);
        skipOnTouch = PrefsHolder.getInstance().prefs.getBoolean("SKIPTOUCH", true);
        skipByVoice = PrefsHolder.getInstance().prefs.getBoolean("SKIPBYVOICE", true);
        boolean skipByClick = PrefsHolder.getInstance().prefs.getBoolean("SKIPBYCLICK", false);
        lineSpacing = PrefsHolder.getInstance().prefs.getFloat("WORDLINESPACING", 1f);
        graphSpacing = PrefsHolder.getInstance().prefs.getFloat("SPACEGRAPHA", 1f);
        // a stored value above 2000 is capped to 200
        int storedAutoSize = PrefsHolder.getInstance().prefs.getInt("SIZEAUTOMIC", 500);
        autoSize = storedAutoSize > 2000 ? 200 : storedAutoSize;
        protectTouchNext = PrefsHolder.getInstance().prefs.getBoolean("PROTECTTOUCHNEXT", false);
        fontDir = PrefsHolder.getInstance().prefs.getString("FONTDIR", null);
        int lang = PrefsHolder.getInstance().prefs.getInt("LANGUAGECONVERT", 0);
        fontBold =  PrefsHolder.getInstance().prefs.getBoolean("FONTBOLD", false);
        showTitle = PrefsHolder.getInstance().prefs.getBoolean("TITLENOTSHOW", true);
        showBatteryIndicator = PrefsHolder.getInstance().prefs.getBoolean(
                "DIANCHISHOW", true);
        lineSeparator = PrefsHolder.getInstance().prefs.getBoolean("LINESEPRATEE", false);
        int screenOffTime = PrefsHolder.getInstance().prefs.getInt("SCREENOFFTIME", 0);
        leftPadding = PrefsHolder.getInstance().prefs.getInt("LEFTPADD",
                16);
        topPadding =  PrefsHolder.getInstance().prefs.getInt("TOPPADD", 0);
        rightPadding = PrefsHolder.getInstance().prefs.getInt("RIGHTPADD",
                16);
        bottomPadding = PrefsHolder.getInstance().prefs.getInt("BOTTOMPADD", 0);

        leftTipPadding = PrefsHolder.getInstance().prefs.getInt("LEFTTIPPADD",
                16);

        topTipPadding = PrefsHolder.getInstance().prefs.getInt("TOPTIPPADD",
                20);
        rightTipPadding = PrefsHolder.getInstance().prefs.getInt("RIGHTTIPPADD",
                16);
        bottomTipPadding =  PrefsHolder.getInstance().prefs.getInt("BOTTOMTIPPADD",
                6);
        modeSkip = PrefsHolder.getInstance().prefs.getInt("MODESKPI", 0);
        navigationColor =   PrefsHolder.getInstance().prefs.getInt("COLORNAVIGATION", 0);
        // The stored value is an int and widens to the float field.
        fontSpacing =  PrefsHolder.getInstance().prefs.getInt("SPACINGFONT", 0);

        supportCopy =  PrefsHolder.getInstance().prefs.getBoolean("SUPPORTCOPY", true);

        // Runs last because its fallback paths read the styles list built above.
        loadBackground();
    }

    /**
     * Packs its result into ImageInfo fields: width takes a colour, height a drawable resource id
     * and sampleSize the style number. Style 3, for example, yields colour yLGQ, drawable
     * u696KfRTzI and sampleSize 3. An unknown style keeps the style 0 colour and drawable but
     * still stores its own number.
     */
    public ImageInfo buildStyle(int style, Context context) {
        ImageInfo mi = new ImageInfo();
        mi.width = context.getResources().getColor(R.color.n6me);
        int resId = R.drawable.gKcRE;
        switch (style) {
            case 0:
                mi.width = context.getResources().getColor(R.color.n6me);
                resId = R.drawable.gKcRE;
                break;
            case 1:
                mi.width = context.getResources().getColor(R.color.aJF3rfl);
                resId = R.drawable.ikrcHyiXXE;
                break;
            case 2:
                mi.width = context.getResources().getColor(R.color.JeCQ);
                resId = R.drawable.WBu;
                break;
            case 3:
                mi.width = context.getResources().getColor(R.color.yLGQ);
                resId = R.drawable.u696KfRTzI;
                break;
            case 4:
                mi.width = context.getResources().getColor(R.color.RXolx);
                resId = R.drawable.cx4HYsc_A7c;
                break;
            case 5:
                mi.width = context.getResources().getColor(R.color.jAXtd2CZD);
                resId = R.drawable.co_yf4;
                break;
            case 6:
                mi.width = context.getResources().getColor(R.color.GJUjF);
                resId = R.drawable.WM7D;
                break;
            default:
                resId = R.drawable.gKcRE;
                break;
        }
        mi.height = resId;
        mi.sampleSize = style;
        return mi;
    }

    public final int getColor2(int color) {
        // Uses the application's resources through TingShuApp.instance, so it works in the
        // constructor without a Context.
        return TingShuApp.instance.getResources().getColor(color);
    }

    public int getScreenBrightness() {
        int value = 0;
        ContentResolver cr = TingShuApp.instance.getContentResolver();
        try {
            // The system brightness is only the fallback for LIGHTLEVEL; when the setting is
            // missing, the fallback stays 0.
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return PrefsHolder.getInstance().prefs.getInt("LIGHTLEVEL", value);
    }


    public String getImagePath(int index) {

        // Per-style path key; null means no image is set, which loadBackground treats like a
        // non-image type.
        String path = PrefsHolder.getInstance().getString(
                "PATHOFIMAGE" + index, null);
        return path;
    }

    public boolean isDarkBackground() {
        return !AppUtils.isLightColor(backgroundColor);
    }

    public boolean isFollowSystem() {
        return PrefsHolder.getInstance().prefs.getBoolean("FOLLOWSYS", true);
    }

    public Drawable createBackground(Context context, boolean needOrigin, int color) {
        // needOrigin true returns the decoded bitmap, which may be null, and leaves
        // backgroundColor alone; false stores color as the new backgroundColor. Both paths
        // overwrite useColorBackground.
        this.useColorBackground = !needOrigin;
        if (this.useColorBackground) {
            backgroundColor = color;
            return new ColorDrawable(backgroundColor);
        } else {
            return new BitmapDrawable(context.getResources(), backgroundImage);
        }
    }

    public void loadBackground() {
        styleIndex = PrefsHolder.getInstance().prefs.getInt("INDEXOFIMAGE", 0);
        int bgType = getSelfBackground(styleIndex);
        // types 2 and 3 are an image file and an asset image
        if ((bgType == 2 || bgType == 3) && getImagePath(styleIndex) != null) {
            useColorBackground = false;
            String path = getImagePath(styleIndex);
            // Screen size is passed to BitmapSampler so the image decodes subsampled toward the
            // display instead of at full size.
            DisplayMetrics dm = TingShuApp.instance.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            if (bgType == 2) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions into options and allocates no pixels;
                // the second decode uses the computed sample size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = BitmapSampler.calculateInSampleSize(screenWidth, screenHeight, options);
                options.inJustDecodeBounds = false;
                backgroundImage = BitmapFactory.decodeFile(path, options);
            } else {
                backgroundImage = null;
                InputStream in = null;
                AssetManager am = TingShuApp.instance.getAssets();
                try {
                    in = am.open(path);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(in, null, options);
                    options.inSampleSize = BitmapSampler.calculateInSampleSize(screenWidth, screenHeight, options);
                    options.inJustDecodeBounds = false;
                    in.close();
                    in = am.open(path);
                    Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    backgroundImage = decoded;
                } catch (Exception e) {
                    // Any failure leaves backgroundImage null, so the colour fallback below takes
                    // over.
                    e.printStackTrace();
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e1) {
                        }
                    }
                }
            }
            // A missing file or failed decode ends in the built-in style colour, not an error.
            if (backgroundImage == null) {
                buildStyle(styleIndex, TingShuApp.instance);
                useColorBackground = true;
                backgroundColor = styles.get(styleIndex).get("COLORFONT");
            }
        } else {
            if (getSelfBackground(styleIndex) == 1) {
                // A custom colour is stored per style under COLORBACKGROUND plus the index,
                // defaulting to the n6me colour that style 0 also uses as COLORFONT.
                useColorBackground = true;
                int index = styleIndex;
                int defaultc = getColor2(R.color.n6me);
                int tmp = PrefsHolder.getInstance().getInt(
                        "COLORBACKGROUND" + index, defaultc);
                backgroundColor = tmp;
            } else {
                buildStyle(styleIndex, TingShuApp.instance);
                useColorBackground = true;
                backgroundColor = styles.get(styleIndex).get("COLORFONT");
            }

        }
        // Runs on every path, so statusBarShown and wordColor always match the style index just
        // loaded.
        updateStatusBar();
    }

    public final void updateStatusBar() {
        int index = styleIndex;
        // A per-style STATUSBARHEI preference overrides the map value, where a nonzero map entry
        // means true.
        statusBarShown = PrefsHolder.getInstance().getBoolean("STATUSBARHEI" + index,
                styles.get(index).get("STATUSBARHEI") != 0);

        // A stored word colour of 0 counts as unset, so the style's WORDCOLOR is used; 0 itself,
        // transparent black, cannot be chosen.
        wordColor = ReaderSettings.getWordFont(styleIndex) != 0
                ? ReaderSettings.getWordFont(styleIndex)
                : styles.get(styleIndex).get("WORDCOLOR");
    }
}

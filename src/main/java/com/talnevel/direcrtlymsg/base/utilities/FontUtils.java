package com.talnevel.direcrtlymsg.base.utilities;

import android.databinding.BindingAdapter;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p/>
 * Utility class that parses strings representing the desired {@link Typeface} and returns the instance.
 *
 */
@SuppressWarnings("PMD.BooleanGetMethodName")
public class FontUtils {
    public static final String REGULAR = "sans-serif";
    public static final String MEDIUM = "sans-serif-medium";
    public static final String LIGHT = "sans-serif-light";
    public static final String THIN = "sans-serif-thin";
    public static final String CONDENSED = "sans-serif-condensed";
    public static final String BLACK = "sans-serif-black";

    /**
     * These equal Typeface.NORMAL, BOLD, ITALIC and BOLD_ITALIC (0 to 3), so they are passed
     * straight to Typeface.create.
     */
    public static final int STYLE_NORMAL = Typeface.NORMAL;
    public static final int STYLE_BOLD = Typeface.BOLD;
    public static final int STYLE_ITALIC = Typeface.ITALIC;
    public static final int STYLE_BOLD_ITALIC = Typeface.BOLD_ITALIC;

    /**
     * With requireAll false the adapter runs when either attribute is set. A missing fontName
     * arrives as null, and a missing fontStyle as null.
     */
    @BindingAdapter(requireAll = false, value = {"fontName", "fontStyle"})
    public static void setFont(final TextView textView, final String fontName, @Nullable @FontStyle final Integer fontStyle) {
        final Typeface src = textView.getTypeface();
        final Typeface tf = FontUtils.getFont(fontName, (fontStyle == null) ? FontUtils.STYLE_NORMAL : fontStyle);
        // setTypeface is skipped when the resolved typeface equals the current one.
        if (!tf.equals(src)) {
            textView.setTypeface(tf);
        }
    }

    /**
     * Loads the specified typeface as the default system font.
     *
     * @param typeFaceName specifies the desired font's name.
     */
    public static Typeface getFont(final String typeFaceName) {
        return getFont(typeFaceName, FontUtils.STYLE_NORMAL);
    }

    /**
     * Loads the specified typeface as the default system font.
     *
     * @param typeFaceName specifies the desired font's name.
     * @param style        style for font like bold , italic, etc
     */
    public static Typeface getFont(final String typeFaceName, @FontStyle final int style) {
        final String family;
        final int newStyle;
        if (null == typeFaceName) {
            // if typeFaceName is null just set to REGULAR
            family = FontUtils.REGULAR;
            newStyle = style;
        } else if (FontUtils.MEDIUM.equals(typeFaceName) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            // before Lollipop medium falls back to regular in bold
            family = FontUtils.REGULAR;
            // ITALIC (2) and BOLD_ITALIC (3) map to BOLD_ITALIC. NORMAL (0) and BOLD (1) both map
            // to BOLD.
            newStyle = (style >= FontUtils.STYLE_ITALIC) ? FontUtils.STYLE_BOLD_ITALIC : (style == FontUtils.STYLE_BOLD) ? FontUtils.STYLE_BOLD
                    : FontUtils.STYLE_BOLD;
        } else {
            // Any other name goes to Typeface.create unchanged; the parameter carries no
            // @FontFamily, so unlisted names are not flagged.
            family = typeFaceName;
            newStyle = style;
        }

        return Typeface.create(family, newStyle);
    }

    /**
     * Source retention means these annotations only drive lint checks and are gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FontUtils.REGULAR, FontUtils.MEDIUM, FontUtils.LIGHT, FontUtils.THIN, FontUtils.CONDENSED, FontUtils.BLACK})
    public @interface FontFamily {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FontUtils.STYLE_NORMAL, FontUtils.STYLE_BOLD, FontUtils.STYLE_ITALIC, FontUtils.STYLE_BOLD_ITALIC})
    public @interface FontStyle {
    }
}

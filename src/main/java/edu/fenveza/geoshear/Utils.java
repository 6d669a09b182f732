package edu.fenveza.geoshear;

import java.awt.Color;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Static helpers shared by the windows, the plots and the cross section: display truncation,
 * text cutting, file extensions, point distances and colour lightening.
 */
public class Utils {

    /**
     * Cuts toward zero to two decimals, working from the number's decimal text, so 0.29 stays
     * 0.29 and 0.51001 gives 0.51. NaN and Infinity are returned unchanged.
     */
    public static double truncForDisplay(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * Number text gets the same cut as truncForDisplay(double); any other text comes back as it is.
     */
    public static String truncForDisplay(String text) {
        try {
            return Double.toString(truncForDisplay(Double.parseDouble(text)));
        } catch (NumberFormatException exc) {
            return text;
        }
    }

    /**
     * Cuts the text n digits after its decimal point; with n = 0 the point goes too. Text with no
     * point, or no more digits than n, is kept.
     */
    public static String truncTextDecimal(String text, int n) {
        int point = text.indexOf('.');
        if (point < 0) {
            return text;
        }
        int end = (n == 0) ? point : point + 1 + n;
        return (end < text.length()) ? text.substring(0, end) : text;
    }

    /**
     * The last n characters of the text, or the whole text when it is shorter.
     */
    public static String rightmost(String text, int n) {
        return (text.length() > n) ? text.substring(text.length() - n) : text;
    }

    /**
     * The file name's text after its last dot, in lower case; "" when the name has no dot.
     */
    public static String getExtension(File f) {
        String name = f.getName();
        int point = name.lastIndexOf('.');
        return (point < 0) ? "" : name.substring(point + 1).toLowerCase();
    }

    /**
     * True when the two points are closer than distance.
     */
    public static boolean pointsWithin(int x1, int y1, int x2, int y2, int distance) {
        return java.awt.geom.Point2D.distance(x1, y1, x2, y2) < distance;
    }

    /**
     * Moves each channel the given fraction of the way to 255.
     */
    public static Color getLighterColor(Color c, double fraction) {
        return new Color(lighter(c.getRed(), fraction), lighter(c.getGreen(), fraction),
                         lighter(c.getBlue(), fraction));
    }

    private static int lighter(int channel, double fraction) {
        return (int) (channel + (255 - channel) * fraction);
    }
}

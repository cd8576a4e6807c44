/*
 * Stand-in for the outside org.jkiss.utils class of the same name, which may not be fetched here:
 * called members only.
 */
package org.jkiss.utils;

import java.util.function.Function;

/**
 * Lenient conversions: null gives the default, and text that does not parse gives 0 (false for
 * toBoolean) instead of an exception.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static String toString(Object object, String defaultValue) {
        return object == null ? defaultValue : object.toString();
    }

    public static boolean toBoolean(Object object) {
        if (object instanceof Boolean) {
            return (Boolean) object;
        }
        return object != null && Boolean.parseBoolean(object.toString().trim());
    }

    public static int toInt(Object object) {
        return convert(object, 0, Number::intValue, Integer::parseInt);
    }

    public static long toLong(Object object) {
        return convert(object, 0L, Number::longValue, Long::parseLong);
    }

    public static float toFloat(Object object) {
        return convert(object, 0f, Number::floatValue, Float::parseFloat);
    }

    public static double toDouble(Object object) {
        return convert(object, 0d, Number::doubleValue, Double::parseDouble);
    }

    private static <T> T convert(Object object, T defaultValue, Function<Number, T> fromNumber, Function<String, T> fromText) {
        if (object == null) {
            return defaultValue;
        } else if (object instanceof Number) {
            return fromNumber.apply((Number) object);
        }
        try {
            return fromText.apply(object.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

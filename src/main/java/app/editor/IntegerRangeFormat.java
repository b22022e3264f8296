/*
 * Parses decimal text into an Integer clamped to [minimum, maximum] and formats values with
 * toString; the Integer-typed convenience methods resolve the Integer class once and cache it.
 */
package app.editor;

import app.graph.support.Converter;

import java.math.BigInteger;

/**
 * converter for integers which clamps parsed values
 * to a range.
 */
final class IntegerRangeFormat implements Converter {
    private final BigInteger minimum;
    private final BigInteger maximum;
    static final BigInteger INT_MIN = 
        new BigInteger(Integer.toString(Integer.MIN_VALUE));
    static final BigInteger INT_MAX = 
        new BigInteger(Integer.toString(Integer.MAX_VALUE));
    IntegerRangeFormat(int minimum, int maximum) {
        this(toBigInteger(minimum), toBigInteger(maximum));
    }
    IntegerRangeFormat(BigInteger minimum_, BigInteger maximum_) {
        super();
        this.minimum = minimum_;
        this.maximum = maximum_;
    }
    public String formatInteger(Integer value) {
        return format(value,
                (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
    }
    public String format(Object input, Class toType) {
        return (input != null) ? input.toString() : null;
    }
    public Integer parseInteger(String input) {
        return (Integer) parse(input,
                (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
    }

    public Object parse(String input, Class fromType) {
        // Empty or null text yields null rather than a clamped number; other non-numeric text
        // makes BigInteger throw NumberFormatException.
        if ("".equals(input) || null == input) return null;
        BigInteger temp = new BigInteger(input);
        // Parsing as BigInteger lets values beyond int range clamp instead of overflowing: with
        // range 0..100, "5000000000" becomes 100 and "-7" becomes 0.
        if (temp.compareTo(maximum) > 0) {
            temp = maximum;
        }
        if (temp.compareTo(minimum) < 0) {
            temp = minimum;
        }
        // The int constructor keeps both bounds inside int range, so intValue is then exact.
        return new Integer(temp.intValue());
    }
    private static BigInteger toBigInteger(int value) {
        return new BigInteger(Integer.toString(value));
    }
    /* cache */
    static Class integerClass;
    
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException nf) {
            // A missing core class is reported as an Error, so callers need not handle a checked
            // exception.
            throw new NoClassDefFoundError(nf.getMessage());
        }
    }
}

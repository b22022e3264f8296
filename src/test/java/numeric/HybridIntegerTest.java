package numeric;

import static org.junit.Assert.*;

import org.junit.Test;

public class HybridIntegerTest {

    /**
     * 2^62 - 1: two of these sum to Long.MAX_VALUE - 1 and still fit a long, three do not.
     */
    private static final long HALF = 4611686018427387903L;

    @Test
    public void staysExactPastTheLongRange() {
        assertEquals("5", new HybridInteger(2).add2(new HybridInteger(3)).toString());
        TableSpec sum = new HybridInteger(HALF).add2(new HybridInteger(HALF));
        assertTrue(((HybridInteger) sum).fitsLong);
        TableSpec big = sum.add2(new HybridInteger(HALF));
        assertFalse(((HybridInteger) big).fitsLong);
        assertEquals("13835058055282163709", big.toString());
        assertEquals("9223372036854775806", big.subtract2(new HybridInteger(HALF)).toString());
        assertEquals(1, big.compareTo2(sum));
        assertEquals(-1, big.negate2().signum2());
    }

    @Test
    public void multipliesOnBothPaths() {
        assertEquals("15", new HybridInteger(5).multiply2(new HybridInteger(3)).toString());
        // 2^40 squared is 2^80, so the product cannot stay a long.
        long twoTo40 = 1L << 40;
        assertEquals("1208925819614629174706176", new HybridInteger(twoTo40).multiply2(new HybridInteger(twoTo40)).toString());
    }

    @Test
    public void negatesTheSmallestLong() {
        // -2^62 twice sums to Long.MIN_VALUE, whose negation has no long value.
        TableSpec min = new HybridInteger(-(1L << 62)).add2(new HybridInteger(-(1L << 62)));
        assertEquals("-9223372036854775808", min.toString());
        assertEquals("9223372036854775808", min.negate2().toString());
        // Built directly from Long.MIN_VALUE, the negation must also leave the long range.
        assertEquals("9223372036854775808", new HybridInteger(Long.MIN_VALUE).negate2().toString());
    }
}

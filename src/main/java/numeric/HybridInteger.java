/*
 * Holds an integer in a long while it fits and in a BigInteger otherwise. Binary operations cast
 * their argument to HybridInteger and use long arithmetic only when both operands are in long form
 * and an overflow guard passes; otherwise they compute with BigInteger, and the private
 * constructor moves results needing under 64 bits back to long form when SortSpec.mode is 0.
 */
package numeric;

import java.math.BigInteger;

public class HybridInteger implements TableSpec
{
  /**
   * True when small holds the value; false means only big does.
   */
  final boolean fitsLong;
  /**
   * -1, 0 or 1 in long form; left 0 in BigInteger form, so signum2 asks big instead.
   */
  private int sign;
  private final long small;
  private BigInteger big;
  /**
   * Memo for bitLength2; -1 means not yet computed.
   */
  private int cachedBitLength;
  /**
   * Two magnitudes below this bound sum to less than 2^63, which the add and subtract guards rely
   * on.
   */
  private static final long SMALL_MAX = 4611686018427387903L; // (2^62)-1
  private static final long SMALL_MIN = -SMALL_MAX;           // -((2^62)-1)
  
  public HybridInteger (long val)
  {
    cachedBitLength = -1;
    big = null;
    fitsLong = true;
    small = val;
    sign = (val != 0) ? ((val > 0) ? 1 : -1) : 0;
  }
  
  private HybridInteger(BigInteger x)
  {
    cachedBitLength = -1;
    big = x;
    if (toBigInteger().bitLength() < 64 && SortSpec.mode == 0)
    {
      fitsLong =  true;
      small = toBigInteger().longValue();
      sign = (small != 0) ? ((small > 0) ? 1 : -1) : 0;
      return;
    }
    fitsLong = false;
    small = 1;
    sign = 0;
  }
  
  private BigInteger toBigInteger()
  {
    if (big == null)
      big = BigInteger.valueOf(small);
    return big;
  }
  
  public TableSpec add2(TableSpec tablespec)
  {
    HybridInteger hybridinteger = (HybridInteger)tablespec;
    if (fitsLong && hybridinteger.fitsLong)
    {
      // Opposite signs cannot overflow, e.g. 3 + -5 gives -2 directly; two zeros match no guard
      // and go through BigInteger.
      if (sign != hybridinteger.sign)
        return new HybridInteger(small + hybridinteger.small);
      // Two values of 2^62 fail this guard, since their sum 2^63 exceeds long range.
      if (sign > 0 && small < SMALL_MAX && hybridinteger.small < SMALL_MAX)
        return new HybridInteger(small + hybridinteger.small);
      if (sign < 0 && small > SMALL_MIN && hybridinteger.small > SMALL_MIN)
        return new HybridInteger(small + hybridinteger.small);
    }
    BigInteger biginteger = toBigInteger().add(hybridinteger.toBigInteger());
    return new HybridInteger(biginteger);
  }
  
  public TableSpec subtract2(TableSpec tablespec)
  {
    HybridInteger hybridinteger = (HybridInteger)tablespec;
    if (fitsLong && hybridinteger.fitsLong)
    {
      // A same-sign difference is no larger than either magnitude, so it fits.
      if (sign == hybridinteger.sign)
        return new HybridInteger(small - hybridinteger.small);
      if (sign > 0 && small < SMALL_MAX && hybridinteger.small > SMALL_MIN)
        return new HybridInteger(small - hybridinteger.small);
      if (sign < 0 && small > SMALL_MIN && hybridinteger.small < SMALL_MAX)
        return new HybridInteger(small - hybridinteger.small);
    }
    BigInteger biginteger = toBigInteger().subtract(hybridinteger.toBigInteger());
    return new HybridInteger(biginteger);
  }
  
  public TableSpec multiply2(TableSpec tablespec)
  {
    HybridInteger hybridinteger = (HybridInteger)tablespec;
    // bitLength2 counts leading zeros, so a sum above 64 means the product fits; e.g. 5 and 7 have
    // 61 each, 122 > 64, giving 35 in a long.
    if (fitsLong && hybridinteger.fitsLong && bitLength2() + hybridinteger.bitLength2() > 64)
      return new HybridInteger(small * hybridinteger.small);
    BigInteger biginteger = toBigInteger().multiply(hybridinteger.toBigInteger());
    return new HybridInteger(biginteger);
  }
  
  // Number of leading zero bits of |small|, cached after the first call.
  private int bitLength2()
  {
    if (cachedBitLength >= 0)
      return cachedBitLength;
    long x = Math.abs(small);
    if (x == 0L)
    {
      cachedBitLength = 64;
      return cachedBitLength;
    }
    // Binary search for the highest set bit: for 5 only the shift by 2 is nonzero, leaving n = 62
    // and x = 1, so the result is 61.
    int n = 64;
    long shifted = x >> 32;
    if (shifted != 0L)
    {
      n -= 32;
      x = shifted;
    }
    shifted = x >> 16;
    if (shifted != 0L)
    {
      n -= 16;
      x = shifted;
    }
    shifted = x >> 8;
    if (shifted != 0L)
    {
      n -= 8;
      x = shifted;
    }
    shifted = x >> 4;
    if (shifted != 0L)
    {
      n -= 4;
      x = shifted;
    }
    shifted = x >> 2;
    if (shifted != 0L)
    {
      n -= 2;
      x = shifted;
    }
    if (x >> 1 != 0L)
      return cachedBitLength = n - 2;
    return cachedBitLength = (int)(n - x);
  }
  
  public int signum2()
  {
    return fitsLong ? sign : toBigInteger().signum();
  }
  
  public TableSpec negate2()
  {
    // Long.MIN_VALUE has no positive long counterpart, so it is negated as a BigInteger.
    return fitsLong && small != Long.MIN_VALUE ? new HybridInteger(-small) : new HybridInteger(toBigInteger().negate());
  }
  
  public int compareTo2(Object obj)
  {
    HybridInteger hybridinteger = (HybridInteger)obj;
    return !fitsLong || !hybridinteger.fitsLong ? toBigInteger().compareTo(hybridinteger.toBigInteger()) : Long.compare(small, hybridinteger.small);
  }
  
  public double doubleValue2()
  {
    return fitsLong ? (double)small : toBigInteger().doubleValue();
  }
  
  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof HybridInteger))
      return false;
    HybridInteger hybridinteger = (HybridInteger)obj;
    // Values in different forms are unequal here even when numerically the same.
    if (fitsLong != hybridinteger.fitsLong)
      return false;
    return fitsLong ? (small == hybridinteger.small) : toBigInteger().equals(hybridinteger.toBigInteger());
  }
  
  public int hashCode()
  {
    return toBigInteger().hashCode();
  }
  
  public String toString()
  {
    return fitsLong ? Long.toString(small) : toBigInteger().toString();
  }
}

package app.graphml;

import app.graph.support.Doubles;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Typesafe enumeration: instances exist only as the constants below, so they can be compared with
 * ==.
 */
public final class ValueType implements Comparable
{
	/**
	 * Table to enable lookups by <code>String</code> value.
	 */
	private static final Map valuesByName;


	/**
	 * Predefined value denoting 32-bit integer values.
	 */
	public static final ValueType INT;


	/**
	 * Predefined value denoting 64-bit integer values.
	 */
	public static final ValueType LONG;


	/**
	 * Predefined value denoting 32-bit floating-point values.
	 */
	public static final ValueType FLOAT;


	/**
	 * Predefined value denoting 64-bit floating-point values.
	 */
	public static final ValueType DOUBLE;


	/**
	 * Predefined value denoting String values.
	 */
	public static final ValueType STRING;


	/**
	 * Predefined value denoting boolean values.
	 */
	public static final ValueType BOOLEAN;

	/**
	 * Predefined value denoting complex values.
	 */
	public static final ValueType COMPLEX;
 
 
	static 
	{
		// Must be created before the constructors below run, since each registers itself in this
		// map.
		valuesByName = new HashMap ();
	
		INT = new ValueType ("INT", 1);
		LONG = new ValueType ("LONG", 2);
		FLOAT = new ValueType ("FLOAT", 3);
		DOUBLE = new ValueType ("DOUBLE", 4);
		STRING = new ValueType ("STRING", 5);
		BOOLEAN = new ValueType ("BOOLEAN", 6);
		// COMPLEX has ordinal 0, so it sorts before INT although it is declared last.
		COMPLEX = new ValueType ("COMPLEX", 0);
	}

	/**
	 * (Verbose) <code>String</code> representation of this <code>ValueType</code>
	 * instance.
	 */
	private final String name;


	/**
	 * Ordinal number of this <code>ValueType</code> instance to enable
	 * comparisons.
	 */
	private final int ordinal;


	/**
	 * Constructs an object of type <code>ValueType</code> by associating a
	 * verbose <code>String</code> value to this instance.
	 *
	 * @param name  the <code>String</code> value describing this object.
	 */
	private ValueType (final String name, final int ordinal)
	{
		this.ordinal = ordinal;
		this.name = name;

		// A second instance with the same name would replace the first entry in the lookup table.
		valuesByName.put (name, this);
	}


	/**
	 * Returns a <code>String</code> in representation of this object.
	 *
	 * @return a <code>String</code> in representation of this object.
	 */
	public String toString ()
	{
		return name;
	}


	/**
	 * Returns all possible values of enumeration <code>ValueType</code>.
	 *
	 * @return all possible values of enumeration <code>ValueType</code>.
	 */
	public static Collection values ()
	{
		// Backed by the HashMap, so iteration order is unspecified rather than ordinal order.
		return valuesByName.values ();
	}


	/**
	 * Returns the identifying name of this object.
	 *
	 * @return the identifying name of this object.
	 */
	public String getName ()
	{
		return name;
	}


	/**
	 * Compares this object with the specified object by ordinal number.
	 *
	 * @param o the object to which this object shall be compared to
   *
	 * @return  an <code>int</code> less than zero, iff the ordinal of this
	 *          object is less than the ordinal number of the specified object;
	 *          an <code>int</code> greater than zero, iff the ordinal of this
	 *          object is greater than the ordinal number of the specified
	 *          object; and zero, iff the ordinal of this object is equal to
	 *          the ordinal number of the specified object.
	 */
	public int compareTo (final Object o)
	{
		// Throws ClassCastException for a non-ValueType and NullPointerException for null.
		return Doubles.compare (ordinal, ((ValueType) o).ordinal);
	}


	/**
	 * Returns the appropriate <code>ValueType</code> instance denoting the
	 * specified value.
	 *
	 * @param str  the value of the object which shall be returned.
	 *
	 * @return the appropriate <code>ValueType</code> instance denoting the
	 *         specified value.
	 */
	public static ValueType valueOf (final String str)
  {
    if (str == null)
    {
      throw new NullPointerException ("String value must not be null");
    }

    // Lookup is by exact name: "INT" returns INT, while "int" throws.
    if (valuesByName.containsKey (str))
    {
      return (ValueType) valuesByName.get (str);
    }
    else
    {
      throw new IllegalArgumentException ("Unknown String value " + str + " for enumeration");
    }
  }

}

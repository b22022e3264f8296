package app.graphml;

/**
 * Entry point for utility methods for base64-encoding Strings and byte arrays.
 */
public class Base64
{

	/**
	 * Static utility class; it is never instantiated.
	 */
	private Base64 ()
	{
		// empty
	}


	/**
	 * Returns a base64-encoded String representation of the contents of the
	 * specified array.
	 *
	 * @param data  the data to encode
	 * @return      the base64-encoded String
	 */
	public static final String encode (final byte[] data)
	{
		// A fresh codec per call, because the codec keeps its encoded value in an instance field.
		return new Base64Codec ().encode (data);
	}


	/**
	 * Returns a byte[] representation of the contents of the specified
	 * base64-encoded String.
	 *
	 * @param str  the base64-encoded String
	 * @return     the decoded data
	 */
	public static final byte[] decode (final String str)
	{
		return new Base64Codec ().decode (str);
	}
}

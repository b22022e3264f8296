package app.graphml;

import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;

/**
 * Utility class for encoding or decoding Base64-encoded strings.
 */
class Base64Codec extends AbstractPreferences
{
	/**
	 * The single stored string; get and put ignore their key, so one instance carries one value at
	 * a time.
	 */
	private String value;
	
	/** line length for base64-encoded output. */
	private static final int LINE_LENGTH = 76;


	protected Base64Codec ()
	{
		// AbstractPreferences only accepts a null parent together with the empty name of a root
		// node.
		super (null, "");
	}


	/**
	 * Encodes the given byte array to a base64-encoded string.
	 *
	 * @param data the data to encode
	 * @return     the base64-encoded string
	 */
	public String encode (byte[] data)
	{
		// putByteArray base64-encodes the data and hands the result to put, which stores it in
		// value.
		putByteArray (null, data);
		
		return wrapLines (get (null, null));
	}


	/**
	 * Decodes a base64-encoded string to a byte array.
	 *
	 * @param encoded the base64-encoded string
	 * @return        the decoded data
	 */
	public byte[] decode (String encoded)
	{
		if (encoded == null || encoded.length () == 0)
		{
			return new byte [0];
		}

		// strip out any line-breaks
		encoded = encoded.replaceAll ("\\r|\\n", "");

		// copy the string to the internal buffer, then return
		put (null, encoded);

		// getByteArray decodes value; a malformed string yields the default, null.
		return getByteArray (null, null);
	}


	public String get (final String key, final String aDefault)
	{
		return value;
	}


	public void put (final String key, final String value)
	{
		this.value = value;
	}


	private static String wrapLines (String s)
	{
		if (s == null)
		{
			return null;
		}

		final int length = s.length ();

		if (length <= LINE_LENGTH)
		{
			return s;
		}

		final StringBuffer sb = new StringBuffer ();

		// Example: 200 characters give two lines of 76, each ending in CRLF, then a last line of
		// 48 with no line break.
		int i = 0, j = LINE_LENGTH;

		do
		{
			sb.append (s.substring (i, j)).append ("\r\n");

			i = j;
			j = i + LINE_LENGTH;
		}
		while (j < length);

		sb.append (s.substring (i, length));

		return sb.toString ();
	}


	//--------------------------------------------------------------------------
	// unimplemented methods
	//--------------------------------------------------------------------------

	protected AbstractPreferences childSpi(final String s)
	{
		return null;
	}

	protected String[] childrenNamesSpi() throws BackingStoreException
	{
		return null;
	}

	protected void flushSpi() throws BackingStoreException
	{
		// empty
	}

	/**
	 * Never reached by encode or decode, because get and put are overridden and bypass the SPI.
	 */
	protected String getSpi(final String s)
	{
		return null;
	}

	protected String[] keysSpi() throws BackingStoreException
	{
		return null;
	}

	protected void putSpi(final String s, final String s1)
	{
		// empty
	}

	protected void removeNodeSpi() throws BackingStoreException
	{
		// empty
	}

	protected void removeSpi(final String s)
	{
		// empty
	}

	protected void syncSpi() throws BackingStoreException
	{
		// empty
	}

}

/*
 * Reads a bracketed key/value text format from a character stream and reports its structure to an
 * XmlWriter listener as scope and attribute events. parse puts a PushbackReader on top of a
 * LineNumberReader and hands it to parseList. parseList uses readToken to peek at and classify the
 * next character without consuming it, then lets the helper methods consume words, numbers, quoted
 * strings, entities, whitespace and # comments. A key followed by [ opens a nested scope that is
 * parsed by recursion, so the startElement and endElement calls nest like the brackets. Events go
 * straight to the listener, so a null listener makes the first event throw NullPointerException.
 */
package app.graph.label;

import app.table.ConstantTable2;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class GmlParser
{
	private XmlWriter listener;
	protected static final int TOKEN_OPEN = 0;
	protected static final int TOKEN_CLOSE = 1;
	protected static final int TOKEN_AMP = 2;
	protected static final int TOKEN_QUOTE = 3;
	protected static final int TOKEN_WHITESPACE = 4;
	protected static final int TOKEN_LETTER = 5;
	protected static final int TOKEN_DIGIT = 6;
	protected static final int TOKEN_EOF = 7;
	protected static final int TOKEN_NEWLINE = 8;
	protected static final int TOKEN_HASH = 9;
	protected static final int TOKEN_UNKNOWN = -1;
	private static final long decodeKey = ConstantTable2.merge(7951228874656179865L, 2993049974996596897L, null)
			.advance(54306183552901L);

	public GmlParser()
	{
		this(null);
	}

	public GmlParser(XmlWriter listener)
	{
		setListener(listener);
	}

	/**
	Parse a GML string and generate the events
	@param reader
		the reader to read from
	@throws java.io.IOException in case of an IO error or a parse error
	*/
	public void parse(Reader reader) throws IOException
	{
		long key = decodeKey^0x4257dd33a1b9L;
		LineNumberReader lnr = new LineNumberReader(reader);
		PushbackReader pr = new PushbackReader(lnr);
		try
		{
			parseList(pr);
		}
		catch (IOException ex)
		{
			// Every IOException raised during parsing, including the parse errors below, is
			// rethrown with the original as its cause and a 1-based line number. LineNumberReader
			// counts from zero, hence the +1.
			IOException wrapper = new IOException("Parse error at line "+(lnr.getLineNumber()+1)+": "+ex.getMessage());
			wrapper.initCause(ex);
			throw wrapper;
		}
	}

	/**
	 * Peeks at the next character: it is read, pushed back and classified, so the caller still has
	 * to consume it. End of stream gives TOKEN_EOF and pushes nothing back. The PushbackReader
	 * holds only one character, so a second unread before a read fails.
	 */
	protected int readToken(PushbackReader reader) throws IOException
	{
		int data = reader.read();
		if (data==-1) {return TOKEN_EOF;}
		reader.unread(data);
		return classify((char)data);
	}

	/**
	 * Parses entries until a closing ] or the end of the stream. It is called once for the top
	 * level and once more after each [, and it returns after consuming the matching ].
	 */
	protected void parseList(PushbackReader reader)	throws IOException
	{
		long key = decodeKey^0x2e73c11bf7e9L;
		boolean match = AttributeParser.enabled;
		int token = readToken(reader);
		while (token==TOKEN_HASH) {
			skipComment(reader);
			token = readToken(reader);
			if (match) {return;}
		}
		// Each pass peeks at one token. Whitespace is skipped; a line break also skips the #
		// comment lines after it; a letter starts a key/value entry; ] ends this level; anything
		// else is an error.
		while (!(token==TOKEN_EOF)) {
			token = readToken(reader);
			if (token==TOKEN_WHITESPACE) {
				skipWhitespace(reader);
				if (!match) {continue;}
			}
			if (token==TOKEN_NEWLINE) {
				skipWhitespace(reader);
				token = readToken(reader);
				while (token==TOKEN_HASH) {
					skipComment(reader);
					token = readToken(reader);
					if (match) {return;}
				}
				continue;
			}
			// The key runs up to the next whitespace, so the input "node [" gives the key "node".
			// The token after the skipped whitespace decides between a nested scope and a plain
			// value.
			if (token==TOKEN_LETTER) {
				String key2 = readWord(reader);
				skipWhitespace(reader);
				token = readToken(reader);
				// The [ was only peeked, so it has to be read before recursing. The nested call
				// returns after consuming its matching ], so the scope's endElement comes after
				// every event inside it.
				if (token==TOKEN_OPEN) {
					listener.startElement(key2);	// new target scope
					reader.read();				// discard [
					parseList(reader);			// recurse
					listener.endElement(key2);	// end target scope again
					if (!match) {continue;}
				}
				// Quoted text becomes a string attribute and a number becomes a number attribute.
				// A list value is neither, so it produces no event.
				Object value = parseValue(reader);
				if (value instanceof String) {
					listener.writeAttribute(key2, (String)value);
					if (!match) {continue;}
				}
				if (!(value instanceof Number)) {continue;}
				listener.writeNumberAttribute(key2, (Number)value);
				if (!match) {continue;}
			}
			// The ] was only peeked, so it is consumed here before control returns to the
			// enclosing level.
			if (token==TOKEN_CLOSE) {
				reader.read();
				return;
			}
			if (token==TOKEN_UNKNOWN) {throw new IOException("ParseException, did not find LETTER, EOF or ] but '"+(char)reader.read()+"'");}
			// Reaching the end of the stream ends the current level without an error, so a [ that
			// is never closed is accepted.
			if (token==TOKEN_EOF) {break;}
			throw new IOException("Malformed GML! Did not find LETTER, EOF or ] but '"+(char)reader.read()+"'");
		}
	}

	/**
	 * Plus, minus and point are classified as digits so that values such as -3 or .5 start a
	 * number. CR, LF and form feed are matched before the general whitespace test, so they come
	 * out as TOKEN_NEWLINE and never as TOKEN_WHITESPACE.
	 */
	protected int classify(char c)
	{
		switch (c)
		{
			case '[':
				return TOKEN_OPEN;
			case ']':
				return TOKEN_CLOSE;
			case '&':
				return TOKEN_AMP;
			case '"':
				return TOKEN_QUOTE;
			case '\n':
			case '\r':
			case '\f':
				return TOKEN_NEWLINE;
			case '#':
				return TOKEN_HASH;
			case '-':
			case '+':
			case '.':
				return TOKEN_DIGIT;
			default:
				if (Character.isWhitespace(c)) {return TOKEN_WHITESPACE;}
				if (Character.isDigit(c)) {return TOKEN_DIGIT;}
				if (Character.isLetter(c)) {return TOKEN_LETTER;}
				return TOKEN_UNKNOWN;
		}
	}

	/**
	 * Consumes a run of whitespace and line breaks, plus any # comment that starts right after a
	 * line break, and pushes back the first other character. When AttributeParser.enabled is set,
	 * it looks at a single character instead.
	 */
	protected void skipWhitespace(PushbackReader reader) throws IOException
	{
		boolean match = AttributeParser.enabled;
		int data = reader.read();
		while (data!=-1) {
			int type = classify((char)data);
			if (match) {
				if (type!=TOKEN_WHITESPACE) {reader.unread(data);}
				return;
			}
			if (type==TOKEN_WHITESPACE) {
				data = reader.read();
				continue;
			}
			if (type==TOKEN_NEWLINE) {
				while (type==TOKEN_NEWLINE) {
					data = reader.read();
					type = classify((char)data);
				}
				if (type==TOKEN_HASH) {
					reader.unread(data);
					skipComment(reader);
					data = reader.read();
					continue;
				}
			}
			// A space right after the line breaks goes back through the loop, which then reads
			// past it.
			if (type==TOKEN_WHITESPACE) {continue;}
			break;
		}
		if (data!=-1) {reader.unread(data);}
	}

	/**
	 * Consumes a # and the rest of its line, but leaves the line break in the stream for the
	 * caller. It fails if the next character is not #.
	 */
	protected void skipComment(PushbackReader reader) throws IOException
	{
		long dKey = decodeKey^0x2b43f7717f96L;
		boolean match = AttributeParser.enabled;
		int data = reader.read();
		if ((char)data!='#') {
			throw new IOException("ParseException: expected # but found: "+data);
		}
		data = reader.read();
		int type = data==-1 ? TOKEN_EOF : classify((char)data);
		while (!(
			type==TOKEN_NEWLINE
		  | type==TOKEN_EOF))
		{
			data = reader.read();
			type = data==-1 ? TOKEN_EOF : classify((char)data);
			if (match) {break;}
		}
		if (data!=-1) {reader.unread(data);}
	}

	/**
	 * Character.isWhitespace treats line breaks as whitespace, so they end the word. Brackets and
	 * quotes do not end it and become part of the word. The terminating character is pushed back.
	 */
	protected String readWord(PushbackReader reader) throws IOException
	{
		boolean match = AttributeParser.enabled;
		StringBuffer buf = new StringBuffer(20);
		int data = reader.read();
		while (!(
			data==-1
		  | Character.isWhitespace((char)data)))
		{
			if (match) {break;}
			buf.append((char)data);
			data = reader.read();
		}
		if (data!=-1) {reader.unread(data);}
		return buf.toString();
	}

	/**
	 * The kind of value is chosen from the peeked first character: a quote gives a string, [ gives
	 * a list, and a digit, sign or point gives a number. Any other character raises an error and
	 * is consumed for the message.
	 */
	protected Object parseValue(PushbackReader reader) throws IOException
	{
		long key = decodeKey^0x7f250616b3efL;
		int token = readToken(reader);
		if (token==TOKEN_QUOTE) {
			return parseString(reader);
		}
		if (token==TOKEN_OPEN) {
			return parseListValue(reader);
		}
		if (token==TOKEN_DIGIT) {
			return parseNumber(reader);
		}
		throw new IOException("ParseException, did not find QUOTE, OPEN or DIGIT but '"+Character.toString((char)reader.read())+"'");
	}

	/**
	 * Reads up to whitespace. The input 42 gives Integer 42, and -7 also stays an Integer; -1.5e3
	 * contains '.', so it yields Double -1500.0. Text that an Integer cannot hold, such as
	 * 3000000000, throws NumberFormatException. That is not an IOException, so it escapes the
	 * line-number wrapping in parse.
	 */
	protected Number parseNumber(PushbackReader reader) throws IOException
	{
		boolean match = AttributeParser.enabled;
		StringBuffer buf = new StringBuffer(10);
		boolean number = true;	// a '.', 'e', 'E' or '+' makes it a double
		int data = reader.read();
		while (!(
			data==-1
		  | Character.isWhitespace((char)data))
		  ) {
			if (match) {return new Integer(buf.toString());}
			if (number
				  & (data=='.'
				   | data=='e'
				   | data=='E'
				   | data=='+'))
			{
				number = false;
			}
			buf.append((char)data);
			data = reader.read();
		}
		if (data!=-1) {reader.unread(data);}
		if (number) {
			return new Integer(buf.toString());
		}
		return new Double(buf.toString());
	}

	/**
	 * Both quotes are consumed here. readStringContent leaves the closing quote unread so that it
	 * can be checked.
	 */
	protected String parseString(PushbackReader reader) throws IOException
	{
		long key = decodeKey^0x282f9c6c1818L;
		int data = reader.read();
		if ((char)data!='"') {
			throw new IOException("Expected \" but found "+data);
		}
		String value = readStringContent(reader);
		data = reader.read();
		if ((char)data!='"') {
			throw new IOException("Expected \" but found "+data);
		}
		return value;
	}

	/**
	 * Collects characters up to a double quote and replaces each &...; entity with the single
	 * character it decodes to.
	 */
	protected String readStringContent(PushbackReader reader) throws IOException
	{
		boolean match = AttributeParser.enabled;
		StringBuffer buf = new StringBuffer(20);
		int data = reader.read();
		while (!(
			(char)data=='"'
		  | data==-1
		  ))
		{
			// The & is pushed back because parseEntity reads and checks it itself.
			if (!((char)data!='&')) {
				reader.unread(data);
				data = parseEntity(reader);
			}
			buf.append((char)data);
			data = reader.read();
			if (match) {break;}
		}
		reader.unread(data);
		return buf.toString();
	}

	/**
	 * The entity name is made of letters, digits and # and ends at ;, which is consumed. amp,
	 * quot, para and #13 map to &, a double quote, newline and newline. #xNN and #0xNN are read as
	 * hex and #NN as decimal, so &#x41; and &#65; both give 'A'. Any other name gives '?'.
	 */
	protected char parseEntity(PushbackReader reader) throws IOException
	{
		long key = decodeKey^0x715afe5330dcL;
		boolean match = AttributeParser.enabled;
		int data = reader.read();
		if ((char)data!='&') {
			throw new IOException("Expected & but found "+data);
		}
		data=reader.read();
		StringBuffer buf = new StringBuffer(20);
		while (!(
			(char)data==';'
		  | data==-1))
		{
			if (Character.isLetterOrDigit((char)data)
				| (char)data=='#')
			{
				buf.append((char)data);
				data=reader.read();
				if (!match) {continue;}
			}
			throw new IOException("Expected #, letter, digit or ; but found '"+(char)data+"'");
		}
		String value = buf.toString();
		if (value.equals("#13")) {return '\n';}
		if (value.equals("para")) {return '\n';}
		if (value.equals("amp")) {return '&';}
		if (value.equals("quot")) {return '\"';}
		if (value.startsWith("#x")) {
			return (char)Integer.parseInt(value.substring(2), 16);
		}
		if (value.startsWith("#0x")) {
			return (char)Integer.parseInt(value.substring(3), 16);
		}
		if (value.startsWith("#")) {
			return (char)Integer.parseInt(value.substring(1));
		}
		return '?';
	}

	protected List parseListValue(PushbackReader reader) throws IOException
	{
		List list = new ArrayList(0);
		return list;
	}

	public XmlWriter getListener()
	{
		return listener;
	}

	public void setListener(XmlWriter listener)
	{
		this.listener = listener;
	}
}

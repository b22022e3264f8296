/*
 * Turns SAX callbacks for section and attribute elements into XmlWriter scope and attribute
 * events. Section names are kept on a stack, so each closing section reports the name its opening
 * recorded. Character data collects in one shared buffer, which is cleared whenever a section or
 * attribute starts and after each attribute is written. The type read when an attribute starts
 * decides at its end whether the text is passed on as a String, a Double or an Integer.
 */
package app.graph.label;

import app.table.ConstantTable2;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Adapts a SAX stream of nested "section" and "attribute" elements to XmlWriter calls. The
 * outermost section yields no events; a deeper section is reported as startElement when it opens and
 * endElement when it closes.
 */
final class SaxGmlHandler implements ContentHandler
{
	private static final int TYPE_STRING = 1;
	private static final int TYPE_DOUBLE = 2;
	private static final int TYPE_INT = 3;
	/**
	 * Holds the names of the open sections, innermost last. Its size tells whether a section is
	 * the outermost one.
	 */
	private List sectionStack = new ArrayList();
	private XmlWriter listener;
	private int documentState;
	private String attributeKey;
	private StringBuffer textBuffer;
	/**
	 * Set when an attribute starts and switched on when it ends.
	 */
	private int valueType;
	private static final long decodeKey = ConstantTable2.merge(-6122487210418530195L, -4551651368721362989L, null)
			.advance(152328908668677L);

	public SaxGmlHandler(XmlWriter listener)
	{
		this.listener = listener;
		textBuffer = new StringBuffer(1024);
	}

	public void setDocumentLocator(Locator locator)
	{
	}

	public void startDocument() throws SAXException
	{
		documentState = 1;
	}

	public void endDocument() throws SAXException
	{
		documentState = 0;
	}

	public void startPrefixMapping(String prefix, String uri) throws SAXException
	{
	}

	public void endPrefixMapping(String prefix) throws SAXException
	{
	}

	public void startElement(String uri, String localName, String qName, Attributes attr)
		throws SAXException
	{
		long key = decodeKey^0x15e160a8af01L;
		boolean match = AttributeParser.enabled;
		if ("section".equals(qName)) {
			String name = attr.getValue("name");
			sectionStack.add(name);
			textBuffer.setLength(0);
			// The outermost section is still pushed, so the stack stays balanced when endElement
			// pops it.
			if (sectionStack.size()<=1) {return;}
			listener.startElement(name);
			if (!match) {return;}
		}
		if ("attribute".equals(qName)) {
			attributeKey = attr.getValue("key");
			String type = attr.getValue("type");
			textBuffer.setLength(0);
			if ("double".equals(type)) {
				// The literals 2, 3 and 1 match TYPE_DOUBLE, TYPE_INT and TYPE_STRING, which
				// endElement switches on.
				valueType = 2;
				if (!match) return;
			}
			if ("int".equals(type)) {
				valueType = 3;
				if (!match) return;
			}
			// Any other type, including a missing type attribute, is treated as a string.
			valueType = 1;
			if (!match) return;
		}
		throw new RuntimeException("Unexpected element "+qName);
	}

	public void endElement(String uri, String localName, String qName)
		throws SAXException
	{
		long key = decodeKey^0x10e6669624d7L;
		if ("section".equals(qName)) {
			// The name is popped before the size check, so closing the outermost section empties
			// the stack and sends nothing.
			String name = (String)sectionStack.remove(sectionStack.size()-1);
			if (sectionStack.size()<=0) {return;}
			listener.endElement(name);
			if (!AttributeParser.enabled) {return;}
		}
		if ("attribute".equals(qName)) {
			switch (valueType) {
			case TYPE_STRING:
				try {
					listener.writeAttribute(attributeKey, textBuffer.toString());
				}
				finally {
					// Clearing in finally resets the key and the text even when the listener
					// throws.
					attributeKey = null;
					textBuffer.setLength(0);
				}
				return;
			case TYPE_DOUBLE:
				try {
					// Unparsable text is reported as 0.0 rather than failing. Double accepts
					// surrounding spaces, so " 5" becomes 5.0, while the int case below turns " 5"
					// into 0.
					listener.writeNumberAttribute(attributeKey, new Double(textBuffer.toString()));
				}
				catch (NumberFormatException ex) {
					listener.writeNumberAttribute(attributeKey, new Double(0.0));
				}
				finally {
					attributeKey = null;
					textBuffer.setLength(0);
				}
				return;
			case TYPE_INT:
				try {
					listener.writeNumberAttribute(attributeKey, new Integer(textBuffer.toString()));
				}
				catch (NumberFormatException ex) {
					listener.writeNumberAttribute(attributeKey, new Integer(0));
				}
				finally {
					attributeKey = null;
					textBuffer.setLength(0);
				}
				return;
			default:
				return;
			}
		}
	}

	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// SAX may deliver one text run over several calls, so each chunk is appended to the
		// buffer.
		textBuffer.append(ch, start, length);
	}

	public void ignorableWhitespace(char[] ch, int start, int length)
		throws SAXException
	{
	}

	public void processingInstruction(String target, String data) throws SAXException
	{
	}

	public void skippedEntity(String name) throws SAXException
	{
	}
}

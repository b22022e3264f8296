package app.xml;

import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Does the namespace processing for a parser that reports raw qualified names and the xmlns
 * attributes: it keeps the prefix bindings of the open elements, reports them as prefix mappings
 * and hands the wrapped handler each element and attribute with its namespace URI and local name.
 */
class NamespaceContentHandler implements ContentHandler
{
    private final ContentHandler handler;
    private final EntryMap bindings = new EntryMap();
    private int depth;

    /**
     * The handler may be null; events are then only tracked and not passed on.
     */
    NamespaceContentHandler(ContentHandler handler)
    {
        this.handler = handler;
    }

    ContentHandler getWrappedHandler()
    {
        return handler;
    }

    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
    {
        // Raised before the xmlns attributes are read, so their bindings take this element's depth
        // and end with it.
        depth++;
        for (int i = 0; i < atts.getLength(); i++)
        {
            String name = atts.getQName(i);
            if (name.equals("xmlns") || name.startsWith("xmlns:"))
            {
                // Example: xmlns:svg gives the prefix svg, read from index 6; a bare xmlns gives
                // the empty prefix, used for the default namespace.
                String prefix = (name.length() > 5) ? name.substring(6) : "";
                bindings.put(prefix, atts.getValue(i), depth);
                if (handler != null) handler.startPrefixMapping(prefix, atts.getValue(i));
            }
        }
        AttributesImpl resolved = new AttributesImpl();
        // A second pass, so an attribute whose prefix is declared later on the same element still
        // resolves.
        for (int i = 0; i < atts.getLength(); i++)
        {
            String name = atts.getQName(i);
            if (name.equals("xmlns") || name.startsWith("xmlns:"))
            {
                // Declarations are passed on with an empty URI and an empty local name.
                resolved.addAttribute("", "", name, atts.getType(i), atts.getValue(i));
            }
            else
            {
                // unprefixed attributes are in no namespace
                String attUri = (name.indexOf(':') < 0) ? "" : namespaceOf(name);
                resolved.addAttribute(attUri, localPart(name), name, atts.getType(i), atts.getValue(i));
            }
        }
        // Resolved after this element's own declarations, so it can use a prefix it declares; an
        // unbound prefix maps to the empty URI.
        if (handler != null) handler.startElement(namespaceOf(qName), localPart(qName), qName, resolved);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // Reported before the element's bindings are dropped, so its name still resolves.
        if (handler != null) handler.endElement(namespaceOf(qName), localPart(qName), qName);
        // Removing each binding brings back the one it hid, and prefix mappings end latest first.
        for (Iterator it = bindings.entries(depth); it.hasNext(); )
        {
            LinkedEntry entry = (LinkedEntry) it.next();
            it.remove();
            if (handler != null) handler.endPrefixMapping((String) entry.key);
        }
        // Lowered last, once the bindings at this depth are gone.
        depth--;
    }

    private String namespaceOf(String qName)
    {
        int colon = qName.indexOf(':');
        Object uri = bindings.get((colon < 0) ? "" : qName.substring(0, colon));
        return (uri != null) ? (String) uri : "";
    }

    private static String localPart(String qName)
    {
        // With no colon, indexOf gives -1, so the whole name is returned.
        return qName.substring(qName.indexOf(':') + 1);
    }

    public void setDocumentLocator(Locator locator)
    {
        if (handler != null) handler.setDocumentLocator(locator);
    }

    public void startDocument() throws SAXException
    {
        if (handler != null) handler.startDocument();
    }

    public void endDocument() throws SAXException
    {
        if (handler != null) handler.endDocument();
    }

    /**
     * Mappings reported by the parser are ignored; the mappings come from the xmlns attributes
     * instead.
     */
    public void startPrefixMapping(String prefix, String uri) throws SAXException
    {
    }

    public void endPrefixMapping(String prefix) throws SAXException
    {
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {
        if (handler != null) handler.characters(ch, start, length);
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
    {
        if (handler != null) handler.ignorableWhitespace(ch, start, length);
    }

    public void processingInstruction(String target, String data) throws SAXException
    {
        if (handler != null) handler.processingInstruction(target, data);
    }

    public void skippedEntity(String name) throws SAXException
    {
        if (handler != null) handler.skippedEntity(name);
    }
}

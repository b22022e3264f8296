package app.xml;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class FilteringXmlReaderTest {

    @Test
    public void reportsNamespacesOfElementsAttributesAndScopes() throws Exception {
        // Events are recorded in the order the handler receives them.
        final List events = new ArrayList();
        FilteringXmlReader reader = new FilteringXmlReader();
        reader.setContentHandler(new DefaultHandler() {
            public void startPrefixMapping(String prefix, String uri) {
                events.add("map " + prefix + "=" + uri);
            }

            public void endPrefixMapping(String prefix) {
                events.add("unmap " + prefix);
            }

            public void startElement(String uri, String local, String qName, Attributes atts) {
                String event = uri + " " + local;
                for (int i = 0; i < atts.getLength(); i++) {
                    event += " [" + atts.getURI(i) + " " + atts.getLocalName(i) + "]";
                }
                events.add(event);
            }
        });
        // a sets the default namespace u, b binds p to v, c sets the default to w, and d inherits
        // u from a.
        reader.parse(new InputSource(new StringReader(
                "<a xmlns='u'><p:b xmlns:p='v' p:x='1' y='2'/><c xmlns='w'/><d/></a>")));
        // Unprefixed attributes take no namespace even under a default, so y has an empty URI
        // while p:x has v. Each mapping ends with its element, so d is back in u.
        assertEquals("[map =u, u a [ ], map p=v, v b [ ] [v x] [ y], unmap p, map =w, w c [ ], unmap , u d, unmap ]",
                events.toString());
    }
}

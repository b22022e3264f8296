/*
 * Parses XML from a Reader or InputSource with a non-validating SAX parser. Events go through a
 * new SaxGmlHandler that wraps the handler set at call time. Parser configuration and SAX errors
 * are logged and rethrown as IOException, so callers handle one exception type.
 */
package app.graph.label;

import app.util.Log;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GraphMLParser {
	private XmlWriter handler;

	public GraphMLParser() {
		this(null);
	}

	public GraphMLParser(XmlWriter aHandler) {
		this.setHandler(aHandler);
	}
	
	/**
	*  Parses the specified stream, handing the parsed items
	* 	to the current handler.
	*
	*/
	public void parse(Reader rdr) throws IOException {
		parse(new InputSource(rdr));
	}
	
	public void parse(InputSource src) throws IOException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			// keep external entities and DTDs from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This feature name is specific to the Apache Xerces parser. If the chosen parser does
			// not know it, setFeature throws SAXNotRecognizedException, a SAXException, which is
			// reported below as an IOException.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// The wrapper is built on each call, so a handler changed through setHandler takes
			// effect on the next parse.
			SaxGmlHandler localHandler = new SaxGmlHandler(this.handler);
			reader.setContentHandler(localHandler);
			reader.parse(src);
		} catch (ParserConfigurationException exc) {
			Log.error(exc);
			throw new IOException("Could not initialize XML Parser: "+exc.getMessage());
		} catch (SAXException exc) {
			Log.error(exc);
			throw new IOException("An error occured during the parsing: "+exc.getMessage());
		}
	}

	public XmlWriter getHandler() {
		return handler;
	}

	public void setHandler(XmlWriter handler) {
		this.handler = handler;
	}
	
}

package app.io.svg;

import app.table.ConstantTable2;

import java.util.ArrayList;
import java.util.List;

import org.apache.batik.svggen.SVGStylingAttributes;
import org.apache.batik.svggen.SVGSyntax;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Turns SVG presentation attributes into one style attribute, recursively over the whole DOM
 * subtree.
 */
final class StyleInliner implements SVGSyntax {
	private static final long stamp = ConstantTable2.merge(1027765710551960271L, -2132299097803339309L, null).advance(244208039638111L);

	/**
	 * Nodes without attributes, such as text nodes, are only descended into. With inlinePx, a
	 * unitless font-size gets "px", so "12" becomes "12px" and "12pt" stays as it is.
	 */
	public static void inlineStyles(Node node, boolean inlinePx) {
		NamedNodeMap attributes = node.getAttributes();
		if (attributes != null) {
			Element e = (Element) node;
			StringBuffer sb = new StringBuffer();
			int attrCount = attributes.getLength();
			List unusedAttributes = new ArrayList(attrCount);
			for (int i = 0; i < attrCount; i++) {
				Attr attr = (Attr) attributes.item(i);
				String name = attr.getName();
				if (SVGStylingAttributes.set.contains(name)) {
					sb.append(name);
					sb.append(COLON);
					String value = attr.getValue();
					sb.append(value);
					
					// add px if font size and pure digit representation
					if(inlinePx && "font-size".equals(name) && Character.isDigit(value.charAt(value.length()-1)))
						sb.append("px");
					
					sb.append(SEMICOLON);
					sb.append(SPACE);
					// Removal waits until after the loop. Removing attributes while iterating
					// would shift the indices of the live NamedNodeMap.
					unusedAttributes.add(attr.getName());
				}
			}
			if (sb.length() > 0) {
				// trim drops the trailing space, so fill and stroke give "fill:red; stroke:blue;".
				e.setAttributeNS(null, "style", sb.toString().trim());
				int unusedCount = unusedAttributes.size();
				for (int i = 0; i < unusedCount; i++)
					e.removeAttribute((String) unusedAttributes.get(i));

			}
		}
		NodeList children = node.getChildNodes();
		int childCount = children.getLength();
		for (int i = 0; i < childCount; i++)
			inlineStyles(children.item(i), inlinePx);

	}

	private StyleInliner() {
	}

	private static final String SPACE = " ";
	private static final String SEMICOLON = ";";
	private static final String COLON = ":";
}

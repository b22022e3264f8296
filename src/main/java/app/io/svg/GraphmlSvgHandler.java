package app.io.svg;

import app.view.svg.SvgModel;
import app.view.svg.SvgNode;

import app.graphml.io.AbstractNodeRealizerSerializer;
import app.graphml.io.ValueCodec;
import graphml.deserialize.XmlDeserializer;
import app.graphml.io.ResourcesHandler;
import app.graphml.io.NodeLabelModelInfo;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.io.write.XmlWriter;
import graphml.io.write.WriteContext;
import app.table.ShapeNode;
import app.table.ConstantTable2;
import app.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes an SvgNode's model as an SVGModel element in the graphml namespace. The content
 * goes in as a resource reference, as inline text, or as an href.
 */
public class GraphmlSvgHandler extends AbstractNodeRealizerSerializer {
	private static final long stamp = ConstantTable2.merge(3665804932398782626L, -3756791729536213221L, null).advance(161925851898696L);
	
	public GraphmlSvgHandler() {}

	public String getRealizerName() {
		return "SVGNode";
	}

	public String getNamespace() {
		return "http://www.yworks.com/xml/graphml";
	}

	public Class getRealizerClass() {
		return SvgNode.class;
	}

	/**
	 * An SVGModel element is always written, and it stays empty when the node has no model. Each
	 * startElement is paired with a closing endElement.
	 */
	public void writeChildren(ShapeNode model, XmlWriter xmlWriter, WriteContext context)
			throws graphml.io.write.WriteException {
		super.writeChildren(model, xmlWriter, context);

		SvgNode graph = (SvgNode) model;
		SvgModel svgg = graph.getModel();

		xmlWriter.startElement("SVGModel", "http://www.yworks.com/xml/graphml");
		
		if (svgg != null)
			writeSvgContent(svgg, xmlWriter, context);

		xmlWriter.endElement();
	}

	/**
	 * Content choice: a refid when a resource manager exists and serializing worked, otherwise
	 * inline text, otherwise an href from getUrl(). With none of these, SVGContent is empty.
	 */
	private void writeSvgContent(SvgModel svgg, XmlWriter xmlWriter,
			WriteContext context) {
		
		//write the content of the svg entry
		if (context != null && svgg != null) {
			// The bounds policy is an attribute of SVGModel, so it is written before the
			// SVGContent child is opened. The reader looks for it in the same place.
			xmlWriter.writeAttribute("svgBoundsPolicy", String
					.valueOf(svgg.getBoundsPolicy()));
			ResourcesHandler resourceManager = (ResourcesHandler) context
					.lookup(ResourcesHandler.class);
			NodeLabelModelInfo imageKey = null;
			// serialize the svg source
			StringWriter strWriter = new StringWriter();
			String str = null;
			// An IOException leaves str null, so the href fallback is used instead.
			try {
				svgg.write(strWriter);
				str = strWriter.toString();
			} catch (IOException e) {
			}
			
			if (resourceManager != null && str != null) {
				imageKey = resourceManager.create(str,
						nodeResolver);
			}
			xmlWriter.startElement("SVGContent", "http://www.yworks.com/xml/graphml");
			if (imageKey != null) {
				xmlWriter.writeAttribute("refid", imageKey
						.getName());
			} else if (str != null){
				//replace CRLF line breaks by LF
				xmlWriter.writeText(str.replaceAll("\r\n", "\n"));
			} else {
				// only write reference if source str unknown 
				URL url = svgg.getUrl();
				if (url != null)
					xmlWriter.writeAttribute("href", url.toString());
			}
			xmlWriter.endElement();

			return;
		}

	}

	public void readNode(ShapeNode model, Node graphmlContent,
			DeserializationContext context) throws DeserializationException {
		SvgNode graph = (SvgNode) model;

		super.readNode(graph, graphmlContent, context);
		NodeList nl = graphmlContent.getChildNodes();
		if(nl != null) {
			for(int i = 0; i < nl.getLength(); i++) {
				Node node = nl.item(i);
				if ((node.getNodeType() == Node.ELEMENT_NODE) && "SVGModel".equals(node.getLocalName()) &&
						"http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())) {
					readSvgContent(graph, node, context);
					Node svgBoundsPolicyNode = node.getAttributes().getNamedItem("svgBoundsPolicy");
					if (svgBoundsPolicyNode != null) {
						// Applied after readSvgContent, which sets the model on the node. A
						// non-numeric value throws NumberFormatException.
						graph.getModel().setBoundsPolicy(Integer.parseInt(svgBoundsPolicyNode.getNodeValue()));
					}
				}
			}
		}
	}
	
	/**
	 * Nothing is read without a context. A refid takes priority over inline text, and only a text
	 * node that is the first child counts as inline content. The href is tried only when neither
	 * gives a model.
	 */
	private void readSvgContent(SvgNode graph, Node n, DeserializationContext context) throws DeserializationException {
		if(context == null) return;
		
		ValueCodec codec = (ValueCodec) context.lookupInstance(ValueCodec.class);
		
		NodeList nl = n.getChildNodes();
		for(int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			if ((node.getNodeType() == Node.ELEMENT_NODE) && "SVGContent".equals(node.getLocalName()) &&
					"http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())) {
				
				SvgModel svgg = null;
				
				NamedNodeMap attributes = node.getAttributes();
				Node refNode = attributes.getNamedItem("refid");
				if(refNode != null && codec != null){
						svgg = (SvgModel) codec.readValue(refNode.getNodeValue(), nodeResolver, null, context);
				} else {
					Node contentNode = node.getFirstChild();
					if(contentNode != null && contentNode.getNodeType() == Node.TEXT_NODE){
						String content = contentNode.getNodeValue();
						svgg = new SvgModel(new StringReader(content));
					}
				}
				
				if(svgg != null){
					// The node gets a clone, not the instance the codec or the reader returned.
					graph.setModel((SvgModel) svgg.clone());
				} else {
					//check href
					Node hrefNode = attributes.getNamedItem("href");
					if(hrefNode != null){
						try {
							graph.setModel(new URL(hrefNode.getNodeValue()));
						} catch (MalformedURLException e) {
							// A malformed href throws a DeserializationException unless IGNORE_RESOURCE_ERRORS is set. In
							// that case the message goes to Log.warn and reading continues.
							if (!XmlDeserializer.isTrue(context,
									"y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS"))
								throw new DeserializationException(
										"Cannot load SVG from: "
												+ hrefNode
														.getNodeValue(),
										e);
							else
								Log
										.warn("Cannot load SVG from: "
												+ hrefNode
														.getNodeValue());
						}
					}
				}
			}
		}
	}
	
	/**
	 * The same resolver is passed to the resource manager on write and to the codec on read.
	 */
	private static final SvgSourceSerializer nodeResolver = new SvgSourceSerializer();
}

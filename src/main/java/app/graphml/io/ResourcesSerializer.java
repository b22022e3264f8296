package app.graphml.io;

import b.a.b.serialize.AttributeSpec;
import b.a.b.serialize.OutputHandler;
import b.a.b.serialize.OutputKind;
import b.a.b.serialize.SerializationContext;
import b.a.b.serialize.SerializationException;
import b.a.b.serialize.XmlWriter;
import app.table.ConstantTable2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Writes the Resources element for the graphml root, described by the keys yfiles.type=resources
 * and for=graphml.
 */
class ResourcesSerializer implements OutputHandler {
	private static final long seed = ConstantTable2.merge(
			3070189773470752467L,
			-8370461047844789996L, null).advance(229211650344356L);

	private ResourcesSerializer() {
	}

	public OutputKind getKind() {
		return OutputKind.RESOURCES;
	}

	public Collection getKeys() {
		long key = seed ^ 0x47c75c081a22L;
		ArrayList keys = new ArrayList();
		keys.add(new AttributeSpec("yfiles.type", null, "resources"));
		keys.add(new AttributeSpec("for", null, "graphml"));
		return keys;
	}

	public Collection getChildren() {
		return new ArrayList();
	}

	/**
	 * Always false: this handler is never picked through accepts and has to be invoked directly.
	 */
	public boolean accepts(SerializationContext iSerializationContext) {
		return false;
	}

	/**
	 * The Resources element is always opened and closed; its content is written only when the
	 * context provides a handler of class bU.
	 */
	public void write(SerializationContext iSerializationContext) throws SerializationException {
		long key = seed ^ 0x180987c1786aL;
		XmlWriter ixMLStreamWriter = iSerializationContext.getWriter();
		ixMLStreamWriter.writeStartElement("Resources",
											 "http://www.yworks.com/xml/graphml");
		// The handler class is resolved once and cached on GraphmlSerializerSetup.
		bU resourcesHandler = (bU) iSerializationContext.lookup((
																GraphmlSerializerSetup.cachedResourceHandlerClass == null ?
																(GraphmlSerializerSetup.cachedResourceHandlerClass = GraphmlSerializerSetup.loadClass("b.a.b.a.bU")) : GraphmlSerializerSetup.cachedResourceHandlerClass));
		if (resourcesHandler != null) {
			resourcesHandler.writeResources(iSerializationContext,
																ixMLStreamWriter);
		}
		ixMLStreamWriter.writeEndElement();
	}

	public void finish(SerializationContext iSerializationContext) {
	}

	/**
	 * The argument is ignored; this constructor only gives the package a way around the private
	 * one.
	 */
	ResourcesSerializer(ResourceFactory resourceFactory) {
		this();
	}
}

package app.graphml.io;

import graphml.io.write.AbstractSerializer;
import graphml.io.write.ChildOrder;
import graphml.io.write.SerializedProperty;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;
import app.table.ConstantTable2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Writes the Resources element for the graphml root, described by the key yfiles.type=resources.
 */
class ResourcesSerializer extends AbstractSerializer {
	private static final long seed = ConstantTable2.merge(
			3070189773470752467L,
			-8370461047844789996L, null).advance(229211650344356L);

	private ResourcesSerializer() {
	}

	public ChildOrder getHandlerType() {
		return ChildOrder.AFTER_CHILDREN;
	}

	public Collection getSerializedProperties() {
		long key = seed ^ 0x47c75c081a22L;
		ArrayList keys = new ArrayList();
		keys.add(new SerializedProperty("yfiles.type", null, "resources"));
		return keys;
	}

	/**
	 * The resources handler of the document, once it holds a resource; otherwise no Resources
	 * element is written.
	 */
	protected Object readValue(WriteContext iSerializationContext, Object element) {
		ResourcesHandler resourcesHandler = (ResourcesHandler) iSerializationContext.lookup(ResourcesHandler.class);
		return resourcesHandler != null && !resourcesHandler.getInfos().isEmpty() ? resourcesHandler : null;
	}

	/**
	 * The Resources element is always opened and closed; its content is written only when the
	 * context provides a ResourcesHandler.
	 */
	protected void writeValue(WriteContext iSerializationContext, Object value) throws WriteException {
		long key = seed ^ 0x180987c1786aL;
		XmlWriter ixMLStreamWriter = iSerializationContext.getWriter();
		ixMLStreamWriter.startElement("Resources",
											 "http://www.yworks.com/xml/graphml");
		// The handler class is resolved once and cached on GraphmlSerializerSetup.
		ResourcesHandler resourcesHandler = (ResourcesHandler) iSerializationContext.lookup((
																GraphmlSerializerSetup.cachedResourceHandlerClass == null ?
																(GraphmlSerializerSetup.cachedResourceHandlerClass = GraphmlSerializerSetup.loadClass("app.graphml.io.ResourcesHandler")) : GraphmlSerializerSetup.cachedResourceHandlerClass));
		if (resourcesHandler != null) {
			resourcesHandler.write(iSerializationContext,
																ixMLStreamWriter);
		}
		ixMLStreamWriter.endElement();
	}

	public void writeEnd(WriteContext iSerializationContext) {
	}

	/**
	 * The argument is ignored; this constructor only gives the package a way around the private
	 * one.
	 */
	ResourcesSerializer(ReservedSlot resourceFactory) {
		this();
	}
}

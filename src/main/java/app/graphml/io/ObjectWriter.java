/*
 * Writes Label2 values through the current SerializerLookup serializer as one element: start tag,
 * attributes, element content, end tag.
 */
package app.graphml.io;

import app.table.Label2;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;

class ObjectWriter implements GraphMLSerializer {
	ObjectWriter(GraphmlSerializerSetup outer) {
	}

	public void write(WriterContext context) throws WriteException {
		WriteContext writeContext = context.getContext();
		Object value = context.getValue();
		if (value instanceof Label2) {
			Label2 objectModel = (Label2) value;
			XmlWriter object = writeContext.getWriter();
			// The serializer is fetched on each call, so whichever one is current at write time is
			// used.
			ValueSerializer valueSerializer = SerializerLookup.current();
			// Values this serializer cannot write, and non-Label2 values, are left unhandled so
			// another GraphMLSerializer can try.
			if (valueSerializer.canWrite(objectModel, writeContext)) {
				object.startElement(valueSerializer
						.getValueAttribute(), valueSerializer
						.getLocalName(), valueSerializer.getNamespace());
				valueSerializer.writeAttributes(objectModel, object,
						writeContext);
				valueSerializer.writeElement(objectModel, object,
						writeContext);
				object.endElement();
				context.setHandled(true);
			}
		}
	}
}

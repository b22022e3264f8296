/*
 * Registers the port graphics, geometry and user-data serializers, all scoped to PORT elements, on
 * a GraphmlObject; the constructor ignores its argument.
 */
package app.graphml.io;

import app.graphml.GraphElementType;
import graphml.io.write.GraphmlObject;
import graphml.io.write.SerializerProvider;

class SerializerRegistrar implements SerializerProvider {
	SerializerRegistrar(GraphmlSerializerSetup outer) {
	}

	public void register(final GraphmlObject graphmlObject) {
		graphmlObject.addSerializer(new PortGraphicsSerializer(), GraphElementType.PORT);
		graphmlObject.addSerializer(new PortGeometrySerializer(), GraphElementType.PORT);
		graphmlObject.addSerializer(new PortUserDataSerializer(),
				GraphElementType.PORT);
	}
}

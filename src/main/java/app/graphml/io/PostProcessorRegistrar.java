package app.graphml.io;

import app.graphml.GraphElementType;
import graphml.io.write.AbstractSerializer;
import graphml.io.write.GraphmlObject;
import graphml.io.write.SerializerProvider;

/**
 * Listener that registers a ResourcesSerializer for the GRAPHML element
 * when the context provides the matching service, and a PostProcessorSerializer for the graph
 * when the graph holds post-processors.
 */
class PostProcessorRegistrar implements SerializerProvider{

	private final GraphmlSerializerSetup setup;
	
	PostProcessorRegistrar(GraphmlSerializerSetup setup){
		this.setup = setup;
	}
	
	public void register(GraphmlObject source){
		// The service class is loaded once and cached in a static field of GraphmlSerializerSetup.
		Object resourcesHandler = source.getContext().lookup(GraphmlSerializerSetup.resourcesHandlerClass != null ? GraphmlSerializerSetup.resourcesHandlerClass : (GraphmlSerializerSetup.resourcesHandlerClass = GraphmlSerializerSetup.loadClass("app.graphml.io.ResourcesHandler")));
		// The resources serializer is registered only when the context offers that service.
		// Otherwise nothing is added for the document element.
		if(resourcesHandler != null){
			AbstractSerializer serializer = new ResourcesSerializer(null);
			source.addSerializer(serializer , GraphElementType.GRAPHML);
		}
		if(source.getContext().getGraph().entryFor(PostProcessorSerializer.processorsKey) != null){
			source.addSerializer(new PostProcessorSerializer(), GraphElementType.GRAPH);
		}
	}

}

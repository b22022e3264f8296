/*
 * Declares factory methods that build a chain of serializers: a root writer, plus graph, node and
 * edge writers for a given parent.
 */
package app.graph.label;

public interface ChainFactory {

	public abstract ElementSerializer createRootWriter();

	public abstract ElementSerializer createGraphWriter(ElementSerializer parent);

	public abstract ElementSerializer createNodeWriter(ElementSerializer parent);

	public abstract ElementSerializer createEdgeWriter(ElementSerializer parent);

}

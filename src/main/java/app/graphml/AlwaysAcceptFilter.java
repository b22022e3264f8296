/*
 * MarkupFilter that accepts every GraphmlObject; its constructor ignores the factory argument.
 */
package app.graphml;

import graphml.io.write.GraphmlObject;

class AlwaysAcceptFilter implements MarkupFilter {
	AlwaysAcceptFilter(GraphmlFactory outer) {
	}

	public boolean accept(final GraphmlObject object) {
		return true;
	}
}

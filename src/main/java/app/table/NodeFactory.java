/*
 * Contract for building a Label for a given ShapeNode.
 */
package app.table;

public interface NodeFactory {

	Label create(ShapeNode shapeNode);

}

/*
 * Callback that receives one Label2 per visit call.
 */
package app.table;

public interface ShapeVisitor {
   void visit(Label2 label);
}

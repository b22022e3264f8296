package app.table;

import app.treemap.Graph2;

/**
 * Implements an operation that forwards its work to another operation.
 */
final class DelegatingOperation extends BaseOperation {
   /**
    * The delegate operation that we're supposed to work for.
    */
   private final Operation delegate;

   /**
    * Creates a delegating operation on the specified graph.
    *
    * @param source   The source graph.
    * @param delegate The delegate operation.
    */
   DelegatingOperation(Graph2 source, Operation delegate) {
      super(source);

      this.delegate = delegate;
   }

   /**
    * Returns the branch of the delegate for the specified target.
    *
    * @param target The target graph.
    * @return The derived operation.
    */
   public Operation branch(Graph2 target) {
      // Returns the delegate's own branch, not a new wrapper, so the delegation lasts for one step
      // only.
      return delegate.branch(target);
   }

   /**
    * Lets the delegate apply its mutation to the target.
    *
    * @param target The target graph.
    */
   public void finish(Graph2 target) {
      // All of the work is done by the delegate.
      delegate.finish(target);
   }
}

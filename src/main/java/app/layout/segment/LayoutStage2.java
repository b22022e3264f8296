/*
 * A layout stage that can also apply itself to a result within a chain and then finish.
 */
package app.layout.segment;

public interface LayoutStage2 extends LayoutStage {
  void applyTo(LayoutResult result, StageChain context);

  void finish();
}

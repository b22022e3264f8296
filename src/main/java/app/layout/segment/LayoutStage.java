package app.layout.segment;

/**
 * A stage of a StageChain.
 */
interface LayoutStage
{
}

package app.layout.segment;

/**
 * A partition that tells its listeners how it comes about.
 */
public interface DynamicPartition
{
  void addDecompositionListener(DecompositionListener listener);

  /**
   * EdgeRouter removes each partition extension with this when a run ends, even a failed one.
   */
  void removeDecompositionListener(DecompositionListener listener);
}

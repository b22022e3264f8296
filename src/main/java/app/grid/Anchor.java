package app.grid;

/**
 * Represents the position of a label relative to a part of a
 * {@link FeatureLayer table}.
 */
final class Anchor {
  
  final Object target;
  final boolean inside;
  final double ratio;
  
  /**
   * Out-of-range ratios are clamped, so 1.4 becomes 1.0. NaN passes through Math.min and Math.max
   * unchanged.
   */
  Anchor(Object target, boolean inside, double ratio) {
    this.target = target;
    this.inside = inside;
    
    // clamp the ratio to [0, 1]
    this.ratio = Math.min(1.0, Math.max(0.0, ratio));
  }
}

/*
 * Holds eighteen tunable penalty weights, each starting at its default and read or set through a
 * getter and setter pair. Every setter maps a negative value back to that penalty's default, so a
 * stored value is never negative, while zero is kept. The presets DEFAULT, COMPACT, RELAXED and
 * STRICT are shared static instances built from the defaults with a few values changed; they are
 * mutable, so a caller who wants to adjust one should copy it first. copy goes through
 * createEmpty, so a subclass can return its own type.
 */
package app.layout.segment;

public class PenaltySettings {

  /** Settings with all default penalties. */
  public static final PenaltySettings DEFAULT = new PenaltySettings();

  /** Higher segment penalty and lower shift penalty than the defaults. */
  public static final PenaltySettings COMPACT;
  static {
    // COMPACT: segment penalty 6 instead of 3 and shift penalty 0.5 instead of 1; every other
    // penalty keeps its default.
    COMPACT = new PenaltySettings();
    COMPACT.setSegmentPenalty(6D);
    COMPACT.setShiftPenalty(0.5D);
  }

  /** Higher shift penalty than the default. */
  public static final PenaltySettings RELAXED;
  static {
    // RELAXED: shift penalty 5 instead of 1, the rest at defaults.
    RELAXED = new PenaltySettings();
    RELAXED.setShiftPenalty(5D);
  }

  /** Lower segment penalty and a high edge-bend penalty. */
  public static final PenaltySettings STRICT;
  static {
    // STRICT: segment penalty 1 instead of 3 and edge-bend penalty 100 instead of 1.
    STRICT = new PenaltySettings();
    STRICT.setSegmentPenalty(1D);
    STRICT.setEdgeBendPenalty(100D);
  }

  /**
   * These are compile-time constants, so the presets built above them already get the right
   * defaults even though their static fields come first; a default computed at run time would
   * leave those presets holding 0 for that penalty.
   */
  private static final double DEFAULT_EDGE_BEND_PENALTY = 1D;
  private static final double DEFAULT_SEGMENT_PENALTY = 3D;
  private static final double DEFAULT_SHIFT_PENALTY = 1D;
  private static final double DEFAULT_TURN_PENALTY = 30D;
  private static final double DEFAULT_JOG_PENALTY = 20D;
  private static final double DEFAULT_GAP_PENALTY = 13D;
  private static final double DEFAULT_OVERLAP_PENALTY = 13D;
  private static final double DEFAULT_CROSS_PENALTY = 10D;
  private static final double DEFAULT_PARALLEL_PENALTY = 10D;
  private static final double DEFAULT_STEP_PENALTY = 5D;
  private static final double DEFAULT_LENGTH_PENALTY = 6D;
  private static final double DEFAULT_STUB_PENALTY = 12D;
  private static final double DEFAULT_REVERSE_PENALTY = 10D;
  private static final double DEFAULT_SHAPE_PENALTY = 14D;
  private static final double DEFAULT_WIDE_PENALTY = 7D;
  private static final double DEFAULT_WIDTH_PENALTY = 115D;
  private static final double DEFAULT_COST_PENALTY = 25D;
  private static final double DEFAULT_WEIGHT_PENALTY = 9D;

  /**
   * Every field starts at its default; the presets overwrite some of them only after construction.
   */
  private double edgeBendPenalty = DEFAULT_EDGE_BEND_PENALTY;
  private double segmentPenalty = DEFAULT_SEGMENT_PENALTY;
  private double shiftPenalty = DEFAULT_SHIFT_PENALTY;
  private double turnPenalty = DEFAULT_TURN_PENALTY;
  private double jogPenalty = DEFAULT_JOG_PENALTY;
  private double gapPenalty = DEFAULT_GAP_PENALTY;
  private double overlapPenalty = DEFAULT_OVERLAP_PENALTY;
  private double crossPenalty = DEFAULT_CROSS_PENALTY;
  private double parallelPenalty = DEFAULT_PARALLEL_PENALTY;
  private double stepPenalty = DEFAULT_STEP_PENALTY;
  private double lengthPenalty = DEFAULT_LENGTH_PENALTY;
  private double stubPenalty = DEFAULT_STUB_PENALTY;
  private double reversePenalty = DEFAULT_REVERSE_PENALTY;
  private double shapePenalty = DEFAULT_SHAPE_PENALTY;
  private double widePenalty = DEFAULT_WIDE_PENALTY;
  private double widthPenalty = DEFAULT_WIDTH_PENALTY;
  private double costPenalty = DEFAULT_COST_PENALTY;
  private double weightPenalty = DEFAULT_WEIGHT_PENALTY;

  /**
   * Code outside this package and its subclasses obtains instances through a preset or copy.
   */
  protected PenaltySettings() {
  }

  public double getEdgeBendPenalty() {
    return edgeBendPenalty;
  }

  public void setEdgeBendPenalty(double edgeBendPenalty) {
    // Negative input such as -2 becomes the default 1; zero is stored as given, and NaN also
    // passes because NaN < 0 is false. Every setter below applies the same rule with its own
    // default.
    this.edgeBendPenalty = edgeBendPenalty < 0D ? DEFAULT_EDGE_BEND_PENALTY : edgeBendPenalty;
  }

  public double getSegmentPenalty() {
    return segmentPenalty;
  }

  public void setSegmentPenalty(double segmentPenalty) {
    // For example setSegmentPenalty(-1) stores 3, while setSegmentPenalty(0) stores 0.
    this.segmentPenalty = segmentPenalty < 0D ? DEFAULT_SEGMENT_PENALTY : segmentPenalty;
  }

  public double getShiftPenalty() {
    return shiftPenalty;
  }

  public void setShiftPenalty(double shiftPenalty) {
    // Fractional values are kept, as COMPACT's 0.5 shows.
    this.shiftPenalty = shiftPenalty < 0D ? DEFAULT_SHIFT_PENALTY : shiftPenalty;
  }

  public double getTurnPenalty() {
    return turnPenalty;
  }

  public void setTurnPenalty(double turnPenalty) {
    this.turnPenalty = turnPenalty < 0D ? DEFAULT_TURN_PENALTY : turnPenalty;
  }

  public double getJogPenalty() {
    return jogPenalty;
  }

  public void setJogPenalty(double jogPenalty) {
    this.jogPenalty = jogPenalty < 0D ? DEFAULT_JOG_PENALTY : jogPenalty;
  }

  public double getGapPenalty() {
    return gapPenalty;
  }

  public void setGapPenalty(double gapPenalty) {
    this.gapPenalty = gapPenalty < 0D ? DEFAULT_GAP_PENALTY : gapPenalty;
  }

  public double getOverlapPenalty() {
    return overlapPenalty;
  }

  public void setOverlapPenalty(double overlapPenalty) {
    this.overlapPenalty = overlapPenalty < 0D ? DEFAULT_OVERLAP_PENALTY : overlapPenalty;
  }

  public double getCrossPenalty() {
    return crossPenalty;
  }

  public void setCrossPenalty(double crossPenalty) {
    this.crossPenalty = crossPenalty < 0D ? DEFAULT_CROSS_PENALTY : crossPenalty;
  }

  public double getParallelPenalty() {
    return parallelPenalty;
  }

  public void setParallelPenalty(double parallelPenalty) {
    this.parallelPenalty = parallelPenalty < 0D ? DEFAULT_PARALLEL_PENALTY : parallelPenalty;
  }

  public double getStepPenalty() {
    return stepPenalty;
  }

  public void setStepPenalty(double stepPenalty) {
    this.stepPenalty = stepPenalty < 0D ? DEFAULT_STEP_PENALTY : stepPenalty;
  }

  public double getLengthPenalty() {
    return lengthPenalty;
  }

  public void setLengthPenalty(double lengthPenalty) {
    this.lengthPenalty = lengthPenalty < 0D ? DEFAULT_LENGTH_PENALTY : lengthPenalty;
  }

  public double getStubPenalty() {
    return stubPenalty;
  }

  public void setStubPenalty(double stubPenalty) {
    this.stubPenalty = stubPenalty < 0D ? DEFAULT_STUB_PENALTY : stubPenalty;
  }

  public double getReversePenalty() {
    return reversePenalty;
  }

  public void setReversePenalty(double reversePenalty) {
    this.reversePenalty = reversePenalty < 0D ? DEFAULT_REVERSE_PENALTY : reversePenalty;
  }

  public double getShapePenalty() {
    return shapePenalty;
  }

  public void setShapePenalty(double shapePenalty) {
    this.shapePenalty = shapePenalty < 0D ? DEFAULT_SHAPE_PENALTY : shapePenalty;
  }

  public double getWidePenalty() {
    return widePenalty;
  }

  public void setWidePenalty(double widePenalty) {
    this.widePenalty = widePenalty < 0D ? DEFAULT_WIDE_PENALTY : widePenalty;
  }

  public double getWidthPenalty() {
    return widthPenalty;
  }

  public void setWidthPenalty(double widthPenalty) {
    this.widthPenalty = widthPenalty < 0D ? DEFAULT_WIDTH_PENALTY : widthPenalty;
  }

  public double getCostPenalty() {
    return costPenalty;
  }

  public void setCostPenalty(double costPenalty) {
    this.costPenalty = costPenalty < 0D ? DEFAULT_COST_PENALTY : costPenalty;
  }

  public double getWeightPenalty() {
    return weightPenalty;
  }

  public void setWeightPenalty(double weightPenalty) {
    this.weightPenalty = weightPenalty < 0D ? DEFAULT_WEIGHT_PENALTY : weightPenalty;
  }

  /**
   * Fields are assigned directly rather than through the setters, so each value passes unchanged;
   * as every getter just returns its field, the copy equals this object field by field at the
   * moment of the call.
   */
  public PenaltySettings copy() {
    PenaltySettings copy = createEmpty();
    copy.edgeBendPenalty = this.getEdgeBendPenalty();
    copy.segmentPenalty = this.getSegmentPenalty();
    copy.shiftPenalty = this.getShiftPenalty();
    copy.turnPenalty = this.getTurnPenalty();
    copy.jogPenalty = this.getJogPenalty();
    copy.gapPenalty = this.getGapPenalty();
    copy.overlapPenalty = this.getOverlapPenalty();
    copy.crossPenalty = this.getCrossPenalty();
    copy.parallelPenalty = this.getParallelPenalty();
    copy.stepPenalty = this.getStepPenalty();
    copy.lengthPenalty = this.getLengthPenalty();
    copy.stubPenalty = this.getStubPenalty();
    copy.reversePenalty = this.getReversePenalty();
    copy.shapePenalty = this.getShapePenalty();
    copy.widePenalty = this.getWidePenalty();
    copy.widthPenalty = this.getWidthPenalty();
    copy.costPenalty = this.getCostPenalty();
    copy.weightPenalty = this.getWeightPenalty();
    return copy;
  }

  /**
   * A subclass may return its own type here; copy then fills the eighteen penalty fields, and any
   * fields the subclass adds keep whatever this method gives them.
   */
  protected PenaltySettings createEmpty() {
    return new PenaltySettings();
  }
}

/*
 * Holds segment lengths, a preferred gap, bend spacing, a direction mode and a PenaltySettings
 * object. Numeric setters replace negatives with the default, setMode stores MODE_NONE for any
 * byte other than the four MODE_ constants, and setPenaltySettings refuses null. copy goes through
 * the setters and also copies the penalty object, so the new settings and this one can be changed
 * apart.
 */
package app.layout.segment;

public class SegmentSettings {

  public static final byte MODE_NONE = 0;
  public static final byte MODE_FORWARD = 1;
  public static final byte MODE_BACKWARD = 2;
  public static final byte MODE_BOTH = 3;

  private static final double DEFAULT_MIN_LENGTH = 5D;
  private static final double DEFAULT_MAX_LENGTH = 10D;
  /**
   * These int defaults widen to 3.0 when assigned to the double fields and in the setters'
   * fallback.
   */
  private static final int DEFAULT_PREFERRED_GAP = 3;
  private static final int DEFAULT_BEND_SPACING = 3;

  private double minLength = DEFAULT_MIN_LENGTH;
  private double maxLength = DEFAULT_MAX_LENGTH;
  private double preferredGap = DEFAULT_PREFERRED_GAP;
  private double bendSpacing = DEFAULT_BEND_SPACING;
  private byte mode = MODE_NONE;
  /**
   * Each instance starts with its own default PenaltySettings rather than the shared DEFAULT
   * preset.
   */
  private PenaltySettings penaltySettings = new PenaltySettings();

  public void setMinLength(double minLength) {
    this.minLength = minLength < 0D ? DEFAULT_MIN_LENGTH : minLength;
  }

  public double getMinLength() {
    return minLength;
  }

  public void setMaxLength(double maxLength) {
    this.maxLength = maxLength < 0D ? DEFAULT_MAX_LENGTH : maxLength;
  }

  public double getMaxLength() {
    return maxLength;
  }

  public double getPreferredGap() {
    return preferredGap;
  }

  public void setPreferredGap(double preferredGap) {
    this.preferredGap = preferredGap < 0D ? DEFAULT_PREFERRED_GAP : preferredGap;
  }

  public double getBendSpacing() {
    return bendSpacing;
  }

  public void setBendSpacing(double bendSpacing) {
    this.bendSpacing = bendSpacing < 0D ? DEFAULT_BEND_SPACING : bendSpacing;
  }

  public byte getMode() {
    return mode;
  }

  public void setMode(byte mode) {
    try {
      // For example setMode((byte) 7) stores MODE_NONE rather than throwing.
      switch (mode) {
        case MODE_NONE:
        case MODE_FORWARD:
        case MODE_BACKWARD:
        case MODE_BOTH:
          this.mode = mode;
          if (!LayoutBase.flag) break;
        default:
          this.mode = MODE_NONE;
      }
    } catch (IllegalArgumentException ex) {
      throw ex;
    }
  }

  public PenaltySettings getPenaltySettings() {
    return penaltySettings;
  }

  public void setPenaltySettings(PenaltySettings penaltySettings) {
    try {
      // Refusing null here, with a non-null initial value, means getPenaltySettings never returns
      // null.
      if (penaltySettings == null) {
        throw new IllegalArgumentException("penaltySettings must not be null");
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    this.penaltySettings = penaltySettings;
  }

  public SegmentSettings copy() {
    SegmentSettings copy = new SegmentSettings();
    // Min and max length are copied independently; nothing here keeps minLength below maxLength.
    copy.setMinLength(getMinLength());
    copy.setMaxLength(getMaxLength());
    copy.setPreferredGap(getPreferredGap());
    copy.setBendSpacing(getBendSpacing());
    copy.setMode(getMode());
    copy.setPenaltySettings(getPenaltySettings().copy());
    return copy;
  }
}

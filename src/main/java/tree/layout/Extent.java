package tree.layout;

/**
 * Stores a position, a size and a flag.
 */
class Extent {
  private double x;
  private double y;
  private double width;
  private double height;
  /**
   * Set only at construction; no setter exists.
   */
  private boolean flagged;
  
  /**
   * Creates a new Extent instance with the given dimensions that is not flagged.
   */
  Extent(double x, double y, double width, double height) {
      // Unflagged by default.
      this(x, y, width, height, false);
    }
    
    /**
     * Creates a new Extent instance with the given dimensions and flag status.
     */
    Extent(double x, double y, double width, double height, boolean flag) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.flagged = flag;
    }
    
    double getWidth() {
      return width;
    }
    
    double getHeight() {
      return height;
    }
    
    double getX() {
       return x;
    }
    
    void setX(double x) {
        this.x = x;
    }
    
    void setY(double y) {
        this.y = y;
    }
    
    double getY() {
       return y;
    }
    
    boolean isFlagged() {
      return flagged;
    }
  }

package app.table;

/**
 * Variant of the CoordinateMapper class that provides a linear scale.
 */
final class LinearScale extends CoordinateMapper {
    ///the offset with which the node coordinate is transformed,
    ///taken from the x coordinate of the graph bounds
    private double offset = 0.0;
	///precomputed offset + scale, used by the inverted mapping
	private double end;
	
	private double scale = 1.0e-16; //never zero, it is used as a divisor
    
    ///indicates if the mapping should be inverted
    private final boolean inverted;
    
    
    public LinearScale() {
    	this(false);
  	}

  	public LinearScale(boolean inverted) {
  		super(null);
		end =  offset + scale;
  		this.inverted = inverted;
  	}

	public void updateFromNode(Graph2 node) {
		offset = node.computeBounds().getX();
		scale = node.computeBounds().getWidth();
		// A zero-width graph would divide by zero in toNormalized(), so the tiny default is
		// restored.
		if(scale == 0) {
			scale = 1.0e-16;
		}		
		////precompute the end
		end =  offset + scale;
	}

	public double toNormalized(ShapeNode n) {
		if (!inverted) {
			return (n.getCenterX()-offset)/scale;
		} else {
			// Example: offset 10 and width 20 give 0.75 inverted, and 0.25 otherwise, for a center
			// x of 15.
			return (end-n.getCenterX())/scale;
		}
	}

  	public CoordinateMapper copy() {
  		return new LinearScale(inverted);
  	}
}

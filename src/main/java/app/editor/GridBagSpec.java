package app.editor;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagSpec holds the values of a GridBagConstraints instance and
 * creates GridBagConstraints from them.
 */
class GridBagSpec {
	
	/**
	 * Specifies that a component is the next-to-last component in its
	 * column or row, or is placed next to the previously added component.
	 */
	public static final int RELATIVE = -1;
	
	
	/**
	 * Do not resize the component.
	 */
	public static final int NONE = 0;
	
	/**
	 * Specifies that this component is the last component in its
	 * column (when setting gridwidth) or row (when setting gridheight).
	 */
	public static final int REMAINDER = 0;
	
	
	/**
	 * Resize the component both horizontally and vertically.
	 */
	public static final int BOTH = 1;
	
	
	/**
	 * Resize the component horizontally but not vertically.
	 */
	public static final int HORIZONTAL = 2;
	
	
	/**
	 * Resize the component vertically but not horizontally.
	 */
	public static final int VERTICAL = 3;
	
	/**
	 * Put the component in the center of its display area.
	 */
	public static final int CENTER = 10;
	
	
	/**
	 * Put the component at the top of its display area.
	 */
	public static final int NORTH = 11;
	
	
	/**
	 * Put the component at the top-right corner of its display area.
	 */
	public static final int NORTHEAST = 12;
	
	
	/**
	 * Put the component on the right side of its display area.
	 */
	public static final int EAST = 13;
	
	
	/**
	 * Put the component at the bottom-right corner of its display area.
	 */
	public static final int SOUTHEAST = 14;
	
	
	/**
	 * Put the component at the bottom of its display area.
	 */
	public static final int SOUTH = 15;
	
	
	/**
	 * Put the component at the bottom-left corner of its display area.
	 */
	public static final int SOUTHWEST = 16;
	
	
	/**
	 * Put the component on the left side of its display area.
	 */
	public static final int WEST = 17;
	
	
	/**
	 * Put the component at the top-left corner of its display area.
	 */
	public static final int NORTHWEST = 18;
	
	
	/**
	 * Alias of NORTH.
	 */
	public static final int NORTH_ALT = NORTH;
	
	/**
	 * Alias of SOUTH.
	 */
	public static final int SOUTH_ALT = SOUTH;
	
	/**
	 * Alias of WEST.
	 */
	public static final int WEST_ALT = WEST;
	
	/**
	 * Alias of EAST.
	 */
	public static final int EAST_ALT = EAST;
	
	/**
	 * Alias of NORTHWEST.
	 */
	public static final int NORTHWEST_ALT = NORTHWEST;
	
	/**
	 * Alias of NORTHEAST.
	 */
	public static final int NORTHEAST_ALT = NORTHEAST;
	
	/**
	 * Alias of SOUTHWEST.
	 */
	public static final int SOUTHWEST_ALT = SOUTHWEST;
	
	/**
	 * Alias of SOUTHEAST.
	 */
	public static final int SOUTHEAST_ALT = SOUTHEAST;
	
	
	/**
	 * The column and row of the upper-left cell in the component's 
	 * display area.
	 */
	public int gridx, gridy;


	/**
	 * Specifies the number of columns the component's display 
	 * area contains. Default is 1.
	 */
	public int gridwidth;


	/**
	 * Specifies the number of rows the component's display 
	 * area contains. Default is 1.
	 */
	public int gridheight;


	/**
	 * Specifies the column weight of the component's display 
	 * region.
	 */
	public double weightx;


	/**
	 * Specifies the row weight of the component's display 
	 * region.
	 */
	public double weighty;


	/**
	 * How the component should be positioned within its 
	 * display area if smaller than the display area.
	 */
	public int anchor;


	/**
	 * Resizing behavior.
	 */
	public int fill;


	/**
	 * External padding around the component.
	 */
	public Insets insets;
		

	/**
	 * Internal padding added to the width of the component.
	 */
	public int ipadx;


	/**
	 * Internal padding added to the height of the component.
	 */
	public int ipady;


	/**
	 * Creates a GridBagSpec with default values.
	 * 
	 * Defaults are:
	 * <pre>
	 *   gridx=RELATIVE
	 *   gridy=RELATIVE
	 *   gridwidth=1
	 *   gridheight=1
	 *   weightx=0.0
	 *   weighty=0.0
	 *   anchor=CENTER
	 *   fill=NONE
	 *   insets=new Insets(0, 0, 0, 0)
	 *   ipadx=0
	 *   ipady=0
	 * </pre>
	 */
	public GridBagSpec() {
		// Set default values
		gridx = RELATIVE;
		// These defaults and the constant values above equal those of java.awt.GridBagConstraints.
		// That is why toConstraints can pass them through unchanged. NONE and REMAINDER are both 0
		// but apply to different fields.
		gridy = RELATIVE;
		gridwidth = 1;
		gridheight = 1;
		weightx = 0.0d;
		weighty = 0.0d;
		anchor = CENTER;
		fill = NONE;
		// Each spec gets its own Insets because Insets is mutable and this field is public. A
		// shared instance would let a change made through one spec alter the others.
		insets = new Insets(0,0,0,0);
		ipadx = 0;
		ipady = 0;
	}
	

	/**
	 * Creates a GridBagSpec with specific values.
	 */
	public GridBagSpec(int x, int y, int w, int h,
						double wx, double wy, int anchor, int fill,
						Insets insets, int dx, int dy) {
		// Set values
		gridx = x;
		// The parameter order x, y, w, h, wx, wy, anchor, fill, insets, dx, dy matches the
		// GridBagConstraints constructor used in toConstraints. Here dx and dy are ipadx and
		// ipady.
		gridy = y;
		gridwidth = w;
		gridheight = h;
		this.fill = fill;
		ipadx = dx;
		ipady = dy;
		// The Insets argument is kept by reference, so later changes to it show up in this spec.
		this.insets = insets;
		this.anchor = anchor;
		weightx = wx;
		weighty = wy;
	}
	

	/**
	 * Each call builds a new GridBagConstraints from the current field values. For example, a
	 * default spec gives gridx -1, gridwidth 1, anchor 10 and fill 0.
	 */
	GridBagConstraints toConstraints() {
		// Create the constraints instance
		return new GridBagConstraints(gridx, gridy, gridwidth, gridheight,
												weightx, weighty,
												anchor, fill,
												insets,
												ipadx, ipady);
	}
}

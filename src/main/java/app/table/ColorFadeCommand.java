package app.table;

import java.awt.Color;

/**
 * Command that makes the color of a realizer transparent and restores it.
 */
class ColorFadeCommand implements ColorAction {
	private final Color color;
	private final Label2 realizer;
	private final ColorSettings settings;

	/**
	 * The color is captured once here, so restoreColor() returns to the color from construction,
	 * not from the moment makeTransparent() ran.
	 */
	ColorFadeCommand(ColorSettings settings, Label2 realizer) {
		this.settings = settings;
		this.realizer = realizer;
		// remember old color
		color = realizer.getLineColor();
	}

	public void makeTransparent() {
		// set transparent color
		realizer.setLineColor(new Color(
				color.getRed(),
				color.getGreen(),
				color.getBlue(),
				0));
		realizer.invalidate();
	}

	public void restoreColor() {
		// restore previous color
		realizer.setLineColor(color);
		realizer.invalidate();
	}
}

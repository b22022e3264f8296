package app.geom;

/**
 * Axis-aligned box given by its minimum and maximum corners.
 */
public interface Bounds
{
	double getMinX();
	double getMinY();
	double getMaxX();
	double getMaxY();
	void setMin(final double x, final double y);
	void setMax(final double x, final double y);
}

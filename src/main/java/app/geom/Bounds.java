package app.geom;

/**
 * The box of a node: getMinX and getMinY give its location, getMaxX and getMaxY its width and
 * height; setMin moves it, setMax resizes it.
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

package app.geom;

/**
 * The box of a node: getMinX and getMinY give its location, getWidth and getHeight its size;
 * setMin moves it, setSize resizes it.
 */
public interface Bounds
{
	double getMinX();
	double getMinY();
	double getWidth();
	double getHeight();
	void setMin(final double x, final double y);
	void setSize(final double x, final double y);
}

/*
 * Keeps an axis-aligned box as separate minimum and maximum values per axis, which callers can
 * read, move, grow or replace by mapping another box through an Orientation. Width and height are
 * derived from the stored extremes on each call rather than stored. Every constructor and setter
 * that takes four coordinates expects them as the x range first and then the y range.
 */
package tree.layout;

import app.geom.Bounds;

class BoundingBox2 {
	private double minX;
	private double minY;
	private double maxX;
	private double maxY;
	
	/**
	 * The max values are the min values plus the width and height of the source bounds.
	 */
	BoundingBox2(Bounds bounds) {
		this(bounds.getMinX(), bounds.getMinX() + bounds.getWidth(), bounds
			.getMinY(), bounds.getMinY() + bounds.getHeight());
	}
	
	/**
	 * Argument order is minX, maxX, minY, maxY, not two corner points.
	 */
	BoundingBox2(double minX, double maxX, double minY, double maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}
	
	public double getMinX() {
		return this.minX;
	}
	
	public double getMinY() {
		return this.minY;
	}
	
	public double getMaxX() {
		return this.maxX;
	}
	
	public double getMaxY() {
		return this.maxY;
	}
	
	public void setBounds(double minX, double maxX, double minY, double maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}
	
	/**
	 * Maps the other box's two stored corners through the orientation and re-sorts each axis with
	 * min and max, because a reflection or axis swap can leave the mapped minimum corner with
	 * larger coordinates than the mapped maximum corner. The previous contents of this box are
	 * discarded.
	 */
	public void transform(Orientation q, BoundingBox2 y) {
		final Vector2 v1 = Vector2.of(y.minX, y.minY).apply(q);
		double cy1 = v1.get(0);
		double cy2 = v1.get(1);
		final Vector2 v2 = Vector2.of(y.maxX, y.maxY).apply(q);
		double cx2 = v2.get(0);
		double cy3 = v2.get(1);
		this.minX = Math.min(cy1, cx2);
		this.minY = Math.min(cy2, cy3);
		this.maxX = Math.max(cy1, cx2);
		this.maxY = Math.max(cy2, cy3);
	}
	
	public double getWidth() {
		return this.maxX - this.minX;
	}
	
	public double getHeight() {
		return this.maxY - this.minY;
	}
	
	public void translate(double dx, double dy) {
		this.minX += dx;
		this.maxX += dx;
		this.minY += dy;
		this.maxY += dy;
	}
	
	/**
	 * Grows the box to cover the given x range and y range and never shrinks it, so including a
	 * range already inside the box leaves it unchanged.
	 */
	public void include(double x1, double x2, double y1, double y2) {
		this.minX = Math.min(this.minX, x1);
		this.maxX = Math.max(this.maxX, x2);
		this.minY = Math.min(this.minY, y1);
		this.maxY = Math.max(this.maxY, y2);
	}
}

package app.io.svg;

import app.geom.PointD;
import app.geom.Rect;
import app.table.ElementModel;
import app.table.EdgeModel;
import app.table.Label2;
import app.geom.PlacementDescriptorModel;
import app.treemap.TreeEntry;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Icon;

import org.apache.batik.svggen.SVGSyntax;
import org.w3c.dom.Element;

/**
 * Stands in for the context's realizer. Almost every getter and setter goes to that realizer, so
 * this object reports that realizer's state rather than its own. Only a(Graphics2D) adds
 * behaviour: it wraps the painted output in an SVG group.
 */
final class ForwardingCanvas extends EdgeModel {
	/**
	 * Order matters. A new g is created and appended to the current group, made the generator's
	 * target, and then the realizer paints into it.
	 */
	public void paint(Graphics2D g) {
		// collect the delegate's output in a new group element
		Element e = SvgRenderContext.getGenerator(this.outer).getDOMFactory().createElementNS(SVGSyntax.SVG_NAMESPACE_URI, "g");
		SvgRenderContext.getGroup(this.outer).appendChild(e);
		SvgRenderContext.getGenerator(this.outer).setTopLevelGroup(e);

		// render object into the GraphicsContext g
		SvgRenderContext.getRealizer(this.outer).paint(g);

		// The target goes back to the outer group. Otherwise later output
		// would nest inside e.
		SvgRenderContext.getGenerator(this.outer).setTopLevelGroup(SvgRenderContext.getGroup(this.outer));
	}

	public Object clone() {
		return super.clone();
	}
	
	/**
	 * From here on, each method forwards unchanged. The realizer is looked up through the context
	 * on every call and never cached.
	 */
	public void copyFrom(ElementModel shape) {
		SvgRenderContext.getRealizer(this.outer).copyFrom(shape);
	}

	public void update() {
		SvgRenderContext.getRealizer(this.outer).update();
	}

	public void setText(String name) {
		SvgRenderContext.getRealizer(this.outer).setText(name);
	}

	public void setRotationAngle(double r) {
		SvgRenderContext.getRealizer(this.outer).setRotationAngle(r);
	}

	public void setLocation(double anchorx, double anchory) {
		SvgRenderContext.getRealizer(this.outer).setLocation(anchorx, anchory);
	}

	public double getRotationAngle() {
		return SvgRenderContext.getRealizer(this.outer).getRotationAngle();
	}

	public void setHorizontalTextPosition(byte shape) {
		SvgRenderContext.getRealizer(this.outer).setHorizontalTextPosition(shape);
	}

	public byte getHorizontalTextPosition() {
		return SvgRenderContext.getRealizer(this.outer).getHorizontalTextPosition();
	}

	public void setDistance(double weight) {
		SvgRenderContext.getRealizer(this.outer).setDistance(weight);
	}

	public Object findModelParameter(double x, double y) {
		return SvgRenderContext.getRealizer(this.outer).findModelParameter(x, y);
	}

	public Object createOffsetParameter(double x, double y) {
		return SvgRenderContext.getRealizer(this.outer).createOffsetParameter(x, y);
	}

	public double getDistance() {
		return SvgRenderContext.getRealizer(this.outer).getDistance();
	}

	public boolean isSelected() {
		return SvgRenderContext.getRealizer(this.outer).isSelected();
	}

	public boolean isUnderlinedText() {
		return SvgRenderContext.getRealizer(this.outer).isUnderlinedText();
	}

	public void setPosition(byte shape) {
		SvgRenderContext.getRealizer(this.outer).setPosition(shape);
	}

	public byte getPosition() {
		return SvgRenderContext.getRealizer(this.outer).getPosition();
	}

	/**
	 * d is overloaded for byte, double, boolean and String. d(5) widens to d(double) and sets the
	 * border inset, so the shape overload needs (byte) 5.
	 */
	public void setModelType(byte shape) {
		SvgRenderContext.getRealizer(this.outer).setModelType(shape);
	}

	public byte[] getPositions() {
		return SvgRenderContext.getRealizer(this.outer).getPositions();
	}

	public TreeEntry getEdge() {
		return SvgRenderContext.getRealizer(this.outer).getEdge();
	}

	public Label2 getOwner() {
		return SvgRenderContext.getRealizer(this.outer).getOwner();
	}

	public void setOwner(Label2 label) {
		SvgRenderContext.getRealizer(this.outer).setOwner(label);
	}

	public PlacementDescriptorModel getPreferredPlacementDescriptor() {
		return SvgRenderContext.getRealizer(this.outer).getPreferredPlacementDescriptor();
	}

	public Object getUserData() {
		return SvgRenderContext.getRealizer(this.outer).getUserData();
	}

	public void setUserData(Object userData) {
		SvgRenderContext.getRealizer(this.outer).setUserData(userData);
	}

	public void setPreferredPlacementDescriptor(PlacementDescriptorModel bl) {
		SvgRenderContext.getRealizer(this.outer).setPreferredPlacementDescriptor(bl);
	}

	public void repaint() {
		SvgRenderContext.getRealizer(this.outer).repaint();
	}

	public void validateSize() {
		SvgRenderContext.getRealizer(this.outer).validateSize();
	}

	public Rect getBoundingRect() {
		return SvgRenderContext.getRealizer(this.outer).getBoundingRect();
	}

	public void validateBounds() {
		SvgRenderContext.getRealizer(this.outer).validateBounds();
	}

	public PointD getLocation() {
		return SvgRenderContext.getRealizer(this.outer).getLocation();
	}

	/**
	 * Serialization writes the wrapped realizer's state, and reading restores into that realizer,
	 * not into this wrapper.
	 */
	public void write(ObjectOutputStream os) throws IOException {
		SvgRenderContext.getRealizer(this.outer).write(os);
	}

	public void read(ObjectInputStream is) throws IOException,
			ClassNotFoundException {
		SvgRenderContext.getRealizer(this.outer).read(is);
	}

	public void setConfiguration(String extendedShapeCode) {
		SvgRenderContext.getRealizer(this.outer).setConfiguration(extendedShapeCode);
	}

	public Object getParameter() {
		return SvgRenderContext.getRealizer(this.outer).getParameter();
	}

	public void setParameter(Object userData) {
		SvgRenderContext.getRealizer(this.outer).setParameter(userData);
	}

	public double getOffsetX() {
		return SvgRenderContext.getRealizer(this.outer).getOffsetX();
	}

	public void setOffsetX(double offset) {
		SvgRenderContext.getRealizer(this.outer).setOffsetX(offset);
	}

	public double getOffsetY() {
		return SvgRenderContext.getRealizer(this.outer).getOffsetY();
	}

	/**
	 * b(5) selects b(int) for font weight, not this double overload or b(byte). A byte needs an
	 * explicit cast.
	 */
	public void setOffsetY(double offset) {
		SvgRenderContext.getRealizer(this.outer).setOffsetY(offset);
	}

	public void setOffset(double offsetX, double offsetY) {
		SvgRenderContext.getRealizer(this.outer).setOffset(offsetX, offsetY);
	}

	/**
	 * None of the three rectangle painting variants is supported; each one throws. Painting goes
	 * only through a(Graphics2D).
	 */
	public void b(Graphics2D g2d, double x, double y, double width, double height) {
		throw new UnsupportedOperationException();
	}

	public boolean contains(double x, double y) {
		return SvgRenderContext.getRealizer(this.outer).contains(x, y);
	}

	public void c(Graphics2D g2d, double x, double y, double width, double height) {
		throw new UnsupportedOperationException();
	}

	public void a(Graphics2D g2d, double x, double y, double width, double height) {
		throw new UnsupportedOperationException();
	}

	public boolean isSizeInvalid() {
		return SvgRenderContext.getRealizer(this.outer).isSizeInvalid();
	}

	public boolean isBoundsInvalid() {
		return SvgRenderContext.getRealizer(this.outer).isBoundsInvalid();
	}

	public void calculateSize() {
		SvgRenderContext.getRealizer(this.outer).calculateSize();
	}

	public void calculateSize(FontRenderContext frc) {
		SvgRenderContext.getRealizer(this.outer).calculateSize(frc);
	}

	/**
	 * c(5) widens to c(double) and sets the minimum height. Pass (byte) 5 to reach this overload.
	 */
	public void setAutoSizePolicy(byte autoBoundsType) {
		SvgRenderContext.getRealizer(this.outer).setAutoSizePolicy(autoBoundsType);
	}

	public byte getAutoSizePolicy() {
		return SvgRenderContext.getRealizer(this.outer).getAutoSizePolicy();
	}

	public void setAlignment(byte textAlignment) {
		SvgRenderContext.getRealizer(this.outer).setAlignment(textAlignment);
	}

	public byte getAlignment() {
		return SvgRenderContext.getRealizer(this.outer).getAlignment();
	}

	public void setIconTextGap(byte textFill) {
		SvgRenderContext.getRealizer(this.outer).setIconTextGap(textFill);
	}

	public byte getIconTextGap() {
		return SvgRenderContext.getRealizer(this.outer).getIconTextGap();
	}

	public void setAntialiasedText(boolean antialiasedText) {
		SvgRenderContext.getRealizer(this.outer).setAntialiasedText(antialiasedText);
	}

	public boolean isAntialiasedText() {
		return SvgRenderContext.getRealizer(this.outer).isAntialiasedText();
	}

	public void setBorderInset(double borderInset) {
		SvgRenderContext.getRealizer(this.outer).setBorderInset(borderInset);
	}

	public double getBorderInset() {
		return SvgRenderContext.getRealizer(this.outer).getBorderInset();
	}

	public void setInsets(Insets insets) {
		SvgRenderContext.getRealizer(this.outer).setInsets(insets);
	}

	public Insets getInsets() {
		return SvgRenderContext.getRealizer(this.outer).getInsets();
	}

	public void setIcon(Icon icon) {
		SvgRenderContext.getRealizer(this.outer).setIcon(icon);
	}

	public Icon getIcon() {
		return SvgRenderContext.getRealizer(this.outer).getIcon();
	}

	public void setTextColor(Color color) {
		SvgRenderContext.getRealizer(this.outer).setTextColor(color);
	}

	public Color getTextColor() {
		return SvgRenderContext.getRealizer(this.outer).getTextColor();
	}

	public boolean isVisible() {
		return SvgRenderContext.getRealizer(this.outer).isVisible();
	}

	public void setVisible(boolean drawLabel) {
		SvgRenderContext.getRealizer(this.outer).setVisible(drawLabel);
	}

	public byte getModelType() {
		return SvgRenderContext.getRealizer(this.outer).getModelType();
	}

	public void setBackgroundColor(Color bgColor) {
		SvgRenderContext.getRealizer(this.outer).setBackgroundColor(bgColor);
	}

	public Color getBackgroundColor() {
		return SvgRenderContext.getRealizer(this.outer).getBackgroundColor();
	}

	public void setLineColor(Color frameColor) {
		SvgRenderContext.getRealizer(this.outer).setLineColor(frameColor);
	}

	public Color getLineColor() {
		return SvgRenderContext.getRealizer(this.outer).getLineColor();
	}

	public String getText() {
		return SvgRenderContext.getRealizer(this.outer).getText();
	}

	/**
	 * An int argument picks a(int) below, so a(12) goes there and a(12.0) comes here.
	 */
	public void setFontSize(double fontSize) {
		SvgRenderContext.getRealizer(this.outer).setFontSize(fontSize);
	}

	public void setMinimumHeight(double minHeight) {
		SvgRenderContext.getRealizer(this.outer).setMinimumHeight(minHeight);
	}

	public double getContentWidth() {
		return SvgRenderContext.getRealizer(this.outer).getContentWidth();
	}

	public double getContentHeight() {
		return SvgRenderContext.getRealizer(this.outer).getContentHeight();
	}

	public void setFontStyle(int fontStyle) {
		SvgRenderContext.getRealizer(this.outer).setFontStyle(fontStyle);
	}

	public int getFontStyle() {
		return SvgRenderContext.getRealizer(this.outer).getFontStyle();
	}

	public PointD getCenter() {
		return SvgRenderContext.getRealizer(this.outer).getCenter();
	}

	public PointD getAnchor() {
		return SvgRenderContext.getRealizer(this.outer).getAnchor();
	}

	public boolean intersects(double x, double y, double width, double height) {
		return SvgRenderContext.getRealizer(this.outer).intersects(x, y, width, height);
	}

	public void calcUnionRect(Rectangle2D frameRect) {
		SvgRenderContext.getRealizer(this.outer).calcUnionRect(frameRect);
	}

	public double getWidth() {
		return SvgRenderContext.getRealizer(this.outer).getWidth();
	}

	public double getHeight() {
		return SvgRenderContext.getRealizer(this.outer).getHeight();
	}

	/**
	 * Reports the wrapped realizer, not this wrapper.
	 */
	public String toString() {
		return SvgRenderContext.getRealizer(this.outer).toString();
	}

	public Font getFont() {
		return SvgRenderContext.getRealizer(this.outer).getFont();
	}

	public void setFont(Font font) {
		SvgRenderContext.getRealizer(this.outer).setFont(font);
	}

	public void setFontName(String fontFamily) {
		SvgRenderContext.getRealizer(this.outer).setFontName(fontFamily);
	}

	public String getFontName() {
		return SvgRenderContext.getRealizer(this.outer).getFontName();
	}

	public int getFontSize() {
		return SvgRenderContext.getRealizer(this.outer).getFontSize();
	}

	public void setFontSize(int fontSize) {
		SvgRenderContext.getRealizer(this.outer).setFontSize(fontSize);
	}

	public int getFontWeight() {
		return SvgRenderContext.getRealizer(this.outer).getFontWeight();
	}

	public void setFontWeight(int fontWeight) {
		SvgRenderContext.getRealizer(this.outer).setFontWeight(fontWeight);
	}

	public String getConfiguration() {
		return SvgRenderContext.getRealizer(this.outer).getConfiguration();
	}

	public void setVerticalTextPosition(byte verticalAlignment) {
		SvgRenderContext.getRealizer(this.outer).setVerticalTextPosition(verticalAlignment);
	}

	public byte getVerticalTextPosition() {
		return SvgRenderContext.getRealizer(this.outer).getVerticalTextPosition();
	}

	/**
	 * The superclass is built from s and kind, but the setters shown forward elsewhere. Its own
	 * state keeps whatever that constructor set.
	 */
	private ForwardingCanvas(final SvgRenderContext context, String s, byte kind) {
		super(s, kind);
		this.outer = context;
	}

	private final SvgRenderContext outer;

	/**
	 * access is not used. It only selects this constructor over the private one.
	 */
	ForwardingCanvas(SvgRenderContext context, String s, byte kind, Object access) {
		this(context, s, kind);
	}
}

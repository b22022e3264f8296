package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Icon;

import app.geom.PointD;
import app.geom.Rect;
import app.geom.Transform;
import app.treemap.GraphNode;

/**
 * The base of node and edge labels: a text with its font, colours and icon, measured into a
 * content size, and a box placed by the subclass's label model. The box is kept relative to the
 * container, so it stays put when the container moves; a label recomputes its size when its text
 * or font changes and its box when its model, value or size changes.
 */
public abstract class ElementModel implements Cloneable {

    /**
     * The alignment of each text line in the box; any value other than center or right draws at
     * the left.
     */
    public static final byte ALIGN_LEFT = 0;

    public static final byte ALIGN_CENTER = 1;

    public static final byte ALIGN_RIGHT = 2;

    /**
     * Size policies: 0 the content size, 1 the container's height, 2 its width, 3 both, 4 a
     * content size given by setContentSize.
     */
    public static final byte AUTOSIZE_CONTENT = 0;

    public static final byte AUTOSIZE_FIXED = 4;

    /**
     * Identity transform, antialiasing and fractional metrics, so a measured size does not depend
     * on a screen's transform.
     */
    static final FontRenderContext DEFAULT_CONTEXT = new FontRenderContext(new AffineTransform(), true, true);

    private String text = "";

    private Font font = new Font("Dialog", Font.PLAIN, 12);

    private Color textColor = Color.black;

    private Color lineColor;

    private Color backgroundColor;

    private byte alignment = ALIGN_CENTER;

    private double rotationAngle;

    private boolean underlinedText;

    private boolean visible = true;

    private boolean selected;

    private Icon icon;

    private byte horizontalTextPosition = ALIGN_CENTER;

    private byte verticalTextPosition = ALIGN_CENTER;

    /**
     * It is a byte, so the gap ranges from -128 to 127.
     */
    private byte iconTextGap = 4;

    private Object userData;

    /**
     * The space between the box's border and its content, on every side.
     */
    private double borderInset = 2;

    /**
     * More space at each side of the content, within the border inset.
     */
    private Insets insets = new Insets(0, 0, 0, 0);

    private double minimumHeight;

    private boolean antialiasedText = true;

    private String configuration;

    private double contentWidth;

    private double contentHeight;

    protected byte sizePolicy = AUTOSIZE_CONTENT;

    /**
     * The built-in model in use, 127 for none or another.
     */
    protected byte modelType = 127;

    /**
     * The position of the current model value, as getPosition gives it.
     */
    protected byte position;

    /**
     * The box, relative to the container's upper left corner.
     */
    protected Transform orientedBox = new Transform(0, 0, 0, 0, 0, -1);

    protected double width;

    protected double height;

    /**
     * Set when text or font changed; the size is measured again before it is read.
     */
    boolean needsUpdate = true;

    /**
     * Only setBox clears this; every new size sets it again.
     */
    private boolean boundsInvalid = true;

    /**
     * The measured size of text and icon, filled by {@link TextLayouts}.
     */
    double textWidth;

    double textHeight;

    protected ElementModel() {
    }

    /**
     * A label with the text, not measured yet; no overridable member is called.
     */
    protected ElementModel(String text) {
        this.text = text;
    }

    /**
     * The graph of the label's owner, or null.
     */
    public abstract Graph2 getGraph();

    /**
     * The box in graph coordinates.
     */
    public abstract Transform getAbsoluteBox();

    /**
     * Places the box from the model and its value, relative to the container.
     */
    public abstract void validateBounds();

    public abstract void setModelType(byte type);

    public abstract void setPosition(byte position);

    public abstract byte getPosition();

    public abstract void repaint();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        calculateSize();
        repaint();
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
        calculateSize();
    }

    public String getFontName() {
        return font.getName();
    }

    public void setFontName(String name) {
        setFont(new Font(name, font.getStyle(), font.getSize()));
    }

    public int getFontSize() {
        return font.getSize();
    }

    public void setFontSize(int size) {
        // The float cast picks the size form of deriveFont; an int would set the style instead.
        setFont(font.deriveFont((float) size));
    }

    public void setFontSize(double size) {
        setFont(font.deriveFont((float) size));
    }

    public int getFontStyle() {
        return font.getStyle();
    }

    public void setFontStyle(int style) {
        setFont(font.deriveFont(style));
    }

    /**
     * The weight as in CSS and SVG, 100 to 900: 700 for a bold font, 400 else.
     */
    public int getFontWeight() {
        return font.isBold() ? 700 : 400;
    }

    /**
     * From a weight of 600 on the font is bold.
     */
    public void setFontWeight(int weight) {
        // Only the bold bit changes: 600 gives a bold font, 599 a plain one, and italics are kept.
        setFontStyle(weight >= 600 ? font.getStyle() | Font.BOLD : font.getStyle() & ~Font.BOLD);
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color color) {
        textColor = color;
        repaint();
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color color) {
        lineColor = color;
        repaint();
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color color) {
        backgroundColor = color;
        repaint();
    }

    public byte getAlignment() {
        return alignment;
    }

    public void setAlignment(byte alignment) {
        this.alignment = alignment;
        repaint();
    }

    public double getRotationAngle() {
        return rotationAngle;
    }

    /**
     * The angle in degrees by which the box is turned about its center.
     */
    public void setRotationAngle(double angle) {
        rotationAngle = angle;
        update();
    }

    public boolean isUnderlinedText() {
        return underlinedText;
    }

    public void setUnderlinedText(boolean underlined) {
        underlinedText = underlined;
        repaint();
    }

    public boolean isAntialiasedText() {
        return antialiasedText;
    }

    /**
     * Off, the text is drawn without antialiasing whatever the graphics' hints say; on, as they say.
     */
    public void setAntialiasedText(boolean antialiased) {
        antialiasedText = antialiased;
        repaint();
    }

    public double getBorderInset() {
        return borderInset;
    }

    public void setBorderInset(double inset) {
        borderInset = inset;
        calculateSize();
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
        calculateSize();
    }

    /**
     * The box is at least this high, whatever the size policy.
     */
    public void setMinimumHeight(double height) {
        minimumHeight = height;
        calculateSize();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        repaint();
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A change is reported to the graph's selection listeners.
     */
    public void setSelected(boolean selected) {
        // Setting the same value again fires nothing and repaints nothing.
        if (this.selected != selected) {
            this.selected = selected;
            Graph2 graph = getGraph();
            if (graph != null) {
                graph.fireSelectionChanged(this);
            }
            repaint();
        }
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        calculateSize();
    }

    public byte getHorizontalTextPosition() {
        return horizontalTextPosition;
    }

    public void setHorizontalTextPosition(byte position) {
        horizontalTextPosition = position;
        calculateSize();
    }

    public byte getVerticalTextPosition() {
        return verticalTextPosition;
    }

    public void setVerticalTextPosition(byte position) {
        verticalTextPosition = position;
        calculateSize();
    }

    public byte getIconTextGap() {
        return iconTextGap;
    }

    public void setIconTextGap(byte gap) {
        iconTextGap = gap;
        calculateSize();
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object data) {
        userData = data;
    }

    public String getConfiguration() {
        return configuration;
    }

    /**
     * Names the configuration that paints, measures and hit tests the label; null for the
     * defaults. The name must be registered with the label registry.
     */
    public void setConfiguration(String name) {
        Label.getRegistry().configure(this, name);
    }

    void useConfiguration(String name) {
        configuration = name;
        calculateSize();
        repaint();
    }

    public byte getAutoSizePolicy() {
        return sizePolicy;
    }

    public void setAutoSizePolicy(byte policy) {
        sizePolicy = policy;
        calculateSize();
    }

    public double getContentWidth() {
        return contentWidth;
    }

    public double getContentHeight() {
        return contentHeight;
    }

    /**
     * The size that the fixed size policy keeps.
     */
    public void setContentSize(double width, double height) {
        contentWidth = width;
        contentHeight = height;
        calculateSize();
    }

    /**
     * Sets the placement byte, the position that the current model value stands for.
     */
    public void setPlacement(byte placement) {
        position = placement;
        update();
    }

    public byte getModelType() {
        return modelType;
    }

    /**
     * Copies text, font, colours, icon, alignment, rotation, insets, size policy, configuration and
     * user data; not the box or the selection.
     */
    public void copyFrom(ElementModel other) {
        text = other.text;
        font = other.font;
        textColor = other.textColor;
        lineColor = other.lineColor;
        backgroundColor = other.backgroundColor;
        alignment = other.alignment;
        rotationAngle = other.rotationAngle;
        underlinedText = other.underlinedText;
        visible = other.visible;
        icon = other.icon;
        horizontalTextPosition = other.horizontalTextPosition;
        verticalTextPosition = other.verticalTextPosition;
        iconTextGap = other.iconTextGap;
        userData = other.userData;
        borderInset = other.borderInset;
        // Insets are cloned because they are mutable and handed out by getInsets; font, colours,
        // icon and user data are shared.
        insets = (Insets) other.insets.clone();
        minimumHeight = other.minimumHeight;
        antialiasedText = other.antialiasedText;
        configuration = other.configuration;
        contentWidth = other.contentWidth;
        contentHeight = other.contentHeight;
        sizePolicy = other.sizePolicy;
        // Measured last, once every field that feeds the size is in.
        calculateSize();
    }

    /**
     * Puts the box's upper left corner at (x, y), relative to the container, keeping it unturned.
     */
    public void setLocation(double x, double y) {
        // The anchor is the lower left corner, so y grows by the height: (10, 20) with height 15
        // gives the anchor (10, 35).
        setBox(new Transform(x, y + getHeight(), getWidth(), getHeight(), 0, -1));
    }

    /**
     * The upper left corner of the box, in graph coordinates.
     */
    public PointD getLocation() {
        Rect r = getBoundingRect();
        // For a turned box this is the corner of its bounds, not of the box.
        return new PointD(r.getX(), r.getY());
    }

    /**
     * The center of the box, in graph coordinates.
     */
    public PointD getCenter() {
        Rect r = getBoundingRect();
        return new PointD(r.getX() + r.getWidth() / 2, r.getY() + r.getHeight() / 2);
    }

    /**
     * The anchor of the box (its lower left corner before it is turned), in graph coordinates.
     */
    public PointD getAnchor() {
        // Called for its effect, so a stale size or box is brought up to date before the absolute
        // box is read; getBoundingRect and contains do the same.
        getBox();
        return getAbsoluteBox().getPoint();
    }

    /**
     * Marks the box for placement anew and repaints.
     */
    public void update() {
        boundsInvalid = true;
        repaint();
    }

    /**
     * Measures text and icon, applies the size policy and the width bound of the configuration,
     * and marks the box for placement anew.
     */
    public void calculateSize() {
        calculateSize(DEFAULT_CONTEXT);
    }

    /**
     * Measures with the given font render context.
     */
    public void calculateSize(FontRenderContext frc) {
        ((LabelType) lookup(LabelType.class)).layoutText(this, frc);
        // Only the width is capped, after the layout has set both; the height stays as laid out.
        width = Math.min(width, ((CroppingLabelType) lookup(CroppingLabelType.class)).getMaxWidth(this));
        needsUpdate = false;
        // A new size means the box must be placed again.
        boundsInvalid = true;
    }

    /**
     * The implementation of a part of the label's configuration.
     */
    Object lookup(Class type) {
        return Label.getRegistry().lookup(configuration, type);
    }

    /**
     * Sets the size; the fixed size policy keeps the content size instead.
     */
    void applyExtent(double height, double width) {
        // The parameters come height first. The fixed policy ignores the given extent, and either
        // way the height is raised to minimumHeight: content 30 by 10 with a minimum of 12 gives
        // 30 by 12.
        if (sizePolicy == AUTOSIZE_FIXED) {
            this.width = contentWidth;
            this.height = Math.max(contentHeight, minimumHeight);
        } else {
            this.width = width;
            this.height = Math.max(height, minimumHeight);
        }
    }

    public boolean isSizeInvalid() {
        return needsUpdate;
    }

    public void validateSize() {
        calculateSize();
    }

    public boolean isBoundsInvalid() {
        return boundsInvalid;
    }

    public double getWidth() {
        if (isSizeInvalid()) {
            validateSize();
        }
        return width;
    }

    public double getHeight() {
        if (isSizeInvalid()) {
            validateSize();
        }
        return height;
    }

    /**
     * The box relative to the container, placed first if it is out of date.
     */
    public Transform getBox() {
        // Size comes before bounds, since placing the box reads the width and height.
        if (isSizeInvalid()) {
            validateSize();
        }
        if (isBoundsInvalid()) {
            validateBounds();
        }
        return orientedBox;
    }

    /**
     * Stores the box, turned about its center by the rotation angle.
     */
    public void setBox(Transform box) {
        // At angle 0 the box is stored as given, with whatever up vector it carries.
        if (rotationAngle != 0) {
            Rect r = box.getBounds();
            double a = Math.toRadians(rotationAngle);
            // Up is (sin a, -cos a): 0 degrees gives (0, -1) and 90 degrees about (1, 0). The
            // right vector is (-upY, upX).
            double upX = Math.sin(a);
            double upY = -Math.cos(a);
            // The center comes from the given box's bounds, so the turned box keeps that center.
            double cx = r.getX() + r.getWidth() / 2;
            double cy = r.getY() + r.getHeight() / 2;
            double w = box.width();
            double h = box.height();
            // from the center back half the width along the right vector and half the height down
            double ax = cx - w / 2 * -upY - h / 2 * upX;
            // With center (0, 0), a 40 by 10 box at 90 degrees gets its anchor at about (-5, -20).
            double ay = cy - w / 2 * upX - h / 2 * upY;
            box = new Transform(ax, ay, w, h, upX, upY);
        }
        orientedBox = box;
        // The box counts as placed even when set directly rather than by the model, so getBox
        // keeps it until the next update.
        boundsInvalid = false;
    }

    /**
     * The axis-parallel bounds of the box in graph coordinates.
     */
    public Rect getBoundingRect() {
        getBox();
        return getAbsoluteBox().getBounds();
    }

    public boolean contains(double x, double y) {
        getBox();
        return ((PositionType) lookup(PositionType.class)).hits(this, x, y);
    }

    /**
     * Adds the label's bounds to the rectangle; one of negative width counts as empty.
     */
    public void calcUnionRect(Rectangle2D r) {
        Rect b = getBoundingRect();
        // A union with nothing in it yet becomes the label's own bounds.
        if (r.getWidth() < 0) {
            r.setFrame(b.getX(), b.getY(), b.getWidth(), b.getHeight());
        } else {
            r.add(new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight()));
        }
    }

    /**
     * Paints background, border, icon and text into the box, and a dashed frame when selected.
     */
    public void paint(Graphics2D g) {
        if (!visible) {
            return;
        }
        Transform box = getBox();
        Transform abs = getAbsoluteBox();
        AffineTransform old = g.getTransform();
        Stroke oldStroke = g.getStroke();
        Color oldColor = g.getColor();
        // move to the upper left corner and turn along the box
        double ulx = abs.anchorX() + box.height() * abs.upX();
        double uly = abs.anchorY() + box.height() * abs.upY();
        g.translate(ulx, uly);
        // Turns the x axis onto the right vector (-upY, upX); unturned, this is the identity.
        g.transform(AffineTransform.getRotateInstance(-abs.upY(), abs.upX()));
        Rectangle2D.Double rect = new Rectangle2D.Double(0, 0, box.width(), box.height());
        if (backgroundColor != null) {
            g.setColor(backgroundColor);
            g.fill(rect);
        }
        if (lineColor != null) {
            g.setColor(lineColor);
            g.draw(rect);
        }
        // The hint is saved before it is overridden and put back below; a missing hint goes back
        // as the default value.
        Object textHint = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        if (!antialiasedText) {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
        // The content gets the box less the insets; the border inset is applied inside
        // paintContent and paintText.
        g.translate(insets.left, insets.top);
        ((NodeLabelType) lookup(NodeLabelType.class)).paintContent(this, g, box.width() - insets.left - insets.right,
            box.height() - insets.top - insets.bottom);
        g.translate(-insets.left, -insets.top);
        if (!antialiasedText) {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                textHint != null ? textHint : RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        }
        if (selected) {
            g.setColor(Color.darkGray);
            g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {3f, 3f}, 0f));
            g.draw(rect);
        }
        // Stroke, colour and transform go back, so the caller's graphics keeps them; the font set
        // by paintText stays.
        g.setStroke(oldStroke);
        g.setColor(oldColor);
        g.setTransform(old);
    }

    /**
     * Paints icon and text into a box of the given size at the origin.
     */
    void paintContent(Graphics2D g, double w, double h) {
        if (icon != null) {
            // The icon is centred vertically, the border inset from the left, with its coordinates
            // cut to whole pixels.
            icon.paintIcon(null, g, (int) borderInset, (int) ((h - icon.getIconHeight()) / 2));
        }
        paintText(g, text, w, h);
    }

    /**
     * Paints the text, right of an icon, aligned in a box of the given size at the origin.
     */
    void paintText(Graphics2D g, String text, double w, double h) {
        // Nothing is drawn for empty text or no text colour; the icon is already painted by then.
        if (text == null || text.length() == 0 || textColor == null) {
            return;
        }
        double x = icon != null ? borderInset + icon.getIconWidth() + iconTextGap : borderInset;
        g.setFont(font);
        g.setColor(textColor);
        // A limit of -1 keeps trailing empty lines, so "a\n" is two lines and is centred as two.
        String[] lines = text.split("\n", -1);
        FontRenderContext frc = g.getFontRenderContext();
        // Height and ascent are taken from the whole text and serve every line.
        float lineHeight = font.getLineMetrics(text, frc).getHeight();
        float ascent = font.getLineMetrics(text, frc).getAscent();
        // The block is centred vertically: a height of 40 with two lines of 14 starts at 6.
        double top = (h - lines.length * lineHeight) / 2;
        for (int i = 0; i < lines.length; i++) {
            double lw = font.getStringBounds(lines[i], frc).getWidth();
            double lx = x;
            if (alignment == ALIGN_CENTER) {
                lx = x + (w - x - borderInset - lw) / 2;
            } else if (alignment == ALIGN_RIGHT) {
                lx = w - borderInset - lw;
            }
            float baseline = (float) (top + i * lineHeight + ascent);
            g.drawString(lines[i], (float) lx, baseline);
            if (underlinedText) {
                g.draw(new Line2D.Double(lx, baseline + 1, lx + lw, baseline + 1));
            }
        }
    }

    public void write(ObjectOutputStream out) throws IOException {
        // A format byte of 0 comes first, and read rejects any other. Only these fields are
        // written, in the order read expects.
        out.writeByte(0);
        out.writeUTF(text);
        out.writeObject(font);
        out.writeObject(textColor);
        out.writeObject(lineColor);
        out.writeObject(backgroundColor);
        out.writeByte(alignment);
        out.writeBoolean(visible);
        out.writeByte(modelType);
        out.writeObject(getConfiguration());
    }

    public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
        if (in.readByte() != 0) {
            throw new graph.io.VersionException();
        }
        // Read through the setters, so the size is measured again and the label repaints.
        setText(in.readUTF());
        setFont((Font) in.readObject());
        setTextColor((Color) in.readObject());
        setLineColor((Color) in.readObject());
        setBackgroundColor((Color) in.readObject());
        setAlignment(in.readByte());
        setVisible(in.readBoolean());
        setModelType(in.readByte());
        String config = (String) in.readObject();
        // A stored null keeps the label's current configuration.
        if (config != null) {
            setConfiguration(config);
        }
    }

    /**
     * The owner's node, for a node label; null otherwise.
     */
    public GraphNode getNode() {
        return null;
    }
}

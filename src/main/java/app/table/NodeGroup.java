/*
 * Composite node whose nearly every appearance, geometry, label, port, state, hit-test and paint
 * method forwards to the realizer when one is set. Copy construction deep-copies the children with
 * createCopy and points the realizer at the copy of the source's realizer. writeState and
 * readState store the children by class name and the realizer as an index into the child list.
 * setRealizer passes the group's graph node on to the new realizer and fires a "realizer" graph
 * event when the realizer changes.
 */
package app.table;

import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import graph.io.KeyCache;
import graph.io.VersionException;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A node made of several child nodes; one chosen child, the realizer, supplies
 * the group's appearance and geometry. Without a realizer the group uses its own state.
 */
public class NodeGroup extends AbstractShapeNode {

	/**
	 * Ordered list of the child nodes; the order matters because serialization stores the realizer
	 * as a position in it.
	 */
	private List children;

	/**
	 * Either null or one node; setRealizer does not check that the node is in children, and a
	 * realizer outside the list is written as index 0.
	 */
	private ShapeNode realizer;

	private static final long KEY = ConstantTable2.merge(5866856308381985979L, -1937704999236404773L, null).advance(754236168439L);

	/**
	 * Starts empty with no realizer, so every forwarding method uses the inherited state.
	 */
	public NodeGroup() {
		children = new ArrayList();
		realizer = null;
	}

	/**
	 * super copies the base state; children are copied only when the source is a NodeGroup, and
	 * the realizer is matched by identity so the new group's realizer is its own copy, not the
	 * source's child.
	 */
	public NodeGroup(ShapeNode node) {
		super(node);
		boolean guard = ShapeNode.loopGuard;
		children = new ArrayList();
		if (node instanceof NodeGroup) {
			NodeGroup group = (NodeGroup)node;

			for (int i = 0; i < group.childCount(); ++i) {
				ShapeNode child = group.getChild(i);
				ShapeNode copy = child.createCopy();
				children.add(copy);
				if (child == group.getRealizer()) {
					setRealizer(copy);
				}

				if (guard) {
					break;
				}
			}
		}
	}

	/**
	 * Appends copies to the existing children rather than replacing them, and points the realizer
	 * at the copy of the source's realizer.
	 */
	private void copyChildrenFrom(NodeGroup group) {
		boolean guard = ShapeNode.loopGuard;

		for (int i = 0; i < group.childCount(); ++i) {
			ShapeNode child = group.getChild(i);
			ShapeNode copy = child.createCopy();
			children.add(copy);
			if (child == group.getRealizer()) {
				setRealizer(copy);
			}

			if (guard) {
				break;
			}
		}
	}

	public ShapeNode createCopy(ShapeNode node) {
		// Delegates to the copy constructor, so copies of a group get independent copies of every
		// child.
		return new NodeGroup(node);
	}

	public void addChild(ShapeNode child) {
		children.add(child);
	}

	public void removeChild(ShapeNode child) {
		// Removal uses equals and does not touch realizer, so removing the realizer child leaves
		// the group still forwarding to it.
		children.remove(child);
	}

	public int childCount() {
		return children.size();
	}

	public ShapeNode getChild(int index) {
		// The index must lie in 0..childCount()-1, otherwise ArrayList throws
		// IndexOutOfBoundsException.
		return (ShapeNode)children.get(index);
	}

	public void setChild(int index, ShapeNode child) {
		children.set(index, child);
	}

	public ShapeNode getRealizer() {
		return realizer;
	}

	/**
	 * Null or the group itself clears the realizer, since forwarding to itself would recurse
	 * without end. propagateGraph runs on every call so the new realizer gets the group's node,
	 * and the event fires only with an attached node, a changed realizer and a non-null graph.
	 */
	public void setRealizer(ShapeNode node) {
		long keyMask = KEY ^ 0x267023e03048L;
		ShapeNode previous = this.realizer;
		if (node != this && node != null) {
			this.realizer = node;
		} else {
			this.realizer = null;
			if (ShapeNode.loopGuard) {
				this.realizer = node;
			}
		}

		GraphNode graphNode = this.getNode();
		this.propagateGraph(graphNode);
		if (graphNode != null && this.realizer != previous) {
			Graph2 graph = this.getGraph();
			if (graph != null) {
				graph.fireGraphEvent(graphNode, "realizer", this, this);
			}
		}

	}

	/**
	 * Only the realizer receives the group's node here; the other children are not updated.
	 */
	void propagateGraph(GraphNode graphNode) {
		super.propagateGraph(graphNode);
		if (realizer != null) {
			realizer.propagateGraph(graphNode);
		}

	}

	/**
	 * Representative of the forwarding pattern: with a realizer the value goes only to that child,
	 * so the group's own field keeps whatever it held before.
	 */
	public void setFillColor(Color color) {
		if (realizer == null) {
			super.setFillColor(color);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setFillColor(color);
	}

	public Color getFillColor() {
		return realizer != null ? realizer.getFillColor() : super.getFillColor();
	}

	public void setLineColor(Color color) {
		if (realizer == null) {
			super.setLineColor(color);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setLineColor(color);
	}

	public Color getLineColor() {
		return realizer != null ? realizer.getLineColor() : super.getLineColor();
	}

	public void setFillColor2(Color color) {
		if (realizer == null) {
			super.setFillColor2(color);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setFillColor2(color);
	}

	public Color getFillColor2() {
		return realizer != null ? realizer.getFillColor2() : super.getFillColor2();
	}

	public void setLineType(FontSpec font) {
		if (realizer == null) {
			super.setLineType(font);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setLineType(font);
	}

	public FontSpec getLineType() {
		return realizer != null ? realizer.getLineType() : super.getLineType();
	}

	public void setVisible(boolean visible) {
		if (realizer == null) {
			super.setVisible(visible);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setVisible(visible);
	}

	public boolean isVisible() {
		return realizer != null ? realizer.isVisible() : super.isVisible();
	}

	/**
	 * Shape type lives only on AbstractShapeNode, so this checks the type instead of null, and a
	 * realizer of another kind leaves the group's own shape type in use.
	 */
	public void setShapeType(byte style) {
		if (realizer instanceof AbstractShapeNode) {
			((AbstractShapeNode)realizer).setShapeType(style);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		super.setShapeType(style);
	}

	public byte getShapeType() {
		return realizer instanceof AbstractShapeNode ? ((AbstractShapeNode)realizer).getShapeType() : super.getShapeType();
	}

	public void setLabelText(String text) {
		if (realizer == null) {
			super.setLabelText(text);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setLabelText(text);
	}

	public String getLabelText() {
		return realizer != null ? realizer.getLabelText() : super.getLabelText();
	}

	public Label getLabel() {
		return realizer != null ? realizer.getLabel() : super.getLabel();
	}

	public void setLabel(Label model) {
		if (realizer == null) {
			super.setLabel(model);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setLabel(model);
	}

	public void addLabel(Label model) {
		if (realizer == null) {
			super.addLabel(model);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.addLabel(model);
	}

	public void removeLabel(Label model) {
		if (realizer == null) {
			super.removeLabel(model);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.removeLabel(model);
	}

	public void removeLabel(int layer) {
		if (realizer == null) {
			super.removeLabel(layer);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.removeLabel(layer);
	}

	public Label createLabel() {
		return realizer != null ? realizer.createLabel() : super.createLabel();
	}

	public Label getLabel(int index) {
		return realizer != null ? realizer.getLabel(index) : super.getLabel(index);
	}

	public int labelCount() {
		return realizer != null ? realizer.labelCount() : super.labelCount();
	}

	public void addPort(StyleSpec style) {
		if (realizer == null) {
			super.addPort(style);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.addPort(style);
	}

	public void removePort(int index) {
		if (realizer == null) {
			super.removePort(index);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.removePort(index);
	}

	public void removePort(StyleSpec style) {
		if (realizer == null) {
			super.removePort(style);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.removePort(style);
	}

	public StyleSpec getPort(int index) {
		return realizer == null ? super.getPort(index) : realizer.getPort(index);
	}

	public int portCount() {
		return realizer == null ? super.portCount() : realizer.portCount();
	}

	/**
	 * Ports, like labels, come from the realizer alone when one is set; the group's own ports are
	 * then not visible.
	 */
	public Iterator ports() {
		return realizer == null ? super.ports() : realizer.ports();
	}

	protected void updateLayout() {
		if (realizer == null) {
			super.updateLayout();
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.updateLayout();
	}

	StyleSpec lookupStyle(Object key) {
		return realizer == null ? super.lookupStyle(key) : realizer.lookupStyle(key);
	}

	Object findKey(StyleSpec style) {
		return realizer == null ? super.findKey(style) : realizer.findKey(style);
	}

	public double getMinX() {
		return realizer == null ? super.getMinX() : realizer.getMinX();
	}

	public double getMaxX() {
		return realizer == null ? super.getMaxX() : realizer.getMaxX();
	}

	public void setLocation(double x, double y) {
		if (realizer == null) {
			super.setLocation(x, y);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setLocation(x, y);
	}

	public void setWidth(double width) {
		if (realizer == null) {
			super.setWidth(width);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setWidth(width);
	}

	public void setHeight(double height) {
		if (realizer == null) {
			super.setHeight(height);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setHeight(height);
	}

	public double getX() {
		return realizer == null ? super.getX() : realizer.getX();
	}

	public double getY() {
		return realizer == null ? super.getY() : realizer.getY();
	}

	public void setSize(double width, double height) {
		if (realizer == null) {
			super.setSize(width, height);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setSize(width, height);
	}

	public void moveBy(double dx, double dy) {
		if (realizer == null) {
			super.moveBy(dx, dy);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.moveBy(dx, dy);
	}

	public void setMinY(double value) {
		if (realizer == null) {
			super.setMinY(value);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setMinY(value);
	}

	public void setMinX(double value) {
		if (realizer == null) {
			super.setMinX(value);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setMinX(value);
	}

	public void setCenterX(double value) {
		if (realizer == null) {
			super.setCenterX(value);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setCenterX(value);
	}

	public void setCenterY(double value) {
		if (realizer == null) {
			super.setCenterY(value);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setCenterY(value);
	}

	public void setCenter(double first, double second) {
		if (realizer == null) {
			super.setCenter(first, second);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setCenter(first, second);
	}

	public double getWidth() {
		return realizer == null ? super.getWidth() : realizer.getWidth();
	}

	public double getHeight() {
		return realizer == null ? super.getHeight() : realizer.getHeight();
	}

	public void setFrame(double x, double y, double width, double height) {
		if (realizer == null) {
			super.setFrame(x, y, width, height);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setFrame(x, y, width, height);
	}

	public void setFrame(Rectangle2D rect) {
		if (realizer == null) {
			super.setFrame(rect);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setFrame(rect);
	}

	/**
	 * The union covers the realizer's bounds only; children other than the realizer add nothing.
	 */
	public void calcUnionRect(Rectangle2D rect) {
		if (realizer == null) {
			super.calcUnionRect(rect);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.calcUnionRect(rect);
	}

	public void setSelected(boolean selected) {
		if (realizer == null) {
			super.setSelected(selected);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setSelected(selected);
	}

	public boolean isSelected() {
		return realizer == null ? super.isSelected() : realizer.isSelected();
	}

	/**
	 * A type set here, for example the reset to 0 in BoundsSnapshot.applyAll, lands on the
	 * realizer when one exists.
	 */
	public void setType(byte state) {
		if (realizer == null) {
			super.setType(state);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setType(state);
	}

	public byte getType() {
		return realizer == null ? super.getType() : realizer.getType();
	}

	public void setStateFlag(byte flag, boolean enabled) {
		if (realizer == null) {
			super.setStateFlag(flag, enabled);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setStateFlag(flag, enabled);
	}

	public void setHighlighted(boolean hovered) {
		if (realizer == null) {
			super.setHighlighted(hovered);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.setHighlighted(hovered);
	}

	public boolean isHighlighted() {
		return realizer == null ? super.isHighlighted() : realizer.isHighlighted();
	}

	public Rectangle2D.Double getFrame() {
		return realizer == null ? super.getFrame() : realizer.getFrame();
	}

	/**
	 * Hit-testing, containment and intersection all use the realizer alone, so other children
	 * cannot be hit through the group.
	 */
	public byte hitTestCode(double x, double y) {
		return realizer == null ? super.hitTestCode(x, y) : realizer.hitTestCode(x, y);
	}

	public boolean findIntersection(double x1, double y1, double x2, double y2, Point2D result) {
		return realizer == null ? super.findIntersection(x1, y1, x2, y2, result) : realizer.findIntersection(x1, y1, x2, y2, result);
	}

	public boolean findBBIntersection(double x1, double y1, double x2, double y2, Point2D result) {
		return realizer == null ? super.findBBIntersection(x1, y1, x2, y2, result) : realizer.findBBIntersection(x1, y1, x2, y2, result);
	}

	public void calcUnionRect(Rectangle2D rect, byte state) {
		if (realizer == null) {
			super.calcUnionRect(rect, state);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.calcUnionRect(rect, state);
	}

	public boolean isInBox(double x, double y, double width, double height) {
		return realizer == null ? super.isInBox(x, y, width, height) : realizer.isInBox(x, y, width, height);
	}

	public boolean contains(double x, double y) {
		return realizer == null ? super.contains(x, y) : realizer.contains(x, y);
	}

	public boolean overlaps(double x, double y, double width, double height) {
		return realizer == null ? super.overlaps(x, y, width, height) : realizer.overlaps(x, y, width, height);
	}

	public LinkedMap getPortCandidates(double value) {
		return realizer == null ? super.getPortCandidates(value) : realizer.getPortCandidates(value);
	}

	/**
	 * Unlike the other getters there is no fallback: without a realizer this returns null instead
	 * of the inherited value.
	 */
	public NodeLabel2 getParentNode() {
		ShapeNode current = getRealizer();
		return current != null ? current.getParentNode() : null;
	}

	protected void paintBackground(Graphics2D graphics) {
		if (realizer == null) {
			super.paintBackground(graphics);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.paintBackground(graphics);
	}

	/**
	 * Painting draws only the realizer; the remaining children are not drawn by the group.
	 */
	public void paint(Graphics2D graphics) {
		if (realizer == null) {
			super.paint(graphics);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.paint(graphics);
	}

	public void paintInLayer(Graphics2D graphics, byte state) {
		if (realizer == null) {
			super.paintInLayer(graphics, state);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.paintInLayer(graphics, state);
	}

	public void paintSketchInLayer(Graphics2D graphics, byte state) {
		if (realizer == null) {
			super.paintSketchInLayer(graphics, state);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.paintSketchInLayer(graphics, state);
	}

	public void paintForeground(Graphics2D graphics) {
		if (realizer == null) {
			super.paintForeground(graphics);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.paintForeground(graphics);
	}

	public void paintLabels(Graphics2D graphics) {
		if (realizer == null) {
			super.paintLabels(graphics);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.paintLabels(graphics);
	}

	public void paintSketch(Graphics2D graphics) {
		if (realizer == null) {
			super.paintSketch(graphics);
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.paintSketch(graphics);
	}

	public void invalidate() {
		if (realizer == null) {
			super.invalidate();
			if (!ShapeNode.loopGuard) {
				return;
			}
		}

		realizer.invalidate();
	}

	/**
	 * Layout is version byte 0, base state, child count, then each child's encoded class name and
	 * state, and finally the realizer index. The index starts at 0, so with no realizer the first
	 * child is restored as realizer on read. Example: three children with the second as realizer
	 * write index 1.
	 */
	public void writeState(ObjectOutputStream stream) throws IOException {
		boolean guard = ShapeNode.loopGuard;
		stream.writeByte(0);
		super.writeState(stream);
		stream.writeInt(children.size());
		int realizerIndex = 0;

		for (int i = 0; i < children.size(); ++i) {
			ShapeNode child = (ShapeNode)children.get(i);

			try {
				// The class name lets readState find the child's class again through
				// KeyCache.decodeString.
				stream.writeObject(KeyCache.encodeString(child.getClass().getName()));
				child.writeState(stream);
				if (guard) {
					return;
				}

				if (child == realizer) {
					realizerIndex = i;
				}
			} catch (IOException e) {
				throw e;
			}

			if (guard) {
				break;
			}
		}

		stream.writeInt(realizerIndex);
	}

	/**
	 * Any version other than 0 is rejected with a VersionException before anything else is read.
	 */
	public void readState(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		boolean guard = ShapeNode.loopGuard;
		byte version = stream.readByte();

		if (version != 0) {
			throw new VersionException((byte)0, version);
		}

		super.readState(stream);
		int count = stream.readInt();

		for (int i = 0; i < count; ++i) {
			try {
				String key = (String)stream.readObject();
				String className = KeyCache.decodeString(key);
				// The class is loaded without initialization, and its type is checked before any
				// instance is created, so a stream naming a class that is not a ShapeNode fails
				// with IOException.
				Class childClass = Class.forName(className, false, NodeGroup.class.getClassLoader());
				if (!ShapeNode.class.isAssignableFrom(childClass)) {
					throw new IOException("Unexpected node type: " + className);
				}

				// Requires an accessible no-argument constructor; a failure here is rethrown as
				// IOException carrying only the message.
				ShapeNode child = (ShapeNode)childClass.newInstance();
				// The child holds the group's node only while reading its state and is detached
				// afterwards; setRealizer below attaches the group's node to the chosen realizer
				// again.
				child.propagateGraph(this.getNode());
				child.readState(stream);
				child.propagateGraph((GraphNode)null);
				addChild(child);
			} catch (InstantiationException e) {
				throw new IOException(e.getMessage());
			} catch (IllegalAccessException e) {
				throw new IOException(e.getMessage());
			}

			if (guard) {
				return;
			}
		}

		// Read after all the children, in the same order writeState writes it.
		int realizerIndex = stream.readInt();
		// With zero children there is no realizer to restore, so an empty saved group keeps its
		// own state.
		if (childCount() > 0) {
			// An index outside 0..count-1 makes getChild throw IndexOutOfBoundsException.
			setRealizer(getChild(realizerIndex));
		}
	}
}

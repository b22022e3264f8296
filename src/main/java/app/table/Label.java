/*
 * A node label that places itself through a pluggable label model: the byte model type (0 to 6, or
 * 127) selects a coded model with a bit mask, a free offset model or a node-anchored model, and
 * the value field holds that model's parameter. setModelType, setModel and setModelInternal keep
 * type, model and value consistent, while setPosition and getPosition translate position constants
 * to and from the coded model's single-bit values. Bounds are computed lazily: validateBounds asks
 * the model for an absolute box and stores it relative to the container node, and getAbsoluteBox,
 * intersects and calcUnionRect translate it back. Text and label changes are reported as graph
 * events when the node belongs to a graph, and write and read serialize the label in numbered
 * formats.
 */
package app.table;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import app.geom.Rect;
import app.geom.Transform;
import app.geom.YDimensionModel;
import graph.io.VersionException;
import app.label.CodedLabelModel;
import app.label.FreeLabelModel;
import app.label.LabelModel;
import app.label.NodeAnchoredModel;
import app.geom.Bounds;
import app.geom.NodeLabelCandidateDelegate;
import app.geom.NodeLabelLayoutModel;
import app.geom.NodeLabelPositionModel;
import app.label.OffsetModel;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;

public class Label extends ElementModel implements NodeLabelLayoutModel, NodeLabelPositionModel
{
    /**
     * Position constants 100 to 120; setPosition maps each one to a single bit of a coded model's
     * value, and getPosition maps the bit back.
     */
    public static final byte CENTER = 100;
    public static final byte BOTTOM = 101;
    public static final byte TOP = 102;
    public static final byte TOPLEFT = 117;
    public static final byte TOPRIGHT = 118;
    public static final byte BOTTOMLEFT = 119;
    public static final byte BOTTOMRIGHT = 120;
    public static final byte LEFT = 115;
    public static final byte RIGHT = 116;
    public static final byte CENTER_X = 103;
    public static final byte NORTH_WEST = 104;
    public static final byte NORTH_EAST = 105;
    public static final byte SOUTH_EAST = 106;
    public static final byte SOUTH_WEST = 107;
    public static final byte NORTH = 108;
    public static final byte SOUTH = 109;
    public static final byte EAST = 110;
    public static final byte WEST = 111;
    public static final byte DYNAMIC = 112;
    public static final byte ANYWHERE = 114;
    public static final byte UNDEFINED = 113;
    /**
     * Model type constants 0 to 6 index positionTable and select the model built in setModelType;
     * UNSET (127) means no recognized model.
     */
    public static final byte CORNERS = 0;
    public static final byte INTERNAL = 1;
    public static final byte SANDWICH = 2;
    public static final byte SIDES = 3;
    public static final byte FREE = 4;
    public static final byte EIGHT_POS = 5;
    public static final byte EDGE_OPPOSITE = 6;
    public static final byte UNSET = 127;
    /**
     * The MODE_ constants repeat the values of INTERNAL, SANDWICH and SIDES.
     */
    public static final byte MODE_INTERNAL = 1;
    public static final byte MODE_SIDES = 3;
    public static final byte MODE_SANDWICH = 2;
    private static final byte MAX_MODE = 6;
    /**
     * Row i lists the positions offered for model type i; for example, row 2 (SANDWICH) gives
     * NORTH and SOUTH, and row 4 (FREE) gives only ANYWHERE.
     */
    private static final byte[][] positionTable = {
        {
            104, 105, 106, 107
        }, {
            100, 102, 101, 115, 116, 117, 118, 119, 120
        }, {
            108, 109
        }, {
            108, 109, 111, 110
        }, {
            114
        }, {
            108, 109, 110, 111, 104, 105, 107, 106
        }, {
        	112
        }
    };
    /**
     * Shape node that owns the label; while it is null, graph lookups, event notification and
     * repaint do nothing.
     */
    ShapeNode container;
    /**
     * A null model always comes with type UNSET, but UNSET can also come with a model whose class
     * is not recognized.
     */
    private LabelModel model;
    /**
     * Model parameter: an Integer holding one position bit for coded models; setOffset and write
     * expect an OffsetModel when the label is free.
     */
    private Object value;
    /**
     * Distance given to every coded model created here; it starts at 4.
     */
    private double offset;
    /**
     * Shared by all labels and filled by the static block at the end of the class.
     */
    private static final NodeMap nodeMap;
    private static final Registry registry;

    public void setPlacement(byte byte0)
    {
        super.setPlacement(byte0);
    }

	/**
	 * Applies a named configuration through the shared registry, such as the CroppingLabel
	 * configuration registered in the static block.
	 */
	@Override
	public void setConfiguration(String s)
    {
        getRegistry().configure(this, s);
    }

    public static Registry getRegistry()
    {
        return registry;
    }

    /**
     * A provisional internal coded model is created first because setModelType tests the current
     * value against the new model before deciding whether to keep it.
     */
    public Label(String s, byte byte0)
    {
        value = new Integer(1);
        offset = 4D;
        model = new CodedLabelModel(130816, offset);
        value = model.defaultValue();
        setModelType(byte0);
        setText(s);
    }

    /**
     * Defaults to model type INTERNAL.
     */
    public Label(String s)
    {
        this(s, (byte)1);
    }

    /**
     * Only labels whose node belongs to a view graph send an update; a label without a container
     * or node is silently skipped.
     */
    void notifyGraph()
    {
        if(container == null)
        {
            return;
        }
        if(container.getNode() != null)
        {
            app.treemap.Graph2 graph = container.getNode().getGraph();
            if(graph instanceof Graph2)
            {
                ((Graph2)graph).fireGraphEvent(this, "label", null, this);
            }
        }
    }

    public Label()
    {
        this("");
    }

    /**
     * Copies into a fresh default label; copyFrom decides which model state is transferred.
     */
    @Override
	public Object clone()
    {
        Label label = new Label();
        label.copyFrom(this);
        return label;
    }

    @Override
	public void copyFrom(ElementModel elementmodel)
    {
        super.copyFrom(elementmodel);
        if(elementmodel instanceof Label)
        {
            Label label = (Label)elementmodel;
            setDistance(label.getDistance());
            // A label without a usable model adopts the source's model together with its value;
            // otherwise it keeps its own model and takes only the value.
            if(getModelType() == 127 || getModel() == null)
            {
                setModel(label.getModel(), label.getModelValue());
                return;
            }
            setModelValue(label.getModelValue());
        }
    }

    /**
     * With a free model, the new location also becomes the label's offset value.
     */
    public void setLocation(double d, double d1)
    {
        super.setLocation(d, d1);
        if(model instanceof FreeLabelModel)
        {
            value = new OffsetModel(d, d1);
        }
    }

    public void update()
    {
        // Size policies 1, 2 and 3 recompute the size before the base update.
        if(sizePolicy == 2 || sizePolicy == 1 || sizePolicy == 3)
        {
            calculateSize();
        }
        super.update();
    }

    public void calculateSize()
    {
        // After the base recomputation, the container is informed through labelChanged.
        super.calculateSize();
        if(container != null)
        {
            container.labelChanged(this);
        }
    }

    /**
     * The same static map is returned for every label.
     */
    NodeMap getNodeMap()
    {
        return nodeMap;
    }

    public void setText(String s)
    {
        // s must not be null, because equals is called on it; unchanged text returns without
        // firing an event.
        String oldText = getText();
        if(s.equals(oldText))
            return;
        super.setText(s);
        Graph2 model = getGraph();
        if(model != null)
        {
        	model.fireGraphEvent(this,"text",oldText,getText());
        }
    }

    /**
     * Stores the distance and pushes it into a coded model; other model types ignore it, although
     * update still runs.
     */
    public void setDistance(double d)
    {
        offset = d;
        if(model instanceof CodedLabelModel)
        {
            ((CodedLabelModel)model).setDistance(offset);
        }
        update();
    }

    public double getDistance()
    {
        return offset;
    }

    public LabelModel getModel()
    {
        return model;
    }

    public void setModel(LabelModel affinelabelmodel)
    {
        setModelInternal(affinelabelmodel);
        update();
    }

    /**
     * Sets the model and its value before a single update, so the label is never laid out with the
     * old model's value under the new model.
     */
    public void setModel(LabelModel affinelabelmodel, Object obj)
    {
        setModelInternal(affinelabelmodel);
        storeModelValue(obj);
        update();
    }

    // derives the model type constant from the model's class and mask
    private void setModelInternal(LabelModel affinelabelmodel)
    {
         model = affinelabelmodel;
         if(affinelabelmodel == null)
            modelType = 127;
        else
        if(affinelabelmodel.getClass() == CodedLabelModel.class)
        {
            // Each mask is the one setModelType builds for that type; for example, a coded model
            // with mask 33 is reported as SANDWICH (2).
            switch(((CodedLabelModel)affinelabelmodel).getMask())
            {
            default:
                modelType = 127;
                break;

            case 33: // '!'
                modelType = 2;
                break;

            case 57: // '9'
                modelType = 3;
                break;

            case 130816:
                modelType = 1;
                break;

            case 198:
                modelType = 0;
                break;

            case 255:
                modelType = 5;
                break;
            }
        } else
        if(affinelabelmodel.getClass() == FreeLabelModel.class)
        {
            modelType = 4;
        } else
        if(affinelabelmodel.getClass() == NodeAnchoredModel.class)
        {
            modelType = 6;
        } else
        {
            modelType = 127;
        }
    }

    public Object getModelValue()
    {
        return value;
    }

	public void setModelValue(Object obj)
	{
		storeModelValue(obj);
		update();
	}

	private void storeModelValue(Object newValue)
    {
        // Also refreshes the cached position byte from the new value.
        value = newValue;
        position = getPosition();
    }

    public Object getPositionFor(Transform j)
    {
        // Returns null without a model or a container; otherwise the model turns the given box
        // into its parameter for this label's node.
        if(model == null)
        {
            return null;
        }
        ShapeNode spaceobj = getContainer();
        if(spaceobj == null)
        {
            return null;
        } else
        {
            return model.valueFor(j, spaceobj);
        }
    }

    public void setModelType(byte byte0)
    {
        // Outside 0 to 6, only UNSET is honoured and the model is dropped; any other value is
        // ignored.
        if(byte0 < 0 || byte0 > 6)
        {
            if(127 == byte0)
            {
                modelType = 127;
                model = null;
            }
            return;
        }
        // The container is captured here for the free-model conversion below.
        ShapeNode obj = container;
        modelType = byte0;
        LabelModel affinelabelmodel = model;
        switch(modelType)
        {
        case 0: // '\0'
            model = new CodedLabelModel(198, offset);
            break;

        case 1: // '\001'
            model = new CodedLabelModel(130816, offset);
            break;

        case 2: // '\002'
            model = new CodedLabelModel(33, offset);
            break;

        case 3: // '\003'
            model = new CodedLabelModel(57, offset);
            break;

        case 4: // '\004'
            model = new FreeLabelModel();
            break;

        case 5: // '\005'
            model = new CodedLabelModel(255, offset);
            break;

        case 6: // '\006'
            // Anchored to the current graph and node, which are both null when the label has no
            // container.
            model = new NodeAnchoredModel(getGraph(), getNode());
            break;

        default:
            break;
        }
        // Switching between coded types keeps the current value when the new model accepts it as
        // valid.
        if((affinelabelmodel instanceof CodedLabelModel) && (model instanceof CodedLabelModel) && ((CodedLabelModel)model).isValid(value))
        {
            // Because the value is kept, a re-layout is needed only if the distance differs from
            // the old model's distance.
            if(offset != ((CodedLabelModel)affinelabelmodel).getDistance())
            {
                update();
            }
            return;
        }
        // Otherwise the value resets to the new model's default.
        value = model.defaultValue();
        // A free model instead gets a value computed from the label's current oriented box, moved
        // to absolute coordinates by adding the container origin.
        if((model instanceof FreeLabelModel) && obj != null)
        {
            double d = orientedBox.height();
            double d1 = orientedBox.upX();
            double d2 = orientedBox.upY();
            double d3 = orientedBox.anchorX() + d * d1;
            double d4 = orientedBox.anchorY() + d * d2;
            double d5 = height;
            Transform j = new Transform(d3 - d5 * d1 + container.getX(), d4 - d5 * d2 + container.getY(), width, d5, d1, d2);
            value = model.valueFor(j, obj);
        }
        position = getPosition();
        update();
    }

    public boolean isFree()
    {
        return modelType == 4;
    }

    public void setPosition(byte byte0)
    {
        // Only coded models have positions; the call does nothing for other models.
        if(!(model instanceof CodedLabelModel))
        {
            return;
        }
        CodedLabelModel codedlabelmodel = (CodedLabelModel)model;
        int i = 0;
        switch(byte0)
        {
        case 100: // 'd'
            i = 256;
            break;

        case 102: // 'f'
            i = 1024;
            break;

        case 101: // 'e'
            i = 512;
            break;

        case 104: // 'h'
            i = 2;
            break;

        case 108: // 'l'
            i = 1;
            break;

        case 105: // 'i'
            i = 4;
            break;

        case 111: // 'o'
            i = 16;
            break;

        case 110: // 'n'
            i = 8;
            break;

        case 107: // 'k'
            i = 64;
            break;

        case 109: // 'm'
            i = 32;
            break;

        case 106: // 'j'
            i = 128;
            break;

        // Constants with no bit (CENTER_X, DYNAMIC, UNDEFINED, ANYWHERE) and unknown bytes leave i
        // at 0, which is then checked like any other value.
        case 103: // 'g'
        case 112: // 'p'
        case 113: // 'q'
        case 114: // 'r'
        default:
            break;

        case 116: // 't'
            i = 4096;
            break;

        case 120: // 'x'
            i = 65536;
            break;

        case 115: // 's'
            i = 2048;
            break;

        case 118: // 'v'
            i = 16384;
            break;

        case 119: // 'w'
            i = 32768;
            break;

        case 117: // 'u'
            i = 8192;
            break;
        }
        Integer integer = new Integer(i);
        // An invalid value leaves the current value unchanged and only prints an error.
        if(codedlabelmodel.isValid(integer))
        {
            value = integer;
            update();
        } else
        {
            System.err.println((new StringBuffer()).append("NLabel::setPos: ERROR: pos ").append(byte0).append(" not valid for model ").append(modelType).toString());
        }
    }

    public byte getPosition()
    {
        if(model instanceof CodedLabelModel)
        {
            // Reverses the mapping in setPosition; a coded value with no matching bit falls
            // through to the checks below.
            switch(((Integer)value).intValue())
            {
            case 256:
                return 100;

            case 1024:
                return 102;

            case 512:
                return 101;

            case 2: // '\002'
                return 104;

            case 1: // '\001'
                return 108;

            case 4: // '\004'
                return 105;

            case 16: // '\020'
                return 111;

            case 8: // '\b'
                return 110;

            case 64: // '@'
                return 107;

            case 32: // ' '
                return 109;

            case 128: // '\200'
                return 106;

            case 2048:
                return 115;

            case 4096:
                return 116;

            case 65536:
                return 120;

            case 32768:
                return 119;

            case 16384:
                return 118;

            case 8192:
                return 117;
            }
        }
        // Other models report ANYWHERE for free, DYNAMIC for node-anchored, and UNDEFINED
        // otherwise.
        if(model instanceof FreeLabelModel)
        {
            return 114;
        } else
        	if(model instanceof NodeAnchoredModel)
        {
            return 112;
        } else
        {
            return 113;
        }
    }

    public void setOffset(double d, double d1)
    {
        // Only a free label (type 4) accepts an offset; the stored OffsetModel is moved in place
        // rather than replaced.
        if(modelType != 4)
        {
            System.err.println("WARNING: cannot set label offset directly. Label is not freely positionable.");
            return;
        } else
        {
            ((OffsetModel)value).setLocation(d, d1);
            update();
            return;
        }
    }

    public static Map modelTypeNames()
    {
        // LinkedHashMap keeps insertion order, so Internal comes first, followed by types 0 and 2
        // to 6.
        LinkedHashMap linkedhashmap = new LinkedHashMap(11);
        linkedhashmap.put(new Byte((byte)1), "Internal");
        linkedhashmap.put(new Byte((byte)0), "Corners");
        linkedhashmap.put(new Byte((byte)2), "Sandwich");
        linkedhashmap.put(new Byte((byte)3), "Sides");
        linkedhashmap.put(new Byte((byte)4), "Free");
        linkedhashmap.put(new Byte((byte)5), "8-Pos");
        linkedhashmap.put(new Byte((byte)6), "Edge Opposite");
        return linkedhashmap;
    }

    public static Map positionNames()
    {
        // 21 entries in insertion order; UNDEFINED is listed before DYNAMIC.
        LinkedHashMap linkedhashmap = new LinkedHashMap(21);
        linkedhashmap.put(new Byte((byte)100), "Center");
        linkedhashmap.put(new Byte((byte)101), "Bottom");
        linkedhashmap.put(new Byte((byte)102), "Top");
        linkedhashmap.put(new Byte((byte)117), "Topleft");
        linkedhashmap.put(new Byte((byte)118), "Topright");
        linkedhashmap.put(new Byte((byte)119), "Bottomleft");
        linkedhashmap.put(new Byte((byte)120), "Bottomright");
        linkedhashmap.put(new Byte((byte)115), "Left");
        linkedhashmap.put(new Byte((byte)116), "Right");
        linkedhashmap.put(new Byte((byte)103), "Center X");
        linkedhashmap.put(new Byte((byte)104), "NorthWest");
        linkedhashmap.put(new Byte((byte)105), "NorthEast");
        linkedhashmap.put(new Byte((byte)106), "SouthEast");
        linkedhashmap.put(new Byte((byte)107), "SouthWest");
        linkedhashmap.put(new Byte((byte)108), "North");
        linkedhashmap.put(new Byte((byte)109), "South");
        linkedhashmap.put(new Byte((byte)110), "East");
        linkedhashmap.put(new Byte((byte)111), "West");
        linkedhashmap.put(new Byte((byte)113), "Undefined");
        linkedhashmap.put(new Byte((byte)112), "Dynamic");
        linkedhashmap.put(new Byte((byte)114), "Anywhere");
        return linkedhashmap;
    }

    public static byte[] positionsFor(byte byte0)
    {
        // byte0 must be a model type from 0 to 6; for example, 3 (SIDES) yields NORTH, SOUTH, WEST
        // and EAST.
        return positionTable[byte0];
    }

    public static Vector positionVector(Byte byte0)
    {
        Vector vector = new Vector(10);
        // A null type yields only UNDEFINED; otherwise the table row for that type is boxed into
        // the vector.
        if(byte0 == null)
        {
            vector.add(new Byte((byte)113));
        } else
        {
            byte abyte0[] = positionsFor(byte0.byteValue());
            for(int i = 0; i < abyte0.length; i++)
            {
                vector.add(new Byte(abyte0[i]));
            }

        }
        return vector;
    }

    public boolean isBoundsInvalid()
    {
        // Edge-opposite labels always report invalid bounds, so every call to intersects or
        // calcUnionRect recomputes them.
        if(modelType == 6)
        {
            return true;
        } else
        {
            return super.isBoundsInvalid();
        }
    }

    public void validateBounds()
    {
        // Needs a container and a model; for example, a container at (50, 20) and a model box at
        // (60, 30) store a box at (10, 10).
        ShapeNode obj = container;
        double d = getWidth();
        double d1 = getHeight();
        Transform j = getModel().boundsFor(new YDimensionModel(d, d1), obj, getModelValue());
        j.moveBy(-obj.getX(), -obj.getY());
        super.setBox(j);
    }


    @Override
	public GraphNode getNode()
    {
        if(container != null)
            return container.getNode();
        else
            return null;
    }

	public ShapeNode getContainer()
    {
        return container;
    }

	@Override
	public Graph2 getGraph()
    {
        GraphNode cmnode = getNode();
        if(cmnode != null)
        {
            // The cast requires the node's graph to be this package's Graph2.
            return (Graph2)cmnode.getGraph();
        } else
        {
            return null;
        }
    }

	public void setContainer(ShapeNode spaceobj)
    {
        // Runs update immediately so that size and bounds reflect the new container.
        container = spaceobj;
        update();
    }

    /**
     * The label is the layout model of itself: it places a label as its model does.
     */
    public NodeLabelPositionModel getLabelModel()
    {
        return this;
    }

    public Object getDefaultParameter()
    {
        return model.defaultValue();
    }

    public Transform getLabelPlacement(YDimensionModel size, Bounds node, Object parameter)
    {
        // The node passed in must be a ShapeNode, as the casts in these model methods require.
        return model.boundsFor(size, (ShapeNode)node, parameter);
    }

    public Object createModelParameter(Transform box, Bounds node)
    {
        return model.valueFor(box, (ShapeNode)node);
    }

    /**
     * A candidate at each position of a coded model, inside the node from bit 256 on; with
     * another model the one candidate is where the label lies.
     */
    public LinkedMap getLabelCandidates(NodeLabelLayoutModel label, Bounds node)
    {
        Transform box = label.getAbsoluteBox();
        LinkedMap candidates = new LinkedMap();
        if(!(model instanceof CodedLabelModel))
        {
            candidates.add(new NodeLabelCandidateDelegate(box, label.getModelValue(), label, false));
            return candidates;
        }
        YDimensionModel size = new YDimensionModel(box.width(), box.height());
        // Walks the 17 single bits from 1 to 65536; for example, mask 130816 covers bits 256
        // through 65536 and gives nine candidates, each flagged true.
        for(int bit = 1; bit <= 65536; bit <<= 1)
        {
            if((((CodedLabelModel)model).getMask() & bit) != 0)
            {
                candidates.add(new NodeLabelCandidateDelegate(getLabelPlacement(size, node, Integer.valueOf(bit)), Integer.valueOf(bit), label, bit >= 256));
            }
        }
        return candidates;
    }

    public Transform getAbsoluteBox()
    {
        // Inverse of the shift in validateBounds; a container is required.
        return getBox().translated(container.getX(), container.getY());
    }

	@Override
	public void repaint()
    {
        // Repaints only the label's bounding rectangle, and only when the container is attached to
        // a graph.
        if(container == null || container.getGraph() == null)
        {
            return;
        } else
        {
            Rect rectangle = getBoundingRect();
            double d = rectangle.getX();
            double d1 = rectangle.getY();
            double d2 = rectangle.getWidth();
            double d3 = rectangle.getHeight();
            container.getGraph().refreshHandleBounds(d, d1, d2, d3);
            return;
        }
    }

    public boolean intersects(double d, double d1, double d2, double d3)
    {
        // Size and then bounds are validated first, because the absolute box depends on both; the
        // test uses zero tolerance.
        if(isSizeInvalid())
        {
            validateSize();
        }
        if(isBoundsInvalid())
        {
            validateBounds();
        }
        return Transform.intersects(getAbsoluteBox(), new Rect(d, d1, d2, d3), 0.0D);
    }

    public void calcUnionRect(Rectangle2D rectangle2d)
    {
        if(isSizeInvalid())
        {
            validateSize();
        }
        if(isBoundsInvalid())
        {
            validateBounds();
        }
        // A negative width marks an empty accumulator, which is replaced by this label's
        // rectangle; otherwise the two are unioned, so (0,0,10,10) with a label at (5,5,10,10)
        // gives (0,0,15,15).
        if(rectangle2d.getWidth() < 0.0D)
        {
            Rect rectangle = getBoundingRect();
            rectangle2d.setFrame(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
            return;
        } else
        {
            Rect rectangle1 = getBoundingRect();
            double d = Math.min(rectangle1.getX(), rectangle2d.getX());
            double d1 = Math.min(rectangle1.getY(), rectangle2d.getY());
            double d2 = Math.max(rectangle1.getX() + rectangle1.getWidth(), rectangle2d.getX() + rectangle2d.getWidth());
            double d3 = Math.max(rectangle1.getY() + rectangle1.getHeight(), rectangle2d.getY() + rectangle2d.getHeight());
            rectangle2d.setFrameFromDiagonal(d, d1, d2, d3);
            return;
        }
    }

    @Override
	public void write(ObjectOutputStream objectoutputstream)
        throws IOException
    {
        // Writes format 3: a version byte, the base data, the distance, then a free label's
        // offset; read must consume them in the same order.
        objectoutputstream.writeByte(3);
        super.write(objectoutputstream);
        objectoutputstream.writeDouble(getDistance());
        if(isFree())
        {
            objectoutputstream.writeDouble(((OffsetModel)value).getX());
            objectoutputstream.writeDouble(((OffsetModel)value).getY());
        }
    }

    @Override
	public void read(ObjectInputStream objectinputstream)
        throws IOException, ClassNotFoundException
    {
        // The format number comes first, and each branch reads exactly what that format wrote; in
        // format 3, free labels also read the offset pair.
        switch(objectinputstream.readByte())
        {
        case 3: // '\003'
            super.read(objectinputstream);
            setDistance(objectinputstream.readDouble());
            if(isFree())
            {
                setOffset(objectinputstream.readDouble(), objectinputstream.readDouble());
            }
            break;

        // Format 2 has no offset.
        case 2: // '\002'
            super.read(objectinputstream);
            setDistance(objectinputstream.readDouble());
            break;

        // Format 1 also carries a placement byte after the distance.
        case 1: // '\001'
            super.read(objectinputstream);
            setDistance(objectinputstream.readDouble());
            setPlacement(objectinputstream.readByte());
            break;

        // Format 0 holds only base data; any other number raises VersionException.
        case 0: // '\0'
            super.read(objectinputstream);
            break;

        default:
            throw new VersionException();
        }
    }

    private static final long key = ConstantTable2.merge(-4756088113464319324L, -3503323250659778892L, null).advance(140592820209892L);

    /**
     * Placement strategies per label type go into one map shared by nodeMap and registry; the
     * CroppingLabel configuration is registered with a separate editor and painter map.
     */
    static
    {
        Map analRegs = new HashMap<>();
        analRegs.put(NodeLabelType.class, DefaultPlacement.INSTANCE);
        analRegs.put(LabelType.class, DefaultPlacement.INSTANCE);
        analRegs.put(CroppingLabelType.class, new PositionModel());
        analRegs.put(PositionType.class, new PositionStrategy((byte)0));
        nodeMap = new NodeMap(analRegs, analRegs, null);
        registry = new Registry(analRegs);
        Map methodRegs = new HashMap<>();
        methodRegs.put(CroppingLabelType.class, new CroppingEditor());
        methodRegs.put(NodeLabelType.class, new CroppingPainter());
        registry.register("CroppingLabel", methodRegs);
    }
}

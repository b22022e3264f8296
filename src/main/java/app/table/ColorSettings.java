package app.table;

import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.geom.PointD;
import app.graph.layout.GraphController;
import app.graph.support.Coordinates;
import app.graph.support.SettableCoordinates;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes the animations of a view: drawables, nodes and edges that fade, blur, implode, explode or
 * whirl in and out of sight, travel along paths, change colour, place, size or shape, edges that
 * grow out of their source or shrink back into it, and camera moves and zooms. An animation that
 * takes an element out of sight leaves it hidden; its structural change, if any, then acts on the
 * graph. The quality decides how the animated things are painted, and the player it configures
 * repaints the view after every frame.
 */
public class ColorSettings {

    public static final RenderHints DEFAULT = new RenderHints(null);

    public static final RenderHints SPEED = new RenderHints(null);

    public static final RenderHints QUALITY = new RenderHints(null);

    private static final int FADE = 0;

    private static final int BLUR = 1;

    private static final int SCALE = 2;

    private static final int WHIRL = 3;

    private final GraphView view;

    private final ObstacleBoundsTracker repaintManager;

    private RenderHints quality = DEFAULT;

    public ColorSettings(GraphView view) {
        this.view = view;
        this.repaintManager = new ObstacleBoundsTracker(view);
    }

    public RenderHints getAnimationQuality() {
        return quality;
    }

    public void setAnimationQuality(RenderHints quality) {
        this.quality = quality;
    }

    public GraphView getView() {
        return view;
    }

    public ObstacleBoundsTracker getRepaintManager() {
        return repaintManager;
    }

    /**
     * A player that repaints the view after every frame, with more frames for quality.
     */
    public AnimationPlayer createConfiguredPlayer() {
        AnimationPlayer player = new AnimationPlayer();
        player.setFrameTime(quality == SPEED ? 40 : quality == QUALITY ? 15 : 25);
        player.addAnimationListener(repaintManager);
        return player;
    }

    // drawables

    public Animation fadeIn(Paintable drawable, long time) {
        return drawableEffect(FADE, true, drawable, time);
    }

    public Animation fadeOut(Paintable drawable, long time) {
        return drawableEffect(FADE, false, drawable, time);
    }

    public Animation blurIn(Paintable drawable, long time) {
        return drawableEffect(BLUR, true, drawable, time);
    }

    public Animation blurOut(Paintable drawable, long time) {
        return drawableEffect(BLUR, false, drawable, time);
    }

    public Animation implode(Paintable drawable, long time) {
        return drawableEffect(SCALE, true, drawable, time);
    }

    public Animation explode(Paintable drawable, long time) {
        return drawableEffect(SCALE, false, drawable, time);
    }

    public Animation whirlIn(Paintable drawable, long time) {
        return drawableEffect(WHIRL, true, drawable, time);
    }

    public Animation whirlOut(Paintable drawable, long time) {
        return drawableEffect(WHIRL, false, drawable, time);
    }

    /**
     * The drawable comes into the view at the end of an in effect, and leaves it at the start of
     * an out effect.
     */
    private Animation drawableEffect(int kind, boolean in, Paintable drawable, long time) {
        return new Effect(kind, in, drawable, () -> {
            if (!in) {
                view.removeDrawable(drawable);
            }
        }, () -> {
            if (in) {
                view.addDrawable(drawable);
            }
        }, time);
    }

    public Animation traversePath(GeneralPath path, boolean straighten, Paintable drawable, long time) {
        return traversePath(path, straighten, drawable, false, false, time);
    }

    /**
     * The drawable travels along the path, painted with its middle on it: at even speed, or in
     * equal time from point to point of the path; turned along the path if asked.
     */
    public Animation traversePath(GeneralPath path, boolean straighten, Paintable drawable, boolean keepPathPoints, boolean turn, long time) {
        double[][] points = pointsOf(path, straighten);
        Effect effect = new Effect(FADE, true, drawable, () -> { }, () -> { }, time) {
            void transform(Graphics2D g, Rectangle b, double p) {
                double[] at = along(points, p, keepPathPoints);
                g.translate(at[0], at[1]);
                if (turn) {
                    g.rotate(Math.atan2(at[3], at[2]));
                }
                g.translate(-b.getCenterX(), -b.getCenterY());
            }
        };
        effect.opaque = true;
        Rectangle b = drawable.getBounds();
        effect.area = path.getBounds();
        effect.area.grow(b.width, b.height);
        return effect;
    }

    // nodes

    public Animation fadeIn(ShapeNode node, long time) {
        return nodeEffect(FADE, true, node, null, time);
    }

    public Animation fadeOut(ShapeNode node, StructuralChange change, long time) {
        return nodeEffect(FADE, false, node, change, time);
    }

    public Animation blurIn(ShapeNode node, long time) {
        return nodeEffect(BLUR, true, node, null, time);
    }

    public Animation blurOut(ShapeNode node, StructuralChange change, long time) {
        return nodeEffect(BLUR, false, node, change, time);
    }

    public Animation implode(ShapeNode node, long time) {
        return nodeEffect(SCALE, true, node, null, time);
    }

    public Animation explode(ShapeNode node, StructuralChange change, long time) {
        return nodeEffect(SCALE, false, node, change, time);
    }

    public Animation whirlIn(ShapeNode node, long time) {
        return nodeEffect(WHIRL, true, node, null, time);
    }

    public Animation whirlOut(ShapeNode node, StructuralChange change, long time) {
        return nodeEffect(WHIRL, false, node, change, time);
    }

    /**
     * The node is hidden while a copy of it is painted with the effect; an in effect shows it at
     * the end.
     */
    private Animation nodeEffect(int kind, boolean in, ShapeNode node, StructuralChange change, long time) {
        ShapeNode[] copy = new ShapeNode[1];
        Paintable painter = new Paintable() {
            public void paint(Graphics2D g) {
                copy[0].paint(g);
            }

            public Rectangle getBounds() {
                return copy[0].getFrame().getBounds();
            }
        };
        return new Effect(kind, in, painter, () -> {
            copy[0] = node.createCopy();
            copy[0].setVisible(true);
            node.setVisible(false);
        }, () -> {
            node.setVisible(in);
            end(change, node.getGraph(), node.getNode());
        }, time);
    }

    /**
     * Shows and hides the node three times.
     */
    public Animation blink(ShapeNode node, long time) {
        return new Tween(time) {
            public void apply(double rate) {
                node.setVisible(rate >= 1 || (int) (rate * 6) % 2 == 1);
            }
        };
    }

    /**
     * Changes the fill colour, the second fill colour and the line colour to the given ones; a
     * null colour stays as it is.
     */
    public Animation color(ShapeNode node, Color fill, Color fill2, Color line, StructuralChange change, long time) {
        return new Tween(time) {
            Color[] from;

            public void prepare() {
                from = new Color[] {node.getFillColor(), node.getFillColor2(), node.getLineColor()};
            }

            public void apply(double rate) {
                node.setFillColor(mix(from[0], fill, rate));
                node.setFillColor2(mix(from[1], fill2, rate));
                node.setLineColor(mix(from[2], line, rate));
            }

            public void finish() {
                super.finish();
                end(change, node.getGraph(), node.getNode());
            }
        };
    }

    /**
     * Moves the node's middle to the position.
     */
    public Animation move(ShapeNode node, Coordinates position, StructuralChange change, long time) {
        return move(new ShapeNode[] {node}, new Coordinates[] {position}, change, time);
    }

    public Animation move(ShapeNode[] nodes, Coordinates[] positions, StructuralChange change, long time) {
        return frames(nodes, change, time, (i, from, rate) -> nodes[i].setCenter(
            mix(from.getCenterX(), positions[i].getX(), rate), mix(from.getCenterY(), positions[i].getY(), rate)));
    }

    /**
     * Changes the node's size to the given width and height, about its middle.
     */
    public Animation resize(ShapeNode node, Coordinates size, StructuralChange change, long time) {
        return frames(new ShapeNode[] {node}, change, time, (i, from, rate) -> sizeAbout(node, from,
            mix(from.getWidth(), size.getX(), rate), mix(from.getHeight(), size.getY(), rate)));
    }

    /**
     * Scales the node's width and height by the factors, about its middle.
     */
    public Animation scale(ShapeNode node, Coordinates factors, StructuralChange change, long time) {
        return frames(new ShapeNode[] {node}, change, time, (i, from, rate) -> sizeAbout(node, from,
            from.getWidth() * mix(1, factors.getX(), rate), from.getHeight() * mix(1, factors.getY(), rate)));
    }

    /**
     * Turns the node into the look of the target: its box and colours.
     */
    public Animation morph(ShapeNode node, ShapeNode target, StructuralChange change, long time) {
        Animation colors = color(node, target.getFillColor(), target.getFillColor2(), target.getLineColor(), null, time);
        Rectangle2D to = target.getFrame();
        return frames(new ShapeNode[] {node}, change, time, (i, from, rate) -> {
            colors.apply(rate);
            node.setFrame(mix(from.getX(), to.getX(), rate), mix(from.getY(), to.getY(), rate),
                mix(from.getWidth(), to.getWidth(), rate), mix(from.getHeight(), to.getHeight(), rate));
        }, colors);
    }

    /**
     * The node's middle travels along the path.
     */
    public Animation traversePath(GeneralPath path, boolean straighten, ShapeNode node, long time) {
        double[][] points = pointsOf(path, straighten);
        return frames(new ShapeNode[] {node}, null, time, (i, from, rate) -> {
            double[] at = along(points, rate, false);
            node.setCenter(at[0], at[1]);
        });
    }

    private static void sizeAbout(ShapeNode node, Rectangle2D from, double width, double height) {
        node.setSize(width, height);
        node.setCenter(from.getCenterX(), from.getCenterY());
    }

    private interface Frame {
        void apply(int index, Rectangle2D from, double rate);
    }

    /**
     * Sets the nodes frame by frame from their boxes at the start.
     */
    private Animation frames(ShapeNode[] nodes, StructuralChange change, long time, Frame frame, Animation... with) {
        return new Tween(time) {
            Rectangle2D[] from;

            public void prepare() {
                from = new Rectangle2D[nodes.length];
                for (int i = 0; i < nodes.length; i++) {
                    from[i] = nodes[i].getFrame();
                }
                for (int i = 0; i < with.length; i++) {
                    with[i].prepare();
                }
            }

            public void apply(double rate) {
                for (int i = 0; i < nodes.length; i++) {
                    frame.apply(i, from[i], rate);
                }
            }

            public void finish() {
                super.finish();
                for (int i = 0; i < nodes.length; i++) {
                    end(change, nodes[i].getGraph(), nodes[i].getNode());
                }
            }
        };
    }

    // edges

    public Animation fadeIn(Label2 edge, long time) {
        return edgeEffect(FADE, true, edge, null, time);
    }

    public Animation fadeOut(Label2 edge, StructuralChange change, long time) {
        return edgeEffect(FADE, false, edge, change, time);
    }

    public Animation blurIn(Label2 edge, long time) {
        return edgeEffect(BLUR, true, edge, null, time);
    }

    public Animation blurOut(Label2 edge, StructuralChange change, long time) {
        return edgeEffect(BLUR, false, edge, change, time);
    }

    public Animation implode(Label2 edge, long time) {
        return edgeEffect(SCALE, true, edge, null, time);
    }

    public Animation explode(Label2 edge, StructuralChange change, long time) {
        return edgeEffect(SCALE, false, edge, change, time);
    }

    /**
     * The edge grows out of its source along its path.
     */
    public Animation extract(Label2 edge, long time) {
        return edgeEffect(-1, true, edge, null, time);
    }

    /**
     * The edge shrinks back into its source.
     */
    public Animation retract(Label2 edge, StructuralChange change, long time) {
        return edgeEffect(-1, false, edge, change, time);
    }

    /**
     * The edge is hidden while it is painted with the effect, or for kind -1 painted up to the
     * share of its length; an in effect shows it at the end.
     */
    private Animation edgeEffect(int kind, boolean in, Label2 edge, StructuralChange change, long time) {
        Paintable painter = new Paintable() {
            public void paint(Graphics2D g) {
                edge.setVisible(true);
                edge.paint(g);
                edge.setVisible(false);
            }

            public Rectangle getBounds() {
                Rectangle r = new Rectangle(0, 0, -1, -1);
                edge.calcUnionRect(r);
                return r;
            }
        };
        Effect effect = new Effect(Math.max(kind, FADE), in, painter, () -> edge.setVisible(false), () -> {
            edge.setVisible(in);
            end(change, edge.getGraph(), edge.getEdge());
        }, time) {
            void paintPart(Graphics2D g, double p) {
                PointD[] route = edge.getRoute();
                double[][] points = new double[route.length][];
                for (int i = 0; i < route.length; i++) {
                    points[i] = new double[] {route[i].x, route[i].y};
                }
                GeneralPath part = new GeneralPath();
                part.moveTo(points[0][0], points[0][1]);
                for (int i = 1; i < points.length && length(points, i) <= p * length(points, points.length - 1); i++) {
                    part.lineTo(points[i][0], points[i][1]);
                }
                double[] at = along(points, p, false);
                part.lineTo(at[0], at[1]);
                g.setColor(edge.getLineColor());
                g.setStroke(edge.getLineType());
                g.draw(part);
            }
        };
        effect.partial = kind < 0;
        return effect;
    }

    /**
     * Changes the edge's line colour.
     */
    public Animation color(Label2 edge, Color color, StructuralChange change, long time) {
        return new Tween(time) {
            Color from;

            public void prepare() {
                from = edge.getLineColor();
            }

            public void apply(double rate) {
                edge.setLineColor(mix(from, color, rate));
            }

            public void finish() {
                super.finish();
                end(change, edge.getGraph(), edge.getEdge());
            }
        };
    }

    public Animation traverseEdge(Label2 source, Label2 target, StructuralChange change, long time) {
        return traverseEdge(source, null, target, true, change, time);
    }

    /**
     * The source edge takes the path of the target, through the path of the intermediate edge if
     * there is one; with subdivision the bends that the source lacks come spread along it, else
     * out of its source end.
     */
    public Animation traverseEdge(Label2 source, Label2 intermediate, Label2 target, boolean subdivision, StructuralChange change, long time) {
        return new Tween(time) {
            double[][] stops;

            public void prepare() {
                Label2[] path = intermediate != null ? new Label2[] {intermediate, target} : new Label2[] {target};
                int count = Math.max(source.pointCount(), Math.max(target.pointCount(), intermediate != null ? intermediate.pointCount() : 0));
                if (subdivision) {
                    LayoutMorphAnimation.respread(source, count);
                }
                stops = new double[path.length + 1][];
                stops[0] = pointsOf(source, count);
                for (int i = 0; i < path.length; i++) {
                    stops[i + 1] = pointsOf(path[i], count);
                }
                while (source.pointCount() < count) {
                    source.addPoint(stops[0][4 + 2 * source.pointCount()], stops[0][5 + 2 * source.pointCount()]);
                }
            }

            public void apply(double rate) {
                int leg = Math.min((int) (rate * (stops.length - 1)), stops.length - 2);
                double t = rate * (stops.length - 1) - leg;
                double[] f = stops[leg];
                double[] g = stops[leg + 1];
                source.setSourcePoint(new PointD(mix(f[0], g[0], t), mix(f[1], g[1], t)));
                source.setTargetPoint(new PointD(mix(f[2], g[2], t), mix(f[3], g[3], t)));
                for (int j = 0; j < source.pointCount(); j++) {
                    source.setPoint(j, mix(f[4 + 2 * j], g[4 + 2 * j], t), mix(f[5 + 2 * j], g[5 + 2 * j], t));
                }
            }

            public void finish() {
                super.finish();
                end(change, source.getGraph(), source.getEdge());
            }
        };
    }

    /**
     * The end points and the bends of the edge, padded to the count with the source end.
     */
    private static double[] pointsOf(Label2 edge, int count) {
        double[] points = new double[4 + 2 * count];
        points[0] = edge.getSourcePoint().x;
        points[1] = edge.getSourcePoint().y;
        points[2] = edge.getTargetPoint().x;
        points[3] = edge.getTargetPoint().y;
        PointD[] route = edge.getRoute();
        for (int j = 0; j < count; j++) {
            PointD p = j < edge.pointCount() ? edge.getPoint(j) : route[0];
            points[4 + 2 * j] = p.x;
            points[5 + 2 * j] = p.y;
        }
        return points;
    }

    // points and the camera

    /**
     * The target travels along the path while the source stays at its start.
     */
    public Animation traversePath(GeneralPath path, boolean straighten, SettableCoordinates source, SettableCoordinates target, long time) {
        double[][] points = pointsOf(path, straighten);
        return new Tween(time) {
            public void apply(double rate) {
                double[] at = along(points, rate, false);
                source.setLocation(points[0][0], points[0][1]);
                target.setLocation(at[0], at[1]);
            }
        };
    }

    public Animation moveCamera(Coordinates position, long time) {
        return new ZoomAnimation(view, view.getZoom(), position, time, repaintManager);
    }

    /**
     * The view's middle travels along the path.
     */
    public Animation moveCamera(GeneralPath path, long time) {
        double[][] points = pointsOf(path, false);
        return new Tween(time) {
            public void apply(double rate) {
                double[] at = along(points, rate, false);
                view.setCenter(at[0], at[1]);
            }
        };
    }

    /**
     * Zooms the view to the factor about its middle.
     */
    public Animation zoom(double factor, StructuralChange change, long time) {
        return new ZoomAnimation(view, factor, Coordinates.of(view.getCenter()), time, repaintManager) {
            public void finish() {
                end(change, view.getGraph(), null);
            }
        };
    }

    /**
     * Zooms the view to the factor and brings the location into its middle.
     */
    public Animation focusView(double factor, Coordinates location, long time) {
        return new ZoomAnimation(view, factor, location, time, repaintManager);
    }

    // graphs

    public Animation fadeIn(Graph2 graph, CoordinateMapper order, boolean traverseSubgraphs, double step, long time) {
        return fadeGraph(true, graph, order, traverseSubgraphs, step, time);
    }

    public Animation fadeOut(Graph2 graph, CoordinateMapper order, boolean traverseSubgraphs, double step, long time) {
        return fadeGraph(false, graph, order, traverseSubgraphs, step, time);
    }

    /**
     * The nodes fade one after the other, each the share step of the time after the one before,
     * in the order of the mapper's values (the graph's order without one); traversing subgraphs,
     * the nodes in a group fade with the group at the top. The edges fade over the whole time.
     */
    private Animation fadeGraph(boolean in, Graph2 graph, CoordinateMapper order, boolean traverseSubgraphs, double step, long time) {
        List nodes = new ArrayList();
        for (Cursor2 c = graph.nodes(); c.hasNode(); c.advance()) {
            nodes.add(c.getOwner());
        }
        if (order != null) {
            order.updateFromNode(graph);
            nodes.sort((a, b) -> Double.compare(order.toNormalized(graph.getNodeRealizer((GraphNode) a)),
                    order.toNormalized(graph.getNodeRealizer((GraphNode) b))));
        }
        GraphController hierarchy = graph.getController();
        List tops = new ArrayList();
        List parts = new ArrayList();
        List starts = new ArrayList();
        for (int i = 0; i < nodes.size(); i++) {
            GraphNode node = (GraphNode) nodes.get(i);
            GraphNode top = node;
            while (traverseSubgraphs && hierarchy != null && hierarchy.getParent(top) != null) {
                top = hierarchy.getParent(top);
            }
            if (!tops.contains(top)) {
                tops.add(top);
            }
            parts.add(in ? fadeIn(graph.getNodeRealizer(node), time) : fadeOut(graph.getNodeRealizer(node), null, time));
            starts.add(Math.min(tops.indexOf(top) * step, 1));
        }
        for (EdgeIterator c = graph.edges(); c.hasNode(); c.advance()) {
            parts.add(in ? fadeIn(graph.getEdgeRealizer(c.getNode()), time) : fadeOut(graph.getEdgeRealizer(c.getNode()), null, time));
            starts.add(0.0);
        }
        return new Tween(time) {
            public void prepare() {
                for (int i = 0; i < parts.size(); i++) {
                    ((Animation) parts.get(i)).prepare();
                }
            }

            public void apply(double rate) {
                double last = ((Double) java.util.Collections.max(starts)).doubleValue();
                for (int i = 0; i < parts.size(); i++) {
                    double start = ((Double) starts.get(i)).doubleValue();
                    double local = last < 1 ? (rate - start) / (1 - last) : (rate >= start ? 1 : 0);
                    ((Animation) parts.get(i)).apply(Math.max(0, Math.min(1, local)));
                }
            }

            public void finish() {
                super.finish();
                for (int i = 0; i < parts.size(); i++) {
                    ((Animation) parts.get(i)).finish();
                }
            }
        };
    }

    // the parts

    private void end(StructuralChange change, Graph2 graph, Object element) {
        if (change != null && graph != null) {
            change.apply(graph, element);
        }
    }

    private static double mix(double a, double b, double t) {
        return a + (b - a) * t;
    }

    private static Color mix(Color a, Color b, double t) {
        if (a == null || b == null) {
            return t < 1 || b == null ? a : b;
        }
        return new Color((int) Math.round(mix(a.getRed(), b.getRed(), t)), (int) Math.round(mix(a.getGreen(), b.getGreen(), t)),
            (int) Math.round(mix(a.getBlue(), b.getBlue(), t)), (int) Math.round(mix(a.getAlpha(), b.getAlpha(), t)));
    }

    /**
     * The points of the path: its segments' end points if straightened, else its curves
     * flattened.
     */
    private static double[][] pointsOf(GeneralPath path, boolean straighten) {
        List points = new ArrayList();
        double[] c = new double[6];
        for (PathIterator it = straighten ? path.getPathIterator(null) : path.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type != PathIterator.SEG_CLOSE) {
                int last = type == PathIterator.SEG_CUBICTO ? 4 : type == PathIterator.SEG_QUADTO ? 2 : 0;
                points.add(new double[] {c[last], c[last + 1]});
            }
        }
        return (double[][]) points.toArray(new double[points.size()][]);
    }

    /**
     * The length of the polyline up to its point i.
     */
    private static double length(double[][] points, int i) {
        double sum = 0;
        for (int k = 1; k <= i; k++) {
            sum += Math.hypot(points[k][0] - points[k - 1][0], points[k][1] - points[k - 1][1]);
        }
        return sum;
    }

    /**
     * The place at the share of the polyline, by length or by points, and there its direction.
     */
    private static double[] along(double[][] points, double share, boolean byPoints) {
        int n = points.length - 1;
        if (n <= 0) {
            return new double[] {points[0][0], points[0][1], 1, 0};
        }
        int i = 1;
        double t;
        if (byPoints) {
            i = Math.min(n, 1 + (int) (share * n));
            t = share * n - (i - 1);
        } else {
            double at = share * length(points, n);
            while (i < n && length(points, i) < at) {
                i++;
            }
            double seg = length(points, i) - length(points, i - 1);
            t = seg == 0 ? 1 : (at - length(points, i - 1)) / seg;
        }
        double[] a = points[i - 1];
        double[] b = points[i];
        return new double[] {mix(a[0], b[0], t), mix(a[1], b[1], t), b[0] - a[0], b[1] - a[1]};
    }

    /**
     * An animation that runs for a time and ends in its last frame.
     */
    private abstract static class Tween implements Animation {
        private final long time;

        Tween(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }

        public void prepare() {
        }

        public void finish() {
            apply(1);
        }
    }

    /**
     * Paints something over the view with an effect that grows (in) or fades (out) with the
     * rate: transparency, blur, size, or size and turn.
     */
    private class Effect extends Tween implements Paintable {
        private final int kind;

        private final boolean in;

        private final Paintable target;

        private final Runnable before;

        private final Runnable after;

        private double rate;

        /**
         * Painted at full strength, only moved.
         */
        boolean opaque;

        /**
         * Painted up to the share of its length.
         */
        boolean partial;

        /**
         * Where the effect paints, if not about the target.
         */
        Rectangle area;

        Effect(int kind, boolean in, Paintable target, Runnable before, Runnable after, long time) {
            super(time);
            this.kind = kind;
            this.in = in;
            this.target = target;
            this.before = before;
            this.after = after;
        }

        public void prepare() {
            before.run();
            rate = 0;
            view.addDrawable(this);
            repaintManager.addObstacle(this);
        }

        public void apply(double rate) {
            this.rate = rate;
        }

        public void finish() {
            view.removeDrawable(this);
            repaintManager.removeObstacle(this);
            after.run();
        }

        /**
         * Where the effect paints: the target's box, grown by the blur or the growth, or the
         * area given.
         */
        public Rectangle getBounds() {
            if (area != null) {
                return area;
            }
            Rectangle b = new Rectangle(target.getBounds());
            int grow = kind == BLUR ? 12 : kind == SCALE ? Math.max(b.width, b.height) : kind == WHIRL ? Math.max(b.width, b.height) / 2 : 0;
            b.grow(grow, grow);
            return b;
        }

        public void paint(Graphics2D g) {
            double p = in ? rate : 1 - rate;
            Graphics2D g2 = (Graphics2D) g.create();
            if (quality != DEFAULT) {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    quality == QUALITY ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
            }
            if (!opaque) {
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) Math.max(0, Math.min(1, p))));
            }
            Rectangle b = target.getBounds();
            transform(g2, b, p);
            if (partial) {
                paintPart(g2, p);
            } else if (kind == BLUR && p < 1 && b.width > 0 && b.height > 0) {
                paintBlurred(g2, b, (int) Math.ceil((1 - p) * 6));
            } else {
                target.paint(g2);
            }
            g2.dispose();
        }

        void transform(Graphics2D g, Rectangle b, double p) {
            if (kind == SCALE || kind == WHIRL) {
                double s = kind == SCALE ? 3 - 2 * p : p;
                g.translate(b.getCenterX(), b.getCenterY());
                g.rotate(kind == WHIRL ? (1 - p) * 2 * Math.PI : 0);
                g.scale(s, s);
                g.translate(-b.getCenterX(), -b.getCenterY());
            }
        }

        void paintPart(Graphics2D g, double p) {
        }

        /**
         * Paints the target into an image and that blurred by a box of the radius.
         */
        private void paintBlurred(Graphics2D g, Rectangle b, int radius) {
            BufferedImage image = new BufferedImage(b.width + 4 * radius, b.height + 4 * radius, BufferedImage.TYPE_INT_ARGB);
            Graphics2D ig = image.createGraphics();
            ig.translate(2 * radius - b.x, 2 * radius - b.y);
            target.paint(ig);
            ig.dispose();
            int size = 2 * radius + 1;
            float[] box = new float[size * size];
            Arrays.fill(box, 1f / box.length);
            g.drawImage(new ConvolveOp(new Kernel(size, size, box)).filter(image, null), b.x - 2 * radius, b.y - 2 * radius, null);
        }
    }
}

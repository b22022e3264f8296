/*
 * Adapts the ViewAnimationFactory API onto a ColorSettings delegate, and every method follows one
 * path. API-side arguments are unwrapped through GraphBase.unwrap into the delegate's types, the
 * same-named delegate method builds the animation, and the result is wrapped back as an API type.
 * Overloads differ only in the unwrap target for the animated thing: a Drawable becomes a
 * Paintable, a NodeRealizer a ShapeNode, an EdgeRealizer a Label2, a Value2D a Coordinates and a
 * StructuralEffect a StructuralChange. AWT values such as GeneralPath and Color, and primitive
 * durations and factors, pass through unchanged. The class keeps no state beyond the delegate
 * reference.
 */
package com.intellij.openapi.graph.impl.view;

import app.graph.support.Coordinates;
import app.graph.support.SettableCoordinates;
import app.table.ColorSettings;
import app.table.CoordinateMapper;
import app.table.Graph2;
import app.table.Label2;
import app.table.Paintable;
import app.table.RenderHints;
import app.table.ShapeNode;
import app.table.StructuralChange;

import com.intellij.openapi.graph.anim.AnimationObject;
import com.intellij.openapi.graph.anim.AnimationPlayer;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Value2D;
import com.intellij.openapi.graph.util.Value2DSettable;
import com.intellij.openapi.graph.view.Drawable;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.Graph2DViewRepaintManager;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.ViewAnimationFactory;

import java.awt.Color;
import java.awt.geom.GeneralPath;

public class ViewAnimationFactoryImpl extends GraphBase implements ViewAnimationFactory {
    /**
     * The delegate is held twice: GraphBase receives it through super, and this field keeps it
     * typed as ColorSettings so each method can call delegate methods without a cast.
     */
    private final ColorSettings animationFactory;

    public ViewAnimationFactoryImpl( final ColorSettings delegate ) {
        super(delegate);
        this.animationFactory = delegate;
    }

    /**
     * Reads the delegate's quality and wraps it as AnimationQuality; the cast relies on wrap
     * returning an instance of the requested class, and a ClassCastException is thrown here
     * otherwise.
     */
    public ViewAnimationFactory.AnimationQuality getQuality() {
        return (ViewAnimationFactory.AnimationQuality) wrap(this.animationFactory.getAnimationQuality(), ViewAnimationFactory.AnimationQuality.class);
    }

    /**
     * The inverse of getQuality: the API-side quality is unwrapped to RenderHints, the same type
     * AnimationQualityImpl is built around.
     */
    public void setQuality( final ViewAnimationFactory.AnimationQuality quality ) {
        this.animationFactory.setAnimationQuality((RenderHints) GraphBase.unwrap(quality, RenderHints.class));
    }

    /**
     * The view and the repaint manager are read from the delegate on every call, and nothing is
     * cached in this class, so a change on the delegate side shows up on the next call.
     */
    public Graph2DView getView() {
        return (Graph2DView) wrap(this.animationFactory.getView(), Graph2DView.class);
    }

    public Graph2DViewRepaintManager getRepaintManager() {
        return (Graph2DViewRepaintManager) wrap(this.animationFactory.getRepaintManager(), Graph2DViewRepaintManager.class);
    }

    /**
     * The Drawable overloads of blurIn through whirlOut all unwrap the drawable to Paintable and
     * pass the millisecond duration unchanged. Unlike the NodeRealizer and EdgeRealizer forms,
     * none of these Drawable forms takes a StructuralEffect, whether in or out.
     */
    public AnimationObject blurIn( final Drawable drawable, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.blurIn((Paintable) GraphBase.unwrap(drawable, Paintable.class), milliseconds), AnimationObject.class);
    }

    public AnimationObject blurOut( final Drawable drawable, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.blurOut((Paintable) GraphBase.unwrap(drawable, Paintable.class), milliseconds), AnimationObject.class);
    }

    public AnimationObject fadeIn( final Drawable drawable, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.fadeIn((Paintable) GraphBase.unwrap(drawable, Paintable.class), milliseconds), AnimationObject.class);
    }

    public AnimationObject fadeOut( final Drawable drawable, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.fadeOut((Paintable) GraphBase.unwrap(drawable, Paintable.class), milliseconds), AnimationObject.class);
    }

    public AnimationObject implode( final Drawable drawable, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.implode((Paintable) GraphBase.unwrap(drawable, Paintable.class), milliseconds), AnimationObject.class);
    }

    public AnimationObject explode( final Drawable drawable, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.explode((Paintable) GraphBase.unwrap(drawable, Paintable.class), milliseconds), AnimationObject.class);
    }

    public AnimationObject whirlIn( final Drawable drawable, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.whirlIn((Paintable) GraphBase.unwrap(drawable, Paintable.class), milliseconds), AnimationObject.class);
    }

    public AnimationObject whirlOut( final Drawable drawable, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.whirlOut((Paintable) GraphBase.unwrap(drawable, Paintable.class), milliseconds), AnimationObject.class);
    }

    /**
     * The short traversePath form hands on the path, the straighten flag, the unwrapped Paintable
     * and the duration in the same order. The GeneralPath is not copied here, so the delegate
     * receives the caller's own path object.
     */
    public AnimationObject traversePath( final GeneralPath path, final boolean straighten, final Drawable drawable,
            final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.traversePath(path, straighten,
                (Paintable) GraphBase.unwrap(drawable, Paintable.class), milliseconds), AnimationObject.class);
    }

    /**
     * The long form adds keepPathPoints and chooseBestFittingOrientation between the drawable and
     * the duration, in the same positions as in the API signature; since both are booleans,
     * swapping them in this call would still compile but change the effect.
     */
    public AnimationObject traversePath( final GeneralPath path, final boolean straighten, final Drawable drawable,
            final boolean keepPathPoints, final boolean chooseBestFittingOrientation, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.traversePath(path, straighten,
                (Paintable) GraphBase.unwrap(drawable, Paintable.class), keepPathPoints, chooseBestFittingOrientation,
                milliseconds), AnimationObject.class);
    }

    /**
     * The node form takes three colors, and begin, end and color reach the delegate in exactly
     * that order. All three share the type Color, so a reordering would compile yet change the
     * animation. The edge form below takes only one color.
     */
    public AnimationObject color( final NodeRealizer node, final Color begin, final Color end, final Color color,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.color((ShapeNode) GraphBase.unwrap(node, ShapeNode.class), begin, end, color,
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * Single-node move: the target position is unwrapped to Coordinates and the effect to
     * StructuralChange; the node's current position is not read here.
     */
    public AnimationObject move( final NodeRealizer node, final Value2D position,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.move((ShapeNode) GraphBase.unwrap(node, ShapeNode.class),
                (Coordinates) GraphBase.unwrap(position, Coordinates.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * Both arrays are unwrapped as a whole to ShapeNode[] and Coordinates[]. This method does no
     * length check, so pairing nodes with positions and handling unequal lengths are left to the
     * delegate's move.
     */
    public AnimationObject move( final NodeRealizer[] nodes, final Value2D[] positions,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.move((ShapeNode[]) GraphBase.unwrap(nodes, ShapeNode[].class),
                (Coordinates[]) GraphBase.unwrap(positions, Coordinates[].class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * Both the animated node and the target node are unwrapped to ShapeNode, and the target goes
     * second, after the node being changed.
     */
    public AnimationObject morph( final NodeRealizer node, final NodeRealizer targetNode,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.morph((ShapeNode) GraphBase.unwrap(node, ShapeNode.class),
                (ShapeNode) GraphBase.unwrap(targetNode, ShapeNode.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * resize and scale share one shape. The Value2D, a size here and a scaling value in scale, is
     * unwrapped to Coordinates, so the meaning of the pair is settled only on the delegate side.
     */
    public AnimationObject resize( final NodeRealizer node, final Value2D size,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.resize((ShapeNode) GraphBase.unwrap(node, ShapeNode.class),
                (Coordinates) GraphBase.unwrap(size, Coordinates.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    public AnimationObject scale( final NodeRealizer node, final Value2D scalingValue,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.scale((ShapeNode) GraphBase.unwrap(node, ShapeNode.class),
                (Coordinates) GraphBase.unwrap(scalingValue, Coordinates.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * blink, like the node form of traversePath, takes no StructuralEffect and has no in/out
     * partner.
     */
    public AnimationObject blink( final NodeRealizer node, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.blink((ShapeNode) GraphBase.unwrap(node, ShapeNode.class), milliseconds),
                AnimationObject.class);
    }

    /**
     * For nodes, the incoming effects blurIn, implode, fadeIn and whirlIn take only the node and a
     * duration. Each outgoing partner, blurOut, explode, fadeOut and whirlOut, also takes a
     * StructuralEffect, which is unwrapped to StructuralChange.
     */
    public AnimationObject blurIn( final NodeRealizer node, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.blurIn((ShapeNode) GraphBase.unwrap(node, ShapeNode.class), milliseconds),
                AnimationObject.class);
    }

    public AnimationObject blurOut( final NodeRealizer node,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.blurOut((ShapeNode) GraphBase.unwrap(node, ShapeNode.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    public AnimationObject implode( final NodeRealizer node, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.implode((ShapeNode) GraphBase.unwrap(node, ShapeNode.class), milliseconds),
                AnimationObject.class);
    }

    public AnimationObject explode( final NodeRealizer node,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.explode((ShapeNode) GraphBase.unwrap(node, ShapeNode.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    public AnimationObject fadeIn( final NodeRealizer node, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.fadeIn((ShapeNode) GraphBase.unwrap(node, ShapeNode.class), milliseconds),
                AnimationObject.class);
    }

    public AnimationObject fadeOut( final NodeRealizer node,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.fadeOut((ShapeNode) GraphBase.unwrap(node, ShapeNode.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    public AnimationObject whirlIn( final NodeRealizer node, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.whirlIn((ShapeNode) GraphBase.unwrap(node, ShapeNode.class), milliseconds),
                AnimationObject.class);
    }

    public AnimationObject whirlOut( final NodeRealizer node,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.whirlOut((ShapeNode) GraphBase.unwrap(node, ShapeNode.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * The node form of traversePath has no overload with keepPathPoints or
     * chooseBestFittingOrientation, unlike the Drawable form.
     */
    public AnimationObject traversePath( final GeneralPath path, final boolean straighten, final NodeRealizer node,
            final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.traversePath(path, straighten,
                (ShapeNode) GraphBase.unwrap(node, ShapeNode.class), milliseconds), AnimationObject.class);
    }

    /**
     * The edge overloads unwrap the EdgeRealizer to Label2. As with nodes, the in-direction
     * effects take no StructuralEffect and their out-direction partners do.
     */
    public AnimationObject blurIn( final EdgeRealizer edge, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.blurIn((Label2) GraphBase.unwrap(edge, Label2.class), milliseconds),
                AnimationObject.class);
    }

    public AnimationObject blurOut( final EdgeRealizer edge,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.blurOut((Label2) GraphBase.unwrap(edge, Label2.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * The edge form passes a single color, not the begin/end/color triple of the node form.
     */
    public AnimationObject color( final EdgeRealizer edge, final Color color,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.color((Label2) GraphBase.unwrap(edge, Label2.class), color,
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    public AnimationObject implode( final EdgeRealizer edge, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.implode((Label2) GraphBase.unwrap(edge, Label2.class), milliseconds),
                AnimationObject.class);
    }

    public AnimationObject explode( final EdgeRealizer edge,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.explode((Label2) GraphBase.unwrap(edge, Label2.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    public AnimationObject fadeIn( final EdgeRealizer edge, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.fadeIn((Label2) GraphBase.unwrap(edge, Label2.class), milliseconds),
                AnimationObject.class);
    }

    public AnimationObject fadeOut( final EdgeRealizer edge,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.fadeOut((Label2) GraphBase.unwrap(edge, Label2.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * extract and retract follow the same split: extract takes no StructuralEffect, while retract
     * unwraps one to StructuralChange.
     */
    public AnimationObject extract( final EdgeRealizer edge, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.extract((Label2) GraphBase.unwrap(edge, Label2.class), milliseconds),
                AnimationObject.class);
    }

    public AnimationObject retract( final EdgeRealizer edge,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.retract((Label2) GraphBase.unwrap(edge, Label2.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * The two-edge traversal unwraps source and target separately to Label2 and passes them in
     * that order.
     */
    public AnimationObject traverseEdge( final EdgeRealizer source, final EdgeRealizer target,
            final ViewAnimationFactory.StructuralEffect structuralEffect, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.traverseEdge((Label2) GraphBase.unwrap(source, Label2.class),
                (Label2) GraphBase.unwrap(target, Label2.class),
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * The three-edge form places the intermediate edge between source and target in the delegate
     * call and passes the subdivision flag through unchanged.
     */
    public AnimationObject traverseEdge( final EdgeRealizer source, final EdgeRealizer intermediate, final EdgeRealizer target,
            final boolean subdivision, final ViewAnimationFactory.StructuralEffect structuralEffect,
            final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.traverseEdge((Label2) GraphBase.unwrap(source, Label2.class),
                (Label2) GraphBase.unwrap(intermediate, Label2.class), (Label2) GraphBase.unwrap(target, Label2.class),
                subdivision,
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * Here the moving endpoints are Value2DSettable values rather than drawables. Both are
     * unwrapped to SettableCoordinates.
     */
    public AnimationObject traversePath( final GeneralPath path, final boolean straighten, final Value2DSettable source,
            final Value2DSettable target, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.traversePath(path, straighten,
                (SettableCoordinates) GraphBase.unwrap(source, SettableCoordinates.class),
                (SettableCoordinates) GraphBase.unwrap(target, SettableCoordinates.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * This camera move unwraps a single target Value2D to Coordinates. The next overload instead
     * takes a GeneralPath and hands it over unconverted.
     */
    public AnimationObject moveCamera( final Value2D position, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.moveCamera((Coordinates) GraphBase.unwrap(position, Coordinates.class),
                milliseconds), AnimationObject.class);
    }

    public AnimationObject moveCamera( final GeneralPath path, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.moveCamera(path, milliseconds), AnimationObject.class);
    }

    /**
     * The factor is passed through as given, and no range for it, such as zero or a negative
     * value, is checked here.
     */
    public AnimationObject zoom( final double factor, final ViewAnimationFactory.StructuralEffect structuralEffect,
            final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.zoom(factor,
                (StructuralChange) GraphBase.unwrap(structuralEffect, StructuralChange.class),
                milliseconds), AnimationObject.class);
    }

    /**
     * Graph-wide fades unwrap the Graph2D to Graph2 and the NodeOrder to CoordinateMapper.
     * traverseSubgraphs and step are forwarded as given, and fadeOut below takes the same argument
     * list.
     */
    public AnimationObject fadeIn( final Graph2D graph, final ViewAnimationFactory.NodeOrder mapper,
            final boolean traverseSubgraphs, final double step, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.fadeIn((Graph2) GraphBase.unwrap(graph, Graph2.class),
                (CoordinateMapper) GraphBase.unwrap(mapper, CoordinateMapper.class), traverseSubgraphs, step,
                milliseconds), AnimationObject.class);
    }

    public AnimationObject fadeOut( final Graph2D graph, final ViewAnimationFactory.NodeOrder mapper,
            final boolean traverseSubgraphs, final double step, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.fadeOut((Graph2) GraphBase.unwrap(graph, Graph2.class),
                (CoordinateMapper) GraphBase.unwrap(mapper, CoordinateMapper.class), traverseSubgraphs, step,
                milliseconds), AnimationObject.class);
    }

    /**
     * The only method here that returns an AnimationPlayer rather than an AnimationObject; the
     * player comes from the delegate, not from this class.
     */
    public AnimationPlayer createConfiguredPlayer() {
        return (AnimationPlayer) wrap(this.animationFactory.createConfiguredPlayer(), AnimationPlayer.class);
    }

    /**
     * focusView sends a zoom factor and a target location in one delegate call, and the location
     * is unwrapped to Coordinates like the other Value2D arguments.
     */
    public AnimationObject focusView( final double factor, final Value2D location, final long milliseconds ) {
        return (AnimationObject) wrap(this.animationFactory.focusView(factor, (Coordinates) GraphBase.unwrap(location, Coordinates.class),
                milliseconds), AnimationObject.class);
    }

    //~--- inner classes ------------------------------------------------------

    public static class AnimationQualityImpl extends GraphBase implements ViewAnimationFactory.AnimationQuality {
        /**
         * Kept typed as RenderHints beside the reference GraphBase holds; setQuality unwraps
         * AnimationQuality values to this same type.
         */
        private final RenderHints animationQuality;

        public AnimationQualityImpl( final RenderHints delegate ) {
            super(delegate);
            this.animationQuality = delegate;
        }
    }

    //~--- inner classes ------------------------------------------------------

    public abstract static class NodeOrderImpl extends GraphBase implements ViewAnimationFactory.NodeOrder {
        /**
         * This abstract adapter is built around a CoordinateMapper, the type to which the
         * graph-wide fades unwrap their NodeOrder argument.
         */
        private final CoordinateMapper nodeOrder;

        public NodeOrderImpl( final CoordinateMapper delegate ) {
            super(delegate);
            this.nodeOrder = delegate;
        }
    }

    //~--- inner classes ------------------------------------------------------

    public abstract static class StructuralEffectImpl extends GraphBase implements ViewAnimationFactory.StructuralEffect {
        /**
         * Abstract carrier for a StructuralChange. It declares no methods, so subclasses
         * supply any behavior.
         */
        private final StructuralChange structuralEffect;

        /**
         * Like the other inner adapters, this constructor passes the delegate to GraphBase and
         * also keeps it typed. StructuralChange is the type that every StructuralEffect argument
         * in the factory is unwrapped to.
         */
        public StructuralEffectImpl( final StructuralChange delegate ) {
            super(delegate);
            this.structuralEffect = delegate;
        }
    }
}

package tree.layout;

import app.layout.PortSpec;
import app.math.Range;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Node placer with a configurable sibling spacing and routing style.
 */
public class DefaultNodePlacer extends PlacerBase {
  private double spacing;
  private RoutingStyle routing;

  public DefaultNodePlacer() {
    this(Orientation.IDENTITY);
  }

  public DefaultNodePlacer(final Orientation orientation) {
    super(orientation);
    this.spacing = 0.33;
    this.routing = RoutingStyle.DEFAULT;
  }

  /**
   * Every child gets connector 0.
   */
  protected byte childConnector(GraphNode source) {
    return 0;
  }

  /**
   * This method is used internally to place a subtree.
   *
   * @param root     the root node of the subtree
   * @param fromPort the connector of the subtree
   * @return the bounds of the placed subtree
   */
  protected SubtreeBounds placeSubtree(GraphNode root, byte fromPort) {
    // A leaf skips child placement and only receives the routing adjustment.
    SubtreeBounds result = newSubtree(root);
    if (root.outDegree() == 0) {
      applyRouting(root, fromPort, result);
      return result;
    }

    Range pos = new Range(0.0);
    Range pos2 = new Range(0.0);
    Range pos3 = new Range(pos.value());

    result.place(pos, 0);
    result.reset();

    // Sentinels are chosen so the first real bound replaces both values.
    double minLeft = Double.MAX_VALUE;
    double maxLeft = -Double.MAX_VALUE;

    TreeEntry child = root.firstOutEdge();
    // The first entry is placed alone before the loop, and its compaction depth becomes the depth
    // of the final range.
    SubtreeBounds resultChild = subtreeOf(child.getEndNode());
    resultChild.clear();
    resultChild.attach(pos, level);
    resultChild.attachBelow(pos2, level / 2.0);
    Compaction compaction = compact(child, resultChild);
    compaction.select(0);
    compaction.run();
    minLeft = Math.min(minLeft, resultChild.getLeftBound());
    maxLeft = Math.max(maxLeft, resultChild.getLeftBound());
    double depth = compaction.result().value();
    resultChild.clear();
    resultChild.align(pos2);
    resultChild.shift(pos3);
    SubtreeBounds childLeft = resultChild;
    // Sibling gap = level distance * spacing. For example, level 30 with spacing 0.33 gives 9.9.
    double siblingSpacing = level * getSpacing();
    child = root.firstOutEdge();
    // each pass places the next two entries and continues from the second one
    while (true) {
      if (child != null) {
        TreeEntry leftChild = child.nextOutEdge();
        if (leftChild != null) {
          TreeEntry left2 = leftChild.nextOutEdge();
          SubtreeBounds rightChild = subtreeOf(leftChild.getEndNode());
          SubtreeBounds resultLeftChild = null;
          if (left2 != null) {
            resultLeftChild = subtreeOf(left2.getEndNode());
          }

          Range bottom;
          if (resultLeftChild != null) {
            resultLeftChild.attach(pos, level);
            // The lower bottom edge of the two neighbours is used, so the next sibling clears
            // both.
            bottom = new Range(Math.max(childLeft.getBottomEdge(),
                resultLeftChild.getBottomEdge()));
          } else {
            bottom = new Range(childLeft.getBottomEdge());
          }
          rightChild.attach(bottom, siblingSpacing);
          // The offset is the smaller of two minima, minus half a level.
          rightChild.setOffset(Math.min(pos2.min(rightChild.getSide(3)),
              pos2.min(new Range(pos.value(), bottom.value(), rightChild.getLeftBound()))) - level / 2.0);
          pos2.set(pos.value(), bottom.value(), rightChild.getLeftBound());

          if (resultLeftChild != null) {
            resultLeftChild.attachBelow(pos2, level / 2.0);
            Compaction compaction2 = compact(left2, resultLeftChild);
            compaction2.select(0);
            compaction2.run();
            minLeft = Math.min(minLeft, resultLeftChild.getLeftBound());
            maxLeft = Math.max(maxLeft, resultLeftChild.getLeftBound());
            resultLeftChild.clear();
            resultLeftChild.align(pos2);
            resultLeftChild.shift(pos3);
            resultChild.merge(resultLeftChild);
          }
          Compaction compaction2 = compact(leftChild, rightChild);
          compaction2.select(0);
          compaction2.run();
          minLeft = Math.min(minLeft, rightChild.getLeftBound());
          maxLeft = Math.max(maxLeft, rightChild.getLeftBound());
          rightChild.clear();
          rightChild.shift(pos3);
          rightChild.align(pos2);
          resultChild.merge(rightChild);
          child = left2;
          // May become null when left2 was null. The next pass then stops, because child is also
          // null.
          childLeft = resultLeftChild;
          continue;
        }
      }
      // Layer roots always use centered routing with a full level; other nodes use the configured
      // style with half a level.
      if (PlacementScope.isLayerRoot(root, layerData)) {
        RoutingStyle.CENTER.apply(result, direction, level);
      } else {
        routing.apply(result, direction, level / 2.0);
      }
      break;
    }

    // The range spans every child's left bound and this result's own edges.
    minLeft = Math.min(minLeft, result.getLeftEdge());
    maxLeft = Math.max(maxLeft, result.getRightEdge());
    result.setRange(new Range(minLeft, maxLeft, depth));
    result.merge(resultChild);

    applyRouting(root, fromPort, result);
    return result;
  }

  /**
   * Moves the corner of the subtree relative to its routing bounds,
   * depending on the connector and the port constraint of the root.
   */
  private void applyRouting(GraphNode root, byte fromPort, SubtreeBounds result) {
    PairRoutingBounds rb = buildRoutingBounds(root, result);
    result.clear();
    // The tree root has no incoming edge, so its corner is left unchanged.
    if (root.firstInEdge() == null) {
        // This is the root of the entire tree
        return;
    }
    PortSpec pc = portConstraint(root);
    // fromPort values 0 to 3 each pick a move set; any other value only clears the result.
    switch (fromPort) {
        case 0:
            // The side mask of the port constraint adds offset moves against bound 0 (widened by
            // 20). Unlisted masks fall to the default branch or make no extra move.
            switch (pc.getSide()) {
                case 2:
                    rb.moveBottomOffset(0, true);
                    rb.moveRightOffset(0, true);
                    break;
                case 4:
                    rb.moveRightOffset(0, true);
                    break;
                case 8:
                    rb.moveTopOffset(0, true);
                    break;
            }
            // A final unwidened move against bound 1 comes after any constraint moves.
            rb.moveRight(1);
            result.clear();
            return;
        case 1:
            switch (pc.getSide()) {
                case 2:
                    rb.moveBottomOffset(0, true);
                    rb.moveRightOffset(0, true);
                    rb.moveLeftOffset(0, true);
                    break;
                case 4:
                    rb.moveRightOffset(0, true);
                    rb.moveLeftOffset(0, true);
                    break;
                case 8:
                    rb.moveTopOffset(0, true);
                    rb.moveLeftOffset(0, true);
                    break;
                default:
                    rb.moveLeftOffset(0, true);
                    break;
            }
            rb.moveLeft(1);
            result.clear();
            return;
        case 2:
            switch (pc.getSide()) {
                case 2:
                    rb.moveBottomOffset(0, true);
                    rb.moveRightOffset(0, true);
                    rb.moveLeftOffset(0, true);
                    rb.moveRightOffset(1, true);
                    break;
                case 4:
                    rb.moveRightOffset(0, true);
                    rb.moveLeftOffset(0, true);
                    rb.moveRightOffset(1, true);
                    break;
                case 8:
                    rb.moveTopOffset(0, true);
                    rb.moveLeftOffset(0, true);
                    rb.moveTopOffset(1, true);
                    break;
                default:
                    rb.moveLeftOffset(0, true);
                    rb.moveTopOffset(1, true);
                    break;
            }
            rb.moveBottom(1);
            result.clear();
            return;
        case 3:
            switch (pc.getSide()) {
                case 1:
                    rb.moveLeftOffset(0, true);
                    break;
                case 2:
                    rb.moveBottomOffset(0, true);
                    rb.moveTopOffset(0, true);
                    rb.moveLeftOffset(0, true);
                    break;
                case 4:
                    rb.moveRightOffset(0, true);
                    rb.moveLeftOffset(0, true);
                    break;
                default:
                    rb.moveTopOffset(0, true);
                    rb.moveLeftOffset(0, true);
                    break;
            }
            rb.moveTop(1);
            result.clear();
            return;
    }
    result.clear();
  }

  /**
   * Gets the routing style. The default value is <code>RoutingStyle#DEFAULT</code>.
   *
   * @return the routing style
   * @see #setRouting(RoutingStyle)
   */
  public RoutingStyle getRouting() {
    return this.routing;
  }

  /**
   * Sets the routing style. The default value is {@link RoutingStyle#DEFAULT}.
   *
   * @param routingStyle the routing style
   * @see #getRouting()
   */
  public void setRouting(final RoutingStyle routingStyle) {
    this.routing = routingStyle;
  }

  /**
   * Returns the spacing value, which is multiplied by the level distance
   * to get the distance between siblings. The default value is 0.33.
   *
   * @return the spacing value
   * @see #setSpacing(double)
   */
  public double getSpacing() {
    return this.spacing;
  }

  /**
   * Sets the spacing value, which is multiplied by the level distance
   * to get the distance between siblings. The default value is 0.33.
   * @param spacing the spacing value
   * @see #getSpacing()
   */
  public void setSpacing(final double spacing) {
    this.spacing = spacing;
  }
}

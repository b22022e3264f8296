package app.grid;

import app.geom.Margins;
import app.table.GraphView;
import app.table.Graph2;
import app.table.HitInfo2;
import app.table.Paintable;
import app.table.ShapeNode;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

/**
 * Drop target listener that inserts a column into the table node under the
 * cursor.
 */
public class TableDropListener implements DropTargetListener {
  
  private Margins insets;
  private double threshold;

  private double minWidth;
  private double currentWidth;

  private int maxLevels;

  /**
   * Recomputed on each dragOver and drop, and cleared by reset().
   */
  private FeatureLayer targetNode = null;
  private ColumnParent targetItem = null;
  /**
   * Insertion index within targetItem. It is reset to 0 after every drop or exit.
   */
  private int dropIndex;

  private GraphView canvas;
  private HitTestUtil model;

  private PaintDelegate feedback;
  private PreviewShape feedbackRenderer;

  private boolean dragInProgress = false;

  /**
   * Creates a new listener instance.
   */
  public TableDropListener(GraphView canvas) {
    this.canvas = canvas;

    // Defaults: inserted columns are at least 10 wide, and the free-floating feedback is 100 high.
    minWidth = 10.0d;
    currentWidth = minWidth;

    threshold = 100.0d;

    insets = new Margins(10.0d, 0.0d, 0.0d, 0.0d);

    // Unlimited nesting until setMaxLevels is given a positive value.
    maxLevels = Integer.MAX_VALUE;

    model = new HitTestUtil();
    feedback = new PaintDelegate();
  }

  /**
   * Gets the {@link HitTestUtil model} to be modified on drop.
   */
  public HitTestUtil getModel() {
    return model;
  }

  /**
   * Sets the {@link HitTestUtil model} to be modified on drop.
   */
  public void setModel(HitTestUtil model) {
    this.model = model;
  }

  /**
   * Creates the feedback that is displayed when hovering over the canvas during
   * DnD operations.
   */
  protected Paintable createFeedback(
      Rectangle2D bounds, Margins insets) {
    // The renderer is created once, so every call mutates and returns the same instance.
    if (feedbackRenderer == null) {
      feedbackRenderer = new PreviewShape();
    }

    feedbackRenderer.setFrame(
        bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    feedbackRenderer.setInsets(insets);
    return feedbackRenderer;
  }

  /**
   * Registers the feedback. dragOver and drop act only while the feedback has a delegate, which is
   * from here until reset().
   */
  public void dragEnter(DropTargetDragEvent e) {
    // convert coordinates
    Point devicePt = e.getLocation();
    double wx = canvas.toWorldX(devicePt.x);
    double wy = canvas.toWorldY(devicePt.y);

    // draw feedback
    feedback.setDelegate(
        createFeedback(
            new Rectangle2D.Double(wx, wy, currentWidth, threshold), insets));
    canvas.addDrawable(feedback);
    canvas.repaint();
  }

  public void dragOver(DropTargetDragEvent e) {
    boolean flag = FeatureLayer.useNewBpmnShapes;
    if (feedback.getDelegate() != null) {
      // convert coordinates
      Point devicePt = e.getLocation();
      double wx = canvas.toWorldX(devicePt.x);
      double wy = canvas.toWorldY(devicePt.y);

      // update feedback
      HitInfo2 hi = HitTestUtil.hitTest(canvas, wx, wy);

      double x = wx;
      double y = wy;
      double w = this.currentWidth;
      double h = this.threshold;
      Margins in = this.insets;

      GraphNode gn = findTargetNode(hi);
      // Starts with feedback at the cursor using the configured width and height. The branches
      // below replace it with geometry from the hovered table.
      update: {
        if (gn != null) {
          ShapeNode cn = findNodeAt(canvas.getGraph(), gn);
          if (cn instanceof FeatureLayer) {
            targetNode = (FeatureLayer) cn;
            updateTarget(targetNode, wx, wy);

            if (dragInProgress) {
              // use the target node's width and insets
              w = targetNode.getWidth();
              in = targetNode.getInsets();
            }

            if (targetItem instanceof SelectionTarget) {
              List columns = targetItem.getColumns();
              if (columns.isEmpty()) {
                break update;
              }
              // When dropIndex is past the last child, the feedback sits at the right edge of the
              // last column. For example, 3 columns and dropIndex 3 use column 2 shifted by its
              // width.
              int index = columns.size() > dropIndex ? dropIndex : dropIndex - 1;

              Rectangle2D b = ((AreaFeature) columns.get(index)).getBounds();
              double offset = columns.size() <= dropIndex ? b.getWidth() : 0.0d;
              x = b.getX() + offset;
              y = b.getY();
              h = b.getHeight();
              if (!flag) {
                break update;
              }
            }

            AreaFeature column = (AreaFeature) targetItem;
            List children = column.getColumns();
            if (children.isEmpty()) {
              // no children; use the column's bounds
              Rectangle2D b = column.getBounds();
              Margins insets = column.getInsets();
              if (insets != null) {
                // Inner width excludes the left and right insets, so a width of 120 with insets of
                // 5 and 5 gives 110.
                double width = b.getWidth() - insets.left - insets.right;
                x = b.getX() + insets.left;
                y = b.getY() + insets.top;
                h = b.getHeight() - insets.top - insets.bottom;

                // The feedback widens to the inner width only when that exceeds the configured
                // width.
                if (!(width > w)) {
                  break update;
                }
                w = width;
                if (!flag) {
                  break update;
                }
              }

              x = b.getX();
              y = b.getY();
              h = b.getHeight();
              if (!(b.getWidth() > w)) {
                break update;
              }
              w = b.getWidth();
              if (!flag) {
                break update;
              }
            }

            int index = children.size() > dropIndex
                ? dropIndex
                : dropIndex - 1;
            Rectangle2D b = ((AreaFeature) children.get(index)).getBounds();
            double offset = children.size() <=
                dropIndex ? b.getWidth() : 0.0d;
            x = b.getX() + offset;
            y = b.getY();
            h = b.getHeight();
            if (flag) {
              targetNode = null;
            }
          } else {
            targetNode = null;
          }
        }
      }

      feedback.setDelegate(createFeedback(
          new Rectangle2D.Double(x, y, w, h), in));
      canvas.repaint();
    }
  }

  private GraphNode findTargetNode(HitInfo2 hi) {
    if (hi.isNode()) {
      return hi.getNode();
    } else if (hi.isPort()) {
      return hi.getPort().getOwner().getNode();
    }
    return null;
  }

  public void dropActionChanged(DropTargetDragEvent e) {
  }

  public void dragExit(DropTargetEvent e) {
    reset();
  }

  public void drop(DropTargetDropEvent e) {
    if (feedback.getDelegate() != null) {
      // convert coordinates
      Point devicePt = e.getLocation();
      double wx = canvas.toWorldX(devicePt.x);
      double wy = canvas.toWorldY(devicePt.y);

      // create new column and add to graph
      HitInfo2 hi = HitTestUtil.hitTest(canvas, wx, wy);

      GraphNode gn = findTargetNode(hi);
      if (gn != null) {
        Graph2 graph = canvas.getGraph();
        ShapeNode cn = findNodeAt(graph, gn);
        if (cn instanceof FeatureLayer) {
          targetNode = (FeatureLayer) cn;
          updateTarget(targetNode, wx, wy);
          if (targetItem != null) {
            // All changes are batched. The finally block ends the batch even when insertion
            // throws.
            graph.firePreEvent();
            try {
              insert: {
                graph.fireNodesChanged(new KeyMap(gn).nodes());

                cn = findNodeAt(graph, gn);
                if (cn == targetNode) {
                  insertItem(targetItem);
                  if (!FeatureLayer.useNewBpmnShapes) {
                    break insert;
                  }
                }
                if (cn instanceof FeatureLayer) {
                  // Otherwise the target item is resolved against the node found after the change notice.
                  ColumnParent parent =
                      HitTestUtil.resolveItem(
                          targetItem, (FeatureLayer) cn);
                  insertItem(parent);
                }
              }
            } finally {
              graph.firePostEvent();
            }
          }
        }
      }
    }

    // Runs after every drop, whether or not anything was inserted.
    reset();
  }

  private void insertItem(ColumnParent parent) {
    // -1 stands for a parent that is not a column.
    double parentWidth =
        parent instanceof AreaFeature
        ? ((AreaFeature) parent).getWidth()
        : -1.0d;

    AreaFeature column = model.createChild(parent, dropIndex);
    // While a drag is in progress, the new column keeps the model's defaults, and no min width,
    // insets or width are applied.
    if (!dragInProgress) {
      column.setMinWidth(getMinWidth());
      Margins insets = getInsets();
      if (insets != null) {
        // A new Margins object is built, so later changes to the listener's insets do not reach
        // the column.
        column.setInsets(
            new Margins(
                insets.top,
                insets.left,
                insets.bottom,
                insets.right));
      }

      // first column to insert: set column's width to
      //   inserted col's width, if possible
      //   parent's width, otherwise
      if (parent.getColumnCount() == 1) {
        Margins ins = parent instanceof AreaFeature
            ? ((AreaFeature) parent).getInsets()
            : null;
        double width =
            ins != null ? ins.left + ins.right : 0.0d;

        // For a parent of length 200 with insets 5 and 5: currentWidth 50 yields 190 to fill the
        // parent, and currentWidth 195 yields 195.
        double colWidth =
            currentWidth + width >= parentWidth
            ? currentWidth
            : parentWidth - width;
        model.placeItem(column, colWidth, false);
        if (!FeatureLayer.useNewBpmnShapes) {
          return;
        }
      }

      model.placeItem(column, currentWidth, false);
    }
  }

  private void reset() {
    if (feedback.getDelegate() != null) {
      feedback.setDelegate(null);
      canvas.removeDrawable(feedback);
      canvas.repaint();
    }

    targetNode = null;
    targetItem = null;
    dropIndex = 0;
  }

  /**
   * Chooses targetItem and dropIndex for a world point. If no area is hit, it falls back to the
   * top-level columns.
   */
  private void updateTarget(FeatureLayer node, double wx, double wy) {
    boolean flag = FeatureLayer.useNewBpmnShapes;
    AreaFeature area = node.getSelectionTarget()
        .findAreaAt(wx, wy);

    if (area != null) {
      // find parent within allowed levels
      int levels = 1;
      ColumnParent parent = area.getParent();
      while (true) {
        count: {
          if (parent instanceof AreaFeature) {
            levels++;
            parent = ((AreaFeature) parent).getParent();
            if (flag) {
              break count;
            }
            continue;
          }
          // When the hit area is deeper than maxLevels, it climbs levels - maxLevels parents. For
          // example, level 5 with a limit of 3 moves up two parents.
          if (levels > maxLevels) {
            int steps = levels - maxLevels;
            while (true) {
              if (steps > 0) {
                area = (AreaFeature) area.getParent();
                steps--;
                if (flag) {
                  break;
                }
                continue;
              }
              levels = maxLevels;
              break;
            }
          }
        }

        Rectangle2D b = area.getBounds();
        Margins insets = area.getInsets();
        // At the level limit, or inside the column's top inset, the item goes beside the area in
        // its parent: before it on the left half, after it on the right half.
        if (levels == maxLevels || insets != null && wy < b.getY() + insets.top) {
          // we are past the last level; hence, assign items in parent's column
          targetItem = area.getParent();

          if (wx < b.getX() + b.getWidth() / 2.0d) {
            dropIndex = area.getIndex();
            if (!flag) {
              return;
            }
          }
          dropIndex = area.getIndex() + 1;
          if (!flag) {
            return;
          }
        }

        // assign children
        targetItem = area;
        // Within the area, the left inset inserts as the first child, and anywhere else appends
        // after the last child.
        if (insets != null && wx < b.getX() + insets.left) {
          dropIndex = 0;
          if (!flag) {
            return;
          }
        }
        dropIndex = area.getColumnCount();
        if (flag) {
          break;
        }
        return;
      }
    }

    // find index of nearest root column
    SelectionTarget pane = node.getSelectionTarget();
    targetItem = pane;
    dropIndex = 0;

    // Walks the root columns left to right and stops at the first column whose midpoint lies right
    // of the cursor. For example, widths 100 and 100 from x 0 with the cursor at 130 give index 1.
    double x = node.getX() + node.getOffsetX();
    List columns = pane.getColumns();
    for (Iterator it = columns.iterator(); it.hasNext(); ) {
      AreaFeature column = (AreaFeature) it.next();

      if (wx < x + column.getWidth() / 2.0d) {
        break;
      }

      dropIndex++;
      x += column.getWidth();
      if (flag) {
        break;
      }
    }
  }

  /**
   * Returns the width to be assigned to inserted columns.
   */
  public double getCurrentWidth() {
    return currentWidth;
  }

  /**
   * Sets the width to be assigned to inserted columns.
   */
  public void setCurrentWidth(double width) {
    // The current width never drops below the minimum width.
    this.currentWidth = Math.max(width, getMinWidth());
  }

  /**
   * Returns the minimum width to be assigned to inserted columns.
   */
  public double getMinWidth() {
    return minWidth;
  }

  /**
   * Sets the minimum width to be assigned to inserted columns.
   */
  public void setMinWidth(double minWidth) {
    this.minWidth = minWidth;
    // Raising the minimum also raises the current width. Lowering it leaves the current width
    // unchanged.
    if (minWidth > getCurrentWidth()) {
      setCurrentWidth(minWidth);
    }
  }

  /**
   * Returns the insets to be assigned to inserted columns.
   */
  public Margins getInsets() {
    return insets;
  }

  /**
   * Sets the insets to be assigned to inserted columns.
   */
  public void setInsets(Margins insets) {
    this.insets = insets;
  }

  /**
   * Returns the maximum nesting level of inserted columns.
   */
  public int getMaxLevels() {
    return maxLevels;
  }

  /**
   * Sets the maximum nesting level of inserted columns.
   */
  public void setMaxLevels(int maxLevels) {
    // Values of zero or less are ignored.
    if (maxLevels > 0) {
      this.maxLevels = maxLevels;
    }
  }

  /**
   * Returns the drag-in-progress flag. If set, the feedback uses the target
   * node's width and insets and inserted columns are not configured.
   */
  public boolean isDragInProgress() {
    return dragInProgress;
  }

  /**
   * Sets the drag-in-progress flag.
   */
  public void setDragInProgress(boolean dragInProgress) {
    this.dragInProgress = dragInProgress;
  }

  /**
   * Returns the height of the drop feedback used when no target is hovered.
   */
  public double getThreshold() {
    return threshold;
  }

  /**
   * Sets the height of the drop feedback used when no target is hovered.
   */
  public void setThreshold(double threshold) {
    this.threshold = threshold;
  }

  private static ShapeNode findNodeAt(Graph2 graph, GraphNode gn) {
    return HitTestUtil.findNodeOf(graph, gn);
  }
}

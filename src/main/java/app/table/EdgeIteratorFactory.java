/*
 * Produces iterators over a graph's items for forward and backward walks. The direction mask
 * decides the shape: with a bit in 124 set and a graph that has a controller but no root, a
 * traversal object walks the hierarchy; otherwise a flat list is gathered, ordered by the level
 * the renderer gives each item, and returned as a list iterator, wrapped in an IteratorTraversal
 * when a bit in 124 is set. includeNested selects the traversal class and where the graph.edges()
 * items sit in the flat list.
 */
package app.table;

import app.graph.layout.GraphController;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import java.util.ArrayList;
import java.util.Iterator;

final class EdgeIteratorFactory implements IteratorFactory {
   private final OverlayRenderer renderer;
   /**
    * Defaults to false, which disables the backward hierarchy walk and puts the graph.edges()
    * items last in flat lists.
    */
   boolean includeNested;

   private EdgeIteratorFactory(OverlayRenderer renderer) {
      this.renderer = renderer;
   }

   public Iterator iterateForward(app.table.Graph2 graph, int direction) {
      // In a graph with a hierarchy, the walk that expands what it meets gives each node, then its
      // edges to the nodes given before; nested, groups come before their children. The walks
      // start at the root graph's top level, so a folder's graph is given as a list.
      GraphController hierarchy = GraphController.of(graph);
      // Example: direction 4 gives 4 & 124 = 4, so a controlled graph without a root is walked by
      // RootTraversal or FillTraversal; direction 1 gives 0 and ends in a plain list iterator.
      if ((direction & 124) != 0 && hierarchy != null && hierarchy.getRoot(graph) == null) {
         TraversalBase walk = this.includeNested ? new RootTraversal(graph, hierarchy, direction) : new FillTraversal(graph, hierarchy, direction);
         walk.reset();
         return walk;
      }
      ForwardListIterator base = new ForwardListIterator(this.collectEdges((Graph2)graph, direction));
      return ((direction & 124) != 0 ? new IteratorTraversal(graph, base, direction, true) : base);
   }

   public Iterator iterateBackward(app.table.Graph2 graph, int direction) {
      // Nested, the walk goes front to back: the children of each level in reverse, each node's
      // edges to the nodes not given yet before what it holds, a run of nodes after them; a
      // folder's graph is walked as a list.
      GraphController hierarchy = GraphController.of(graph);
      // Backward, the hierarchy walk also needs includeNested; without it a controlled graph still
      // gets the flat list, read in reverse.
      if ((direction & 124) != 0 && hierarchy != null && this.includeNested && hierarchy.getRoot(graph) == null) {
         TraversalBase walk = new EdgeSourceTraversal(graph, hierarchy, direction);
         walk.reset();
         return walk;
      }
      BackwardListIterator base = new BackwardListIterator(this.collectEdges((Graph2)graph, direction));
      return ((direction & 124) != 0 ? new IteratorTraversal(graph, base, direction, false) : base);
   }

   private ArrayList collectEdges(Graph2 graph, int direction) {
      // Bits in 81 ask for the graph.nodes() or controller items, bits in 46 for the graph.edges()
      // items; direction 3 asks for both, since 3 & 81 = 1 and 3 & 46 = 2.
      return this.gatherEdges(graph, (direction & 81) != 0, (direction & 46) != 0);
   }

   private ArrayList gatherEdges(Graph2 graph, boolean wantEdges, boolean wantNodes) {
      boolean flag = ShapeNode.controlFlag;
      // The item total, capped at 250, only sets the list's initial capacity.
      ArrayList items = new ArrayList(Math.min(250, graph.nodeCount() + graph.edgeCount()));
      ArrayList result;
      resultReady: {
         nodesCollected: {
            edgesCollected: {
               // nodes come before the edges when includeNested is set, after them otherwise
               if (wantNodes && this.includeNested) {
                  EdgeIterator nodes = graph.edges();
                  do {
                     if (!nodes.hasNode()) {
                        break;
                     }
                     items.add(nodes.getNode());
                     nodes.advance();
                     if (flag) {
                        break edgesCollected;
                     }
                  } while (!flag);
               }

               if (wantEdges) {
                  GraphController controller = GraphController.of(graph);
                  // With a controller, the items come from visiting the hierarchy from the graph's
                  // root through a NodeCollector, and the graph.nodes() loop below is skipped.
                  if (controller != null) {
                     controller.visit(controller.getRoot(graph), new NodeCollector(this, items));
                     if (!flag) {
                        break edgesCollected;
                     }
                  }

                  Cursor2 edges = graph.nodes();
                  do {
                     if (!edges.hasNode()) {
                        break;
                     }
                     items.add(edges.getOwner());
                     edges.advance();
                     if (flag) {
                        break nodesCollected;
                     }
                  } while (!flag);
               }
            }

            if (wantNodes && !this.includeNested) {
               EdgeIterator nodes = graph.edges();
               do {
                  if (!nodes.hasNode()) {
                     break;
                  }
                  result = items;
                  if (flag) {
                     break resultReady;
                  }
                  result.add(nodes.getNode());
                  nodes.advance();
               } while (!flag);
            }
         }

         // The ordered result goes into a new list sized for every collected item and is filled
         // below.
         result = new ArrayList(items.size());
      }

      ArrayList ordered = result;
      // Levels are copied lowest first, keeping collection order within a level and skipping null
      // buckets.
      if (!items.isEmpty() && graph instanceof app.table.Graph2) {
         ArrayList[] levels = this.groupByLevel(items, (app.table.Graph2)graph);
         int index = 0;

         levelLoop:
         do {
            if (index >= levels.length) {
               break;
            }
            ArrayList current = levels[index];
            if (flag) {
               return current;
            }

            if (current != null) {
               int position = 0;
               int size = current.size();
               do {
                  if (position >= size) {
                     break;
                  }
                  ordered.add(current.get(position));
                  position++;
                  if (flag) {
                     continue levelLoop;
                  }
               } while (!flag);
            }

            index++;
         } while (!flag);
      }

      return ordered;
   }

   // buckets the items by the level the renderer assigns to them
   private ArrayList[] groupByLevel(ArrayList items, app.table.Graph2 graph) {
      boolean flag = ShapeNode.controlFlag;
      int maxLevel = 0;
      // Ten buckets to start; a level beyond the end grows the array to level + 5, so level 12
      // gives 17 buckets.
      ArrayList[] levels = new ArrayList[10];
      int index = 0;
      int size = items.size();
      int marker;
      while (true) {
         if (index < size) {
            Object item = items.get(index);
            // GraphNode items take their level from computeEdgeDepth; all other items are cast to
            // TreeEntry and take computeNodeLevel.
            marker = item instanceof GraphNode ? 1 : 0;
            if (flag) {
               break;
            }

            int level;
            if (marker != 0) {
               level = this.renderer.computeEdgeDepth(graph, (GraphNode)item);
               if (flag) {
                  level = this.renderer.computeNodeLevel(graph, (TreeEntry)item);
               }
            } else {
               level = this.renderer.computeNodeLevel(graph, (TreeEntry)item);
            }

            maxLevel = Math.max(level, maxLevel);
            if (level >= levels.length) {
               ArrayList[] grown = new ArrayList[level + 5];
               System.arraycopy(levels, 0, grown, 0, levels.length);
               levels = grown;
            }

            if (levels[level] == null) {
               levels[level] = new ArrayList(64);
            }

            levels[level].add(item);
            index++;
            if (!flag) {
               continue;
            }
         }

         marker = maxLevel;
         break;
      }

      // Trims to maxLevel + 1 buckets when that is shorter: levels 0 and 3 give four buckets with
      // 1 and 2 null, and no items give one null bucket.
      if (marker < levels.length - 1) {
         ArrayList[] trimmed = new ArrayList[maxLevel + 1];
         System.arraycopy(levels, 0, trimmed, 0, maxLevel + 1);
         return trimmed;
      } else {
         return levels;
      }
   }

   EdgeIteratorFactory(OverlayRenderer renderer, NodeCollector collector) {
      this(renderer);
   }
}

/*
 * Lays out a genealogy graph in which individuals link to FAMILY nodes as parents and each family
 * node links to its children. applyLayout sets aside any user grouping, and layoutFamilies with
 * assignLabelsAndGroups gathers individuals and the families they parent into clusters. Clusters
 * are split where a child loops back, each multi-member piece gets a temporary group node, and
 * grouping, port and edge-group data providers are registered. The layout then runs through
 * FamilyLayoutRunner, GroupLayoutWrapper, GroupLayoutStage, FamilyTreeStage and DelegatingStage.
 * Afterwards restoreGraph drops the temporary providers, the user's grouping comes back, helper
 * nodes are deleted and edges crossing user group borders are routed orthogonally. The instance
 * fields carry maps between these calls, so they hold meaningful data only during one applyLayout
 * call.
 */
package familytree;

import app.geom.PointD;
import app.geom.Margins;
import diagram.routing.ComponentStage;
import app.layout.EdgeKeys;
import app.layout.GroupLayoutStage;
import app.layout.ImageRenderer;
import app.geom.Layouter;
import app.geom.LayoutGraphModel;
import app.geom.LayoutStageDelegate;
import app.layout.PortSpec;
import app.layout.grouping.GroupInfo;
import app.layout.grouping.GroupLayoutWrapper;
import app.layout.grouping.GroupingKeys;
import app.layout.hierarchic.LayeredLayouter;
import app.layout.hierarchic.config.EdgeDescriptor;
import app.layout.hierarchic.config.NodePlacement;
import app.layout.hierarchic.config.RoutingStyle;
import app.layout.hierarchic.config.SequenceConstraints;
import app.layout.router.OrthogonalRouter;
import app.layout.router.RouterKeys;
import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.TreeEntry;
import app.treemap.EdgeIterator;
import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.InvalidGraphException;
import app.treemap.KeyMap;
import app.treemap.Property;
import app.graph.support.ExportContext;
import app.graph.support.IntArrays;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FamilyTreeLayouter extends ImageRenderer
{
   /**
    * Key of the node data provider whose values are compared with FAMILY and MALE; applyLayout
    * throws if it is not registered and canLayoutGraph returns false.
    */
   public static final String familyTypeKey = "y.layout.genealogy.FamilyTreeLayouter.DP_KEY_FAMILY_TYPE";
   public static final String FAMILY = "FAMILY";
   public static final String MALE = "MALE";
   public static final String FEMALE = "FEMALE";

   /**
    * setAlignment maps these three values to layer alignments 0.0, 0.5 and 1.0 and rejects any
    * other value.
    */
   public static final int ALIGN_TOP = -1;
   public static final int ALIGN_CENTER = 0;
   public static final int ALIGN_BOTTOM = 1;

   private boolean useFamilyLayout = true;
   private double familySpacing = 30.0;
   private double nodeSpacing = 10.0;
   private boolean balanced = true;
   private boolean orthogonalRouting = false;

   private int alignment = ALIGN_CENTER;

   /**
    * Indexed by node index and sized to the node count before assignLabelsAndGroups adds group
    * nodes, so it marks only the original nodes already put into a cluster.
    */
   private boolean[] visited;

   public static final int TYPE_NONE = 0;
   public static final int TYPE_ONE = 1;
   public static final int TYPE_TWO = 2;
   public static final int TYPE_THREE = 3;
   public static final int TYPE_FOUR = 4;

   /**
    * Any value other than TYPE_NONE turns off the GroupLayoutWrapper through
    * isFamilyLayouterActive and makes layoutFamilies create sequence constraints; TYPE_THREE and
    * TYPE_FOUR also reverse the MALE ordering test.
    */
   private int layoutMode = TYPE_NONE;

   /**
    * Created lazily by getOrCreateLayouter; it stays null until then or until setLayouter supplies
    * one.
    */
   private Layouter layouter;

   private SequenceConstraints edgeRouter = null;

   /**
    * Each entry is one cluster of more than one node, and familyOrder holds the group node created
    * for it at the same index, which is how applyLayout later deletes those nodes.
    */
   private ArrayList familyGroups;

   private KeyMap familyOrder;

   /**
    * Edge map registered as SOURCE_GROUP_KEY, holding "CG" plus the family node index on every
    * outgoing edge of a family node.
    */
   private Property familyNodeIds;

   /**
    * Edge map registered as TARGET_GROUP_KEY; it is set only on the first edge into each distinct
    * child group and on edges to ungrouped children.
    */
   private Property familyEdgeIds;

   /**
    * Edge maps registered as SOURCE_PORT_KEY and TARGET_PORT_KEY; orderFamilyGroups overwrites
    * entries for edges into split-off families.
    */
   private Property familyLabelIds;

   private Property edgeStyles;

   /**
    * Node maps built in assignLabelsAndGroups: nodeGroupIds holds the layout stage for each
    * cluster member, nodeNames the node id, nodeGroupMap the parent group name, familyFlags marks
    * the group nodes, and nodeBounds holds zero insets.
    */
   private DoubleMap nodeGroupIds;

   private DoubleMap nodeNames;

   private DoubleMap nodeGroupMap;

   private DoubleMap familyFlags;

   private DoubleMap nodeBounds;

   /**
    * Filled per applyLayout call: familyNodes maps each family node to its out-degree (child
    * count) and nodeCoordinates maps it to its in-degree (parent count).
    */
   private DoubleMap familyNodes;

   private DoubleMap nodeCoordinates;

   public static boolean flowFlag;

   /**
    * Turns off group hiding and leaves the layouter unset, so the first getOrCreateLayouter call
    * builds the default layered layouter.
    */
   public FamilyTreeLayouter()
   {
     super();
     boolean magicFlag = flowFlag;
     setGroupHidingEnabled(false);
     ((ComponentStage) getComponentStage()).setMode(12);
     layouter = null;
     if(Graph2.flowGuard != 0) {
       flowFlag = !magicFlag;
     }
   }

   /**
    * Builds and caches a LayeredLayouter with edge minimum length 60 and minimum distance 20 and a
    * layer alignment taken from the alignment field (top 0.0, center 0.5, bottom 1.0); later calls
    * return the cached instance, including one given to setLayouter.
    */
   public Layouter getOrCreateLayouter()
   {
     boolean magicFlag = flowFlag;
     if (layouter == null)
     {
       LayeredLayouter newLayouter = new LayeredLayouter();
       EdgeDescriptor es = newLayouter.getEdgeDescriptor();
       es.setRoutingStyle(new RoutingStyle((byte) 0));
       es.setMinimumLength(60.0);
       es.setMinimumDistance(20.0);
       NodePlacement nc = newLayouter.getNodePlacement();
       switch (this.alignment)
       {
         case ALIGN_TOP:
         {
           nc.setLayerAlignment(0.0);
           if(!magicFlag) {
             break;
           }
         }
         case ALIGN_CENTER: {
           nc.setLayerAlignment(0.5);
           if(!magicFlag) {
             break;
           }
         }
         case ALIGN_BOTTOM: {
           nc.setLayerAlignment(1.0);
         }
       }

       this.layouter = newLayouter;
     }
     return this.layouter;
   }

   /**
    * True only when useFamilyLayout is set, layoutMode is TYPE_NONE and the core layouter,
    * unwrapped from at most one LayoutStageDelegate, is a LayeredLayouter; applyLayout uses it to
    * switch the GroupLayoutWrapper on or off.
    */
   private boolean isFamilyLayouterActive()
   {
     if (!useFamilyLayout) {
       return false;
     }
     if (layoutMode != TYPE_NONE) {
       return false;
     }
     Layouter ccl = getOrCreateLayouter();
     if (ccl instanceof LayoutStageDelegate)
     {
       ccl = ((LayoutStageDelegate) ccl).getCoreLayouter();
     }
     return ccl instanceof LayeredLayouter;
   }

   /**
    * Passing null makes the next getOrCreateLayouter call rebuild the default layouter.
    */
   public void setLayouter(Layouter layouter)
   {
     this.layouter = layouter;
   }

   /**
    * Negative spacing is rejected with IllegalArgumentException; zero is accepted.
    */
   public void setFamilySpacing(double newValue)
   {
     if (newValue < 0.0) {
       throw new IllegalArgumentException();
     }
     this.familySpacing = newValue;
   }

   public double getFamilySpacing()
   {
     return this.familySpacing;
   }

   public void setNodeSpacing(double newValue)
   {
     if (newValue < 0.0) {
       throw new IllegalArgumentException();
     }
     this.nodeSpacing = newValue;
   }

   public double getNodeSpacing()
   {
     return this.nodeSpacing;
   }

   public void setBalanced(boolean newValue)
   {
     this.balanced = newValue;
   }

   public boolean getBalanced()
   {
     return this.balanced;
   }

   public void setOrthogonalRouting(boolean newValue)
   {
     this.orthogonalRouting = newValue;
   }

   public boolean getOrthogonalRouting()
   {
     return this.orthogonalRouting;
   }

   
   public int getAlignment() {
     return this.alignment;
   }

   /**
    * The argument is validated before anything changes, so an unknown value leaves both the field
    * and the layouter untouched; for example ALIGN_BOTTOM sets layer alignment 1.0.
    */
   public void setAlignment(int a) {
     double alignmentValue;

     switch (a)
     {
       case ALIGN_TOP:
       {
         alignmentValue = 0.0;
         break;
       }
       case ALIGN_CENTER: {
         alignmentValue = 0.5;
         break;
       }
       case ALIGN_BOTTOM: {
         alignmentValue = 1.0;
         break;
       }
       default: {
         throw new IllegalArgumentException("Unknown alignment.");
       }
     }

     // Only a directly set LayeredLayouter gets the new value now; a wrapped or not yet created
     // layouter picks up the field when getOrCreateLayouter builds the default.
     if (this.layouter == null) {
       // nothing to do
     } else if (this.layouter instanceof LayeredLayouter) {
       ((LayeredLayouter) this.layouter).getNodePlacement().setLayerAlignment(alignmentValue);
     }
     this.alignment = a;
   }
   
   public void setParallelEdgeStageEnabled(boolean s)
   {
     super.setParallelEdgeStageEnabled(s);
   }

   public void setSelfLoopStageEnabled(boolean s)
   {
     super.setSelfLoopStageEnabled(s);
   }

   /**
    * Checks only predecessor links: a family node may have at most two predecessors and none of
    * them a family, and every predecessor of an individual must be a family node; for example an
    * individual linked straight to another individual makes it return false.
    */
   public boolean canLayoutGraph(LayoutGraphModel graph)
   {
     boolean magicFlag = flowFlag;
     boolean result = true;

     Handle familyType = graph.entryFor(familyTypeKey);
     if (familyType == null) {
       return false;
     }
     Cursor2 nodeCursor = graph.nodes();
     while(nodeCursor.hasNode()) {
       GraphNode node = nodeCursor.getOwner();
       Cursor2 edgeCursor = node.predecessors();
       boolean isFamily = FAMILY.equals(familyType.get(node));
       if(magicFlag) {
         return isFamily;
       }
       if(isFamily)
       {
         // a family node has at most two parents, none of them a family node
         if(edgeCursor.getSize() > 2) {
           return false;
         }
         while(edgeCursor.hasNode()) {
           boolean isFamily2 = FAMILY.equals(familyType.get(edgeCursor.getOwner()));
           if(isFamily2) {
             return false;
           }
           edgeCursor.advance();
         }
       }
       else {
         // an individual may only descend from family nodes
         while(edgeCursor.hasNode()) {
           boolean isFamily2 = FAMILY.equals(familyType.get(edgeCursor.getOwner()));
           if(!isFamily2) {
             return false;
           }
           edgeCursor.advance();
         }
       }
       nodeCursor.advance();
     }

     return result;
   }

   
   public int getLayoutMode() {
     return this.layoutMode;
   }

   /**
    * Accepts only the five TYPE_ constants; anything else throws and leaves the current mode.
    */
   public void setLayoutMode(int layoutMode) {
        switch (layoutMode)
        {
           case TYPE_NONE:
           case TYPE_ONE:
           case TYPE_TWO:
           case TYPE_THREE:
           case TYPE_FOUR:
             this.layoutMode = layoutMode;break;
           default:
             throw new IllegalArgumentException();
        }
   }

   private void collectFamilyNodes(LayoutGraphModel graph)
   {
     boolean magicFlag = flowFlag;
     // The map is replaced on every call, so an absent family-type provider leaves it empty rather
     // than holding stale counts.
     this.familyNodes = (DoubleMap) IntArrays.create();
     Handle familyType = graph.entryFor(familyTypeKey);
     if (familyType == null) {
       return;
     }
     Cursor2 nodeCursor = graph.nodes();
     while(nodeCursor.hasNode()) {
       GraphNode node = nodeCursor.getOwner();
       if(FAMILY.equals(familyType.get(node))) {
         this.familyNodes.setObject(node, node.outDegree());
       }
       nodeCursor.advance();
       if(magicFlag) {
         break;
       }
     }
   }

   private void collectFamilyNodeSizes(LayoutGraphModel graph)
   {
     boolean magicFlag = flowFlag;
     this.nodeCoordinates = (DoubleMap) IntArrays.create();
     Handle familyType = graph.entryFor(familyTypeKey);
     if (familyType == null) {
       return;
     }
     Cursor2 nodeCursor = graph.nodes();
     while(nodeCursor.hasNode()) {
       GraphNode node = nodeCursor.getOwner();
       if (FAMILY.equals(familyType.get(node))) {
         this.nodeCoordinates.setObject(node, node.inDegree());
       }
       nodeCursor.advance();
       if(magicFlag) {
         break;
       }
     }
   }

   /**
    * Runs the whole layout. User grouping is moved into copies, the family clusters are built and
    * laid out, and the graph's providers, hidden elements and helper nodes are all put back
    * afterwards.
    */
   protected void applyLayout(LayoutGraphModel graph)
   {
     boolean flag = flowFlag;
     // The family type is required here, unlike canLayoutGraph, which only reports its absence.
     if (graph.entryFor(familyTypeKey) == null) {
       throw new IllegalStateException("DataProvider " + familyTypeKey + " is not registered to the graph.");
     }
     // Hides the user's group nodes, and later helper nodes, during the layout; unhideAll after
     // the layout brings them back.
     ExportContext nodeSelectionBuilder = new ExportContext(graph);

     // The user's grouping providers are kept in locals because assignLabelsAndGroups registers
     // its own providers under the same keys; the finally block puts these originals back.
     Handle dpKeySelectedNodes = graph.entryFor(GroupingKeys.GROUP_KEY);
     Handle dpKeyGroupNode = graph.entryFor(GroupingKeys.PARENT_ID_KEY);
     Handle dpKeyNodeLabel = graph.entryFor(GroupingKeys.NODE_ID_KEY);
     Handle dpKeyNodeSize = graph.entryFor(GroupingKeys.INSETS_KEY);

     ExportContext edgeSelectionBuilder = new ExportContext(graph);
     Property edgeSelectionProvider = null;

     // Node-keyed copies of the user's grouping, adjusted further down and handed to
     // FamilyTreeStage.
     DoubleMap dpKeySelectedNodes2 = (DoubleMap) IntArrays.create();
     DoubleMap dpKeyGroupNode2 = (DoubleMap) IntArrays.create();
     DoubleMap dpKeyNodeLabel2 = (DoubleMap) IntArrays.create();
     DoubleMap dpKeyNodeSize2 = (DoubleMap) IntArrays.create();

     // Maps a user group id to its group node, so a parent id read from PARENT_ID_KEY can be
     // turned back into the parent group node.
     Property nodeSorter = IntArrays.create();

     KeyMap nodesAppendedToParents = null;

     
     collectFamilyNodes(graph);
     collectFamilyNodeSizes(graph);
     if (dpKeySelectedNodes != null)
     {
       edgeSelectionProvider = graph.createEdgeMap();

       // edges crossing a group border are hidden and routed afterwards
       boolean edgesSelected = false;
       // Marks every edge with exactly one endpoint that is a user group node; such edges are
       // hidden now and rerouted by OrthogonalRouter at the very end, while edges between two
       // ordinary nodes or two group nodes stay visible.
       EdgeIterator edgeCursor = graph.edges();
       while(edgeCursor.hasNode()) {
         TreeEntry edge = edgeCursor.getNode();
         boolean isSource = dpKeySelectedNodes.getBool(edge.getStartNode());
         if(flag) {
           break;
         }
         boolean isTarget = dpKeySelectedNodes.getBool(edge.getEndNode());
         if (isSource != isTarget) {
           edgeSelectionProvider.setBool(edge, true);
           edgeSelectionBuilder.hideEdge(edge);
           edgesSelected = true;
         } else {
           edgeSelectionProvider.setBool(edge, false);
         }
         edgeCursor.advance();
         if(flag) {
           break;
         }
       }
       // With no marked edge the map is disposed at once and the null value skips the final
       // routing step.
       if (!edgesSelected)
       {
         graph.disposeEdgeMap(edgeSelectionProvider);
         edgeSelectionProvider = null;
       }
       
       
       Cursor2 nodeCursor = graph.nodes();
       while(nodeCursor.hasNode()) {
         GraphNode node = nodeCursor.getOwner();
         if(flag) {
           break;
         }
         // Each user group node is indexed by its id, hidden, and copied into the node-keyed maps
         // before the originals are removed.
         if (dpKeySelectedNodes.getBool(node)) {
           nodeSorter.setObject(dpKeyNodeLabel.get(node), node);

           nodeSelectionBuilder.hideNode(node);

           dpKeySelectedNodes2.setBool(node, true);
           dpKeyGroupNode2.setObject(node, dpKeyGroupNode.get(node));
           dpKeyNodeLabel2.setObject(node, dpKeyNodeLabel.get(node));
           dpKeyNodeSize2.setObject(node, dpKeyNodeSize.get(node));
         }
         nodeCursor.advance();
         if(flag) {
           break;
         }
       }
       // Frees the four grouping keys before layoutFamilies registers its own providers under
       // them.
       if (dpKeySelectedNodes != null) {
         graph.removeDataProvider(GroupingKeys.GROUP_KEY);
       }
       
       
       if (dpKeyGroupNode != null) {
         graph.removeDataProvider(GroupingKeys.PARENT_ID_KEY);
       }
       if (dpKeyNodeLabel != null) {
         graph.removeDataProvider(GroupingKeys.NODE_ID_KEY);
       }
       if (dpKeyNodeSize != null) {
         graph.removeDataProvider(GroupingKeys.INSETS_KEY);
       }
     }

     // This stage object becomes the LAYOUTER_KEY value of every cluster member and is also handed
     // to FamilyLayoutRunner.
     FamilyGroupLayouter layoutStage = new FamilyGroupLayouter(this, null);

     // Adds one group node per multi-member cluster to the graph, so the loop below also visits
     // these new nodes.
     layoutFamilies(graph, layoutStage);

     
     if (dpKeySelectedNodes != null)
     {
       // GroupInfo here reads the cluster grouping just registered, so isGroupNode picks out the
       // cluster group nodes and getChildren returns their members.
       GroupInfo poInfo = new GroupInfo(graph);
       GroupInfo orphanChildren = poInfo;
       Cursor2 nodes = graph.nodes();
       while(nodes.hasNode()) {
         GraphNode node = nodes.getOwner();
         if(flag) {
           break;
         }
         if (orphanChildren.isGroupNode(node))
         {
           ArrayList groupNodeElements = new ArrayList();
 
           // A cluster group node is not a user group, so FamilyTreeStage gets false for it in the
           // copied group flags.
           dpKeySelectedNodes2.setBool(node, false);

           // keep one child per distinct parent group
           Iterator civ = orphanChildren.getChildren(node).iterator();
           // Keeps the first member found in each distinct user parent group, comparing parent ids
           // by reference; for example members A and B in G1 and C in G2 leave [A, C], and
           // ungrouped members are skipped.
           while(civ.hasNext()) {
             GraphNode partner = (GraphNode) civ.next();
             Object gnp = dpKeyGroupNode.get(partner);
             if(flag) {
               break;
             }
             if(gnp != null) {

               for (int j = 0; j < groupNodeElements.size(); ++j) {
                 if (gnp == dpKeyGroupNode.get(groupNodeElements.get(j))) {
                   gnp = null;
                   break;
                 }
               }
               if(gnp != null) {
                 groupNodeElements.add(partner);
               }
             }
           }

           // When no member lies inside a user group, the cluster group node copies the parent id
           // and id of its first member.
           if (groupNodeElements.size() == 0)
           {
             GraphNode partner = (GraphNode) orphanChildren.getChildren(node).first();

             dpKeyGroupNode2.setObject(node, dpKeyGroupNode.get(partner));
             dpKeyNodeLabel2.setObject(node, dpKeyNodeLabel.get(partner));
           }
           else {
             dpKeyGroupNode2.setObject(node, dpKeyGroupNode.get(groupNodeElements.get(0)));
             dpKeyNodeLabel2.setObject(node, dpKeyNodeLabel.get(groupNodeElements.get(0)));

             // With several candidate groups, drops any member whose group directly contains
             // another member's group; for example A in G1 and C in G2 with G2 inside G1 leaves C,
             // so the cluster node goes into the inner group G2.
             if (groupNodeElements.size() > 1)
             {
               int ii = 0;
               while(ii < groupNodeElements.size()) {
                 GraphNode current = (GraphNode) nodeSorter.get(dpKeyGroupNode.get(groupNodeElements.get(ii)));
                 int jj = 0;
                 while(jj < groupNodeElements.size()) {
                   boolean sameGroup = dpKeyNodeLabel.get((GraphNode) nodeSorter.get(dpKeyGroupNode.get(groupNodeElements.get(jj)))).equals(dpKeyGroupNode.get(current));
                   if(flag) {
                     break;
                   }
                   if (sameGroup) {
                     groupNodeElements.remove(jj);
                   }
                   ++jj;
                   if(flag) {
                     break;
                   }
                 }
                 ++ii;
                 if(flag) {
                   break;
                 }
               }
               dpKeyGroupNode2.setObject(node, dpKeyGroupNode.get(groupNodeElements.get(0)));
               dpKeyNodeLabel2.setObject(node, dpKeyNodeLabel.get(groupNodeElements.get(0)));

               // Members still sit in sibling groups, so a hidden helper node is made into a group
               // that will hold their common-level ancestors; it is deleted after the layout
               // through nodesAppendedToParents.
               if (groupNodeElements.size() != 1)
               {
                 if (nodesAppendedToParents == null) {
                   nodesAppendedToParents = new KeyMap();
                 }
                 GraphNode aux = graph.createNode();
                 nodesAppendedToParents.add(aux);
                 dpKeySelectedNodes2.setBool(aux, true);
                 dpKeyNodeLabel2.setObject(aux, aux);
                 // walk up the group hierarchy until the elements share a common parent
                 int j = 1;
                 // Walks up from member 0 and member j until their parent group nodes coincide and
                 // replaces the entries with the ancestors found; for example C in G2 and D in G3,
                 // both inside G1, end as [G2, G3].
                 while(j < groupNodeElements.size()) {
                   GraphNode o = (GraphNode) groupNodeElements.get(0);
                   boolean found = false;
                   while(o != null) {
                     GraphNode temp = (GraphNode) nodeSorter.get(dpKeyGroupNode.get(o));
                     GraphNode aux2 = (GraphNode) groupNodeElements.get(j);
                     while(aux2 != null) {
                       GraphNode swap = (GraphNode) nodeSorter.get(dpKeyGroupNode.get(aux2));
                       if(flag) {
                         break;
                       }
                       if (temp == swap)
                       {
                         if (groupNodeElements.get(0) != o)
                         {
                           int k = 0;
                           while(k < j) {
                             groupNodeElements.set(k, o);
                             ++k;
                             if(flag) {
                               break;
                             }
                           }
                         }
                         groupNodeElements.set(j, aux2);
                         found = true;
                         break;
                       }
                       aux2 = swap;
                       if(flag) {
                         break;
                       }
                     }
                     if(found) {
                       break;
                     }
                     int k = 0;
                     while(k < j) {
                       groupNodeElements.set(k, o);
                       ++k;
                       if(flag) {
                         break;
                       }
                     }
                     o = temp;
                     if(flag) {
                       break;
                     }
                   }
                   ++j;
                   if(flag) {
                     break;
                   }
                 }

                 // The ancestors found are moved under the helper group, and the helper takes
                 // their shared parent; in the example above G2 and G3 go under the helper, which
                 // goes into G1.
                 for (int k = 0; k < groupNodeElements.size(); ++k) {
                   dpKeyGroupNode2.setObject(groupNodeElements.get(k), aux);
                 }

                 dpKeyGroupNode2.setObject(aux, dpKeyGroupNode.get(groupNodeElements.get(0)));
                 nodeSelectionBuilder.hideNode(aux);
               }
             }
           }
         }
         else
         {
           // Ordinary nodes keep their original parent id and id in the copies and are marked as
           // non-group.
           dpKeySelectedNodes2.setBool(node, false);
           dpKeyGroupNode2.setObject(node, dpKeyGroupNode.get(node));
           dpKeyNodeLabel2.setObject(node, dpKeyNodeLabel.get(node));
         }
         nodes.advance();
         if(flag) {
           break;
         }
       }
       orphanChildren.dispose();
     }

     // Stage chain from inside out: DelegatingStage wraps the core layouter, FamilyTreeStage gets
     // the hider and the adjusted user grouping, GroupLayoutStage runs it as core, and
     // GroupLayoutWrapper is active only when isFamilyLayouterActive holds.
     DelegatingStage delegatingLayoutStage = new DelegatingStage(this, getOrCreateLayouter());

     FamilyTreeStage familyTreeRouterStage = new FamilyTreeStage(this,
       delegatingLayoutStage, nodeSelectionBuilder, dpKeySelectedNodes, dpKeySelectedNodes2, dpKeyGroupNode2, dpKeyNodeLabel2,
       dpKeyNodeSize2);

     GroupLayoutStage compoundStage = new GroupLayoutStage();
     compoundStage.setCoreLayouter(familyTreeRouterStage);

     GroupLayoutWrapper postProcessor =
       new GroupLayoutWrapper(
         compoundStage);
     postProcessor.setActive(isFamilyLayouterActive());

     FamilyLayoutRunner fedl = new FamilyLayoutRunner(this, postProcessor, layoutStage, delegatingLayoutStage);
     // The finally block removes the temporary providers and reinstates the user's grouping even
     // if the layout throws.
     try {
       fedl.doLayout(graph);
     } finally {
       this.restoreGraph(graph);

       if (dpKeySelectedNodes != null) {
         graph.addDataProvider(GroupingKeys.GROUP_KEY, dpKeySelectedNodes);
       }
       if (dpKeyGroupNode != null) {
         graph.addDataProvider(GroupingKeys.PARENT_ID_KEY, dpKeyGroupNode);
       }
       if (dpKeyNodeLabel != null) {
         graph.addDataProvider(GroupingKeys.NODE_ID_KEY, dpKeyNodeLabel);
       }
       if (dpKeyNodeSize != null) {
         graph.addDataProvider(GroupingKeys.INSETS_KEY, dpKeyNodeSize);
       }
     }
     // Order matters here: user groups reappear first, then helper groups are deleted,
     // cross-border edges are unhidden, cluster group nodes are deleted, and only then are the
     // unhidden edges routed against the final node positions.
     nodeSelectionBuilder.unhideAll();

     if (nodesAppendedToParents != null) {
       for (int i = 0; i < nodesAppendedToParents.size(); ++i) {
         graph.removeNode((GraphNode) nodesAppendedToParents.get(i));
         if(flag) {
           break;
         }
       }

     }

     edgeSelectionBuilder.unhideAll();

     if(familyGroups != null) {
       for (int i = 0; i < familyGroups.size(); ++i) {
         graph.removeNode((GraphNode) this.familyOrder.get(i));
         if(flag) {
           return;
         }
       }
     }

     // The router handles only edges flagged in SELECTED_EDGES, which are the edges hidden at the
     // start; the flag provider and its map are released even if routing throws.
     if (edgeSelectionProvider != null) {

       graph.addDataProvider(RouterKeys.SELECTED_EDGES, edgeSelectionProvider);
       OrthogonalRouter orthogonalRouter = new OrthogonalRouter();
       orthogonalRouter.setSelectionKey(RouterKeys.SELECTED_EDGES);
       try {
         orthogonalRouter.doLayout(graph);
       } finally {
         graph.removeDataProvider(RouterKeys.SELECTED_EDGES);
         graph.disposeEdgeMap(edgeSelectionProvider);
       }
     }
   }

   /**
    * Prepares the family edges for the layered layout: it sets fixed ports on every
    * family-to-child edge, optionally orders the children, and assigns edge groups so a family's
    * child edges are bundled.
    */
   private void layoutFamilies(LayoutGraphModel graph, Layouter layoutStage)
   {
     boolean magicFlag = flowFlag;

     Handle dpKeyNodeTypes = graph.entryFor(familyTypeKey);
     this.familyNodeIds = graph.createEdgeMap();
     this.familyEdgeIds = graph.createEdgeMap();
     this.familyLabelIds = graph.createEdgeMap();
     this.edgeStyles = graph.createEdgeMap();
     // The cast relies on getOrCreateLayouter having set the layouter field, which the instanceof
     // check just triggered.
     if(getOrCreateLayouter() instanceof LayeredLayouter) {
       if(layoutMode != TYPE_NONE) {
         edgeRouter = ((LayeredLayouter)layouter).createSequenceConstraints(graph);
       }
     }

     // Must run before the edge loop, because the target-group step below reads nodeGroupMap,
     // which it fills.
     assignLabelsAndGroups(graph, layoutStage);

     Cursor2 nodeCursor = graph.nodes();
     while(nodeCursor.hasNode()) {
       GraphNode n = nodeCursor.getOwner();
       if(magicFlag) {
         break;
       }
       if(FAMILY.equals(graph.entryFor(familyTypeKey).get(n))) {
         GraphNode secondLevelParent = null;
         EdgeIterator edgeCursor = n.outEdges();
         while(edgeCursor.hasNode()) {
           GraphNode secondLevelChild = edgeCursor.getNode().getEndNode();
           if(magicFlag) {
             break;
           }
           if(secondLevelParent == null) {
             secondLevelParent = secondLevelChild;
           }

           // Source offset is half the family node's height and target offset minus half the
           // child's height, so each child edge leaves the bottom center and enters the top
           // center.
           graph.setSourceOffset(edgeCursor.getNode(), new PointD(0.0, graph.nodeRealizerOf(edgeCursor.getNode().getStartNode()).getHeight() / 2.0));
           graph.setTargetOffset(edgeCursor.getNode(), new PointD(0.0, -graph.nodeRealizerOf(edgeCursor.getNode().getEndNode()).getHeight() / 2.0));

           this.familyLabelIds.setObject(edgeCursor.getNode(), PortSpec.create((byte) 2, true));
           this.edgeStyles.setObject(edgeCursor.getNode(), PortSpec.create((byte) 1, true));

           // The first child is the anchor, and every other child is passed to placeAfter or
           // placeBefore against it, depending on whether it is MALE; modes three and four flip
           // that choice, and in TYPE_NONE no constraints exist, so the order is left to the
           // layouter.
           if ((this.edgeRouter != null) && (secondLevelParent != secondLevelChild)) {
             // modes three and four swap the order of male and female children
             boolean reversed = (layoutMode == TYPE_FOUR) || (layoutMode == TYPE_THREE);
             if (reversed != MALE.equals(dpKeyNodeTypes.get(secondLevelChild))) {
               this.edgeRouter.placeAfter(secondLevelParent, secondLevelChild);
             } else {
               this.edgeRouter.placeBefore(secondLevelParent, secondLevelChild);
             }
           }
           edgeCursor.advance();
           if(magicFlag) {
             break;
           }
         }
         // Every child edge gets source group "CG" plus the family index, while the target group
         // is set only for ungrouped children and for the first child seen in each group; for
         // example for family 7 with A and B in one group and C ungrouped, A and C get "CG7" and B
         // gets none.
         ArrayList fg = new ArrayList();
         String gn = "CG" + n.index();
         EdgeIterator eic = n.outEdges();
         while(eic.hasNode()) {
           TreeEntry spe = eic.getNode();
           this.familyNodeIds.setObject(spe, gn);

           Object gnp = this.nodeGroupMap.get(spe.getEndNode());
           if(magicFlag) {
             break;
           }
           if ((gnp == null) || (fg.indexOf(gnp) == -1)) {
             this.familyEdgeIds.setObject(spe, gn);
             if (gnp != null) {
               fg.add(gnp);
             }
           }
           eic.advance();
           if(magicFlag) {
             break;
           }
         }
       }
       nodeCursor.advance();
       if(magicFlag) {
         break;
       }
     }

     graph.addDataProvider(EdgeKeys.SOURCE_GROUP_KEY, this.familyNodeIds);
     graph.addDataProvider(EdgeKeys.TARGET_GROUP_KEY, this.familyEdgeIds);
     graph.addDataProvider(EdgeKeys.SOURCE_PORT_KEY, this.familyLabelIds);
     graph.addDataProvider(EdgeKeys.TARGET_PORT_KEY, this.edgeStyles);
   }

   /**
    * For each node not yet visited, gathers the cluster of individuals and families joined by
    * parent-to-family edges, then splits it with orderFamilyGroups into pieces.
    */
   private void assignLabelsAndGroups(LayoutGraphModel graph, Layouter layoutStage)
   {
     boolean magicFlag = flowFlag;
     // visited is sized before group nodes are created below, so their higher indices never reach
     // this array.
     this.visited = new boolean[graph.nodeCount()];
     this.familyGroups = new ArrayList();

     ArrayList groupNodeNames = new ArrayList();
     this.familyOrder = new KeyMap();

     this.nodeNames = graph.createNodeMap();
     this.nodeGroupMap = graph.createNodeMap();
     this.familyFlags = graph.createNodeMap();
     this.nodeGroupIds = graph.createNodeMap();
     this.nodeBounds = graph.createNodeMap();

     Cursor2 nodeCursor = graph.nodes();
     while(nodeCursor.hasNode()) {
       boolean isFamilyNode;
       KeyMap parents = new KeyMap();
       GraphNode node = nodeCursor.getOwner();

       this.nodeNames.setObject(node, "n" + node.index());
       isFamilyNode = FAMILY.equals(graph.entryFor(familyTypeKey).get(node));
       if(magicFlag) {
         break;
       }
       if (isFamilyNode) {
         collectParents(node, parents);
       } else {
         collectChildren(node, parents);
       }
       // The cluster is listed first and orderFamilyGroups may shrink it in place and append the
       // split-off pieces; a node already visited yields an empty cluster, which the size test
       // below skips.
       ArrayList pga = new ArrayList();
       pga.add(parents);
       orderFamilyGroups(parents, pga);

       for (int i = 0; i < pga.size(); ++i) {
         KeyMap ov = (KeyMap) pga.get(i);
         if(ov.size() > 1) {
           // The group name joins member indices with a trailing slash; for example members 2, 5
           // and 9 give "GN2/5/9/".
           StringBuffer groupNodeName = new StringBuffer("GN");
           int j = 0;
           while(j < ov.size()) {
             groupNodeName.append(String.valueOf(((GraphNode) ov.get(j)).index()));
             groupNodeName.append('/');
             ++j;
             if(magicFlag) {
               break;
             }
           }
           groupNodeNames.add(groupNodeName.toString());
           this.familyGroups.add(ov);
         }
       }
       nodeCursor.advance();
       if(magicFlag) {
         break;
       }
     }

     // Each piece gets a new group node at the same index in familyOrder; its members get the
     // group name as parent id, the given stage as layouter and zero insets, and one Margins
     // object is shared by the whole group.
     for (int i = 0; i < this.familyGroups.size(); ++i) {
       Margins box = new Margins(0.0, 0.0, 0.0, 0.0);

       GraphNode groupNode = graph.createNode();

       KeyMap groupNodeIndices = (KeyMap) this.familyGroups.get(i);
       this.familyOrder.add(groupNode);
       if(magicFlag) {
         return;
       }

       int j = 0;
       while(j < groupNodeIndices.size()) {
         GraphNode currentNode = (GraphNode) groupNodeIndices.get(j);

         this.nodeGroupMap.setObject(currentNode, groupNodeNames.get(i));
         this.nodeGroupIds.setObject(currentNode, layoutStage);
         this.nodeBounds.setObject(currentNode, box);
         ++j;
         if(magicFlag) {
           break;
         }
       }

       this.nodeBounds.setObject(groupNode, box);
       this.familyFlags.setBool(groupNode, true);
       this.nodeNames.setObject(groupNode, groupNodeNames.get(i));
     }

     // Ordinary nodes keep the id "n" plus their index and only cluster members have a parent id,
     // so nodes in no cluster stay ungrouped.
     graph.addDataProvider(GroupingKeys.NODE_ID_KEY, this.nodeNames);
     graph.addDataProvider(GroupingKeys.PARENT_ID_KEY, this.nodeGroupMap);
     graph.addDataProvider(GroupingKeys.GROUP_KEY, this.familyFlags);
     graph.addDataProvider(GroupingKeys.INSETS_KEY, this.nodeBounds);

     graph.addDataProvider(GroupLayoutStage.LAYOUTER_KEY, this.nodeGroupIds);
   }

   /**
    * Called on the successors of an individual, so a non-family node here means an individual
    * linked straight to another individual; it adds the family and then visits each parent through
    * collectChildren.
    */
   private void collectParents(GraphNode familyNode, KeyMap parents)
   {
     boolean magicFlag = flowFlag;
     Object nodeType = familyNode.getGraph().entryFor(familyTypeKey).get(familyNode);
     if(FAMILY.equals(nodeType)) {
       if (this.visited[familyNode.index()]) {
         return;
       }
       parents.add(familyNode);
       this.visited[familyNode.index()] = true;
       Cursor2 adjacentNodeCursor = familyNode.predecessors();
       int familyPartnerCount = 0;
       while(adjacentNodeCursor.hasNode()) {
         GraphNode parentNode = adjacentNodeCursor.getOwner();
         collectChildren(parentNode, parents);
         // The count is raised after the parent's recursion, so the exception comes only once a
         // third parent is reached.
         if (++familyPartnerCount > 2) {
           throw new InvalidGraphException("Family node has more than two parent nodes");
         }
         adjacentNodeCursor.advance();
         if(magicFlag) {
           break;
         }
       }
     } else {
       throw new InvalidGraphException("Direct link between two individuals");
     }
   }

   /**
    * Called on the predecessors of a family node, so a family node here means two linked families;
    * it adds the individual and then follows each family it parents through collectParents.
    */
   private void collectChildren(GraphNode parentNode, KeyMap parents)
   {
     boolean magicFlag = flowFlag;
     Object nodeType = parentNode.getGraph().entryFor(familyTypeKey).get(parentNode);
     if (FAMILY.equals(nodeType)) {
       throw new InvalidGraphException("Direct link between two family nodes");
     } else {
       if (this.visited[parentNode.index()]) {
         return;
       }
       parents.add(parentNode);
       this.visited[parentNode.index()] = true;
       Cursor2 adjacentNodeCursor = parentNode.successors();
       while(adjacentNodeCursor.hasNode()) {
         GraphNode familyNode = adjacentNodeCursor.getOwner();
         collectParents(familyNode, parents);
         adjacentNodeCursor.advance();
         if(magicFlag) {
           break;
         }
       }
     }
   }

   /**
    * Looks for the first family node in the cluster whose child is also a cluster member; if there
    * is none the cluster is left whole.
    */
   private void orderFamilyGroups(KeyMap parents, ArrayList order)
   {
     boolean magicFlag = flowFlag;
     int parent2Index = -1;
     int i = 0;
     boolean isParentNode;
     Cursor2 adjacentNodeCursor;
     // find the first family node with a child that is still in the group
     while(i < parents.size()) {
       GraphNode currentNode = (GraphNode) parents.get(i);
       isParentNode = FAMILY.equals(currentNode.getGraph().entryFor(familyTypeKey).get(currentNode));
       if(magicFlag) {
         break;
       }
       if (isParentNode) {
         adjacentNodeCursor = currentNode.successors();
         while(adjacentNodeCursor.hasNode()) {
           parent2Index = parents.indexOf(adjacentNodeCursor.getOwner());
           if (parent2Index > -1) {
             break;
           }
           adjacentNodeCursor.advance();
           if(magicFlag) {
             break;
           }
         }
         if (parent2Index > -1) {
           break;
         }
       }
       ++i;
       if(magicFlag) {
         break;
       }
     }
     if (parent2Index == -1) {
       return;
     }
     KeyMap parents2 = new KeyMap();
     // parentNode is the family found and parent2Node is its child that is a cluster member; that
     // child and every family it parents move into the new piece parents2.
     GraphNode parentNode = (GraphNode) parents.get(i);
     GraphNode parent2Node = (GraphNode) parents.get(parent2Index);

     KeyMap childNodes = new KeyMap();
     parents.remove(parent2Node);
     parents2.add(parent2Node);
     adjacentNodeCursor = parent2Node.successors();
     GraphNode leafNode = null;
     while(adjacentNodeCursor.hasNode()) {
       GraphNode childNode = adjacentNodeCursor.getOwner();
       parents.remove(childNode);
       parents2.add(childNode);
       Cursor2 parentCursor = childNode.predecessors();
       while(parentCursor.hasNode()) {
         leafNode = parentCursor.getOwner();
         if(magicFlag) {
           break;
         }
         if (leafNode != parent2Node) {
           // The loop variable childNode is the child's own family and leafNode is a co-parent; if
           // the co-parent connects back without reaching parentNode, moveConnected carries that
           // whole side across, otherwise the family is recorded so its other incoming edges can
           // be reset.
           if (isConnected(childNode, leafNode, parentNode, parent2Node)) {
             moveConnected(childNode, parents, parents2);
           } else {
             childNodes.add(childNode);
           }
         }
         parentCursor.advance();
         if(magicFlag) {
           break;
         }
       }
       adjacentNodeCursor.advance();
       if(magicFlag) {
         break;
       }
     }

     // reset the ports of edges entering split-off families from other parents
     adjacentNodeCursor = childNodes.nodes();
     // In-edges of recorded families from parents other than parent2Node lose the fixed offsets
     // and port specs that layoutFamilies gave them.
     while(adjacentNodeCursor.hasNode()) {
       leafNode = adjacentNodeCursor.getOwner();
       if(magicFlag) {
         break;
       }
       EdgeIterator edges = leafNode.inEdges();
       while(edges.hasNode()) {
         leafNode = edges.getNode().getStartNode();
         if(magicFlag) {
           break;
         }
         if((parent2Node != leafNode)) {
           LayoutGraphModel su = (LayoutGraphModel) parent2Node.getGraph();
           su.setSourceOffset(edges.getNode(), new PointD(0.0, 0.0));
           su.setTargetOffset(edges.getNode(), new PointD(0.0, 0.0));

           this.familyLabelIds.setObject(edges.getNode(), PortSpec.create((byte) 0, true));
           this.edgeStyles.setObject(edges.getNode(), PortSpec.create((byte) 0, true));
         }
         edges.advance();
         if(magicFlag) {
           break;
         }
       }

       adjacentNodeCursor.advance();
       if(magicFlag) {
         break;
       }
     }

     // Both halves are split again recursively; parents stays in place in the list, and parents2
     // is appended only after its own sub-pieces.
     orderFamilyGroups(parents, order);

     orderFamilyGroups(parents2, order);

     order.add(parents2);
   }

   private boolean isConnected(GraphNode n0, GraphNode n1, GraphNode n2, GraphNode n3)
   {
     return isReachable(n0, n1, n2, n3, new HashSet());
   }

  /**
   * Depth-first walk across partner links from n1, skipping n0: it returns false as soon as one of
   * the walked families is n2, and true as soon as a co-parent equals n3 or the walk runs out; a
   * pair already in path counts as true, which stops cycles.
   */
  private boolean isReachable(GraphNode n0, GraphNode n1, GraphNode n2, GraphNode n3, Set path)
  {
    boolean magicFlag = flowFlag;
    Object edge = new NodePair(n0, n1);
    if (!path.add(edge)) {
      return true;
    }

    boolean isConnected = true;

    Cursor2 adjacentNodeCursor = n1.successors();
    GraphNode adjacentNode;
    while(adjacentNodeCursor.hasNode()) {
      adjacentNode = adjacentNodeCursor.getOwner();
      if (adjacentNode == n0) {
        adjacentNodeCursor.advance();
        continue;
      }
      if (adjacentNode == n2) {
        return false;
      }

      Cursor2 parentCursor = adjacentNode.predecessors();
      while(parentCursor.hasNode()) {
        GraphNode parentNode = parentCursor.getOwner();
        if(magicFlag) {
          break;
        }

        if (parentNode != n1) {
          if (parentNode == n3) {
            return true;
          }

          if (!isReachable(adjacentNode, parentNode, n2, n3, path)) {
            return false;
          }
        }
        parentCursor.advance();
      }
      adjacentNodeCursor.advance();
      if(magicFlag) {
        return isConnected;
      }
    }
    return isConnected;
  }

   /**
    * Moves each parent of root that is still in fromParents, then every family of that parent
    * still in fromParents, and recurses from those families, so the whole partner-connected part
    * changes side.
    */
   private void moveConnected(GraphNode root, KeyMap fromParents, KeyMap toParents)
   {
     boolean magicFlag = flowFlag;

     Cursor2 adjacentNodeCursor = root.predecessors();
     while(adjacentNodeCursor.hasNode()) {
       GraphNode parentNode = adjacentNodeCursor.getOwner();
       if (fromParents.indexOf(parentNode) >= 0) {
         fromParents.remove(parentNode);
         toParents.add(parentNode);

         Cursor2 nextNodeCursor = parentNode.successors();
         while(nextNodeCursor.hasNode()) {
           GraphNode childNode = nextNodeCursor.getOwner();
           int index = fromParents.indexOf(childNode);
           if(magicFlag) {
             break;
           }
           if (index > -1) {
             fromParents.remove(childNode);
             toParents.add(childNode);
             moveConnected(childNode, fromParents, toParents);
           }
           nextNodeCursor.advance();
           if(magicFlag) {
             break;
           }
         }
       }
       adjacentNodeCursor.advance();
       if(magicFlag) {
         break;
       }
     }
   }

   /**
    * Removes and disposes every temporary provider and map, setting each field to null so a second
    * call does nothing; applyLayout runs it before re-adding the user's grouping under the same
    * keys.
    */
   private void restoreGraph(LayoutGraphModel graph)
   {
     if (this.familyNodeIds != null) {
       graph.removeDataProvider(EdgeKeys.SOURCE_GROUP_KEY);
       graph.disposeEdgeMap(this.familyNodeIds);
       this.familyNodeIds = null;
     }

     if (this.familyEdgeIds != null) {
       graph.removeDataProvider(EdgeKeys.TARGET_GROUP_KEY);
       graph.disposeEdgeMap(this.familyEdgeIds);
       this.familyEdgeIds = null;
     }

     if (this.familyLabelIds != null) {
       graph.removeDataProvider(EdgeKeys.SOURCE_PORT_KEY);
       graph.disposeEdgeMap(this.familyLabelIds);
       this.familyLabelIds = null;
     }

     if (this.edgeStyles != null) {
       graph.removeDataProvider(EdgeKeys.TARGET_PORT_KEY);
       graph.disposeEdgeMap(this.edgeStyles);
       this.edgeStyles = null;
     }

     if (this.nodeBounds != null) {
       graph.removeDataProvider(GroupingKeys.INSETS_KEY);
       graph.disposeNodeMap(this.nodeBounds);
       this.nodeBounds = null;
     }

     if (this.nodeGroupIds != null) {
       graph.removeDataProvider(GroupLayoutStage.LAYOUTER_KEY);
       graph.disposeNodeMap(this.nodeGroupIds);
       this.nodeGroupIds = null;
     }

     if (this.nodeNames != null) {
       graph.removeDataProvider(GroupingKeys.NODE_ID_KEY);
       graph.disposeNodeMap(this.nodeNames);
       this.nodeNames = null;
     }

     if (this.nodeGroupMap != null) {
       graph.removeDataProvider(GroupingKeys.PARENT_ID_KEY);
       graph.disposeNodeMap(this.nodeGroupMap);
       this.nodeGroupMap = null;
     }

     if (this.familyFlags != null) {
       graph.removeDataProvider(GroupingKeys.GROUP_KEY);
       graph.disposeNodeMap(this.familyFlags);
       this.familyFlags = null;
     }

     if (this.edgeRouter != null) {
       this.edgeRouter.dispose();
       this.edgeRouter = null;
     }

   }
 }

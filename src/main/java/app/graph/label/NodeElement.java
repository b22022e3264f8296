/*
 * Builds one graph node from a node element and records it in a shared map. The graphics child
 * supplies the shape, and each label-graphics child adds one attribute map to a list. When the
 * element ends, the node is created from that shape or from a copy of the view's prototype, the
 * labels are applied, and the node is stored under its id or name. reset clears this state for the
 * next node.
 */
package app.graph.label;

import app.table.Graph2;
import app.table.Label;
import app.table.ShapeNode;
import app.treemap.GraphNode;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * This class is used to parse the content
 * of a node element.
 */
public class NodeElement extends AttributeParser {
  
  protected Graph2 view;
  protected Map nodeMap;
  protected ShapeNode raliazer;
  
  protected LabelParser labelGraphics;
  protected ShapeNodeBuilder shapeBuilder;
  private GraphNode node;
  
  private List labelData = new ArrayList();
  
  public NodeElement(Graph2 view, Map nodeMap) {
    super();
    this.nodeMap = nodeMap;
    this.view = view;
    
    shapeBuilder = new ShapeNodeBuilder(view.getUrl());
    labelGraphics = new LabelParser();
    addChild("LabelGraphics", labelGraphics);
    addChild("graphics", shapeBuilder);
  }

  public void reset() {
    super.reset();
    raliazer = null;
    node = null;
    // Otherwise the previous node's labels would carry over to the next node.
    labelData.clear();
  }

  /**
   * Performs an operation when a specific child is complete.
   */
  public void onChildCompleted(AttributeParser childHandler) {
    if(childHandler == shapeBuilder) {
      raliazer = shapeBuilder.getRealizer();
    } else if(childHandler == labelGraphics) {
      labelData.add(labelGraphics.getResult());
      // One label parser reads every label child, so it is cleared here and each saved map is
      // restored later in applyLabels.
      labelGraphics.resetAttributes();      
    }
  }
  
  protected void applyLabels() {
    if(raliazer == null) {
      return;
    }
    String s = getString("label");
    if(s.length() > 0) {
      raliazer.setLabelText(s);
    }
    if(labelGraphics != null) {
      for(int i = 0; i < labelData.size(); i++) {
        Map temp = (Map)labelData.get(i);
        // Each map styles the last label, and a label is added when too few exist: with one label
        // and two maps, map 0 styles label 0, and map 1 adds and styles label 1.
        if(raliazer.labelCount() < i+1) {
          raliazer.addLabel(raliazer.createLabel());
        }
        Label lbl = raliazer.getLabel(raliazer.labelCount()-1);
        labelGraphics.setAttributes(temp);
        labelGraphics.applyLabelProperties(lbl);
        if("index_label".equals(temp.get("type"))) {
          lbl.setText(Integer.toString(getInt("id")));
        }
      }
    }
  }
  
  public void endElement() {
    if(raliazer == null) {
      raliazer = view.getNodePrototype().createCopy();
    }
    node = view.createNodeFromRealizer(raliazer);
    applyLabels();
    Object o = attributes.get("id");
    // An id takes precedence over a name; a node with neither is created but not registered.
    if(o!=null) {
      nodeMap.put(o, node);
      return;
    }
    o = attributes.get("name");
    if(o!=null) {
      nodeMap.put(o, node);
    }
  }

  public Object getResult() {
    return node;
  }
  
  private static Hashtable handleTypes;
  
  static {
    handleTypes = new Hashtable(11);
    handleTypes.put("c", new Byte((byte)100));
    handleTypes.put("n", new Byte((byte)108));
    handleTypes.put("nw", new Byte((byte)104));
    handleTypes.put("ne", new Byte((byte)105));
    handleTypes.put("w", new Byte((byte)111));
    handleTypes.put("sw", new Byte((byte)107));
    handleTypes.put("s", new Byte((byte)109));
    handleTypes.put("se", new Byte((byte)106));
  }
}

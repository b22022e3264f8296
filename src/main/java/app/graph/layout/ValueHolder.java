package app.graph.layout;

import app.geom.Margins;

/** A node that carries a leaf flag, a value and a default value. */
public interface ValueHolder {
   public boolean isLeaf();
   /**
    * NodeEventHandler sets this from the node's group or subgraph state.
    */
   public void setLeaf(boolean b);
   public void setValue(Margins val);
   public Margins getValue();
   public void setDefaultValue(Margins val);
   public Margins getDefaultValue();
}

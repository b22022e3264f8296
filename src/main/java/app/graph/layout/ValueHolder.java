package app.graph.layout;

import app.geom.Margins;

/** A group node that can be closed to a folder, with its insets (value) and least insets (default value). */
public interface ValueHolder {
   public boolean isClosed();
   /**
    * NodeEventHandler sets this from the node's group or subgraph state.
    */
   public void setClosed(boolean b);
   public void setValue(Margins val);
   public Margins getValue();
   public void setDefaultValue(Margins val);
   public Margins getDefaultValue();
}

/*
 * Exposes a table node's selection state: reads go to the node, writes go through the owning
 * KeyCache's setRowSelected.
 */
package app.grid;

final class RowSelectionHandler implements Selectable {
  
  private final KeyCache owner;
  private final FeatureLayer node;
  
  RowSelectionHandler(KeyCache owner, FeatureLayer node) {
    this.owner = owner;
    this.node = node;
  }
  
  public boolean isSelected() {
    return node.isSelected();
  }

  public void setSelected(boolean selected) {
    owner.setRowSelected(node, selected);
  }

  public long getFlags() {
    return 1L;
  }
}

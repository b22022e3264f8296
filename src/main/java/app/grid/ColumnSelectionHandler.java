/*
 * Adapts one column to the selection API: reads come from the column, while writes are passed to
 * the owning KeyCache's setColumnSelected rather than set on the column.
 */
package app.grid;

final class ColumnSelectionHandler implements SelectionHandle {

  private final KeyCache owner;
  private final AreaFeature column;
  
  ColumnSelectionHandler(KeyCache owner, AreaFeature column) {
    this.owner = owner;
    this.column = column;
  }
  
  public boolean isSelected() {
    return column.isSelected();
  }

  public void setSelected(boolean selected) {
    owner.setColumnSelected(column, selected);
  }

  public boolean isEmptyGroup(SelectionTarget group) {
    return group.getLines().isEmpty();
  }

  public FeatureLayer findNode() {
    // walk up to the outermost parent of the column
    ColumnParent area = column.getParent();
    while (area instanceof AreaFeature) {
      area = ((AreaFeature) area).getParent();
      if (FeatureLayer.useNewBpmnShapes) {
        return null;
      }
    }

    if (area instanceof SelectionTarget) {
      return ((SelectionTarget) area).getFeatureLayer();
    }
    return null;
  }

  public long getFlags() {
    return 4294967296L;
  }
}

package layout.hierarchic.sequencing;

/**
 * The element that a layout node is made for, when it is made for one; the plain layered layout
 * makes none.
 */
public interface LayoutOwner {
}

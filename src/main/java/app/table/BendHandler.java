package app.table;

/**
 * The part of a custom edge configuration that puts bends into the edge's bend list and takes
 * them out.
 */
public interface BendHandler {

    /**
     * Puts the bend before (dir 0) or after the reference bend; with no reference first or last.
     */
    void insertBend(Label2 realizer, NodeList2 bends, BendImpl bend, BendImpl ref, int dir);

    /**
     * Takes the bend out of the realizer's bend list.
     */
    void removeBend(Label2 realizer, NodeList2 bends, BendImpl bend);
}

package layout.hierarchic.sequencing;

/**
 * The role of a layout node; the plain layered layout knows only the default one.
 */
public final class NodeRole {

    public static final NodeRole DEFAULT = new NodeRole();

    /**
     * Private, so DEFAULT is the only instance and roles compare by identity.
     */
    private NodeRole() {
    }
}

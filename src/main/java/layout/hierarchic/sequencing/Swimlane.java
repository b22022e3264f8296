package layout.hierarchic.sequencing;

/**
 * A swimlane: a column of the drawing that keeps its nodes. The plain layered layout makes none,
 * so its items have none.
 */
public final class Swimlane {

    /**
     * The only constructor is private and the class is final, so no instance can be made.
     */
    private Swimlane() {
    }
}

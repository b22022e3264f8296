package layout.hierarchic.sequencing;

import app.layout.EdgeGroup;

/**
 * An edge end with the room it needs at its left and right, to be checked against the grouped
 * edge ends of a node.
 */
class NodeSlack {

    private final SlackEntry slack;

    private final double leftMargin;

    private final double rightMargin;

    /**
     * Margins are stored as given; nothing here checks their sign.
     */
    NodeSlack(SlackEntry slack, double leftMargin, double rightMargin) {
        this.slack = slack;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    SlackEntry getSlack() {
        return slack;
    }

    double getLeftMargin() {
        return leftMargin;
    }

    double getRightMargin() {
        return rightMargin;
    }

    /**
     * Whether the group exists and lies on the given side of its node.
     */
    static boolean has(EdgeGroup group, byte side) {
        // A null group matches no side.
        return group != null && group.getType() == side;
    }
}

package app.sweep;

import app.table.ConstantTable2;
import app.treemap.GraphNode;

/**
 * Plain data holder with public fields. The constructor leaves edge null and visited false.
 */
class Candidate {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    /** Position of the candidate. */
    public double     position;

    /** Level of the candidate. */
    public double     level;

    /** Node linked to the candidate. */
    public GraphNode edge;

    /** Mark for algorithm: a candidate is not visited twice. */
    public boolean    visited;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Create an instance for given data.
     *
     * @param   position Position of the candidate.
     * @param   level Level of the candidate.
     */
    Candidate(double position, double level) {
        this.position = position;
        this.level    = level;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    public String toString() {
        // Prints as "c=<position>/l=<level>".
        long pkey = RUBY ^ 0x2f939fea9fcfL;

        return (new StringBuffer().append("c=")
                                  .append(this.position)
                                  .append("/l=")
                                  .append(this.level)).toString();
    }

    private static final long RUBY = ConstantTable2.merge(-1884628934447003681L,
                                                      -4193743526653782500L,
                                                      null).advance(154170111702471L);
}

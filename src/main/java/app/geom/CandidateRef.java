package app.geom;

/**
 * An entry of a candidate list, giving its candidate.
 */
public interface CandidateRef {
    /**
     * The candidate of this entry. getCapacity gives how often it may still be handed out.
     */
    CandidateFilter candidate();

    /**
     * How many more times the candidate may be handed out.
     */
    int getCapacity();
}

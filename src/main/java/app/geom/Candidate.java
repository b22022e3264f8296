package app.geom;

/**
 * A candidate list entry: the candidate and how many more times it may be handed out.
 */
class Candidate implements CandidateRef {
    final CandidateFilter element;
    int remaining;

    Candidate(CandidateFilter element, int remaining) {
        this.element = element;
        this.remaining = remaining;
    }

    /**
     * Takes the same candidate and the current remaining count. Later changes to either count do
     * not reach the other.
     */
    Candidate(Candidate other) {
        this(other.element, other.remaining);
    }

    public CandidateFilter candidate() {
        return element;
    }

    public int getCapacity() {
        return remaining;
    }
}

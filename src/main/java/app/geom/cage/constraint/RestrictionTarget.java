package app.geom.cage.constraint;

/**
 * Takes the constraints of an output restriction: those on the start positions (in) and those on
 * the positions while and after the layout runs (out).
 */
public interface RestrictionTarget {

    void addIn(Constraint constraint);

    void addOut(Constraint constraint);

    void removeIn(Constraint constraint);

    void removeOut(Constraint constraint);
}

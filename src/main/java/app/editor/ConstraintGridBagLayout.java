/*
 * GridBagLayout that accepts GridBagSpec constraints and converts each one to GridBagConstraints
 * before adding it. Any other non-null constraint object throws IllegalArgumentException, and a
 * null constraint adds nothing.
 */
package app.editor;

import java.awt.Component;
import java.awt.GridBagLayout;

final class ConstraintGridBagLayout extends GridBagLayout {
    private ConstraintGridBagLayout() {
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        try {
            if (constraints instanceof GridBagSpec)
                super.addLayoutComponent(comp, ((GridBagSpec) constraints).toConstraints());
            else {
                if (constraints != null)
                    throw new IllegalArgumentException("cannot add to layout: constraints must be a ContainerConstraint");
            }
        } catch (IllegalArgumentException iae) {
            throw iae;
        }
    }
}

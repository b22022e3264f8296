package app.geom.support;

/**
 * Data provider keys of the layout stages.
 */
public interface LayoutKeys {

    /**
     * Marks the nodes whose size is known to be valid, so MultiStageLayouter skips their size test.
     */
    Object SIZE_CHECK_KEY = "LayoutKeys.SIZE_CHECK_KEY";
}

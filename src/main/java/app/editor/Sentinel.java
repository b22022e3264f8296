/*
 * Provides exactly two distinct instances; the private constructor allows no others.
 */
package app.editor;

final class Sentinel {
    
    public static final Sentinel primary = new Sentinel();
    
    public static final Sentinel secondary = new Sentinel();
    
    private Sentinel() {
        super();
    }

}

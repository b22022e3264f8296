package app.table;

/**
 * One named configuration of custom edge realizers: the parts that lay out the path, handle bends
 * and set up the realizer, and the others that the configuration carries.
 */
final class RouterSettings {

    final String name;

    aF aFImpl;

    jR jRImpl;

    d0 d0Impl;

    cj cjImpl;

    ar arImpl;

    PathCalculator pathCalculator;

    fV fVImpl;

    dB dBImpl;

    kh khImpl;

    kU kUImpl;

    BendHandler bendHandler;

    hc hcImpl;

    T tImpl;

    EdgeInitializer initializer;

    gz gzImpl;

    dj djImpl;

    RouterSettings(String name) {
        // Only the name is set; every part stays null until it is assigned.
        this.name = name;
    }
}

/*
 * Reports an incompatible version as an IOException, so stream readers catch it with other I/O
 * failures.
 */
package graph.io;

import java.io.IOException;

/**
 * Specific exception when the version is not compatible.
 */
public class VersionException extends IOException {
    public VersionException(byte ver) {
        super("Incompatible version number found : " + ver);
    }

    public VersionException(byte expected, byte found) {
        super("Expected version " + expected + " but found : " + found);
    }

    /**
     * Leaves the message null.
     */
    public VersionException() {
    }

    public VersionException(String s) {
        super(s);
    }
}

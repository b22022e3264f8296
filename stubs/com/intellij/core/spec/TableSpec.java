// Stand-in for the outside table spec type named in com.intellij.handler.Handler; no member is used.
package com.intellij.core.spec;

public interface TableSpec {
}

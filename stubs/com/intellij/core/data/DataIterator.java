// Stand-in for the outside data iterator type named in com.intellij.handler.Handler; no member is used.
package com.intellij.core.data;

public interface DataIterator {
}

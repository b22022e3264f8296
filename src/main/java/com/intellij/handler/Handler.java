/*
 * Single-method contract: implementations process data from a DataIterator using a TableSpec.
 */
package com.intellij.handler;

import com.intellij.core.spec.TableSpec;
import com.intellij.core.data.DataIterator;

public interface Handler {


    public void handle(DataIterator iterator, TableSpec tableSpec);


}

// Stand-in for the IDE's application listener that com.intellij.ide.a.b.a3 implements:
// only the exit notification it uses.
package com.intellij.openapi.application;

public interface ApplicationListener {

  void applicationExiting();
}

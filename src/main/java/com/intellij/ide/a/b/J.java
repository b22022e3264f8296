package com.intellij.ide.a.b;

/**
 * Owner of the exit listener a3, which hands the application's exit on to k().
 */
abstract class J {

   /**
    * Subclasses decide what k() does; this class adds nothing else.
    */
   abstract void k();
}

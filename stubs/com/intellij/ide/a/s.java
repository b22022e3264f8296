// Stand-in for the IDE's class whose array com.intellij.a.d.i keeps as its obfuscator cache;
// only the type is used.
package com.intellij.ide.a;

public class s {
}

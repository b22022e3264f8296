// Stand-in for the outside base class that the checksum class com.intellij.a.d.k extends;
// k uses none of its members.
package org.jetbrains.rsa;

public class GroupUtil {
}

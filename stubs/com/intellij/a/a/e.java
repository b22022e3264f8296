// Stand-in for the IDE's licence base class that the trial period com.intellij.ide.a.b.a1 extends:
// its two-flag constructor and the queries a1 implements.
package com.intellij.a.a;

import java.util.Date;

public abstract class e {

  protected e(boolean first, boolean second) {
  }

  public abstract String n();

  public abstract boolean l();

  public abstract boolean o();

  public abstract boolean f(short s, int i, int j);

  public abstract boolean e();

  public abstract boolean j();

  public abstract boolean a(Date currentDate, short high, char middle, int low);

  public abstract Date m(int high, int middle, byte low);

  public abstract int h(char c, int i, int j);

  public abstract Date p();

  public abstract String k(int i, char c, int j);
}

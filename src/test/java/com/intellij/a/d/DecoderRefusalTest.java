package com.intellij.a.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class DecoderRefusalTest {

  private static final String KEY = "user-1\n0123456789abcdef";

  @Test
  public void decodersRefuseAnyKey() {
    // Both decoders must fail with LinkageError whatever key is given.
    assertThrows(LinkageError.class, () -> i.a(KEY, "user"));
    assertThrows(LinkageError.class, () -> j.a(KEY, "user"));
  }

  @Test
  public void checksumCoversKeyButNotItsOwnTwoBytes() {
    final byte[] data = {1, 2, 3, 4, 5, 6};
    final short sum = k.a("user", 1, data);
    // Bytes 4 and 5 are left out of the sum, so changing them keeps it equal, while a different
    // name changes it.
    data[4] = 9;
    data[5] = 9;
    assertEquals(sum, k.a("user", 1, data));
    assertNotEquals(sum, k.a("other", 1, data));
  }
}

// Stand-in for the outside RSA decoder of the licence keys, which the project cannot have.
// It decodes nothing: every key is refused.
package org.jetbrains.rsa;

import java.math.BigInteger;

public class RSADecoder {

  public RSADecoder(BigInteger modulus, BigInteger exponent, int blockSize) {
  }

  public byte[] decode(String text) {
    throw new UnsupportedOperationException("stand-in: every key is refused");
  }
}

package com.intellij.license.crypto;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * The hidden strings are empty here, so each reader fails to initialise and no key gives a licence.
 */
public class LicenseRefusalTest {

  /**
   * Any key will do, because the assertions expect failure regardless of its content.
   */
  private static final String KEY = "user-1\n0123456789abcdef";

  @Test
  public void readLicenseRefusesAnyKey() {
    // Each entry point must fail with LinkageError rather than return a licence.
    assertThrows(LinkageError.class, () -> LicenseReader.readLicense(KEY, "user"));
  }

  @Test
  public void createLicenseRefusesAnyKey() {
    assertThrows(LinkageError.class, () -> LicenseFactory.createLicense(KEY, "user"));
  }

  @Test
  public void parseLicenseRefusesAnyKey() {
    assertThrows(LinkageError.class, () -> LicenseDecoder.parseLicense(KEY, "user"));
  }
}

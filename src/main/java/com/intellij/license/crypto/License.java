package com.intellij.license.crypto;

import java.util.Date;
import java.util.Objects;

/**
 * The header fields of a licence read from a key; License2 adds the expiry date.
 */
public class License {

  public int version;
  public String licenseKey;
  public int productCode;
  public int licenseType;
  public int flags;
  public int edition;
  public int seats;
  public int status;
  public String headerText;
  public Date issueDate;
  public Date startDate;
  public Date trialEnd;

  /**
   * Field-by-field copy from Object.clone, so the three Date fields are shared with the copy. A
   * clone failure surfaces unchecked as IllegalStateException.
   */
  public Object clone() {
    try {
      return super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public boolean equals(final Object o) {
    if (this == o) return true;
    // An exact class match is required, so a License never equals an instance of a subclass, even
    // with identical header fields.
    if (o == null || getClass() != o.getClass()) return false;

    final License l = (License) o;

    return version == l.version && productCode == l.productCode && licenseType == l.licenseType
        && flags == l.flags && edition == l.edition && seats == l.seats && status == l.status
        && Objects.equals(licenseKey, l.licenseKey) && Objects.equals(headerText, l.headerText)
        && Objects.equals(issueDate, l.issueDate) && Objects.equals(startDate, l.startDate)
        && Objects.equals(trialEnd, l.trialEnd);
  }

  /**
   * Hashes the same twelve fields that equals compares, so equal licences hash alike; null fields
   * are allowed.
   */
  public int hashCode() {
    return Objects.hash(version, licenseKey, productCode, licenseType, flags, edition, seats, status,
        headerText, issueDate, startDate, trialEnd);
  }
}

package com.intellij.ide.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class TrialPeriodTest {

  private static final long DAY = 24L * 60L * 60L * 1000L;

  @Test
  public void runOutPeriodIsReportedAsRunOut() {
    final a1 trial = new a1(new Date(0), 0, "", 30);
    // Thirty days from a start at 0 ms end before day 31, so the period has run out.
    assertTrue(trial.a(new Date(31 * DAY), (short) 1, 'k', 1));
  }

  @Test
  public void periodEndsItsDaysAfterTheStart() {
    // The end is start plus 30 × DAY, which is 2,592,000,000 ms.
    assertEquals(new Date(30 * DAY), new a1(new Date(0), 0, "", 30).m(1, 1, (byte) 1));
  }
}

package layout.orthogonal.cluster;

import app.geom.Bend;

import java.util.Comparator;

/**
 * Orders the labels of an edge along it: those at its start, then the centered ones, then the
 * others.
 */
class BendOrder implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    // Ranks lie between 0 and 2, so the difference cannot overflow.
    return rank((Bend) o1) - rank((Bend) o2);
  }

  private static int rank(Bend bend)
  {
    // An edge start test comes first, so a style that is both at the start and centered ranks 0.
    return bend.getStyle().isAtStart() ? 0 : bend.getStyle().isCentered() ? 1 : 2;
  }
}

package app.layout.segment;

/**
 * Something that a RankComparator orders: the higher its rank, the earlier.
 */
interface RankItem
{
  int getRank();
}

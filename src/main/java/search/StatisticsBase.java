package search;

/**
 * Base of the edge statistics.
 */
abstract class StatisticsBase {}

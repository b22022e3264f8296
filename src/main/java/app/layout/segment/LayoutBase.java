package app.layout.segment;

/**
 * Holds the flag that the segment code tests; it is never set, so it stays false.
 */
class LayoutBase
{
  static boolean flag;
}

package search;

/**
 * Holds no state and no members.
 */
final class ConstructorTag {}

package search;

import app.treemap.GraphNode;
import app.treemap.KeyMap;

public class BucketQueue implements PriorityStructure {

    // the highest level
    private int maxLevel;
    // the current active level
    private int currentLevel;

    // one list of vertices per level
    private KeyMap[] buckets;

    /**
     * constructor takes the worst case distance as initialization value
     *
     * @param _maxDist the initialization value (maximum possible value in the queue)
     */
    public BucketQueue(int _maxDist) {
        maxLevel = _maxDist;
        currentLevel = -1;

        // Levels run from 0 to the given maximum, so a distance outside that range throws.
        buckets = new KeyMap[_maxDist + 1];
        for (int i = 0; i < _maxDist + 1; i++)
            buckets[i] = new KeyMap();
    }

    /**
     * Returns a vertex from the highest non-empty level, or null when all are empty.
     */
    public GraphNode poll() {
        while (currentLevel >= 0
                && buckets[currentLevel].isEmpty()) {
            currentLevel--;
        }

        if (currentLevel >= 0)
            return ((GraphNode) buckets[currentLevel].popFirst());
        else
            return null;
    }

    /**
     * Raises the active level so poll sees the new entry.
     */
    public void insertAt(GraphNode edge, int distance) {
        buckets[distance].addFirst(edge);
        if (distance > currentLevel)
            currentLevel = distance;
    }

    /**
     * Unlike insertAt this leaves the active level alone, so an entry above it is not seen by poll
     * or isEmpty2 until insertAt raises the level.
     */
    public void addAt(GraphNode edge, int distance) {
        buckets[distance].add(edge);
    }

    /**
     * Drops empty top levels as a side effect.
     */
    public boolean isEmpty2() {
        while (currentLevel >= 0
                && buckets[currentLevel].isEmpty()) {
            currentLevel--;
        }
        return currentLevel < 0;
    }

    public void clear2() {
        for (int i = 0; i <= maxLevel; i++)
            buckets[i].clear();
        currentLevel = -1;
    }
}

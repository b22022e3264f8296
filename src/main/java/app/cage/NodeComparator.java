/*
 * Orders layout nodes by x, and by y when x ties, for use in sorting.
 */
package app.cage;

import java.util.Comparator;

// 根据坐标比较节点，支持排序。
class NodeComparator
    implements Comparator
{
    public int compare(Object a, Object b)
    {
        LayoutNode n1 = (LayoutNode)a;
        LayoutNode n2 = (LayoutNode)b;
        if (n1.getX() < n2.getX())
            return -1;
        if (n1.getX() > n2.getX())
            return 1;
        if (n1.getY() < n2.getY())
            return -1;
        if (n1.getY() > n2.getY())
            return 1;
        // Nodes with equal x and y compare as equal.
        return 0;
    }
}

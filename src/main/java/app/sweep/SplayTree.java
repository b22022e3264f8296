package app.sweep;

import java.util.ArrayDeque;
import app.treemap.LinkedMap;

/**
 * Unbalanced binary search tree keyed by double. Insert and remove only relink nodes and never
 * rotate, so the shape follows insertion order and the height can reach the size.
 */
class SplayTree {

    //~ Instance fields ------------------------------------------------------------------------------------------------

    private SplayNode root;
    private int       size;

    /** Decides which of the objects with equal keys is meant on removal. */
    private final NodeComparator comparator;

    /** Unique owner instance. */
    private final Marker owner;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Create a new instance.
     *
     * @param   owner  Owner object
     * @param   comparator Matches values on removal.
     */
    public SplayTree(Marker owner, NodeComparator comparator) {
        this.owner    = owner;
        this.comparator = comparator;
        this.root     = null;
        this.size     = 0;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Insert an object with a given key. Objects with equal keys are placed to the right.
     *
     * @param   key Key of the object.
     * @param   value Object stored with the key.
     *
     * @return  true when insertion was successful.
     */
    public boolean insert(double key, Object value) {
        boolean   inserted = false;
        int       flag     = PriorityStructure.flag;

        // An empty tree takes the new node as root. The size only grows when the node was created.
        if (this.size == 0) {
            this.root = new SplayNode(this.owner, key, value);

            if (this.root != null) {
                inserted = true;
                ++this.size;
            }

            return inserted;
        }

        SplayNode parent = this.root;

        // leaf-node might be null
        SplayNode node = this.root;

        //Find the node to insert at
        while ((node != null)) {
            parent = node;

            if (key < SplayNode.key(node)) {
                node = SplayNode.left(node);
            } else {
                node = SplayNode.right(node);
            }

            if (flag != 0) {
                break;
            }
        }

        node = new SplayNode(this.owner, key, value);

        if (node != null) {
            inserted = true;

            // This repeats the test from the descent, so the new node fills exactly the null child
            // the walk stopped at.
            if (key < SplayNode.key(parent)) {
                SplayNode.setLeft(parent, node);
            } else {
                SplayNode.setRight(parent, node);
            }
        }

        ++this.size;

        return inserted;
    }

    /**
     * Look below the given node for a node with the given key, together with its parent.
     *
     * @param   startNode Node where the search starts.
     * @param   key Key to look for.
     *
     * @return  SplayNode[2] holding parent and found node (both the start node when it matches), or two nulls when
     *          the key was not found.
     */
    private SplayNode[] findNeighbors(SplayNode startNode, double key) {
        // parent starts as startNode and only moves when the search descends. So a match at
        // startNode returns startNode twice, and the caller can tell it apart from a match further
        // down.
        SplayNode node      = startNode;
        SplayNode parent    = startNode;
        boolean   duplicate = false;
        int       flag      = PriorityStructure.flag;

        // search to leaf or matching key
        while (node != null) {
            if (duplicate) {
                break;
            }

            // Keys match only by exact double equality. A key that differs by rounding counts as
            // not found.
            if (key == SplayNode.key(node)) {
                duplicate = true;

                continue;
            }

            parent = node;

            if (key < SplayNode.key(node)) {
                node = SplayNode.left(node);
            } else {
                node = SplayNode.right(node);
            }

            if (flag != 0) {
                break;
            }
        }

        SplayNode[] neighbors;

        if (duplicate) {
            // key found: parent and node are returned below
        } else {
            // key is not in the tree
            neighbors = new SplayNode[2];
            neighbors[0] = null;
            neighbors[1] = null;

            if (flag == 0) {
                return neighbors;
            }
        }

        neighbors    = new SplayNode[2];
        neighbors[0] = parent;
        neighbors[1] = node;

        return neighbors;
    }

    /**
     * Remove an object with given key. If there are multiple objects with the same key, the object
     * which compares equal (based on comparator) to the given value is removed. The value will not be
     * modified.
     *
     * @param   key Key of the object.
     * @param   value Object the stored object is matched against.
     *
     * @return  Removed object or {@code null} when nothing was removed.
     */
    public Object remove(double key, Object value) {
        SplayNode node     = null;
        SplayNode parent   = this.root;
        boolean   found    = false;
        int       flag     = PriorityStructure.flag;

        if (this.size == 0) {
            return null;
        }

        // search to leaf or matching key
        node = this.root;

        // Each pass finds the first node with the key in the current subtree and tests it with the
        // comparator. A rejected node is left to the right, because equal keys were inserted to
        // its right.
        while (node != null) {
            if (found) {
                break;
            }

            SplayNode[] neighbors = findNeighbors(node, key);

            if ((neighbors[0] == null) && (neighbors[1] == null)) {
                node = null;

                if (flag != 0) {
                    break;
                }

                continue;
            }

            // A match at the search start itself keeps the parent from the previous pass. On the
            // first pass that is the root, so parent == node marks removal of the root below.
            if (neighbors[0] == neighbors[1]) {
                // we found our node
                node = neighbors[0];
            } else {
                parent = neighbors[0];
                node   = neighbors[1];
            }

            if (this.comparator.matches(value, SplayNode.value(node))) {
                // we found our node
                found = true;

                continue;
            }

            // The rejected node becomes the parent. If its right child matches next, findNeighbors
            // returns that child twice and this parent stays correct.
            parent = node;
            node   = SplayNode.right(node);

            if (flag != 0) {
                break;
            }
        }

        if (!found) {
            return null;
        }

        // remove node
        SplayNode replacement = node;

        // Three cases. With no right child, the left subtree moves up. A right child without a
        // left child moves up and takes the removed node's left subtree. Otherwise the leftmost
        // node of the right subtree replaces the removed node.
        if (SplayNode.right(node) == null) {
            replacement = SplayNode.left(replacement);
        } else if (SplayNode.left(SplayNode.right(node)) == null) {
            replacement = SplayNode.right(replacement);
            SplayNode.setLeft(replacement, SplayNode.left(node));
        } else {
            SplayNode p = SplayNode.right(replacement);

            // p stops one above the leftmost node, so that p's left link can take over the
            // successor's right subtree.
            while (SplayNode.left(SplayNode.left(p)) != null) {
                p = SplayNode.left(p);

                if (flag != 0) {
                    break;
                }
            }

            replacement = SplayNode.left(p);
            SplayNode.setLeft(p, SplayNode.right(replacement));
            SplayNode.setLeft(replacement, SplayNode.left(node));
            SplayNode.setRight(replacement, SplayNode.right(node));
        }

        if (parent == node) {
            this.root = replacement;
        } else {
            // A node with a key equal to its parent's was reached through the right link, so equal
            // keys go to setRight.
            if (SplayNode.key(node) < SplayNode.key(parent)) {
                SplayNode.setLeft(parent, replacement);
            } else {
                SplayNode.setRight(parent, replacement);
            }
        }

        --this.size;

        // The stored value is returned, not the value passed in for matching.
        return SplayNode.value(node);
    }

    /**
     * Create a list of all objects (in order of increasing keys).
     *
     * @return  LinkedMap with element type Object
     */
    public LinkedMap toList() {
        LinkedMap           list = new LinkedMap();
        // This is an explicit stack instead of recursion, because an unbalanced tree can be as
        // deep as it has entries. The stack never holds more than the height, which is at most
        // size.
        ArrayDeque nodeStack = new ArrayDeque(size);
        SplayNode node      = root;
        int       flag      = PriorityStructure.flag;

        while (true) {
            if (node != null) {
                nodeStack.push(node);
                node = SplayNode.left(node);
            } else {
                if (nodeStack.isEmpty()) {
                    break;
                }

                node = (SplayNode) nodeStack.pop();
                list.add(SplayNode.value(node));
                node = SplayNode.right(node);
            }

            if (flag != 0) {
                break;
            }
        }

        return list;
    }

    /**
     * Recursively add the values of a subtree to the list in order of increasing keys.
     *
     * @param   node Root of the subtree.
     * @param   list List that gets the values.
     *
     * @return  The given list.
     */
    private LinkedMap collectInOrder(SplayNode node, LinkedMap list) {
        // This recursion is as deep as the tree height.
        if (node != null) {
            this.collectInOrder(SplayNode.left(node), list);
            list.add(SplayNode.value(node));
            this.collectInOrder(SplayNode.right(node), list);
        }

        return list;
    }
}

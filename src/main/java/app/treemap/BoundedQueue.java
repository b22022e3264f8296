package app.treemap;

/**
 *   A history of items with a maximum size and a current position
 *   that can move back and forward.
 */

public class BoundedQueue {

    /**
     *  container for the history's links
     */
    private LinkedMap list = new LinkedMap();

    /**
     *  link of the current item
     */
    private ListLink current;

    /**
     *  first link of the list; its value is the item before the
     *  oldest one kept.
     */
    private ListLink start;

    /**
     *  maximum number of items kept
     */
    private int maxSize = Integer.MAX_VALUE;

    /**
     * clear creates the sentinel start link, so current is never null after construction.
     */
    public BoundedQueue() {
        clear();
    }

    /**
     *  set the maximum number of items kept.
     */
    public void setMaxSize(int maxSize) {
        // Shrinking the limit drops items at once rather than on the next add.
        this.maxSize = maxSize;
        trim(maxSize);
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     *  add an item after the current one, dropping the items that
     *  followed it, and make it current.
     */
    public void add(Item item) {
        int mode = LinkedMap.mode;
        ListLink link = list.lastLink();
        // Everything after the current link is the forward history, which a new item replaces.
        while (link != current) {
            list.removeCell(link);
            link = link.getPrevious();
            if (mode != 0) {
                return;
            }
            if (mode != 0) {
                break;
            }
        }

        list.insertAfter(item, current);
        // The new item becomes current, and the trim may then drop the oldest items to keep the
        // limit.
        current = current.getNext();
        trim(maxSize);
    }

    /**
     *  whether there is an item to go back from
     */
    public boolean canGoBack() {
        // The start link is a sentinel, so being on it means nothing is left to go back over.
        return current != start;
    }

    /**
     *  drop the newest items down to the given one
     */
    public void removeAfter(Item item) {
        int mode = LinkedMap.mode;
        ListLink link = list.lastLink();
        // Stops at the sentinel, so the item not being found empties the history down to start.
        while (link != start && link.getValue() != item) {
            list.removeCell(link);
            // Removing the current link leaves nothing valid to point at, so the whole history
            // resets.
            if (link == current) {
                clear();
                return;
            }

            link = link.getPrevious();
            if (mode != 0) {
                break;
            }
        }
    }

    /**
     *  empty the history
     */
    public void clear() {
        list.clear();
        // The current value is kept and becomes the sentinel's value, so getCurrent is unchanged
        // by clearing.
        Object value = (current != null ? current.getValue() : null);
        current = start = list.addLast(value);
    }

    /**
     *  return the current item and step back
     */
    public Item back() {
        if (!canGoBack()) {
            return null;
        }

        Object value = current.getValue();
        current = current.getPrevious();
        return (Item) value;
    }

    /**
     *  step forward and return the new current item
     */
    public Item forward() {
        if (!canGoForward()) {
            return null;
        }

        current = current.getNext();
        return (Item) current.getValue();
    }

    public boolean canGoForward() {
        return current.getNext() != null;
    }

    public Object getCurrent() {
        return current.getValue();
    }

    public boolean isCurrent(Object value) {
        return current.getValue() == value;
    }

    /**
     *  cut the history down to the given size, first dropping the
     *  oldest items, then the newest ones.
     */
    private void trim(int max) {
        int mode = LinkedMap.mode;
        // A limit of zero or less keeps no items at all.
        if (max <= 0) {
            clear();
            if (mode == 0) {
                return;
            }
        }

        // The list size counts the sentinel, hence the minus one; oldest items go first, each
        // moving its value into the sentinel as the new item before the oldest one kept.
        while (mode == 0 && (list.size() - 1) > max && list.firstLink().getNext() != current) {
            Object value = list.removeCell(list.firstLink().getNext());
            start.setValue(value);
        }

        // When current is the oldest item, it is folded into the sentinel, which becomes current.
        if ((list.size() - 1) > max && list.firstLink().getNext() == current) {
            Object value = list.removeCell(list.firstLink().getNext());
            start.setValue(value);
            current = start;
        }

        // Then the newest items are dropped; hitting current means the limit cannot be met without
        // it, so the history is cleared.
        do {
            if ((list.size() - 1) <= max) {
                break;
            }

            ListLink last = list.lastLink();
            if (last == current) {
                clear();
                return;
            }

            list.removeCell(last);
        } while (mode == 0);
    }
}

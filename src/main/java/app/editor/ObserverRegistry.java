/*
 * Tracks Node2 observers through weak references, so a registered node can be garbage-collected
 * without being removed explicitly, and tells NodeListeners when nodes are added or removed.
 * register and unregister compare nodes by identity. snapshot and forEachItem copy the live nodes
 * out and prune references whose node has been collected. Several loops also read the static
 * OptionItem.loopGuard flag, which changes how far they run.
 */
package app.editor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ObserverRegistry {
    /**
     * Weak references to registered nodes; an entry whose node was collected stays here until
     * snapshot or forEachItem removes it.
     */
    private List observers;
    private List listeners;
    private Object source;

    public ObserverRegistry(Object source) {
        this(source, 0);
    }

    public ObserverRegistry(Object source, int size) {
        observers = new ArrayList(size);
        listeners = new ArrayList();
        this.source = source;
    }

    public Node2 register(Node2 value) {
		boolean flowFlag = OptionItem.loopGuard;
        if (value == null) {
            return value;
        } else {
            // The scan compares by identity; with OptionItem.loopGuard false, a node that is
            // already present is returned without adding a second entry or firing nodeAdded.
            Iterator it = observers.iterator();

            while(it.hasNext()) {
                WeakReference ref = (WeakReference)it.next();
                while (value == ref.get()) {
                    if (!flowFlag) {
                        return value;
                    }
                    ref = (WeakReference)it.next();
                }
            }
            observers.add(new WeakReference(value));
            fireAdded(value);
            return value;
        }
    }

    public void unregister(Node2 value) {
        if (value == null) {
            return;
        } else {
            Iterator it = observers.iterator();

            while(it.hasNext()) {
                WeakReference ref = (WeakReference)it.next();
                // A collected node reads as null and never matches the non-null argument, so only
                // the first entry for this node is removed, and nodeRemoved fires only in that
                // case.
                Object v = ref.get();
                if (value == v) {
                    it.remove();
                    fireRemoved(value);
                    return;
                }
            }

        }
    }

    /**
     * Returns the live nodes in registration order as a new strong list and removes cleared
     * references along the way; with the guard flag false, the loop ends only when the iterator is
     * exhausted.
     */
    public List snapshot() {
		boolean flowFlag = OptionItem.loopGuard;
        List list = new ArrayList(observers.size());
        Iterator it = observers.iterator();

        Object i;
        do {
            if (!it.hasNext()) {
                return list;
            }

            WeakReference ref = (WeakReference)it.next();
            Object v = ref.get();
            i = v;
            if (v == null) {
                it.remove();
                if (!flowFlag) {
                    continue;
                }
            }

            list.add(i);
        }  while(!flowFlag);

        return list;
    }

    public void addListener(NodeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NodeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Live nodes are copied out before any visit, so a visitor that registers or unregisters nodes
     * does not change the list being iterated.
     */
    void forEachItem(NodeVisitor visitor) {
		boolean flowFlag = OptionItem.loopGuard;
        List snapshot = new ArrayList(observers.size());
        Iterator it = observers.iterator();

        while(it.hasNext()) {
            WeakReference ref = (WeakReference)it.next();
            Node2 value = (Node2)ref.get();
            if (value != null) {
                snapshot.add(value);
                if (!flowFlag) {
                    continue;
                }
            }

            it.remove();
            if (flowFlag) {
                break;
            }
        }

        for(int i = 0; i < snapshot.size(); ++i) {
            visitor.visit((Node2)snapshot.get(i));
            if (flowFlag) {
                break;
            }
        }
    }

    private void fireAdded(Node2 item) {
		boolean flowFlag = OptionItem.loopGuard;
        if (!listeners.isEmpty()) {
            // The array copy lets a listener add or remove listeners during its callback without
            // disturbing this loop.
            NodeListener[] array = new NodeListener[listeners.size()];
            listeners.toArray(array);
            NodeEvent event = new NodeEvent(source, item);

            for(int i = 0; i < array.length; ++i) {
                array[i].nodeAdded(event);
                if (flowFlag) {
                    break;
                }
            }

        }
    }

    private void fireRemoved(Node2 item) {
		boolean flowFlag = OptionItem.loopGuard;
        if (!listeners.isEmpty()) {
            NodeListener[] array = new NodeListener[listeners.size()];
            listeners.toArray(array);
            NodeEvent event = new NodeEvent(source, item);

            for(int i = 0; i < array.length; ++i) {
                array[i].nodeRemoved(event);
                if (flowFlag) {
                    break;
                }
            }

        }
    }
}

/*
 * Insertion-ordered doubly linked list of key/value nodes with map-like put, remove and lookup.
 * Keys are found by scanning from the head with equals, and put never overwrites an existing
 * value. Each iterator handed out is recorded in a weak map, and remove notifies every recorded
 * cursor before unlinking, so iterators in progress can step past the removed node. equals,
 * hashCode and toString all walk the entries through such iterators.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class NodeList implements Iterable {
    public Node head;
    public Node tail;
    // Live iterators, held weakly, so removals can adjust their position.
    public final WeakHashMap listeners;
    public int size;

    public NodeList() {
        this.listeners = new WeakHashMap();
        this.size = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NodeList)) {
            return false;
        }
        NodeList other = (NodeList) obj;
        // Lists of different sizes never match; otherwise entries are compared pairwise in list
        // order, so the same entries in a different order are unequal.
        if (this.size != other.size) {
            return false;
        }
        Iterator iterator = iterator();
        Iterator iterator2 = other.iterator();
        while (((BidirectionalNodeIterator) iterator).hasNext() && ((BidirectionalNodeIterator) iterator2).hasNext()) {
            Map.Entry entry = (Map.Entry) ((BidirectionalNodeIterator) iterator).next();
            Object next = ((BidirectionalNodeIterator) iterator2).next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        // The lists are equal only if both iterators run out together.
        return !((BidirectionalNodeIterator) iterator).hasNext() && !((BidirectionalNodeIterator) iterator2).hasNext();
    }

    public Node findNode(Object key) {
        Node node = this.head;
        while (node != null) {
            if (node.key.equals(key)) {
                return node;
            }
            node = node.next;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        // The hash is the sum of the entry hashes, so lists that are equal under equals always
        // produce the same value.
        int hash = 0;
        Iterator iterator = iterator();
        while (((BidirectionalNodeIterator) iterator).hasNext()) {
            hash += ((Map.Entry) ((BidirectionalNodeIterator) iterator).next()).hashCode();
        }
        return hash;
    }

    public Object put(Object key, Object value) {
        Node existing = findNode(key);
        // An existing key keeps its value, and that old value is returned unchanged; a new key is
        // appended at the tail and null is returned.
        if (existing != null) {
            return existing.value;
        }
        Node node2 = new Node(key, value);
        this.size++;
        Node node = this.tail;
        if (node == null) {
            this.head = node2;
        } else {
            node.next = node2;
            node2.prev = node;
        }
        this.tail = node2;
        return null;
    }

    public Object remove(Object key) {
        Node findNode = findNode(key);
        if (findNode == null) {
            return null;
        }
        this.size--;
        // Cursors are told before the links change, so they can still follow the removed node's
        // prev and next to reposition.
        if (!this.listeners.isEmpty()) {
            for (NodeCursor cursor : (Set<NodeCursor>) this.listeners.keySet()) {
                cursor.onNodeRemoved(findNode);
            }
        }
        Node node = findNode.prev;
        Node node2 = findNode.next;
        if (node != null) {
            node.next = node2;
        } else {
            this.head = node2;
        }
        Node node3 = findNode.next;
        if (node3 != null) {
            node3.prev = node;
        } else {
            this.tail = node;
        }
        // Clearing both links fully detaches the removed node from the list.
        findNode.next = null;
        findNode.prev = null;
        return findNode.value;
    }

    @Override
    public final Iterator iterator() {
        BidirectionalNodeIterator bidirectionalNodeIterator = new BidirectionalNodeIterator(this.head, this.tail, 0);
        // The stored value is unused and only the weak key matters, so an iterator its caller
        // drops can be collected and stops receiving removals.
        this.listeners.put(bidirectionalNodeIterator, Boolean.FALSE);
        return bidirectionalNodeIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("[");
        Iterator iterator = iterator();
        while (true) {
            BidirectionalNodeIterator bidirectionalNodeIterator = (BidirectionalNodeIterator) iterator;
            if (!bidirectionalNodeIterator.hasNext()) {
                sb2.append("]");
                return sb2.toString();
            }
            sb2.append(((Map.Entry) bidirectionalNodeIterator.next()).toString());
            // A separator is added only between entries, so two entries print as [first, second].
            if (bidirectionalNodeIterator.hasNext()) {
                sb2.append(", ");
            }
        }
    }
}

/*
 * NodeList variant that also keeps a HashMap from key to node, so lookups by key skip the linear
 * scan. put appends at the tail and indexes the new node; an existing key keeps its old value,
 * which is returned. remove unlinks the node through the list, then drops its index entry.
 */
package app.collect;

import java.util.HashMap;

public final class LinkedMap extends NodeList {
    public final HashMap index;

    public LinkedMap() {
        this.index = new HashMap();
    }

    @Override
    public final Node findNode(Object key) {
        return (Node) this.index.get(key);
    }

    @Override
    public final Object put(Object key, Object value) {
        Node existingNode = findNode(key);
        if (existingNode != null) {
            return existingNode.value;
        }
        HashMap index = this.index;
        Node addNode = new Node(key, value);
        this.size++;
        Node last = this.tail;
        if (last == null) {
            this.head = addNode;
        } else {
            last.next = addNode;
            addNode.prev = last;
        }
        this.tail = addNode;
        index.put(key, addNode);
        return null;
    }

    @Override
    public final Object remove(Object key) {
        // List removal runs first because it finds the node through this index, via findNode.
        Object remove = super.remove(key);
        this.index.remove(key);
        return remove;
    }
}

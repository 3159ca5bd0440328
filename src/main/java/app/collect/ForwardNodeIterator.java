/*
 * Walks a NodeList from its head by next links, reading the head lazily on the first next() so
 * that nodes added before then are included. The started flag marks the not-yet-begun state. When
 * the current node is removed, the iterator steps back to that node's previous node, or returns to
 * the start state if there was none, so the following next() resumes at the right place.
 */
package app.collect;

import java.util.Iterator;

public final class ForwardNodeIterator extends NodeCursor implements Iterator {
    public Node current;
    public final NodeList owner;
    public boolean started;

    public ForwardNodeIterator(NodeList owner) {
        this.owner = owner;
        this.started = true;
    }

    @Override
    public final void onNodeRemoved(Node node) {
        if (node == this.current) {
            Node node2 = node.prev;
            this.current = node2;
            this.started = node2 == null;
        }
    }

    @Override
    public final boolean hasNext() {
        Node node;
        if (this.started) {
            if (this.owner.head != null) {
                return true;
            }
            return false;
        }
        Node node2 = this.current;
        // Before the first next() only the list head matters; after it, more remain only if the
        // current node has a successor.
        if (node2 == null || (node = node2.next) == null) {
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        if (this.started) {
            this.started = false;
            this.current = this.owner.head;
        } else {
            Node node = this.current;
            this.current = node != null ? node.next : null;
        }
        return this.current;
    }
}

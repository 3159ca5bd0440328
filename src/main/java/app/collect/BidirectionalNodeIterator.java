/*
 * Iterates a run of linked nodes from a start node to an end node, following next links when
 * loopType is 0 and prev links otherwise. It acts as a cursor, so the owning list reports each
 * removed node and the iterator moves its bounds off that node before the node is unlinked.
 */
package app.collect;

import java.util.Iterator;

public final class BidirectionalNodeIterator extends NodeCursor implements Iterator {
    public final int loopType;
    public Node last;
    public Node next;

    public BidirectionalNodeIterator(Node start, Node end, int loopType) {
        this.loopType = loopType;
        this.last = end;
        this.next = start;
    }

    @Override
    public final void onNodeRemoved(Node node) {
        Node node2 = this.next;
        Node node3 = this.last;
        // When the single node still left to visit is removed, both bounds clear and iteration
        // ends.
        if (node2 == node3 && node3 == node) {
            this.next = null;
            this.last = null;
        }
        // If the removed node was the end bound, the end moves one step back toward the start.
        if (this.last == node) {
            this.last = backward(node);
        }
        Node node4 = this.next;
        if (node4 == node) {
            Node node5 = this.last;
            // If the removed node was the next one, it is skipped forward, unless it was also the
            // end, in which case nothing remains.
            if (node4 != node5 && node5 != null) {
                node = forward(node4);
            } else {
                node = null;
            }
            this.next = node;
        }
    }

    public final Node backward(Node node) {
        switch (this.loopType) {
            case 0:
                return node.prev;
            default:
                return node.next;
        }
    }

    public final Node forward(Node node) {
        switch (this.loopType) {
            case 0:
                return node.next;
            default:
                return node.prev;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override
    public final Object next() {
        Node node = this.next;
        Node node2 = this.last;
        // Returning the end node, or having no end, clears next, so iteration stops after this
        // node.
        this.next = (node != node2 && node2 != null) ? forward(node) : null;
        return node;
    }
}

/*
 * A fixed-length view over the first length slots of an object array, always starting at offset
 * zero.
 */
package app.chess.state;

public final class ImmutableObjectArray extends ReceiverTask {
    /**
     * Shared empty instance: length zero over a zero-sized array.
     */
    public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    /**
     * length must not exceed elements.length.
     */
    public ImmutableObjectArray(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyInto(Object[] target) {
        Object[] elements = this.elements;
        int length = this.length;
        // target must have room for length elements or arraycopy throws IndexOutOfBoundsException;
        // the number copied is returned.
        System.arraycopy(elements, 0, target, 0, length);
        return length;
    }

    @Override
    public final Object get(int index) {
        ArrayPreconditions.checkIndex(index, this.length);
        Object obj = this.elements[index];
        // getClass() makes a null slot fail with NullPointerException rather than return null.
        obj.getClass();
        return obj;
    }

    @Override
    public final int length() {
        return this.length;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }
}

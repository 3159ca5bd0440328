package app.chess.state;

/**
 * Read-only view of the first length entries of elements; the array is shared, not copied.
 */
public final class ImmutableObjectArray extends ReceiverTask {
    public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    /**
     * length must not exceed objArr.length.
     */
    public ImmutableObjectArray(int i10, Object[] objArr) {
        this.elements = objArr;
        this.length = i10;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i10 = this.length;
        // The target must hold at least length slots, or arraycopy throws.
        System.arraycopy(objArr2, 0, objArr, 0, i10);
        return i10;
    }

    @Override
    public final Object get(int i10) {
        ArrayPreconditions.checkIndex(i10, this.length);
        Object obj = this.elements[i10];
        // Throws NullPointerException on a null element, so get never returns null.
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

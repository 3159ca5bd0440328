package collections;

/** Stands for kotlin.collections.MapsKt.mapCapacity (a hash set's initial capacity for a number of elements). */
public final class EmojiRasterizer {
    private EmojiRasterizer() {
    }

    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}

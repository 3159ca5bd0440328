package collections;

import java.util.List;
import java.util.Set;

/** Stands for kotlin.collections.CollectionsKt.toList. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> toList(Set<T> set) {
        return kotlin.collections.CollectionsKt.toList(set);
    }
}

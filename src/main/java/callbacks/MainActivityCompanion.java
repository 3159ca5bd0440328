package callbacks;

/** MainActivity's Kotlin companion object; it has no members. */
public final class MainActivityCompanion {
}

/*
 * Bridges the runtime's class references to java.lang.Class: one accessor returns the stored class
 * as is, the other also swaps a primitive class for its wrapper.
 */
package app.reflect

import reflection.KClassifierRef
import runtime.KClassRef
import runtime.KClassifierImpl

/**
 * Unchecked cast: the stored jClass is taken to be the Class for T.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> (KClassRef<T>).java: Class<T> get() = jClass as Class<T>

// Maps a primitive class to its boxed counterpart; other classes are returned unchanged.
@Suppress("UNCHECKED_CAST")
fun <T : Any> (KClassifierRef).javaObjectType(): Class<T> {
    // Precondition: the receiver must be a KClassifierImpl, or this cast throws
    // ClassCastException.
    val jClass = (this as KClassifierImpl).jClass as Class<T>
    // Chooses by the primitive's name: for example, the int class has the name "int" and yields
    // java.lang.Integer, while an unlisted name returns jClass itself.
    return if (!jClass.isPrimitive) jClass else when (jClass.name) {
        "boolean" -> java.lang.Boolean::class.java
        "char" -> java.lang.Character::class.java
        "byte" -> java.lang.Byte::class.java
        "short" -> java.lang.Short::class.java
        "int" -> java.lang.Integer::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        "void" -> java.lang.Void::class.java
        else -> jClass
    } as Class<T>
}

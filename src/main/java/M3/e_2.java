package M3;

/** kotlin.jvm.internal.FunctionAdapter under the name the code calls: a() is getFunctionDelegate(). */
public interface e_2 {
    A3.a_2 a();
}

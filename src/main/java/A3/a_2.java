package A3;

/** kotlin.Function under the name the code calls (the common supertype of the function interfaces). */
public interface a_2<R> extends kotlin.Function<R> {
}

package app.functions;

/**
 * A function that takes two arguments and returns one result.
 */
public interface BiFunction<P1, P2, R> {

    R invoke(P1 p1,P2 p2);
}

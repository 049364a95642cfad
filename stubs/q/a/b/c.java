// Stands in for org.aspectj.lang.JoinPoint (and JoinPoint.StaticPart as c.b) under their built names; the
// objects behind them are made by q.a.c.c.e and hold real aspectjrt join points.
package q.a.b;

/**
 * JoinPoint under its built name.
 */
public interface c {

    /**
     * JoinPoint.StaticPart under its built name.
     */
    interface b {
    }
}

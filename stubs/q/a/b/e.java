// Stands in for org.aspectj.lang.ProceedingJoinPoint under its built name q.a.b.e.
package q.a.b;

/**
 * ProceedingJoinPoint under its built name.
 */
public interface e extends c {

    /** getArgs(). */
    Object[] a();
}

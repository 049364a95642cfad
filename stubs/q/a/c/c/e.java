// Stands in for org.aspectj.runtime.reflect.Factory under its built name q.a.c.c.e; hands on to the real
// Factory and keeps the real static parts and join points behind the built-name types q.a.b.c / q.a.b.e.
package q.a.c.c;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Factory under its built name.
 */
public class e {
    final Factory factory;

    public e(String fileName, Class<?> lexicalClass) {
        factory = new Factory(fileName, lexicalClass);
    }

    /** makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType). */
    public Signature S(String modifiers, String methodName, String declaringType, String paramTypes,
                       String paramNames, String exceptionTypes, String returnType) {
        return factory.makeMethodSig(modifiers, methodName, declaringType, paramTypes, paramNames,
                exceptionTypes, returnType);
    }

    /** makeSJP(kind, signature, line). */
    public q.a.b.c.b V(String kind, Signature signature, int line) {
        return new StaticPart(factory.makeSJP(kind, signature, line));
    }

    /** makeJP(staticPart, this, target, arg). */
    public static q.a.b.c F(q.a.b.c.b staticPart, Object thisObject, Object target, Object arg) {
        return new ProceedingJoinPoint(Factory.makeJP(((StaticPart) staticPart).real, thisObject, target, arg));
    }

    /** A real JoinPoint.StaticPart under the built name. */
    static final class StaticPart implements q.a.b.c.b {
        final JoinPoint.StaticPart real;

        StaticPart(JoinPoint.StaticPart real) {
            this.real = real;
        }

        @Override
        public String toString() {
            return real.toString();
        }
    }

    /** A real join point under the built name; aspectjrt's join points are ProceedingJoinPoints. */
    static final class ProceedingJoinPoint implements q.a.b.e {
        final JoinPoint real;

        ProceedingJoinPoint(JoinPoint real) {
            this.real = real;
        }

        @Override
        public Object[] a() {
            return real.getArgs();
        }

        @Override
        public String toString() {
            return real.toString();
        }
    }
}

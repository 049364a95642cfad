// Stands in for hjq EasyHttp's @HttpHeader (no registry serves EasyHttp), under the built name k.p.c.g.a.
package k.p.c.g;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request field that is sent as a header (name = field name) instead of in the body.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface a {
}

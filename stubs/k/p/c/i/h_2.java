// Stands in for hjq EasyHttp's IRequestServer (no registry serves EasyHttp), under the built name k.p.c.i.h_2.
package k.p.c.i;

import com.hjq.http.model.BodyType;

/**
 * The server every request goes to.
 */
public interface h_2 {

    /** getHost(), e.g. {@code https://host/base/}. */
    String a();

    /** Path put between the host and each request's path. */
    String getPath();

    /** getType(): how POST requests send their fields. */
    BodyType d();
}

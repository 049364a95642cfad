// Stands in for ByteDance AppLog's attribution listener (built name k.i.a.v.a; vendor analytics service).
package k.i.a.v;

import java.util.Map;

/**
 * Attribution listener: link data, attribution data, attribution failure.
 */
public interface a {
    void a(Map<String, String> data, Exception error);

    void b(Map<String, String> data, Exception error);

    void c(Exception error);
}

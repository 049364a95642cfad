// Stands in for hjq EasyHttp's IRequestApi (no registry serves EasyHttp), under the built name k.p.c.i.c.
package k.p.c.i;

/**
 * A request: its public fields are what is sent, {@link #a()} is its path.
 */
public interface c {

    /** getApi(): the path after the server's host and path. */
    String a();
}

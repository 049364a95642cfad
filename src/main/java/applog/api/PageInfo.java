/*
 * Describes a page by its path, its title and a JSON object of extras.
 */
package applog.api;

import org.json.JSONObject;

public interface PageInfo {
    JSONObject getExtras();

    String path();

    String title();
}

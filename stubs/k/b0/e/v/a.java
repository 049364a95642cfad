// Stands in for the YC video cache's preload manager (built name k.b0.e.v.a; no registry serves the library).
// It keeps the list of preload tasks and their paused state; nothing is downloaded or cached, so the URL to
// play is the video's own URL.
package k.b0.e.v;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Preload tasks of the video pages, one per URL, with the page position each belongs to.
 */
public class a {
    private static a instance;

    /** One page's preload task. */
    private static class Task {
        final String url;
        final int position;
        boolean paused;

        Task(String url, int position) {
            this.url = url;
            this.position = position;
        }
    }

    private final List<Task> tasks = new ArrayList<>();

    /** The one manager of the app. */
    public static synchronized a b(Context context) {
        if (instance == null) instance = new a();
        return instance;
    }

    /** Adds the page's task; an URL already listed is not added again. */
    public synchronized void a(String url, int position) {
        if (url == null || url.isEmpty() || find(url) != null) return;
        tasks.add(new Task(url, position));
    }

    /** The URL to play: the video's own URL (no caching proxy here); "" for none. */
    public String c(String url) {
        return url == null ? "" : url;
    }

    /** Pauses the tasks while the pages move. */
    public synchronized void e(int position, boolean isReverse) {
        // Both arguments are ignored and every task is paused, whereas the library's manager
        // cancels only the tasks on one side of position.
        for (Task task : tasks) task.paused = true;
    }

    /** Resumes, once the pages rest at position, the tasks on the side being scrolled to (lower positions when isReverse). */
    public synchronized void h(int position, boolean isReverse) {
        for (Task task : tasks) {
            if (isReverse ? task.position < position : task.position > position) task.paused = false;
        }
    }

    /** Removes every task. */
    public synchronized void f() {
        tasks.clear();
    }

    /** Removes the task of this URL. */
    public synchronized void g(String url) {
        Task task = find(url);
        if (task != null) tasks.remove(task);
    }

    private Task find(String url) {
        for (Task task : tasks) {
            if (task.url.equals(url)) return task;
        }
        return null;
    }
}

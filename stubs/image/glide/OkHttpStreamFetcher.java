// Stand-in for okhttp3-integration's OkHttpStreamFetcher under the name image.glide uses: the library's
// com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher does the work.
package image.glide;

import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.Call;

/**
 * Fetches a GlideUrl (url and headers) as an InputStream through an OkHttp Call.Factory.
 */
public class OkHttpStreamFetcher extends com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher {

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        super(client, url);
    }
}

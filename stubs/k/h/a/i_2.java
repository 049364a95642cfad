// Stand-in for Glide's RequestBuilder under its built name k.h.a.i_2: a real
// com.bumptech.glide.RequestBuilder with the built-name members the code calls.
package k.h.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * RequestBuilder under its built name.
 */
public class i_2<TranscodeType> extends RequestBuilder<TranscodeType> {

    protected i_2(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
                  Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /** centerCrop. */
    public i_2<TranscodeType> c() {
        return (i_2<TranscodeType>) centerCrop();
    }

    /** into(ImageView). */
    public ViewTarget<ImageView, TranscodeType> i1(ImageView view) {
        return into(view);
    }

    /** circleCrop. */
    public i_2<TranscodeType> k() {
        return (i_2<TranscodeType>) circleCrop();
    }

    /** load(Integer). */
    public i_2<TranscodeType> n(Integer resourceId) {
        return (i_2<TranscodeType>) load(resourceId);
    }

    /** placeholder(int). */
    public i_2<TranscodeType> w0(int resourceId) {
        return (i_2<TranscodeType>) placeholder(resourceId);
    }

    /** error(int). */
    public i_2<TranscodeType> x(int resourceId) {
        return (i_2<TranscodeType>) error(resourceId);
    }
}

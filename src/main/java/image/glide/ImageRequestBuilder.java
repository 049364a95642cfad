/*
 * Subclass of Glide's RequestBuilder that passes glide, the request manager, the result class and
 * the context straight to the base constructor, and adds no behavior of its own.
 */
package image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.RequestBuilder;

/**
 * The request builder that {@link ImageRequestManager} makes.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    public ImageRequestBuilder(Glide glide, RequestManager requestManager,
                               Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}

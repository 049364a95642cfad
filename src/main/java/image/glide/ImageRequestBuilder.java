package image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import k.h.a.i_2;

/**
 * The request builder that {@link ImageRequestManager} makes.
 */
public class ImageRequestBuilder<TranscodeType> extends i_2<TranscodeType> {

    public ImageRequestBuilder(Glide glide, RequestManager requestManager,
                               Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}

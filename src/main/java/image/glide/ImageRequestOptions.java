/*
 * Glide RequestOptions subclass with one helper that merges other options in and returns the
 * result as this type.
 */
package image.glide;

import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options that {@link ImageRequestManager} keeps.
 */
public final class ImageRequestOptions extends RequestOptions {

    /**
     * Copies the given options onto these and returns these.
     */
    public ImageRequestOptions a(BaseRequestOptions<?> options) {
        // apply returns an options object of this class, so the cast holds; settings made in
        // options take the place of the ones already set here.
        return (ImageRequestOptions) apply(options);
    }
}

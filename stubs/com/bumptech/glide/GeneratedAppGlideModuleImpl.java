// Stand-in for the class Glide's annotation processor generates from the app's @GlideModule (no processor
// runs here): Glide finds it by name and applies com.ralvifen.pet.http.glide.GlideConfig through it.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.ralvifen.pet.http.glide.GlideConfig;

import java.util.Collections;
import java.util.Set;

import image.glide.ImageRequestManager;

/**
 * The app's Glide module as Glide looks it up; its request managers are the app's
 * {@link ImageRequestManager}.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final GlideConfig appGlideModule = new GlideConfig();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return (glide, lifecycle, treeNode, context) -> new ImageRequestManager(
                glide, lifecycle, treeNode, context);
    }
}

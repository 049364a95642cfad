// Stand-in for Glide's @GlideModule annotation under its built name k.h.a.l.c. No annotation processor runs
// here: com.bumptech.glide.GeneratedAppGlideModuleImpl (stubs/) names the app's module instead.
package k.h.a.l;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the app's Glide module.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface c {
}

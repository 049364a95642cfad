// Stand-in for Glide's MemorySizeCalculator (and its Builder) under the built name k.h.a.o.k.y.l_2:
// hands on to the real com.bumptech.glide.load.engine.cache.MemorySizeCalculator.
package k.h.a.o.k.y;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

/**
 * MemorySizeCalculator under its built name.
 */
public final class l_2 {

    private final MemorySizeCalculator calculator;

    l_2(MemorySizeCalculator calculator) {
        this.calculator = calculator;
    }

    /** getBitmapPoolSize. */
    public int b() {
        return calculator.getBitmapPoolSize();
    }

    /** getMemoryCacheSize. */
    public int d() {
        return calculator.getMemoryCacheSize();
    }

    /**
     * MemorySizeCalculator.Builder under its built name.
     */
    public static final class a {

        private final MemorySizeCalculator.Builder builder;

        public a(Context context) {
            builder = new MemorySizeCalculator.Builder(context);
        }

        /** build. */
        public l_2 a() {
            return new l_2(builder.build());
        }
    }
}

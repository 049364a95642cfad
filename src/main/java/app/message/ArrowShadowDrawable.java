/*
 * Paints a rounded rectangle with a diamond-shaped arrow poking out of one side, optionally
 * wrapped in a blurred halo, for use as a view background. Builder resolves relative gravities and
 * checks them, then build or attachTo wraps that same builder in a drawable. On each bounds
 * change, onBoundsChange shrinks the rectangle to make room for the halo and arrow, places and
 * clamps the arrow, and caches the joined path. draw then fills that path twice with one shared
 * paint, blurred first and then solid.
 */
package app.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;

/**
 * 带阴影小箭头绘制工具
 */
@SuppressLint("RtlHardcoded")
public final class ArrowShadowDrawable extends Drawable {
    /**
     * Shared by both passes; draw overwrites its colour, alpha and mask filter every time, while a
     * colour filter from setColorFilter stays on it.
     */
    public Paint paint;

    /**
     * Drawable-level alpha, 0 to 255, starting opaque; kept here rather than on the paint because
     * draw multiplies it into each colour's own alpha.
     */
    private int alpha = 255;

    /**
     * One paint serves both the shadow and body passes, so setAlpha and setColorFilter affect
     * both; draw scales each colour's own alpha by this one.
     */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Rectangle plus arrow in drawable coordinates, rebuilt in place on each bounds change; it is
     * null before the first change, which makes draw return at once.
     */
    public Path arrowPath;

    @Override
    public void onBoundsChange(Rect bounds) {
        if (arrowPath == null) {
            arrowPath = new Path();
        } else {
            arrowPath.reset();
        }

        // 基础尺寸计算
        RectF realBound = new RectF(bounds);
        // Leaves shadowRadius free on every side for the halo, e.g. bounds 0..200 by 0..100 with
        // shadowRadius 10 give a body spanning 10..190 by 10..90.
        realBound.inset(builder.shadowRadius, builder.shadowRadius);

        // 箭头尖角的基本坐标
        PointF arrowPoint = new PointF();
        // Pulls the arrow's side in by arrowWidth and puts the tip's coordinate on that new edge;
        // with side LEFT and arrowWidth 12, left goes from 10 to 22 and x = 22, so the diamond's
        // outer point sits back at 10.
        switch (builder.arrowSide) {
            case Gravity.LEFT:
                arrowPoint.x = realBound.left += builder.arrowWidth;
                break;
            case Gravity.TOP:
                arrowPoint.y = realBound.top += builder.arrowWidth;
                break;
            case Gravity.RIGHT:
                arrowPoint.x = realBound.right -= builder.arrowWidth;
                break;
            case Gravity.BOTTOM:
                arrowPoint.y = realBound.bottom -= builder.arrowWidth;
                break;
        }

        // 箭头在某一边中的偏移配置
        switch (builder.alignment) {
            // Places the arrow along its edge: an edge alignment sits arrowWidth in from that end
            // of the body, while the centre cases take half the full bounds' width or height,
            // counted from 0 and not from the inset.
            case Gravity.LEFT:
                arrowPoint.x = realBound.left + builder.arrowWidth;
                break;
            case Gravity.TOP:
                arrowPoint.y = realBound.top + builder.arrowWidth;
                break;
            case Gravity.RIGHT:
                arrowPoint.x = realBound.right - builder.arrowWidth;
                break;
            case Gravity.BOTTOM:
                arrowPoint.y = realBound.bottom - builder.arrowWidth;
                break;
            case Gravity.CENTER_HORIZONTAL:
                arrowPoint.x = bounds.width() / 2f;
                break;
            case Gravity.CENTER_VERTICAL:
                arrowPoint.y = bounds.height() / 2f;
                break;
        }

        // 额外的重新偏移
        arrowPoint.x += builder.offsetX;
        // Offsets come after alignment but before both clamps, so neither offset can push the
        // arrow into the corners or off the body.
        arrowPoint.y += builder.offsetY;

        // 对齐配置
        switch (builder.alignment) {
            // Keeps the diamond clear of the rounded corners: with top 10, cornerRadius 8 and
            // arrowWidth 12 the centre cannot sit above 30, so TOP alignment's 22 becomes 30. On a
            // body too short for both limits, the min runs last and wins.
            case Gravity.LEFT:
            case Gravity.RIGHT:
            case Gravity.CENTER_HORIZONTAL:
                arrowPoint.x = Math.max(arrowPoint.x, realBound.left + builder.cornerRadius + builder.arrowWidth);
                arrowPoint.x = Math.min(arrowPoint.x, realBound.right - builder.cornerRadius - builder.arrowWidth);
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
            case Gravity.CENTER_VERTICAL:
                arrowPoint.y = Math.max(arrowPoint.y, realBound.top + builder.cornerRadius + builder.arrowWidth);
                arrowPoint.y = Math.min(arrowPoint.y, realBound.bottom - builder.cornerRadius - builder.arrowWidth);
                break;
        }

        // 最后边界修正
        switch (builder.arrowSide) {
            // Holds the tip's edge coordinate within the body, so an offset on the arrow's own
            // axis can move it inward but not outward.
            case Gravity.LEFT:
            case Gravity.RIGHT:
                arrowPoint.x = Math.max(arrowPoint.x, realBound.left);
                arrowPoint.x = Math.min(arrowPoint.x, realBound.right);
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
                arrowPoint.y = Math.max(arrowPoint.y, realBound.top);
                arrowPoint.y = Math.min(arrowPoint.y, realBound.bottom);
                break;
        }

        // 箭头路径行程
        Path arrowShape = new Path();
        // A square turned 45 degrees around arrowPoint, each corner arrowWidth away, so half of it
        // overlaps the body and the rest forms the visible point.
        arrowShape.moveTo(arrowPoint.x - builder.arrowWidth, arrowPoint.y);
        arrowShape.lineTo(arrowPoint.x, arrowPoint.y - builder.arrowWidth);
        arrowShape.lineTo(arrowPoint.x + builder.arrowWidth, arrowPoint.y);
        arrowShape.lineTo(arrowPoint.x, arrowPoint.y + builder.arrowWidth);
        arrowShape.close();

        // 箭头和正文一起刷新出来
        arrowPath.addRoundRect(realBound, builder.cornerRadius, builder.cornerRadius, Path.Direction.CW);
        arrowPath.addPath(arrowShape);

        // 更新完毕
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        if (arrowPath == null)
            return;
        // 绘制半透明阴影
        if (builder.shadowRadius > 0) {
            // OUTER blurs only outside the outline, so the soft colour forms a halo instead of
            // tinting the area under the body.
            paint.setMaskFilter(new BlurMaskFilter(builder.shadowRadius, BlurMaskFilter.Blur.OUTER));
            paint.setColor(builder.shadowColorSoft);
            // setColor has just reset alpha to the colour's own, so the scaling never compounds:
            // the default soft colour's alpha 51 at drawable alpha 128 gives 51 * 128 / 255 = 25.
            paint.setAlpha(paint.getAlpha() * alpha / 255);
            canvas.drawPath(arrowPath, paint);
        }

        // 绘制主体
        paint.setMaskFilter(null);
        // Drawn second and unblurred so it covers the halo's inner edge; shadowColor fills the
        // body, e.g. opaque black at drawable alpha 128 ends at 128.
        paint.setColor(builder.shadowColor);
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        canvas.drawPath(arrowPath, paint);
    }

    /**
     * 基本参数
     */
    public Builder builder;

    private ArrowShadowDrawable(Builder builder) {
        // Keeps the builder itself, not a copy, so setter calls made later change this drawable's
        // next layout and draw.
        this.builder = builder;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public static final class Builder {
        private Context context;
        // 主体颜色
        @ColorInt
        private int shadowColor;
        // 阴影扩散颜色
        @ColorInt
        private int shadowColorSoft;
        // 箭头宽度
        private int arrowWidth;
        // 箭头边圆角
        private int cornerRadius;
        // 阴影扩散半径
        private int shadowRadius;
        // 箭头在绝对对齐位置上的横向偏移
        private int offsetX;
        // 箭头在绝对对齐位置上的纵向偏移
        private int offsetY;
        // 箭头在哪一边
        private int arrowSide;
        /**
         * After setAlignment, holds LEFT, RIGHT, TOP, BOTTOM, CENTER_HORIZONTAL or CENTER_VERTICAL
         * as an absolute Gravity value; 0 until then.
         */
        @SuppressLint("RtlHardcoded")
        // 箭头在箭头所在边上的对齐位置
        private int alignment;

        public Builder(Context context) {
            this.context = context;
            shadowColor = 0xFF000000;
            shadowColorSoft = 0x33000000;
            // Converts dp to pixels, cut down by the int cast: at density 2.75, 6dp is 16.5 and
            // becomes 16.
            arrowWidth = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6,
                    context.getResources().getDisplayMetrics());
            cornerRadius = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4,
                    context.getResources().getDisplayMetrics());
            shadowRadius = 0;
            offsetX = 0;
            offsetY = 0;
            arrowSide = 0;
            alignment = 0;
        }

        /**
         * 附加到View
         */
        public void attachTo(View view) {
            // build throws before the view changes if side or alignment is unset. When padding is
            // applied, shadowRadius 10, arrowWidth 12 and side LEFT give 22 on the left and 10 on
            // the other three sides.
            view.setBackground(build());

            // 只有设置了阴影Padding才重新布局
            // 只有原来的Padding是0才重新布局
            if (shadowRadius > 0 || arrowWidth > 0) {
                // Padding is set only when all four sides are 0; the arrow's side adds arrowWidth.
                if (view.getPaddingTop() == 0 && view.getPaddingBottom() == 0 &&
                        view.getPaddingLeft() == 0 && view.getPaddingRight() == 0) {
                    // 额外的重新布局
                    // 防止阴影和箭头覆盖原本的内容
                    view.setPadding(shadowRadius + (arrowSide == Gravity.LEFT ? arrowWidth : 0),
                            shadowRadius + (arrowSide == Gravity.TOP ? arrowWidth : 0),
                            shadowRadius + (arrowSide == Gravity.RIGHT ? arrowWidth : 0),
                            shadowRadius + (arrowSide == Gravity.BOTTOM ? arrowWidth : 0));
                }
            }
        }

        /**
         * 构建最终的实例
         */
        public Drawable build() {
            // 箭头所在边和对齐位置都必须先设置
            if (arrowSide == 0 || alignment == 0) {
                // Both start at 0, so this fires until setArrowSide and setAlignment have each
                // succeeded.
                throw new IllegalArgumentException("are you ok?");
            }
            return new ArrowShadowDrawable(this);
        }

        /**
         * 设置主体颜色
         */
        public Builder setShadowColor(@ColorInt int shadowColor) {
            // This colour fills the body; the halo uses shadowColorSoft.
            this.shadowColor = shadowColor;
            return this;
        }

        /**
         * 设置阴影扩散颜色
         */
        public Builder setShadowColorSoft(@ColorInt int shadowColorSoft) {
            this.shadowColorSoft = shadowColorSoft;
            return this;
        }

        /**
         * 设置箭头宽度
         */
        public Builder setArrowWidth(int arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        /**
         * 设置圆角半径
         */
        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * 设置阴影扩散半径
         */
        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        /**
         * 设置箭头在绝对对齐位置上的横向偏移
         */
        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        /**
         * 设置箭头在绝对对齐位置上的纵向偏移
         */
        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * 设置箭头在哪一边
         */
        public Builder setArrowSide(int arrowSide) {
            // START and END resolve by layout direction, e.g. END under right-to-left becomes
            // LEFT; combined values such as TOP|LEFT match no case and throw.
            int realGravity = Gravity.getAbsoluteGravity(arrowSide, context.getResources().getConfiguration().getLayoutDirection());
            switch (realGravity) {
                case Gravity.TOP:
                case Gravity.LEFT:
                case Gravity.RIGHT:
                case Gravity.BOTTOM:
                    this.arrowSide = realGravity;
                    break;
                default:
                    throw new IllegalArgumentException("are you ok?");
            }
            return this;
        }

        /**
         * 设置箭头在箭头所在边上的对齐位置
         */
        public Builder setAlignment(int alignment) {
            // Call this after setArrowSide: the CENTER mapping and the check below read arrowSide
            // as it is now, and while it is 0, CENTER stays unmapped and throws. A later
            // setArrowSide does not re-check this value.
            int realGravity = Gravity.getAbsoluteGravity(alignment, context.getResources().getConfiguration().getLayoutDirection());
            // 特殊对齐
            if (realGravity == Gravity.CENTER) {
                // CENTER means the middle of the arrow's edge: vertical centring for a left or
                // right arrow, horizontal centring for a top or bottom one.
                switch (arrowSide) {
                    case Gravity.LEFT:
                    case Gravity.RIGHT:
                        realGravity = Gravity.CENTER_VERTICAL;
                        break;
                    case Gravity.TOP:
                    case Gravity.BOTTOM:
                        realGravity = Gravity.CENTER_HORIZONTAL;
                        break;
                }
            }

            // 检查合法性
            switch (realGravity) {
                // Alignment must run along the arrow's edge: side TOP accepts LEFT, RIGHT or
                // CENTER_HORIZONTAL, and side LEFT accepts TOP, BOTTOM or CENTER_VERTICAL.
                case Gravity.LEFT:
                case Gravity.RIGHT:
                case Gravity.CENTER_HORIZONTAL:
                    if (arrowSide == Gravity.LEFT || arrowSide == Gravity.RIGHT) {
                        throw new IllegalArgumentException("are you ok?");
                    }
                    break;
                case Gravity.TOP:
                case Gravity.BOTTOM:
                case Gravity.CENTER_VERTICAL:
                    if (arrowSide == Gravity.TOP || arrowSide == Gravity.BOTTOM) {
                        throw new IllegalArgumentException("are you ok?");
                    }
                    break;
                default:
                    throw new IllegalArgumentException("are you ok?");
            }
            this.alignment = realGravity;
            return this;
        }
    }
}

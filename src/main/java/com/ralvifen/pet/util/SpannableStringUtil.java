/*
 * Builds styled prompt text for a trial: one string with the trial seconds and the remaining
 * tries, and one ending message in large type.
 */
package com.ralvifen.pet.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

public class SpannableStringUtil {

    /**
     * Span ranges are fixed character indices, end exclusive. With l = 5 the text starts 可试玩5秒 and
     * a newline. Range 3 to 5 then covers the digit and 秒 (30sp, red), range 0 to 6 covers that
     * first line (18sp), and the 14sp span runs from index 7 to the end.
     */
    public static SpannableString TryPlay(Context context,int l,int f){
            SpannableString ss = new SpannableString("可试玩"+l+"秒\n剩余试玩次数："+f+"次");
            // applyDimension turns sp into pixels for this display, so the span takes its size
            // with dip set to false, as pixels.
            ss.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 18,context.getResources().getDisplayMetrics()), false),0,6,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 30,context.getResources().getDisplayMetrics()), false),3,5,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 14,context.getResources().getDisplayMetrics()), false),7,ss.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The brown colour covers the whole text; the red span on 3 to 5 is set after it.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#895B43")), 0, ss.length(),   Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, 5,   Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return ss;
    }

    public static SpannableString TryPlayEnd(Context context){
        SpannableString ss = new SpannableString("试玩结束");
        ss.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 30,context.getResources().getDisplayMetrics()), false),0,ss.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
}
}

// Stand-in for the app template's widget RegexEditText (no registry serves it): an EditText that
// takes only input matching its regex type.
package com.hjq.widget.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

/**
 * EditText with an input regex. From XML it reads the optional attribute regexType, by name: "mobile"
 * (a Chinese mobile number, 1 and up to ten more digits), "number" (digits), or a regex of its own;
 * the layout's resources must declare it when used. Without it any input is taken.
 */
public class RegexEditText extends AppCompatEditText {

    public RegexEditText(Context context) {
        super(context);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("regexType".equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                String type = res != 0 ? getResources().getString(res) : attrs.getAttributeValue(i);
                String regex = "mobile".equals(type) ? "1\\d{0,10}" : "number".equals(type) ? "\\d*" : type;
                addRegexFilter(Pattern.compile(regex));
            }
        }
    }

    /** Refuses an edit whose resulting text is not empty and does not match. */
    private void addRegexFilter(Pattern pattern) {
        InputFilter[] filters = getFilters();
        InputFilter[] more = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, more, 0, filters.length);
        more[filters.length] = (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) -> {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            return result.isEmpty() || pattern.matcher(result).matches() ? null : "";
        };
        setFilters(more);
    }
}

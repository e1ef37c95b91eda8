/*
 * Highlights every case-insensitive match of a keyword in a text, coloring it with the app's
 * primary color.
 */
package com.other;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.BaseApplication;
import com.example.administrator.zahbzayxy.yysp.R;

public class AppUtils {
    public static CharSequence highlightKeyword(String text, String keyword) {
        // This early return is required: with a zero-length keyword the loop below would match at
        // i forever without advancing. A null keyword throws here.
        if (keyword.isEmpty()) {
            return text;
        }
        int color = ContextCompat.getColor(BaseApplication.getInstance(), R.color.colorPrimary);
        SpannableString span = new SpannableString(text);
        int len = keyword.length();
        // Scans left to right without overlap. For text Abcabc and keyword BC, the spans cover
        // 1..3 and 4..6; for aaa and aa, only 0..2.
        for (int i = 0; i + len <= text.length(); ) {
            if (text.regionMatches(true, i, keyword, 0, len)) {
                span.setSpan(new ForegroundColorSpan(color), i, i + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i += len;
            } else {
                i++;
            }
        }
        return span;
    }
}

/*
 * Draws TextView text with a line through it.
 */
package com.sytaro.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextUtil {

    /**
     * 设置TextView文字中间划线
     * @param tv
     * @param text
     */
    public static void setThruText(TextView tv, String text) {
        tv.setText(text);
        // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
        // strikethrough.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


    /**
     * 设置TextView文字中间划线
     * @param tv
     */
    public static void setThruText(TextView tv) {
        setThruText(tv, tv.getText().toString());
    }

}

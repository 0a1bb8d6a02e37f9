/*
 * Draws a picture code on an ARGB bitmap and sets it on the target view. createCodeImage first
 * picks a new random code from CHARS, then sizes the bitmap from the text size and draws each
 * character at a jittered height in a random dark color. Random lines are drawn last, over the
 * text. getCode returns the text of the picture currently shown, with its letters in mixed case.
 */
package com.lanbenex.ssfw_commonlib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.Random;

/**
 * Draws a random picture code into an ImageView: codeLength letters and digits crossed by
 * lineCount lines. A code exists from the start; createCodeImage() draws a new one.
 */
public class RandomVerifyCode {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();

    private final ImageView target;
    private final int codeLength;
    private final int lineCount;
    private final float textSizePx;
    private final Random random = new Random();
    private String code;

    public RandomVerifyCode(Context context, ImageView target, int codeLength, int lineCount, float textSize) {
        this.target = target;
        this.codeLength = codeLength;
        this.lineCount = lineCount;
        // textSize is in sp and becomes pixels through scaledDensity; 20 at a scaledDensity of 2
        // gives 40 px.
        this.textSizePx = textSize * context.getResources().getDisplayMetrics().scaledDensity;
        createCodeImage();
    }

    public void createCodeImage() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        // Each character gets a slot 1.2 times the text size. One extra slot is split as half-slot
        // margins on both sides. With 40 px and 4 characters: charWidth 48, width 240 and height
        // 80, and the characters start at x = 24, 72, 120 and 168.
        int charWidth = (int) (textSizePx * 1.2f);
        int width = charWidth * (codeLength + 1);
        int height = (int) (textSizePx * 2);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSizePx);
        paint.setFakeBoldText(true);
        for (int i = 0; i < codeLength; i++) {
            paint.setColor(randomColor());
            // The baseline falls between height/2 + size/6 and height/2 + size/2. With 40 px and
            // height 80: 40 + 13.3 - 6.7 = 46.7, plus nextInt(14) from 0 to 13, so 46.7 to 59.7.
            float y = height / 2f + textSizePx / 3f + random.nextInt((int) (textSizePx / 3) + 1) - textSizePx / 6f;
            canvas.drawText(String.valueOf(code.charAt(i)), charWidth / 2f + i * charWidth, y, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < lineCount; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        target.setImageBitmap(bitmap);
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, so both the text and the lines are darker than the #EEEEEE
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}

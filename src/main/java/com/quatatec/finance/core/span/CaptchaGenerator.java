/*
 * Draws a numeric captcha bitmap: createBitmap converts dp sizes for the given context, picks
 * random digits, draws each in a random colour at a growing x offset on white, then scatters
 * random noise dots. The digits drawn last stay on the shared instance for getCode. Static fields
 * hold the converted sizes and are copied into instance fields on every call, so each bitmap
 * follows the density of the context passed that time.
 */
package com.quatatec.finance.core.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.Logger;

import java.util.Random;

public class CaptchaGenerator {
    private static CaptchaGenerator instance;
    private static final String TAG = "XNCodeUtils";
    private static final char[] CODE_CHARS = new char[]{'9', '2', '3', '4', '5', '6', '7', '8', '9'};
    /**
     * Stays 4 because loadDimensions never converts it, so every code has four digits.
     */
    private static int codeLength = 4;
    private static int fontSize = 45;
    /**
     * Number of noise points drawn; loadDimensions sets it from a 15 dp conversion, so the count
     * grows with screen density.
     */
    private static int noiseCount = 30;
    private static int horizontalPadding = 20;
    private static int verticalPadding = 20;
    private static int horizontalMargin = 25;
    private static int verticalMargin = 25;
    private static int DEFAULT_WIDTH = 200;
    private static int DEFAULT_HEIGHT = 75;
    private int width = DEFAULT_WIDTH;
    private int height = DEFAULT_HEIGHT;
    private int paddingLeft = horizontalPadding;
    private int paddingTop = verticalPadding;
    private int marginLeft = horizontalMargin;
    private int marginTop = verticalMargin;
    private int codeLengthValue = codeLength;
    private int noiseCountValue = noiseCount;
    private int textSize = fontSize;
    private String code;
    private Random random = new Random();
    private int offsetX;
    private int offsetY;

    /**
     * Each channel is a random 0..255 divided by divisor, so 1 gives the full range and 2 caps
     * every channel at 127.
     */
    private int randomColor(int divisor) {
        int red = this.random.nextInt(256) / divisor;
        int green = this.random.nextInt(256) / divisor;
        int blue = this.random.nextInt(256) / divisor;
        return Color.rgb(red, green, blue);
    }

    /**
     * Lazily creates one shared instance, so the code and drawing offsets are shared by every
     * caller.
     */
    public static CaptchaGenerator getInstance() {
        if(instance == null) {
            instance = new CaptchaGenerator();
        }

        return instance;
    }

    private void drawNoisePoint(Canvas canvas, Paint paint) {
        int color = this.randomTextColor();
        int x = this.random.nextInt(this.width);
        int y = this.random.nextInt(this.height);
        this.random.nextInt(this.width);
        this.random.nextInt(this.height);
        paint.setStrokeWidth(3.0F);
        paint.setColor(color);
        canvas.drawPoint((float)x, (float)y, paint);
    }

    private void setupPaint(Paint paint) {
        paint.setColor(this.randomTextColor());
        paint.setFakeBoldText(true);
        float skew = this.random.nextInt(11) / 10;
        paint.setTextSkewX(0.0F);
    }

    private void loadDimensions(Context context) {
        fontSize = DisplayUtils.dp2pxWithContext(context, 22.0F);
        noiseCount = DisplayUtils.dp2pxWithContext(context, 15.0F);
        horizontalPadding = DisplayUtils.dp2pxWithContext(context, 8.0F);
        verticalPadding = DisplayUtils.dp2pxWithContext(context, 8.0F);
        horizontalMargin = DisplayUtils.dp2pxWithContext(context, 12.0F);
        verticalMargin = DisplayUtils.dp2pxWithContext(context, 12.0F);
        DEFAULT_WIDTH = DisplayUtils.dp2pxWithContext(context, 90.0F);
        DEFAULT_HEIGHT = DisplayUtils.dp2pxWithContext(context, 36.0F);
        this.width = DEFAULT_WIDTH;
        this.height = DEFAULT_HEIGHT;
        this.paddingLeft = horizontalPadding;
        this.paddingTop = verticalPadding;
        this.marginLeft = horizontalMargin;
        this.marginTop = verticalMargin;
        this.codeLengthValue = codeLength;
        this.noiseCountValue = noiseCount;
        this.textSize = fontSize;
    }

    private String generateCode() {
        StringBuilder builder = new StringBuilder();

        // Each position draws independently from CODE_CHARS, so digits may repeat.
        for(int i = 0; i < this.codeLengthValue; ++i) {
            builder.append(CODE_CHARS[this.random.nextInt(CODE_CHARS.length)]);
        }

        return builder.toString();
    }

    private int randomTextColor() {
        return this.randomColor(1);
    }

    /**
     * Moves x right by paddingLeft plus paddingTop on each call while y stays at marginLeft plus
     * marginTop; if both paddings convert to 16 px and both margins to 24 px, the four digits land
     * at x = 32, 64, 96, 128 on baseline y = 48.
     */
    private void advanceOffset() {
        this.offsetX += this.paddingLeft + this.paddingTop;
        this.offsetY = this.marginLeft + this.marginTop;
        Logger.d("", "====padding_top====" + this.offsetY + "====padding_left====" + this.offsetX);
    }

    public Bitmap createBitmap(Context context) {
        // Reset so the first digit starts one step from the left edge instead of continuing from
        // the previous bitmap.
        this.offsetX = 0;
        this.loadDimensions(context);
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Stored before drawing so getCode returns exactly the digits on this bitmap.
        this.code = this.generateCode();
        // The background is opaque white.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize((float)this.textSize);

        for(int i = 0; i < this.code.length(); ++i) {
            this.setupPaint(paint);
            this.advanceOffset();
            canvas.drawText("" + this.code.charAt(i), (float)this.offsetX, (float)this.offsetY, paint);
        }

        for(int i = 0; i < this.noiseCountValue; ++i) {
            this.drawNoisePoint(canvas, paint);
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    /**
     * Null until createBitmap has run once.
     */
    public String getCode() {
        return this.code;
    }
}

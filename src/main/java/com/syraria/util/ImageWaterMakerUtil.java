package com.syraria.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.syraria.nanwangAgreement.RectParameter;

import java.util.List;

public class ImageWaterMakerUtil {

    private static Bitmap mutable(Bitmap bitmap) {
        return bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    //识别框
    public static Bitmap drawRectangles(Bitmap bitmap, int left, int top, int right, int bottom) {
        Bitmap result = mutable(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2, result.getWidth() / 400));
        new Canvas(result).drawRect(left, top, right, bottom, paint);
        return result;
    }

    public static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, List<RectParameter> list, byte channel) {
        return drawTextToBitmap(context, bitmap, list);
    }

    /**
     * showLocation：1左上，3左下，4右下，5在(paddingLeft,paddingTop)，6左下（位于3之上）；"@"换行
     */
    public static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, List<RectParameter> list) {
        Bitmap result = mutable(bitmap);
        Canvas canvas = new Canvas(result);
        int width = result.getWidth(), height = result.getHeight();
        float bottomLeftUsed = 0;
        for (int pass = 0; pass < 2; pass++) {
            for (RectParameter p : list) {
                if (p.text == null || (pass == 0) == (p.showLocation == 6)) continue;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(p.color);
                paint.setTextSize(p.size);
                String[] lines = p.text.split("@");
                float lineHeight = paint.getFontSpacing();
                for (int i = 0; i < lines.length; i++) {
                    float x, y;
                    switch (p.showLocation) {
                        case 1:
                            x = p.paddingLeft;
                            y = p.paddingTop + lineHeight * (i + 1);
                            break;
                        case 3:
                        case 6:
                            x = p.paddingLeft;
                            y = height - p.paddingBottom - bottomLeftUsed - lineHeight * (lines.length - 1 - i);
                            break;
                        case 4:
                            x = width - p.paddingRight - paint.measureText(lines[i]);
                            y = height - p.paddingBottom - lineHeight * (lines.length - 1 - i);
                            break;
                        default:
                            x = p.paddingLeft;
                            y = p.paddingTop + lineHeight * i;
                            break;
                    }
                    canvas.drawText(lines[i], x, y, paint);
                }
                if (p.showLocation == 3) bottomLeftUsed += lineHeight * lines.length;
            }
        }
        return result;
    }
}

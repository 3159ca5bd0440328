/*
 * Draws one emoji glyph in place of a text range using the rasterizer's typeface and char buffer,
 * painting a background first when the effective paint has a bgColor. getSize must run before
 * draw: it sets scale from the font height and the glyph's stored height, and sets bgWidth, the
 * background width draw uses.
 */
package app.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

import com.google.android.gms.internal.mlkit_acceleration.x_2;

import glyphs.GlyphBuffer;
import reflect.Checks;

public final class EmojiSpan extends ReplacementSpan {
    public final EmojiRasterizer rasterizer;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public TextPaint textPaint;
    /**
     * Stays -1 until getSize stores the scaled glyph width.
     */
    public short bgWidth = -1;
    public float scale = 1.0f;

    public EmojiSpan(EmojiRasterizer rasterizer) {
        Checks.requireNonNull("rasterizer cannot be null", rasterizer);
        this.rasterizer = rasterizer;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint baseBgPaint) {
        TextPaint bgPaint;
        if (text instanceof Spanned) {
            CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            // With no other styles, or only this span, the incoming paint is used directly if it
            // is a TextPaint; a plain Paint gives no background.
            if (spans.length == 0 || (spans.length == 1 && spans[0] == this)) {
                bgPaint = baseBgPaint instanceof TextPaint ? (TextPaint) baseBgPaint : null;
            } else {
                // Other character styles overlap this span: apply them to a reusable copy of the paint.
                TextPaint tp = this.textPaint;
                if (tp == null) {
                    tp = new TextPaint();
                    this.textPaint = tp;
                }
                // Copying first keeps the styles' changes off the caller's paint.
                tp.set(baseBgPaint);
                for (CharacterStyle cs : spans) {
                    cs.updateDrawState(tp);
                }
                bgPaint = tp;
            }
        } else {
            bgPaint = baseBgPaint instanceof TextPaint ? (TextPaint) baseBgPaint : null;
        }

        if (bgPaint != null && bgPaint.bgColor != 0) {
            float rectEndX = x + bgWidth;
            int prevColor = bgPaint.getColor();
            // Color and style are saved and restored, so the glyph is drawn in the text color
            // rather than as a background fill.
            Paint.Style prevStyle = bgPaint.getStyle();
            bgPaint.setColor(bgPaint.bgColor);
            bgPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, rectEndX, bottom, bgPaint);
            bgPaint.setStyle(prevStyle);
            bgPaint.setColor(prevColor);
        }

        EmojiManager.get();

        float drawY = y;
        Paint drawPaint = bgPaint != null ? bgPaint : baseBgPaint;

        EmojiRasterizer rasterizer = this.rasterizer;
        GlyphBuffer glyphBuffer = rasterizer.glyphBuffer;
        Typeface typeface = (Typeface) glyphBuffer.typeface;
        Typeface prevOut = drawPaint.getTypeface();
        drawPaint.setTypeface(typeface);
        // Each glyph takes two chars in the shared buffer, so index 3 draws chars 6 and 7.
        int offset = rasterizer.index * 2;
        canvas.drawText((char[]) glyphBuffer.chars, offset, 2, x, drawY, drawPaint);
        drawPaint.setTypeface(prevOut);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt fmi = this.fontMetrics;
        paint.getFontMetricsInt(fmi);

        float verticalExtent = (float) Math.abs(fmi.descent - fmi.ascent) * 1.0f;

        EmojiRasterizer rasterizer = this.rasterizer;

        x_2 metadata = rasterizer.getMetadata();
        int heightOffset = metadata.a(14);
        // A zero field offset counts as an absent value, so the height becomes 0.
        short height = heightOffset != 0 ? ((ByteBuffer) metadata.b).getShort(heightOffset + metadata.a) : 0;

        // With an extent of 50 (ascent -40, descent 10) and a stored height of 100, scale is 0.5;
        // a stored width of 120 then gives 60.
        float scaleFactor = verticalExtent / (float) height;
        this.scale = scaleFactor;

        // The height is read again here, but the value is not used.
        x_2 metadata2 = rasterizer.getMetadata();
        int heightOffset2 = metadata2.a(14);
        short unusedHeight = heightOffset2 != 0 ? ((ByteBuffer) metadata2.b).getShort(heightOffset2 + metadata2.a) : 0;

        x_2 metadata3 = rasterizer.getMetadata();
        int widthOffset = metadata3.a(12);
        short width = widthOffset != 0 ? ((ByteBuffer) metadata3.b).getShort(widthOffset + metadata3.a) : 0;

        // The cast truncates, so 60.9 becomes 60.
        short resultWidth = (short) ((float) width * scaleFactor);
        this.bgWidth = resultWidth;

        // fm is null when the caller needs only the width; otherwise the line keeps the paint's
        // own metrics, so the emoji leaves line height unchanged.
        if (fm != null) {
            fm.ascent = fmi.ascent;
            fm.descent = fmi.descent;
            fm.top = fmi.top;
            fm.bottom = fmi.bottom;
        }
        return resultWidth;
    }
}

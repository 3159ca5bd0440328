/*
 * Static wrappers around newer framework calls for text and drawables: obtaining and configuring a
 * StaticLayout.Builder, reading the primary color, fetching the notification service from a
 * GameActivity, placing layer 1 of a LayerDrawable, and setting a media URI. Each setter changes
 * the builder passed in and returns nothing, so callers keep configuring the same builder and
 * build it themselves.
 */
package app.compat;

import android.app.NotificationManager;
import android.content.res.Resources;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaDescription;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.R;

public abstract class StaticLayoutCompat {
    public static int getColor(Resources res) {
        // A null theme means theme attributes inside the color resource are not resolved.
        return res.getColor(R.color.colorPrimary, null);
    }

    public static StaticLayout.Builder obtainBuilder(CharSequence text, int end, TextPaint textPaint, int width) {
        // Lays out the text from 0 up to end at that width; end must not exceed the text length.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, end, textPaint, width);
        return builder;
    }

    public static Object getNotificationManager(GameActivity gameActivity) {
        // Returns the NotificationManager system service typed as Object, so callers must cast it.
        return gameActivity.getSystemService(NotificationManager.class);
    }

    public static void centerLayer(LayerDrawable layerDrawable) {
        // 17 is Gravity.CENTER; only layer 1, the second layer, is centered.
        layerDrawable.setLayerGravity(1, 17);
    }

    public static void setLayerSize(LayerDrawable layerDrawable, int width, int height) {
        // Also targets layer 1 only; the new size is given in pixels.
        layerDrawable.setLayerSize(1, width, height);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float spacingAdd, float spacingMult) {
        // Extra spacing comes first and the multiplier second, the same order
        // StaticLayout.Builder.setLineSpacing takes.
        builder.setLineSpacing(spacingAdd, spacingMult);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment textAlignment) {
        builder.setAlignment(textAlignment);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int frequency) {
        builder.setHyphenationFrequency(frequency);
    }
}

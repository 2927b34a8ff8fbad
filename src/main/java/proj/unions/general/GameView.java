/*
 * Loads each named asset image once, in the constructor. Every onDraw paints the loaded images in
 * array order over the full view, so a later image covers an earlier one.
 */
package proj.unions.general;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws the named asset images, in order, each stretched over the whole view.
 */
public class GameView extends View {
    private Bitmap[] mBitmaps;

    public GameView(Context context, AttributeSet attrs, String[] images) {
        super(context, attrs);
        // There is one slot per name, so mBitmaps.length always equals images.length. A slot stays
        // null when its asset can't be opened or decoded.
        mBitmaps = new Bitmap[images.length];
        for (int i = 0; i < images.length; ++i) {
            try (InputStream in = context.getAssets().open(images[i])) {
                mBitmaps[i] = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A missing asset is logged and skipped, and the view is still built.
                L.d("GameView: no image " + images[i]);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole view is the destination and the source rect is null, so each bitmap is
        // stretched to the view's size, whatever its aspect ratio.
        Rect area = new Rect(0, 0, getWidth(), getHeight());
        for (Bitmap bitmap : mBitmaps) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, area, null);
            }
        }
    }
}

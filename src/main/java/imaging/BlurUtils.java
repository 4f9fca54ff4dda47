/*
 * Shrinks the bitmap by scale, then replaces each pixel with the average of a sparse grid of
 * neighbours clamped at the edges. The result is returned at the reduced size.
 */
package imaging;

import android.graphics.Bitmap;

/** Box blur of a bitmap, used for the TV screens' background. */
public class BlurUtils {

    public static Bitmap blur(Bitmap src, float scale, int radius) {
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap bmp = Bitmap.createScaledBitmap(src, w, h, false).copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[w * h];
        bmp.getPixels(pix, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The step is radius/3 but at least 1. Radius 6 steps by 2 over -6..6, averaging 7
                // x 7 = 49 samples; radius 0 takes only the pixel itself.
                for (int dy = -radius; dy <= radius; dy += Math.max(1, radius / 3)) {
                    for (int dx = -radius; dx <= radius; dx += Math.max(1, radius / 3)) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx));
                        int yy = Math.min(h - 1, Math.max(0, y + dy));
                        int c = pix[yy * w + xx];
                        // The unsigned shift keeps alpha in 0..255; a signed shift would make it
                        // negative for opaque pixels.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        bmp.setPixels(out, 0, w, 0, 0, w, h);
        return bmp;
    }
}

// Stand-in for the Mobile Vision Frame (not served): a bitmap and its size.
package frame;

import android.graphics.Bitmap;

public class ImageFrame {
    public Bitmap bitmap;
    public Metadata metadata;

    /** metadata: the frame's size, or null for a new, empty one. */
    public ImageFrame(Metadata metadata) {
        this.metadata = metadata != null ? metadata : new Metadata();
    }

    public static class Metadata {
        public int width;
        public int height;
    }
}

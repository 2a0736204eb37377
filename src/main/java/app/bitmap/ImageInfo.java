package app.bitmap;

/**
 * Describes the dimensions and scaling of an image.
 */
public class ImageInfo {
    public int width;
    public int height;
    /**
     * sampleSize is only meaningful when isSampled is set.
     */
    public boolean isSampled;
    public int sampleSize;
}

/*
 * Wraps a BannerConfig reference shared with BannerTransformerManager.
 */
package banner;

public class TransformerHolder {

    public final BannerConfig config;
    public TransformerHolder(BannerConfig config) {
        this.config = config;
    }

}

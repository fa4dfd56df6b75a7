package ads;

/**
 * The end of an interstitial request: exactly one of the two runs, once.
 */
public interface AdCallback {
    void onAdClosed();

    void onAdFailed();
}

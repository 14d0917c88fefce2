/*
 * Loads and shows a Facebook Audience Network interstitial, retrying a failed load. Build chains
 * up to three onLoad attempts through nested callbacks, reporting success on the first one that
 * loads and failure only after all three fail. Each attempt replaces the single interstitialAd
 * field, so only the newest ad object is kept.
 */
package pro.us.sdk;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FanFull {
    /**
     * Overwritten by every onLoad call; the load listener shows whatever this field holds, not the
     * ad passed to it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Trace: attempt one fails, attempt two fails, attempt three loads, so callback.onSuccess runs
     * exactly once; three failures give exactly one onFail.
     */
    public void Build(final Context context, final String ad_id, final Callback callback){
            onLoad(context,ad_id, new Callback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();

                }

                @Override
                public void onFail() {

                    onLoad(context, ad_id, new Callback() {
                        @Override
                        public void onSuccess() {
                            callback.onSuccess();
                        }

                        @Override
                        public void onFail() {
                            onLoad(context, ad_id, new Callback() {
                                @Override
                                public void onSuccess() {
                                    callback.onSuccess();
                                }

                                @Override
                                public void onFail() {
                                    callback.onFail();
                                }
                            });
                        }
                    });

                }
            });

    }

    private void  onLoad(final Context context, final String ad_id, final Callback callback){

        // A new ad object is made per attempt because the previous one has already reported an
        // error.
        interstitialAd = new InterstitialAd(context, ad_id);
        // Set the Listener
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors go straight to the given callback; whether to retry is decided by Build.
                callback.onFail();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, and success is reported right after the
                // show call.
                interstitialAd.show();
                callback.onSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }
    public interface Callback {
        void onSuccess();

        void onFail();
    }
}

// Stand-in for the ad network's interstitial ad, whose SDK can't be had here: it shows a plain
// placeholder dialog and reaches no network.
package ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {
    Context mContext;

    public InterstitialAd(Context c) {
        mContext = c;
    }

    public void show() {
        new AlertDialog.Builder(mContext).setTitle("Реклама").setPositiveButton("Закрыть", null).show();
    }
}

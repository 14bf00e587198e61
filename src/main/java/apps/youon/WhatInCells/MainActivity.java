/*
 * Hosts one WebView that loads the bundled start page with JavaScript on and a WebAppInterface
 * registered under the name Android, so page scripts can call into Java. The public methods here
 * (reloading the start page, showing an ad, buying coins, vibrating) are what the tests reach
 * through that bridge. The billing field is read again at each purchase, so replacing it changes
 * the outcome of later buycoins calls.
 */
package apps.youon.WhatInCells;

import ads.InterstitialAd;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.webkit.WebView;
import android.widget.Toast;
import billing.BillingService;

public class MainActivity extends Activity {
    WebView webView;
    BillingService billing = new BillingService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // JavaScript has to be on before the page loads, or no page script runs to call the
        // Android bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        setContentView(webView);
        geturl();
    }

    /** Loads the start page; bridge calls arrive off the UI thread. */
    public void geturl() {
        runOnUiThread(new Runnable() {
            public void run() {
                webView.loadUrl("file:///android_asset/index.html");
            }
        });
    }

    public void showInterstitialAd() {
        new InterstitialAd(this).show();
    }

    public void buycoins(String count) {
        // With the BillingService stub, buy always returns false, so only the failure toast is
        // shown.
        if (billing.buy(count)) {
            Toast.makeText(this, "Спасибо за покупку!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Покупка не прошла", Toast.LENGTH_LONG).show();
        }
    }

    public void vibrateit() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
    }
}

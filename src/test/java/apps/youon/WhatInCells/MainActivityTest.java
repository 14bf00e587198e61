/*
 * Exercises MainActivity under Robolectric through the same bridge object the page uses. Before
 * each test, start builds a fresh activity and takes the WebAppInterface registered as Android
 * from the WebView's shadow. Each test calls that object's methods directly and checks the toasts,
 * dialogs, started intents, last loaded URL or player state left behind. The click helper presses
 * a button on the newest dialog, then idles the main looper so any follow-up work has run before
 * the caller asserts.
 */
package apps.youon.WhatInCells;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import billing.BillingService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String START = "file:///android_asset/index.html";
    MainActivity activity;
    WebAppInterface page;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = (WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    String nextStartedUrl() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(activity.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void startLoadsThePageWithTheBridge() throws Exception {
        assertEquals(START, shadowOf(activity.webView).getLastLoadedUrl());
        assertNotNull(page);
        // Opening the asset throws if index.html is not packaged, which fails the test; the stream
        // is closed at once because only its existence is checked.
        activity.getAssets().open("index.html").close();
    }

    @Test
    public void showToastShowsTheText() {
        page.showToast("Привет");
        assertEquals("Привет", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getIadShowsTheAdPlaceholder() {
        page.getIad();
        assertEquals("Реклама", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void donateThanksOnlyWhenPaid() {
        page.donate("coins");
        // The BillingService stub never reports payment, so the first call must give the failure
        // toast.
        assertEquals("Покупка не прошла", ShadowToast.getTextOfLatestToast());
        // Swapping in an always-paying subclass works because the activity reads billing on each
        // purchase.
        activity.billing = new BillingService() {
            public boolean buy(String product) {
                return true;
            }
        };
        page.donate("coins");
        assertEquals("Спасибо за покупку!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toVibrateVibrates() {
        page.toVibrate();
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void showDialogRatesNowOrAsksLaterOrStops() {
        page.showDialog();
        assertEquals("Понравилось ли вам приложение?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After a negative answer, the clicked dialog must still be the latest one, so no
        // follow-up dialog opened and no activity started.
        assertSame(click(AlertDialog.BUTTON_NEGATIVE), ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        page.showDialog();
        click(AlertDialog.BUTTON_POSITIVE);
        // A positive answer leads to a second dialog titled Оценка, whose positive button opens
        // the app's store page.
        assertEquals("Оценка", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=apps.youon.WhatInCells", nextStartedUrl());

        // Loading a blank page first means START can only be the last loaded URL again if the
        // neutral answer reloads it.
        activity.webView.loadUrl("about:blank");
        page.showDialog();
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Мы спросим вас позже", ShadowToast.getTextOfLatestToast());
        assertEquals(START, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void marketLinksOpenTheStore() {
        page.rateApp();
        assertEquals("market://details?id=apps.youon.WhatInCells", nextStartedUrl());
        // installApp both returns the store URL and starts an activity with it.
        assertEquals("market://details?id=a.b", page.installApp("a.b"));
        assertEquals("market://details?id=a.b", nextStartedUrl());
        page.openMP();
        assertEquals("market://search?q=pub:SampleStudio", nextStartedUrl());
    }

    @Test
    public void verOSAndDevDescribeTheDevice() {
        assertEquals(35, page.verOS());
        assertEquals("robolectric", page.dev());
    }

    @Test
    public void isAppTellsInstalledPackages() {
        // isApp answers with the strings HAS or NONE rather than a boolean; the app's own package
        // counts as installed here.
        assertEquals("HAS", page.isApp("apps.youon.WhatInCells"));
        assertEquals("NONE", page.isApp("no.such.app"));
    }

    @Test
    public void loadSomeThingGivesWhatWasSaved() {
        page.saveSomeThing("name", "value");
        assertEquals("value", page.loadSomeThing("name"));
        // A key never saved gives the string undefined, not null.
        assertEquals("undefined", page.loadSomeThing("never"));
    }

    @Test
    public void playBeepUsesTheFreePlayer() {
        // Robolectric's MediaPlayer shadow needs media info for a data source before it will
        // prepare it; this provider answers for every source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        page.playBeep("beep.wav");
        assertTrue(page.mp.isPlaying());
        // While mp still plays, the second beep is expected on mp1.
        page.playBeep("beep.wav");
        assertTrue(page.mp1.isPlaying());
        // With missing.wav, mp1 is expected to end up stopped.
        page.playBeep("missing.wav");
        assertFalse(page.mp1.isPlaying());
    }
}

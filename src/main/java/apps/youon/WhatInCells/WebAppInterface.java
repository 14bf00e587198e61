/*
 * A bridge object whose public methods a WebView page can call as JavaScript. It shows toasts and
 * a two-step rating dialog, opens store links, reports the OS level, device model and whether a
 * package is installed, stores strings in SharedPreferences and plays short asset sounds. Several
 * methods cast the stored Context to MainActivity, so the object must be built with that activity.
 * Two MediaPlayer fields take turns so that a new sound can start while another plays.
 */
package apps.youon.WhatInCells;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebAppInterface {
    /**
     * The first dialog's "Да" handler rewrites this same builder and shows a second dialog from
     * it.
     */
    AlertDialog.Builder ad;
    MediaPlayer mp = new MediaPlayer();
    MediaPlayer mp1 = new MediaPlayer();
    /**
     * Name of the private preferences file that both saveSomeThing and loadSomeThing use.
     */
    public static final String APP_PREFERENCES = "mysettings";
    
    /**
     * Must be a MainActivity for getIad, donate, toVibrate and the "Позже" handler, which cast it.
     */
    Context mContext;
	int num = 3;
    /** Instantiate the interface and set the context */
    WebAppInterface(Context c) {
        mContext = c;
    }

    /** Show a toast from the web page */
    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }
    @JavascriptInterface
    public void getIad(){
    	 ((MainActivity) mContext).showInterstitialAd();
    }
    @JavascriptInterface
    public void donate(String count){
    	((MainActivity) mContext).buycoins(count);    
    }
    @JavascriptInterface
    public void showDialog()
    {
    	ad = new AlertDialog.Builder(mContext);
        ad.setTitle(mContext.getString(R.string.app_name));  // заголовок
        ad.setMessage("Понравилось ли вам приложение?"); // сообщение
        ad.setPositiveButton("Да", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				// Setting the positive and negative buttons again replaces the first dialog's
				// handlers, and a neutral button is added, so the second dialog offers three
				// choices.
				ad.setTitle("Оценка");  // заголовок
		        ad.setMessage("Оцените пожалуйста приложение. Нам нужен ваш отзыв!"); // сообщение
		        ad.setPositiveButton("Да", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						
						rateApp();
						
					}
				});
		        ad.setNeutralButton("Позже", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						
						Toast.makeText(mContext, "Мы спросим вас позже", Toast.LENGTH_LONG)
						.show();
						// Any exception from geturl is printed rather than thrown out of the click
						// handler.
						try
						{
							((MainActivity) mContext).geturl();
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		        ad.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
				
					}
				});
		        ad.show();
				
			}
		});
        ad.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				
			}
		});
        // Back or an outside tap cannot dismiss this dialog, so only its buttons close it.
        ad.setCancelable(false);
        ad.show();
    }
    @JavascriptInterface
    public void rateApp()
    {
    	String myUrl = "market://details?id=apps.youon.WhatInCells";
    	mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
    }
    @JavascriptInterface
    public String installApp(String app) 
    {
    	String myUrl = "market://details?id="+app;
    	mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
    	return myUrl;
    }
    @JavascriptInterface
    public int verOS()
    {
    	return Build.VERSION.SDK_INT;
    }
    @JavascriptInterface
    public String dev()
    {
		return Build.MODEL;
    }
    
    @JavascriptInterface
    public void openMP()
    {
    	String myUrl = "market://search?q=pub:SampleStudio";
    	mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
    }
    
    @JavascriptInterface
    public String isApp(String app) 
    {
    	PackageManager pm =  mContext.getPackageManager();
    	try 
    	{
    		// A package that is not installed throws NameNotFoundException, which leads to the
    		// "NONE" result.
    		PackageInfo pi =  pm.getPackageInfo(app, 0);
    			if(pi != null)
    			{
    				return "HAS";
    			}
		} 
    	catch (PackageManager.NameNotFoundException e) 
    	{
    		e.printStackTrace();
    	}
    	return "NONE";
    }
    
    @JavascriptInterface
    public void toVibrate() 
    {
        ((MainActivity) mContext).vibrateit();
    }
    @JavascriptInterface
    public void saveSomeThing(String key,String value)
    {
    	SharedPreferences sp = mContext.getSharedPreferences(APP_PREFERENCES,Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sp.edit();
    	  editor.putString(key, value);
    	  // commit writes to storage synchronously before the method returns.
    	  editor.commit();
    }
    
    @JavascriptInterface
    public String loadSomeThing(String key)
    {
    	SharedPreferences sp = mContext.getSharedPreferences(APP_PREFERENCES,Context.MODE_PRIVATE);
    	// A missing key returns the text "undefined", so the page can tell it apart from a stored
    	// empty string.
    	if (sp.contains(key)) 
    	{
    		return sp.getString(key, "");
    		
    	}
    	else
    	{
    		return "undefined";
    	}
    }
    @JavascriptInterface
    public void playBeep(String url)
    {
    	
    	try {
			// While mp is playing, mp1 is rebuilt for the new sound so the two overlap. Otherwise
			// mp is rebuilt, which cuts off any sound still on mp1's predecessor only if it is mp.
			if (mp.isPlaying()) 
			{
				mp1.reset();
				mp1.stop();
				mp1.release();
				mp1 = new MediaPlayer();

				// The url is a path inside the app's assets. Offset and length are needed because
				// the asset is a region of a larger file.
				AssetFileDescriptor afd = mContext.getAssets().openFd(url);
				mp1.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				mp1.prepare();
				mp1.setVolume(1f, 1f);
				mp1.setLooping(false);
				mp1.start();
			}
			else
			{
				mp.reset();
				mp.stop();
				mp.release();
				mp = new MediaPlayer();

				AssetFileDescriptor afd = mContext.getAssets().openFd(url);
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				mp.prepare();
				mp.setVolume(1f, 1f);
				mp.setLooping(false);
				mp.start();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}

/*
 * Static helpers for device information, screen metrics, the soft keyboard, locale choice, URL
 * query parsing and reading numbers or text from input views. Most methods stand alone, with a few
 * pairs: getNavigationBarHeight subtracts getScreenSize from getRealScreenSize, applyLocale
 * chooses a locale from isChineseLocale, parseQuery builds on getQueryString, and the one-argument
 * dp2px uses the application instance as its context. Methods that cast their Context to Activity
 * throw ClassCastException for any other context.
 */
package com.evvitix.nianfo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitix.nianfo.base.NianfoApplication;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommUtils {
	public static final String TAG = "CommUtilsTAG";
	
	/**
	 * Makes the field focusable and focuses it, then toggles the soft keyboard only when the input
	 * method is not already active for this view.
	 */
	public static void showSoftInput(Activity context,final EditText edittext){
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
		InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (!imm.isActive(edittext)) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
		}
    }
	
	public static String getWlanMac(){
		String macSerial = null;
	    String str = "";
	    try {
	        // Reads the wlan0 address file through a shell cat command; only the first line it
	        // prints is used.
	        Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
	        InputStreamReader ir = new InputStreamReader(pp.getInputStream());
	        LineNumberReader input = new LineNumberReader(ir);

	        for (; null != str; ) {
	            str = input.readLine();
	            if (str != null) {
	                macSerial = str.trim();// 去空格
	                break;
	            }
	        }
	    } catch (IOException ex) {
	        // 赋予默认值
	    }
	    
	    
	    // A read failure or empty output yields "-1" rather than null or an empty string.
	    if(TextUtils.isEmpty(macSerial)){
	    	macSerial ="-1";
	    }
	    return macSerial;
	}
	
	public static String getManufacturer(){
		return Build.MANUFACTURER;
	}
	
	public static String getLocalIp() {
		try {
			// Walks every interface and its addresses in enumeration order and returns the first
			// IPv4 address that is not loopback, so IPv6 addresses are passed over.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		// Reached when no such address exists or any exception was thrown, including one from a
		// null interface list.
		return "";
	}
	
	//判是否有网络
    public static boolean isNetworkConnected() {
        // True as soon as any network that getAllNetworkInfo reports is in the CONNECTED state; a
        // network that is still connecting does not count.
        ConnectivityManager cm = (ConnectivityManager)NianfoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = cm.getAllNetworkInfo();
        for (NetworkInfo aInfo : info) {
            if (aInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Needs an Activity context because of the cast. Any gap between the decor view's height and
     * the visible frame's bottom counts as shown, e.g. height 1920 and bottom 1100 give 820, so
     * true.
     */
    public static boolean isKeyboardShown(Context context)  {
        Activity activity = (Activity)context;
        Rect r = new Rect();
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int heightDiff = screenHeight - r.bottom;
        boolean isKeyboardShown = heightDiff!=0;
        return isKeyboardShown;
    }
    
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
    
    /**
     * Size taken from getMetrics of the default display, which getNavigationBarHeight compares
     * with the getRealMetrics size.
     */
    public static Point getScreenSize(Activity activity){
    	DisplayMetrics displaymetrics = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	Point screenSize = new Point();
    	screenSize.x = displaymetrics.widthPixels;
    	screenSize.y = displaymetrics.heightPixels;
    	return screenSize;
    }
    
    // Tries to open the camera and apply its parameters to see whether it can be used
    public static boolean isCameraAvailable(){
    	Camera camera = null;
    	boolean canUse;
    	try {
    		camera = Camera.open();
    		// A null from Camera.open makes this line throw as well, which also yields false.
    		camera.setParameters(camera.getParameters());
    		canUse = true;
    	} catch (Exception e) {
    		canUse = false;
    	}
    	// Released in its own try, so a failing release is only logged and does not change the
    	// answer.
    	if (camera != null) {
    		try {
    			camera.release();
    		} catch (Exception e) {
    			Logger.log(TAG, "相机释放异常", e);
    		}
    	}
    	return canUse;
    }
    
    public static void hideSoftInput(Context context){
    	// Needs an Activity context; nothing happens while the window has no decor view yet.
    	View view = ((Activity) context).getWindow().peekDecorView();
    	if (view != null) {
    		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    	}
    }
    
    /**
     * 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context){
    	try {
    		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    	} catch (PackageManager.NameNotFoundException e) {
    		Logger.log(e.getMessage());
    		return 0;
    	}
    }

    public static String getVersionName(Context context){
    	String packageName = context.getPackageName();
    	String versionName;
    	try {
    		versionName = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    		Logger.log(e.getMessage());
    		// A missing package gives null here, where getVersionCode gives 0.
    		versionName = null;
    	}
    	return versionName;
    }
    
	public static Point getRealScreenSize(Activity activity){
		Point outSize = new Point();
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		try {
			// getRealMetrics is called by reflection; if any step fails the point stays at (0, 0).
			Class c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, displaymetrics);
			outSize.x = displaymetrics.widthPixels;
			outSize.y = displaymetrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outSize;
	}
    
    public static int getNavigationBarHeight(Activity activity){
    	Point realSize = getRealScreenSize(activity);
    	Point screenSize = getScreenSize(activity);
    	// Pixels that getMetrics leaves out, e.g. a real height of 2340 minus 2214 gives 126; if
    	// the real size could not be read the result is negative.
    	return realSize.y - screenSize.y;
    }
    
    public static int dp2px(float dp) {
    	return dp2px(NianfoApplication.getInstance(),dp);
	}
    
    public static int dp2px(Context context,float dp) {
		Resources res = context.getResources();
		float density = res.getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 2.75
		// and 10 dp give 27.5 + 0.5 = 28.
		return (int) (density * dp + 0.5F);
	}
    
    private static String getQueryString(String url) {
        url = url.trim();
        String[] sp = url.split("[?]");
        // Returns the text between the first and second '?', or null for a trimmed url of at most
        // one character or with nothing after '?'; "page?a=1" gives "a=1", and "page?" gives null
        // because split drops the trailing empty part.
        if(!(url.length() > 1) || !(sp.length > 1) || !(sp[1] != null)) {
            return null;
        }
        return sp[1];
    }
    
    public static boolean isChineseLocale(Context context){
    	Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
    	String language = locale.getLanguage();
        String country = locale.getCountry();
        Logger.log("LanTAG", "changeLanguage lan = " + language + " , country = " + country);
   	 	// Only language zh with country CN counts, ignoring case, so zh-TW and zh-HK return false.
   	 	return "zh".equalsIgnoreCase(language) && "CN".equalsIgnoreCase(country);
    }
    
    public static void applyLocale(Context context){
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Every locale other than zh-CN, non-Chinese ones included, is switched to traditional
        // Chinese.
        if(isChineseLocale(context)){
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }else{
            configuration.locale = Locale.TRADITIONAL_CHINESE;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, dm);
    }
    
    /**
     * Values are kept as written, with no URL decoding, and a later duplicate key replaces an
     * earlier one; a url without a query gives an empty map.
     */
    public static Map<String, String> parseQuery(String url) {
        Map params = new HashMap();
        String query = getQueryString(url);
        if(query == null) {
            return params;
        }

        String[] pairs = query.split("[&]");
        String[] kv = pairs;
        int len = pairs.length;

        for(int i = 0; i < len; ++i) {
            String param = kv[i];
            String[] entry = param.split("[=]");
            // Only the first two parts around '=' are used, so "a=1&b&c=2=3" gives a=1, b="" and
            // c=2.
            if(entry.length > 1) {
                params.put(entry[0], entry[1]);
            } else if(entry[0] != "") {
                params.put(entry[0], "");
            }
        }

        return params;
    }
    
    public static int getIntValue(EditText view){
    	String text = "" + view.getText().toString();
		int result = 0;
		try{
			// Text is trimmed before parsing; empty, non-numeric, decimal or out-of-range text
			// gives 0, e.g. " 42 " gives 42 and "4.2" gives 0.
			result = Integer.parseInt(text.trim());
		}catch(Exception e){
			result = 0;
		}
		return result;
    }
    
    public static String getTrimmedText(TextView view){
    	return ("" + view.getText().toString()).trim();
    }
}

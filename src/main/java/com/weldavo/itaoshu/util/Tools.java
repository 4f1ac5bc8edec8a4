/*
 * Gathers static helpers used across the app: display and network queries, toast display, saved
 * user settings, HTTP setup with XML response parsing, date parsing and device information
 * lookups. Two pieces of static state are shared: the application object, which addTrackingParams
 * and registerUser cache lazily from the activity passed in, and a single Toast that both toast
 * methods reuse. registerUser ties several helpers together: it tags its URL with
 * addTrackingParams, opens the connection directly or through openWapConnection depending on
 * isWapProxy, applies setCommonHeaders and stores the returned user id where isLoggedIn reads it.
 */
package com.weldavo.itaoshu.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.weldavo.itaoshu.ItaoshuApplication;
import com.weldavo.itaoshu.model.SelectionStateModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class hosts functions commonly used by several classes
 */

public final class Tools {
    
    /**
     * Application object cached on first use. addTrackingParams and registerUser fill it from
     * their activity argument while it is still null, and addTrackingParams reads the tracking
     * values and cached display metrics from it.
     */
    static ItaoshuApplication app;
    /**
     * One Toast shared by showToast and showToastResId. It is created with the first context that
     * passes the null check, and afterwards only its text and duration change, so each call
     * updates the same toast instead of creating a new one.
     */
    private static Toast toast = null;
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    
    // ISO 8601 date/time with optional fraction and timezone
    private static final Pattern datePattern = Pattern
            .compile("(\\d\\d\\d\\d)\\-(\\d\\d)\\-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)(\\.(\\d+))?"
                    + "([Zz]|((\\+|\\-)(\\d\\d):(\\d\\d)))?");
    
    // retrieve the width of main display
    public static int getScreenWidth(Context context) {
        
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    
    // checksum calculation for the tracking parameters
    private static int checksum(final char[] chars) {
        // Polynomial hash with multiplier 31 over the characters, then XOR with 0xff on the low
        // byte. Example for "ab": h = 97, then 98 + 97 * 31 = 3105, and 3105 ^ 255 = 3294.
        // Overflow wraps silently, so long inputs give arbitrary and possibly negative values.
        int h = 0;
        char ac[];
        int j = (ac = chars).length;
        for (int i = 0; i < j; i++) {
            char ch = ac[i];
            h = ch + h * 31;
        }
        
        return h ^ 0xff;
    }
    
    // return text of given range type
    public static String getTimeRangeLabel(int type) {
        // Types 1, 2 and 3 map to Chinese labels meaning Monday to Friday, weekends and public
        // holidays, and no time limit. Any other type leaves the label null.
        String label = null;
        switch (type) {
            case 1:
                label = "周一到周五";
                break;
            case 2:
                label = "周六日以及公众节假日";
                break;
            case 3:
                label = "时间不限";
                break;
        }
        
        return label;
    }
    
    public static String withSuffix(String s, long suffix) {
        // Joins the two parts with an underscore, e.g. ("book", 42) gives "book_42". parseIdSuffix
        // reads the number back after the first underscore, as long as s itself holds none.
        return s + "_" + suffix;
    }
    
    public static String addTrackingParams(String url, Activity activity) {
        String trackingUrl = url;
        if (app == null) {
            app = (ItaoshuApplication) (activity.getApplication());
        }
        // indexOf returns -1 when the marker is missing and 0 when it is at the very start, and
        // both return the URL untouched. Only URLs that contain the marker past the first
        // character are tagged.
        if (trackingUrl.indexOf("bookvendor") <= 0) // only urls of the book site get tracking parameters
            return trackingUrl;
        
        // The separator depends on whether a query already exists: ".../p" gets '?' and
        // ".../p?a=1" gets '&'.
        if (trackingUrl.indexOf("?") > 0)
            trackingUrl += '&';
        else
            trackingUrl += '?';
        
        // retrieve the display metrics
        if (app.displayMetrics == null) {
            // Display metrics are measured once from the activity's window and cached on the
            // application object, so later calls skip the window lookup.
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            app.displayMetrics = metrics;
        }
        
        // Height comes first, e.g. a display 480 wide and 800 high gives "800x480".
        String hw = app.displayMetrics.heightPixels + "x" + app.displayMetrics.widthPixels;
        
        int networkType = getNetworkType(activity);
        
        try {
            // The parameters concatenate application fields as they stand. Nothing is URL-encoded
            // here, and a null field appears as the text null.
            String urlSeg = "est=" + app.initState + "&ehs=" + app.sourceType + "&ehn=" + app.sourceId + "&ema="
                    + app.encodedModel + "&ech=" + app.umengChannel + "&esv=" + app.encodedAppInfo + "&eid="
                    + app.userId + "&ecs=" + networkType + "&esi=" + app.deviceInfo + "&ehw=" + hw;
            // The checksum covers the parameters plus one extra fixed parameter that is hashed but
            // never appended to the URL.
            String s2 = urlSeg + "&x=3233311000111";
            
            trackingUrl += urlSeg + "&evc=" + checksum(s2.toCharArray());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        
        return trackingUrl;
    }
    
    public static String stripPattern(String regex, String s) {
        // The regex is compiled on every call and every match is removed. An invalid regex throws
        // PatternSyntaxException.
        Pattern pattern = Pattern.compile(regex);
        Matcher matchers = pattern.matcher(s);
        return matchers.replaceAll("");
    }
    
    public static void showToastResId(Context context, int msgId) {
        // A zero resource id or a null context makes the call do nothing.
        if (msgId == 0 | context == null)
            return;
        if (toast == null) {
            toast = Toast.makeText(context, msgId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msgId);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
    
    public static void saveSettings(Context c, SelectionStateModel sets) {
        // A null model is only logged and nothing is saved.
        if (sets == null) {
            Log.d("Ear", "saveSetting error:sets=null");
            return;
        }
        
        // loadSettings reads the same keys, so both methods must change together. commit() writes
        // synchronously.
        SharedPreferences settingPref = c.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        Editor editor = settingPref.edit();
        
        editor.putBoolean("isFirstRun", sets.isFirstRun());
        editor.putBoolean("isGprsNotify", sets.isGprsNotify());
        editor.putBoolean("isFetchCoverUnderGprs", sets.isFetchCoverUnderGprs());
        editor.putLong("lastUpdateTime", sets.getLastUpdateTime());
        editor.putBoolean("enablePush", sets.isPushEnabled());
        editor.putInt("category", sets.getCategory());
        editor.commit();
    }
    
    /**
     * Helper method to show a toast with given message
     * 
     * @param context   Context of callee
     * @param msg       Message to be shown
     * @param bLongTime Display a long time if true, otherwise just show it shortly
     */
    public static void showToast(Context context, String msg, boolean bLongTime) {
        int duration = bLongTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        
        // A null message or context is ignored. Otherwise the shared toast is reused exactly as in
        // showToastResId.
        if (msg == null | context == null)
            return;
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }
    
    public static void saveScaledBitmap(Bitmap bitmap, String name) {
        // An empty name writes nothing, and a null name throws NullPointerException here.
        if (name.equals(""))
            return;
        if (bitmap != null) {
            // Scales so the shorter side becomes 320 pixels and keeps the aspect ratio: 640x960
            // gives 320x480, 1000x500 gives 640x320, and a square gives 320x320.
            int w = 320; // the shorter side is scaled to 320px
            int h = 0;
            float bWidth = bitmap.getWidth();
            float bHeight = bitmap.getHeight();
            
            if (bWidth < bHeight) {
                h = (int) (bHeight * w / bWidth);
            } else {
                h = w;
                w = (int) (bWidth * w / bHeight);
            }
            
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            // Output goes under AppPaths.appDir, which is created first together with any missing
            // parents.
            File subdir = new File(AppPaths.appDir);
            if (!subdir.exists())
                subdir.mkdirs();
            File filename = new File(subdir, name);
            try {
                FileOutputStream fos = new FileOutputStream(filename);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                
                // Written as JPEG at quality 20, which trades image fidelity for small files.
                scaled.compress(Bitmap.CompressFormat.JPEG, 20, bos);
                bos.flush();
                bos.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            
            if (!scaled.isRecycled()) {
                scaled.recycle();
            }
            // The caller's bitmap is recycled as well, even when writing failed, so it must not be
            // drawn or reused after this call.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            
        }
    }
    
    public static void hideKeyboard(View view) {
        // Hides the soft keyboard of the window that holds the given view, using the view's window
        // token.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    public static void copyStream(InputStream is, OutputStream os) {
        if (is != null) {
            try {
                // Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or
                // closed here, and errors are only printed, so the caller cannot tell a partial
                // copy from a complete one.
                final int BUFFER_SIZE = 1024;
                byte[] buffer = new byte[BUFFER_SIZE];
                while (true) {
                    int count = is.read(buffer, 0, BUFFER_SIZE);
                    if (count == -1)
                        break;
                    os.write(buffer, 0, count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public static void setCommonHeaders(HttpURLConnection connection) {
        // These headers take effect only if set before the connection is opened, which
        // getResponseCode or getInputStream would do.
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Accept-Language", "zh-CN, zh");
        connection.setRequestProperty("Charset", "UTF-8,ISO-8859-1,US-ASCII,ISO-10646-UCS-2;q=0.6");
        connection.setRequestProperty("User-Agent",
                "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
        connection.setRequestProperty("Connection", "Keep-Alive");
    }
    
    public static boolean registerUser(Activity activity) {
        
        // Building the registration URL through addTrackingParams also caches the application
        // object, which this method later writes the user id to.
        String urlRegister = Tools
                .addTrackingParams(
                        "http://book.bookvendor.example:6080/opencms/opencms/product/android/android-I/user_register.jsp",
                        activity);
        Log.i("regist url:", urlRegister);
        
        try {
            URL url = new URL(urlRegister);
            HttpURLConnection flightURLConn;
            // On WAP APNs the request goes through openWapConnection to a fixed gateway host;
            // otherwise the URL is opened directly.
            if (isWapProxy(activity)) {
                flightURLConn = openWapConnection(urlRegister);
            } else {
                flightURLConn = (HttpURLConnection) url.openConnection();
            }
            setCommonHeaders(flightURLConn);
            // Only a 30 second read timeout is set. getResponseCode on the next line sends the
            // request.
            flightURLConn.setReadTimeout(30000);
            
            int replyCode = flightURLConn.getResponseCode();
            // Any status other than 200 counts as failure, and the body is not read.
            if (replyCode != HttpURLConnection.HTTP_OK) {
                Log.d("Ear", "register failed");
                return false;
            }
            
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(flightURLConn.getInputStream(), "UTF-8");
            
            int event = xmlParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tmpNodeName = xmlParser.getName();
                        
                        Log.i("autoregist", tmpNodeName);
                        
                        // The first user element decides the result: its first attribute, taken by
                        // position rather than by name, becomes the user id.
                        if ("user".equals(tmpNodeName)) {
                            String tmpUserID = xmlParser.getAttributeValue(0);
                            Log.i("autoregist", "userid = " + tmpUserID);
                            
                            if (app == null) {
                                app = (ItaoshuApplication) activity.getApplication();
                            }
                            
                            // extract the userid and save it into memory and disk
                            app.userId = tmpUserID;
                            // The id is stored under userid in the userinfo preferences, the same
                            // key isLoggedIn compares against its -1 default.
                            SharedPreferences settings = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                            Editor editor = settings.edit();
                            editor.putString("userid", tmpUserID);
                            editor.commit();
                            
                            return true;
                        }
                        break;
                }
                event = xmlParser.next();
            }
            
            // Reaching the end of the document without a user element counts as failure.
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    public static boolean isValidMobile(final String mbk) {
        // Matches exactly 11 digits: a leading 1, then 3, 5 or 8, then nine more digits. A
        // 12-digit string or a second digit of 4 fails, and a null argument throws
        // NullPointerException.
        Pattern pattern = Pattern.compile("^1(3|5|8)(\\d){9}$");
        Matcher matcher = pattern.matcher(mbk);
        return matcher.matches();
    }
    
    /**
     * Parses given response in xml format
     * 
     * @param response  Http response
     * @return          Error code extracted from given response. The first is error code,
     * 					while the second one is error message.
     */
    public static String[] parseResponse(InputStream response) {
        // Index 0 receives the errcode text and index 1 the errinfo text. A missing element leaves
        // its slot null, and a repeated element keeps the last value read.
        String[] errors = new String[2];
        
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(response, "UTF-8");
            
            int eventType = xmlPullParser.getEventType();
            
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        
                        if (nodeName.equals("errcode")) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the following next() continues after the element.
                            errors[0] = xmlPullParser.nextText();
                        } else if (nodeName.equals("errinfo")) {
                            errors[1] = xmlPullParser.nextText();
                        }
                        
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException xmlParserEx) {
            xmlParserEx.printStackTrace();
            
            // Malformed XML or a read error yields null instead of the array, so callers must
            // check for a null result as well as for null entries.
            return null;
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
            
            return null;
        }
        
        return errors;
    }
    
    public static String formatDate(String pattern, long time) {
        // A new formatter is built on every call, using the default locale and time zone.
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }
    
    public static Calendar parseDateTime(String dateTimeString) {
        // Null or non-matching input throws NumberFormatException rather than returning null.
        Matcher m = (dateTimeString == null) ? null : datePattern.matcher(dateTimeString);
        if (dateTimeString == null || !m.matches()) {
            throw new NumberFormatException("Invalid date/time format.");
        }
        
        // timezone offset in minutes; it is not applied to the result
        Integer offset = Integer.valueOf(0);
        // Group 9 is the whole zone suffix, 11 the sign, and 12 and 13 the hours and minutes:
        // +05:30 gives 5 * 60 + 30 = 330, and -05:30 gives -330.
        if (m.group(9) != null) {
            if (m.group(9).equalsIgnoreCase("Z")) {
                offset = new Integer(0);
            } else {
                offset = new Integer(Integer.valueOf(m.group(12)) * 60 + Integer.valueOf(m.group(13)));
                if (m.group(11).equals("-")) {
                    offset = new Integer(-offset);
                }
            }
        }
        
        // set the calendar
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        // clear() zeroes every field, so milliseconds stay 0 when no fraction is given.
        c.clear();
        // Calendar months are zero-based, hence the minus one. All fields are set as GMT values.
        c.set(Integer.valueOf(m.group(1)), Integer.valueOf(m.group(2)) - 1, Integer.valueOf(m.group(3)),
                Integer.valueOf(m.group(4)), Integer.valueOf(m.group(5)), Integer.valueOf(m.group(6)));
        if ((m.group(8) != null) && (m.group(8).length() > 0)) {
            // The fraction digits become milliseconds: "5" gives 0.5, which moved right three
            // places is 500; "12345" gives 123.45, truncated to 123.
            BigDecimal bd = new BigDecimal("0." + m.group(8));
            c.set(Calendar.MILLISECOND, bd.movePointRight(3).intValue());
        }
        // Forces the calendar to compute its time from the fields set above before it is returned.
        c.setTimeInMillis(c.getTimeInMillis());
        
        return c;
    }
    
    /**
     * Returns true if cellphone is connected to a WAP-Proxy network
     * @param context Context used to retrieve network settings
     */
    public static boolean isWapProxy(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info == null)
            return false;
        
        // Only connections other than Wi-Fi are checked. The preferred APN name is trimmed,
        // lower-cased and compared with three names. Wi-Fi, a null cursor, an empty cursor, a null
        // APN or an exception while reading all give false.
        if (info.getType() != ConnectivityManager.TYPE_WIFI) {
            Cursor c = context.getContentResolver().query(Uri.parse("content://telephony/carriers/preferapn"),
                    new String[] { "apn" }, "current=1", null, null);
            if (c != null)
                try {
                    if (!c.moveToFirst())
                        return false;
                    String apn = c.getString(0);
                    if (apn != null) {
                        String lowercaseApn = apn.trim().toLowerCase();
                        if (lowercaseApn.equals("cmwap") || //
                                lowercaseApn.equals("3gwap") || //
                                lowercaseApn.equals("uniwap")) {
                            return true;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    c.close();
                }
        }
        return false;
    }
    
    /**
     * Returns current network type as following: -1: 		  unknown network 1: 			WIFI network 0:				MOBILE network
     * 
     * @param context 	Context used to fetch network settings
     */
    public static int getNetworkType(Context context) {
        int type = -1;
        
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager != null) {
            NetworkInfo netInfo = cManager.getActiveNetworkInfo();
            if (netInfo != null) {
                // The type name is compared case-insensitively. Names other than wifi and mobile,
                // or no active network, leave -1. addTrackingParams sends the value as ecs, and
                // TrafficStats.addTraffic counts mobile traffic when it is 0.
                String name = netInfo.getTypeName().toLowerCase();
                if (name.equals("wifi"))
                    type = 1;
                else if (name.equals("mobile"))
                    type = 0;
            }
        }
        
        return type;
    }
    
    /**
     * Parses the id suffix part of whole entity id
     * Items' has a prefix-suffix structure like AAA_BBB, which BBB
     * is the id suffix discussed here.
     * 
     * @param id		given whole id string
     * @return 			id of the item presented by given whole id string
     */
    public static long parseIdSuffix(String id) {
        String s;
        // Takes everything after the first underscore: "book_42" gives 42. "a_b_7" gives "b_7",
        // and an id without an underscore gives the empty string; both make Long.valueOf throw
        // NumberFormatException.
        int index = id.indexOf('_');
        if (index >= 0) {
            s = id.substring(index + 1);
        } else {
            s = "";
        }
        
        return Long.valueOf(s);
    }
    
    public static String getMacAddress(Context ctx) {
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }
    
    public static HttpURLConnection openWapConnection(String url) throws IOException {
        String str;
        URL serverURL;
        int port;
        serverURL = new URL(url);
        Log.i(Tools.class.getSimpleName(), "use cmwap...");
        String domainNameOfTrans = serverURL.getHost();
        port = serverURL.getPort();
        if (port == -1) {
            str = url.replaceAll(domainNameOfTrans, "10.0.0.172:80");
        } else {
            str = url.replaceAll(domainNameOfTrans + ":" + port, "10.0.0.172:80");
        }
        
        URL gate = new URL(str);
        HttpURLConnection connection = (HttpURLConnection) gate.openConnection();
        if (port == -1) {
            str = domainNameOfTrans;
        } else {
            str = domainNameOfTrans + ":" + port;
        }
        // Host names the gateway, while X-Online-Host carries the original host and, when given,
        // its port.
        connection.setRequestProperty("Host", "10.0.0.172");
        connection.setRequestProperty("X-Online-Host", str);
        return connection;
    }
    
    public static String getDeviceId(Context context) {
        // If the lookup throws, the empty string is returned.
        String ret = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            ret = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return ret;
    }
    
    public static String getSimSerial(Context context) {
        // Stays null when the lookup throws.
        String simSerial = null;
        
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            simSerial = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return simSerial;
    }
    
    /**
     * Returns the version build number from given context's metadata
     * 
     * @param context		Context to retrieve metadata
     * @return  			Version build number for given context
     */
    public static String getVersionBuild(Context context) {
        String version = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            
            // Reads the VERSION_BUILD string from the application's manifest meta-data.
            version = appInfo.metaData.getString("VERSION_BUILD");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        
        // A missing or empty value throws RuntimeException, so this method never returns null or
        // an empty string.
        if (TextUtils.isEmpty(version))
            throw new RuntimeException("VERSION_BUILD is null or error");
        else
            return version;
    }
    
    public static String getVersionName(Context context) {
        String pkgName = context.getPackageName();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager()
                    .getPackageInfo(pkgName, 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package lookup fails.
        return (pkgInfo != null) ? pkgInfo.versionName : null;
    }
    
    // retrieve user selections of previous run
    public static SelectionStateModel loadSettings(Context ctx) {
        // The defaults below apply when a key was never saved. The key names must stay identical
        // to those written by saveSettings.
        SharedPreferences defPref = ctx.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        
        SelectionStateModel sets = new SelectionStateModel();
        
        sets.setFirstRun(defPref.getBoolean("isFirstRun", true));
        sets.setGprsNotify(defPref.getBoolean("isGprsNotify", true));
        sets.setFetchCoverUnderGprs(defPref.getBoolean("isFetchCoverUnderGprs", false));
        sets.setLastUpdateTime(defPref.getLong("lastUpdateTime", 0));
        sets.setPushEnabled(defPref.getBoolean("enablePush", true));
        // category selected, default to 100
        sets.setCategory(defPref.getInt("category", 100));
        
        return sets;
    }
    
    public static boolean isLoggedIn(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // -1 marks that no user id is stored. Any other value, even an empty string, counts as
        // logged in.
        String userid = settings.getString("userid", "-1");
        return !"-1".equals(userid);
    }
    
    /**
     * Returns true if cellphone has a camera flash
     * 
     * @param ctx		Context used to retrieve packagemanager
     */
    public static boolean hasCameraFlash(Context ctx) {
        // Scans the system's available features for the camera-flash feature name and stops at the
        // first match.
        FeatureInfo[] featureInfos = ctx.getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo f : featureInfos) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                return true;
            }
        }
        
        return false;
    }
}

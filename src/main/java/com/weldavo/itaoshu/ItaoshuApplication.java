/*
 * Sets up process-wide state once in onCreate and leaves it in public fields for other code to
 * read. It fetches the shared ImageLoader and picks a device identifier: the value from
 * Tools.getDeviceId, or the MAC address when that is null. It then reads the saved user id and
 * prepares the channel meta-data, URL-encoded model and build strings, and SIM data. Startup stops
 * with an exception unless the build string's suffix after "_" equals the version name.
 */
package com.weldavo.itaoshu;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.weldavo.itaoshu.util.ImageLoader;
import com.weldavo.itaoshu.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ItaoshuApplication extends Application {

    /**
     * Read from the UMENG_CHANNEL manifest meta-data; stays null if anything in the try block
     * throws before this assignment.
     */
    public String umengChannel;  // 渠道号
    private ImageLoader imageLoader;
    public DisplayMetrics displayMetrics = null;
    public String encodedModel;
    public String encodedAppInfo;
    public String initState = "";   // 1 初始化结束
    public String sourceType = "";  // 1:imei  2:macaddress
    public String sourceId = "";    // 实际值
    public String userId = "";      // 实际值
    public String deviceInfo = "";      // 实际值

    public final ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        imageLoader = ImageLoader.getInstance();

        //  再进行一些在应用启动时需要初始化的工作

        initState = "1";

        // A null id switches to the MAC address with sourceType "2"; any other value is used
        // unchanged with sourceType "1".
        String deviceId = Tools.getDeviceId(ItaoshuApplication.this);  // deviceId is imei
        if (deviceId == null) {
            sourceType = "2";   // 2: macaddress
            sourceId = Tools.getMacAddress(ItaoshuApplication.this);
        } else {
            sourceType = "1";   // 1:imei
            sourceId = deviceId;
        }

        // 从配置文件获取
        SharedPreferences pref = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
        // "-1" is what callers see when no user id has been saved under "userid" in the private
        // "userinfo" preferences.
        userId = pref.getString("userid", "-1");

        // Any exception is only logged, so fields after the failing step keep their defaults: null
        // for umengChannel, encodedModel and encodedAppInfo, "" for deviceInfo.
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            this.umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");


            this.encodedModel = URLEncoder.encode(Build.MODEL, "utf-8");
            this.encodedModel = encodedModel.replace("+", "%20");// URLEncoder 会把空格编码为 "+"，这里替换成 "%20"

            this.encodedAppInfo = URLEncoder.encode(Tools.getVersionBuild(this), "utf-8");
            this.encodedAppInfo = this.encodedAppInfo.replace("+", "%20");
            this.deviceInfo = Tools.getSimSerial(this);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        // the part after "_" in the build string must match the version name
        String strDeployVer = Tools.getVersionBuild(this);
        String strCodeVer = Tools.getVersionName(this);
        // The build string must contain at least one "_", because index 1 of the split is read;
        // for example "r_2.1" yields "2.1", which must equal the version name or a
        // RuntimeException ends startup.
        if( strDeployVer.split("_")[1].equals(strCodeVer) == false )
            throw new RuntimeException("unmatch version code");

    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

}

/*
 * Wraps package-manager work for a launcher-style screen: scanLocalInstallAppList builds MyAppInfo
 * entries for user-installed apps that can be launched, and startApp opens one by its package
 * name. installApk and deleteAppFromPackage hand an APK file or a package name to the system
 * installer or uninstaller through intents. Both of those paths cast the Context to Activity and
 * start for result with request codes 0 and 1, so callers must pass an Activity and tell the two
 * apart in onActivityResult.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.teltavik.supertv.indiatv.bean.MyAppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    /**
     * Tag for the Log.e call made when the scan in scanLocalInstallAppList fails.
     */
    static String TAG="PackageUtils";

    /**
     * Does nothing when the package has no launch intent, for example a package that declares no
     * launcher activity.
     */
    public static void startApp(Context context, MyAppInfo info){
        Intent intent=context.getPackageManager().getLaunchIntentForPackage(info.getPackageName());
        if(intent!=null){
            context.startActivity(intent);
        }
    }


    public static void installApk(Context context, String newPath){
        File file=new File(newPath);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                boolean canInstall=context.getPackageManager().canRequestPackageInstalls();
                if (canInstall) {
                    //安装应用
                    startInstall(context,file);
                } else {
                    // Without the unknown-sources permission on Android 8 and later, only the
                    // settings screen opens and nothing is installed; the caller must call
                    // installApk again once the user allows it.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    context.startActivity(intent);
                    //请求安装未知应用来源的权限
                }
            }else{
                startInstall(context,file);
            }
    }

    private static void startInstall(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            apkUri = Uri.fromFile(file);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProviderUtils.getUriForFile(context,file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The APK MIME type routes the intent to the system package installer.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        ((Activity)context).startActivityForResult(intent,0);
    }



    public static void deleteAppFromPackage(Context context, String pkg){
        Intent intent  = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:"+pkg));
        ((Activity)context).startActivityForResult(intent,1);
    }


    public static List<MyAppInfo> scanLocalInstallAppList(PackageManager packageManager) {
        List<MyAppInfo> myAppInfos = new ArrayList<>();
        try{
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            for(int i=0;i<packageInfos.size();i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                ApplicationInfo applicationInfo=packageInfo.applicationInfo;
                //过滤掉系统app
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                //过滤掉没有图标的app
                if (applicationInfo.loadIcon(packageManager) == null) {
                    continue;
                }

                // Skips apps that have no launch intent, so every listed entry passes the same
                // check startApp relies on.
                if(packageManager.getLaunchIntentForPackage(packageInfo.packageName)==null){
                    continue;
                }


                MyAppInfo myAppInfo = new MyAppInfo();
                // Apps installed on external storage are marked as not in ROM; all others are
                // marked as in ROM.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE)
                        == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
                    myAppInfo.setInRom(false);
                } else {
                    myAppInfo.setInRom(true);
                }

                myAppInfo.setAppName(applicationInfo.loadLabel(packageManager).toString()); //获取应用名称
                myAppInfo.setPackageName(packageInfo.packageName); //获取应用的包名
                myAppInfo.setImage(packageInfo.applicationInfo.loadIcon(packageManager)); //获取应用图标

                myAppInfo.setVersionDes(packageInfo.versionName);
                myAppInfo.setActivityInfos(packageInfo.activities);

                myAppInfos.add(myAppInfo);
            }
        }catch (Exception e){
            // The try covers the whole loop, so an exception ends the scan and the apps gathered
            // up to that point are still returned.
            Log.e(TAG, "===============获取应用包信息失败");
        }

        return myAppInfos;
    }


}

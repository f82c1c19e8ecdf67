/*
 * Abstract base for the app's activities. onCreate applies the language saved in the "config"
 * preferences, paints the status bar black, sets the subclass's layout from layoutRes() and binds
 * ButterKnife views, and only then calls initData(), so subclasses can use bound views there. The
 * saved language is applied again on every configuration change, and onDestroy releases the
 * binding. Helpers swap fragments, launch another installed app by package name, share one
 * main-thread Handler and show toasts.
 */
package com.teltavik.supertv.indiatv.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teltavik.supertv.indiatv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity<T> extends FragmentActivity implements  BaseView {

    /**
     * Holds the simple name of BaseActivity, not of the subclass, unless a subclass assigns it
     * again.
     */
    public String TAG = BaseActivity.class.getSimpleName();
    private Unbinder mBind;
    /**
     * Opened in onCreate and read again in onConfigurationChanged. The "language" key is compared
     * against the English and Simplified Chinese resource strings in loadLanguage.
     */
    private SharedPreferences sp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be set before setContentView so that the layout inflates with the chosen
        // language. An unset value falls back to the English string.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        loadLanguage(sp.getString("language", getString(R.string.text_language_en)));
        fullScreen();
        setContentView(layoutRes());
        // ButterKnife can only find views after setContentView, so binding comes second. The
        // Unbinder is kept for onDestroy.
        mBind = ButterKnife.bind(this);
        initData();
    }


    /**
     * 强制设置系统语言
     */
    private void loadLanguage(String language) {
        Log.i(TAG, "loadLanguage langCode "+language+"  language_en "+getString(R.string.text_language_en)
                +" language_zh_CN "+getString(R.string.text_language_zh_CN));
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The resource strings are trimmed before comparing, but the stored value is not. A stored
        // value with stray spaces therefore matches neither and falls through to the device
        // default locale.
        if (language.equals(getString(R.string.text_language_en).trim())) {
            configuration.locale = Locale.ENGLISH;
        } else if(language.equals(getString(R.string.text_language_zh_CN).trim())){
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }else {
            configuration.locale = Locale.getDefault();
        }
        // This changes the shared Resources in place, so strings loaded after this call come from
        // the chosen locale.
        resources.updateConfiguration(configuration, dm);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //判断当前是哪种语言不要用系统默认的,否则如果你的APP支持两种语言,那么系统默认的改变后你的APP也会变
        Log.i(TAG, "onConfigurationChanged "+getClass().getSimpleName());
        // The saved language is applied again after any configuration change, so a system locale
        // change does not override it. As in onCreate, an unset value falls back to English.
        loadLanguage( sp.getString("language", getString(R.string.text_language_en)));
    }

    /**
     * If a fragment with this tag already exists, the back stack is popped to the entry named by
     * the tag (flag 0 keeps that entry) and the passed fragment is not used. Otherwise the
     * container is replaced and the transaction is pushed under the same tag, which is what lets a
     * later call find it by name.
     */
    protected void replaceFragment(int containerId, Fragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) == null)
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(containerId, fragment, tag)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(tag)
                    .commit();
        else
            getSupportFragmentManager().popBackStack(tag, 0);
    }

    /**
     * Swaps the container's fragment with a fade and no back-stack entry, so Back does not return
     * to the previous fragment. No check is made for an existing fragment with the same tag.
     */
    protected void replaceFra(int containerId, Fragment fragment, String tag) {
    getSupportFragmentManager()
            .beginTransaction()
            .replace(containerId, fragment, tag)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit();
}


    /**
     * Adds on top of whatever the container already holds, with no back-stack entry and no
     * duplicate check.
     */
    protected void addFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerId, fragment, tag)
                .commit();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        mBind.unbind();
    }

    protected abstract void initData();

    protected abstract int layoutRes();


    /**
     * Starts the launcher activity of an installed package. If the package is not installed, the
     * stack trace is printed and nothing starts. Nothing starts either when the package has no
     * launcher activity. When several activities match, the first one that queryIntentActivities
     * returns is used.
     */
    public void openApp(Context context, String packageName) {
        //packageName打开的app的包名

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageinfo = null;
        // The lookup only decides whether the package is installed. NameNotFoundException leaves
        // packageinfo null, and the method then returns.
        try {
            packageinfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }
        // Restricting the query to this package with MAIN and LAUNCHER finds only its launcher
        // entry points.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        List<ResolveInfo> resolveinfoList = packageManager
                .queryIntentActivities(resolveIntent, 0);
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packagename = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            // The explicit ComponentName targets exactly the activity that was resolved, not any
            // activity that handles MAIN.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packagename, className);
            intent.setComponent(cn);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, so one Handler on the main looper is shared by every BaseActivity instance.
     * getHandler creates it lazily on the first call.
     */
    private static Handler handler;

    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    protected void showLongToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    private void fullScreen() {
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist from Lollipop (API 21), so
        // older devices keep their default status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        // 取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加Flag把状态栏设为可绘制颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置statusBar为黑色
        window.setStatusBarColor(Color.BLACK);
    }

    /**
     * onRequestPermissionsResult acts only on results for this request code; results with other
     * codes go to super alone.
     */
    private static final int PERMISSION_REQUESTCODE = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays, so index i pairs a permission with its
        // result. Each result other than PERMISSION_GRANTED adds its permission to denideList.
        if (requestCode == PERMISSION_REQUESTCODE && grantResults.length > 0) {
            List<String> denideList = new ArrayList<>();
            for (int i = 0, len = grantResults.length; i < len; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    denideList.add(permission);
                }
            }
            if (denideList.isEmpty()) {
            }
        }
    }
}

/*
 * Stores typed values in one private SharedPreferences file named "ChannelSpUtil", which is cached
 * in a static field after the first lookup. The primitive setters each open an editor and commit
 * synchronously, and the getters fall back to a default. Objects, maps and lists are
 * Java-serialized and Base64-encoded by put, then stored through putString; get reads them back
 * through getString and reverses the steps. Plain strings and serialized values therefore share
 * one key space, so reading a plain string key as an object fails inside the catch and yields
 * null.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences数据存储
 */
public class ChannelSpUtil {
    /**
     * Set once by getSp; later calls ignore the context they pass.
     */
    private static SharedPreferences sp;

    /**
     * The first caller's context resolves the file, and every later call returns that cached
     * instance.
     */
    public static SharedPreferences getSp(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("ChannelSpUtil", Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * 保存String类型的K：V
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // commit writes synchronously and returns whether the write succeeded; that result is
        // discarded here and in the other setters.
        editor.putString(key, value);
        // 注意提交
        editor.commit();
    }

    /**
     * 取出String类型的K：V
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = getSp(context);
        // A missing key gives the empty string, which get treats as "nothing stored".
        String value = sp.getString(key, "");
        return value;
    }

    /**
     * Overload for callers who need a default other than the empty string.
     */
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = getSp(context);
        return sp.getString(key, defaultValue);
    }

    /**
     * 保存boolean类型的K：V
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 取出boolean类型的K：V
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        SharedPreferences sp = getSp(context);
        boolean value = sp.getBoolean(key, defaultValue);
        return value;
    }

    /**
     * 保存long类型的K：V
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 取出long类型的K：V
     */
    public static long getLong(Context context, String key,
                               long defaultValue) {
        SharedPreferences sp = getSp(context);
        long value = sp.getLong(key, defaultValue);
        return value;
    }

    /**
     * 保存int类型的K：V
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 从SP中获取int数据
     * @param key
     * @param  defaultValue
     * @return 对应key的数据，如果不存在，返回defaultValue
     */
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = getSp(context);
        return sp.getInt(key, defaultValue);
    }


    //------------------------------ 以下对象序列化后以Base64字符串保存 ------------------------------

    /**
     * 保存序列化对象
     *
     * @param context  上下文
     * @param key      关键字
     * @param serializable 需要保存的数据
     */
    public static <T extends Serializable> void putObject(Context context, String key, T serializable) {
        // A serialization failure, such as a nested field that is not serializable, is only
        // printed; nothing is stored and the caller gets no signal.
        try {
            put(context, key, serializable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取序列化对象
     *
     * @param context   上下文
     * @param key       关键字
     * @param <T>       需要获得的数据类型
     * @return 获取的序列化对象
     */
    public static <T extends Serializable> T getObject(Context context, String key) {
        try {
            Object obj = get(context, key);
            // The cast is unchecked, so a wrong T is not caught here and fails later where the
            // caller uses the value.
            return (T) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Reached only when reading or deserializing throws; a missing key already returns null
        // from get without an exception.
        return null;
    }

    /**
     * 保存对象类型的Map
     *
     * @param context  上下文
     * @param key      关键字
     * @param map      需要保存的集合
     */
    public static <K extends Serializable, V extends Serializable> void putMap(Context context, String key, Map<K, V> map) {
        try {
            put(context, key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象类型的Map
     *
     * @param context 上下文
     * @param key     关键字
     * @param <K>     需要获得的key的数据类型
     * @param <V>     需要获得的Value的数据类型
     * @return 获取到的map集合
     */
    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String key) {
        try {
            Object obj = get(context, key);
            // Unchecked as in getObject: a stored list read as a map fails here with
            // ClassCastException and returns null, but wrong key or value types surface only at
            // use.
            return ((Map<K, V>) obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 保存对象类型的集合数据
     *
     * @param context 上下文
     * @param key     关键字
     * @param list 待保存的list集合
     */
    public static void putList(Context context, String key, List<? extends Serializable> list) {
        try {
            put(context, key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象类型的集合数据
     *
     * @param context 上下文
     * @param key     关键字
     * @param <E>     需要获得的数据类型
     */
    public static <E extends Serializable> List<E> getList(Context context, String key) {
        try {
            Object obj = get(context, key);
            return (List<E>) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 写入
     */
    private static void put(Context context, String key, Object object) throws IOException {
        // A null value returns early and leaves any existing entry for the key unchanged rather
        // than removing it.
        if (object == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // The bytes are captured before closing, so the close order below does not change what is
        // stored.
        String objectStr = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
        baos.close();
        oos.close();

        // Serialized values go through putString, so they commit the same way as plain strings.
        putString(context, key, objectStr);
    }

    /**
     * 读取
     */
    private static Object get(Context context,String key) throws IOException, ClassNotFoundException {
        String wordBase64 = getString(context,key);
        // 将base64格式字符串还原成byte数组
        if (TextUtils.isEmpty(wordBase64)) {
            return null;
        }
        // Malformed Base64 makes decode throw IllegalArgumentException, which each public getter
        // catches and turns into null.
        byte[] objBytes = Base64.decode(wordBase64.getBytes(),Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        // 将byte数组转换成对象
        Object obj = ois.readObject();
        bais.close();
        ois.close();
        return obj;
    }


    /**
     * 清空SP里所有数据的方法
     */
    public static void clear(Context context) {
        // Removes every key in this file, serialized objects included.
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

}

/*
 * Provides three unrelated text helpers. getFullName turns a short language code into a display
 * name through a static map; it returns a fixed fallback for empty input and the code itself when
 * the code is unknown. jsonToXml parses JSON with fastjson and writes an XML declaration, then
 * jsonToXmlstr walks the parsed object recursively into the same StringBuffer. isIPLegal accepts a
 * string only when two Android URL checks both pass.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teltavik.orange.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FormatUtils {

    public static final String NULL_AUDIO_NAME      = "Audio";
    /**
     * Raw map keyed by lowercase code; "pan" and "pun" both give Punjabi, while "ori" and "odi"
     * give two different spellings.
     */
    public static final HashMap ABBREVIATION_FULLNAME;

    static{
        ABBREVIATION_FULLNAME  = new HashMap<>();
        ABBREVIATION_FULLNAME.put("tam","Tamil");
        ABBREVIATION_FULLNAME.put("eng","English");
        ABBREVIATION_FULLNAME.put("hin","Hindi");
        ABBREVIATION_FULLNAME.put("mal","Malayalam");
        ABBREVIATION_FULLNAME.put("tel","Telugu");
        ABBREVIATION_FULLNAME.put("mar","Marathi");
        ABBREVIATION_FULLNAME.put("kan","Kannada");
        ABBREVIATION_FULLNAME.put("ben","Bengali");
        ABBREVIATION_FULLNAME.put("guj","Gujarathi");
        ABBREVIATION_FULLNAME.put("fre","French");
        ABBREVIATION_FULLNAME.put("asm","Assamese");
        ABBREVIATION_FULLNAME.put("bho","Bhojpuri");
        ABBREVIATION_FULLNAME.put("pan","Punjabi");
        ABBREVIATION_FULLNAME.put("urd","Urdu");
        ABBREVIATION_FULLNAME.put("ori","Oriya");
        ABBREVIATION_FULLNAME.put("odi","Odiya");
        ABBREVIATION_FULLNAME.put("pun","Punjabi");

    }

    public static String getFullName(String abbreviation){
        if(StringUtils.isEmpty(abbreviation)){
            return NULL_AUDIO_NAME;
        }
        // The input is lowercased first, so "HIN" returns Hindi; an unmapped code like "xyz" comes
        // back unchanged.
        Object fullname = ABBREVIATION_FULLNAME.get(abbreviation.toLowerCase());
        if(null==fullname){
            return abbreviation;
        }else{
            return fullname.toString();
        }
    }


    /**
     * json to xml
     * @param json  msg
     * @return xml data
     */
    public static String jsonToXml(String json){
       StringBuffer xml;
       // Any parse or conversion exception makes the result an empty string rather than partial
       // XML.
       try{
           xml = new StringBuffer();
           xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
           JSONObject firstNode = JSON.parseObject(json);

           jsonToXmlstr(firstNode, xml);
       }catch(Exception e){
           e.printStackTrace();
           return "";
       }

       return xml.toString();
   }

    /**
     * Each key becomes an element: a nested object recurses inside one element, an array repeats
     * the element once per item, and scalars are HTML-escaped. Example: {"a":[1,2]} appends
     * <a>1</a><a>2</a>.
     */
    public static String jsonToXmlstr(JSONObject obj,StringBuffer xml) {
        for (Map.Entry entry : obj.entrySet()) {
            // The type is matched by exact class name, so a value of any other class, including a
            // subclass, takes the scalar branch.
            if (entry.getValue().getClass().getName().equals("com.alibaba.fastjson.JSONObject")) {
                xml.append("<" + entry.getKey() + ">");
                jsonToXmlstr(obj.getJSONObject((String) entry.getKey()), xml);
                xml.append("</" + entry.getKey() + ">");
            } else if (entry.getValue().getClass().getName().equals("com.alibaba.fastjson.JSONArray")) {
                JSONArray nodelist = obj.getJSONArray((String)entry.getKey());
                for (int i = 0; i < nodelist.size(); i++) {
                    xml.append("<" + entry.getKey() + ">");
                    if (nodelist.get(i) instanceof JSONObject) {
                        jsonToXmlstr(nodelist.getJSONObject(i), xml);
                    } else {
                        xml.append(TextUtils.htmlEncode(nodelist.get(i).toString()));
                    }
                    xml.append("</" + entry.getKey() + ">");
                }
            }
            else {
                xml.append("<" + entry.getKey() + ">"+TextUtils.htmlEncode(entry.getValue().toString()));
                xml.append("</" + entry.getKey() + ">");
            }
        }
        // Returns the whole buffer so far, declaration included; jsonToXml ignores this return and
        // reads the buffer directly.
        return xml.toString();


    }

    public static boolean isIPLegal(String ip) {
        if (TextUtils.isEmpty(ip)) return false;
        ip = ip.toLowerCase();
        return URLUtil.isValidUrl(ip) && Patterns.WEB_URL.matcher(ip).matches();
    }
}

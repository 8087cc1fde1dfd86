/*
 * Base screen for list activities built on BaseRVActivity. It keeps itself as a context, starts
 * other activities with extras built from key/value pairs, shows toasts and reports page and
 * lifecycle events to Umeng analytics. The two json2Obj methods work together: the string form
 * parses JSON and passes its data object to the recursive form, which builds Java field
 * declaration text for logging. Row clicks reach onItemClick, which does nothing here.
 */
package video.instasaveapp.activity;

import aie.mobi.activity.BaseRVActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.instasaveapp.utils.LogUtils;

public class MyBaseActivity extends BaseRVActivity {
    /**
     * Null until onCreate runs; onResume and onPause pass it to analytics, so they depend on that
     * order.
     */
    protected Context mContext;
    /**
     * Taken from the runtime class, so subclasses log under their own simple name.
     */
    public String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void doBack(View view) {
        onBackPressed();
    }


    /**
     * Only the first two entries of each pair are used, and shorter pairs are dropped. For
     * example, new String[]{"url","x"} becomes the string extra url=x.
     */
    protected void startAct(Class clas, String[]... keys) {
        Intent intent = new Intent(this, clas);
        for (String[] key : keys) {
            if (key.length >= 2) {
                intent.putExtra(key[0], key[1]);
            }
        }
        startActivity(intent);
    }

    protected void startActForResult(Class clas, int requestCode, String[]... keys) {
        Intent intent = new Intent(this, clas);
        for (String[] key : keys) {
            if (key.length >= 2) {
                intent.putExtra(key[0], key[1]);
            }
        }
        startActivityForResult(intent, requestCode);
    }

    protected void startActInt(Class clas, String[]... keys) {
        Intent intent = new Intent(this, clas);
        for (String[] key : keys) {
            if (key.length >= 2) {
                // Parsing with Integer.valueOf means "3" is passed as the number 3, while text
                // such as "abc" throws NumberFormatException and no activity starts.
                intent.putExtra(key[0], Integer.valueOf(key[1]));
            }
        }
        startActivity(intent);
    }

    protected void startActSerializable(Class clas, String s, Serializable serializable) {
        Intent intent = new Intent(this, clas);
        intent.putExtra(s, serializable);
        startActivity(intent);
    }

    /**
     * A JSONException from the parse is only printed. On success, the generated text starts with a
     * data field of type bName and wraps the nested declarations in a class bName.
     */
    public void json2Obj(String json_str, String bName) {
        try {
            JSONObject jsonObject = new JSONObject(json_str);
            JSONObject data = jsonObject.optJSONObject("data");
            StringBuffer sb = new StringBuffer();
            sb.append("public " + bName + " data;");
            sb.append("public static class " + bName + " {");
            sb.append(json2Obj(data));
            sb.append("}");
            LogUtils.d(TAG, sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each nested object yields a field typed by the lowercased key and named by the uppercased
     * key, followed by a class holding that object's own fields. Arrays are skipped, Integer
     * values give int fields and any other value gives a String field. For example,
     * {"n":2,"s":"a"} gives an int field n and a String field s.
     */
    public String json2Obj(JSONObject json_obj) {
        StringBuffer sb = new StringBuffer();
        Iterator<String> keys = json_obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object o = null;
            try {
                o = json_obj.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            if (o instanceof JSONObject) {
                sb.append("public " + key.toLowerCase() + " " + key.toUpperCase() + ";");
                sb.append("public static class " + key.toLowerCase() + " {");
                JSONObject json = (JSONObject) o;
                sb.append(json2Obj(json));
                sb.append("}");
            } else if (o instanceof JSONArray) {
                //array
            } else if (o instanceof Integer) {
                //int
                sb.append("public  int " + key + ";");
            } else if (o instanceof String) {
                //String
                sb.append("public  String " + key + ";");

            } else {
                sb.append("public  String " + key + ";");
            }
        }
        return sb.toString();
    }

    protected void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is labelled by its canonical class name; onPause ends the same page.
        MobclickAgent.onPageStart(this.getClass().getCanonicalName());
        MobclickAgent.onResume(mContext);          //友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getCanonicalName());
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onItemClick(int i) {

    }
}

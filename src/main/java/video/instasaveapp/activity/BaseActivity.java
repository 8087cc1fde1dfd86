/*
 * Base screen that keeps itself as a context, starts other activities with extras built from
 * key/value pairs, and shows short toasts. It reports page start and end, and resume and pause, to
 * Umeng analytics in step with the lifecycle. The two json2Obj methods work as a pair: the string
 * form parses JSON, takes its data object and passes it to the recursive form, which turns each
 * key into Java field declaration text that is then logged.
 */
package video.instasaveapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.instasaveapp.utils.LogUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, so it is null until then; the analytics calls in onResume and onPause
     * rely on onCreate having run first.
     */
    protected Context mContext;
    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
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
     * Each vararg element is read as a key/value pair. Elements with fewer than two entries are
     * skipped and entries past the second are ignored, so new String[]{"id","5"} adds the string
     * extra id=5.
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
                // The value text is parsed with Integer.valueOf, so "7" becomes the number 7,
                // while non-numeric text throws NumberFormatException before any activity starts.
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
     * Invalid JSON lands in the catch with only a stack trace and nothing logged. Otherwise the
     * log holds a field data of type bName, followed by a class bName that wraps the generated
     * fields.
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
     * Recurses into nested objects. Arrays add nothing, Integer values become int fields and every
     * other value type becomes a String field. For example, a key user holding {"id":3} yields
     * "public user USER;" and then a class user containing an int field id.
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
        // The canonical class name labels the page, and the matching onPageEnd in onPause closes
        // it.
        MobclickAgent.onPageStart(this.getClass().getCanonicalName());
        MobclickAgent.onResume(mContext);          //友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getCanonicalName());
        MobclickAgent.onPause(mContext);
    }
}

/*
 * Base activity that, on creation, loads a font from the assets and writes it into the static
 * MONOSPACE field of Typeface by reflection, then logs the concrete class name. It also offers
 * helpers that later code can call: giving a RecyclerView a vertical linear layout, logging, and a
 * toast that reuses one Toast instance after its first use. onPause cancels that toast.
 */
package com.elvania.android.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvania.android.interfaces.DataListener;

import java.lang.reflect.Field;

public class BaseActivity extends AppCompatActivity  {

    private Toast toast;
    /**
     * Stays true until the first showToast call creates the Toast; later calls only change its
     * text, so quick repeated calls update one toast instead of queuing several.
     */
    private boolean isck=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取字体
        Typeface fontTypeface = Typeface.createFromAsset(getAssets(), "textstyle.ttf");
        try {
            //获取mMonoField的私有权限
            Field mMonoField = Typeface.class.getDeclaredField("MONOSPACE");
            // The field is static, so the set call below passes null as the target. If either
            // reflective step throws, the error is only printed and the default font stays.
            mMonoField.setAccessible(true);
            //替换默认字体
            mMonoField.set(null, fontTypeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        //华丽的分割线显示类名
        Log.e("--华丽的类名--", this.getClass().getName());
    }

    /**
     * 设置recyclerView控件
     * @param recyclerView
     * @param layoutManager
     * @param listener
     */
    public void initRecyclerView(RecyclerView recyclerView, SmartRefreshLayout layoutManager, DataListener listener) {
        // A null view is skipped; the refresh layout and listener parameters are not used here.
        if (null != recyclerView) {
            //这样控件就会显示为垂直线性：
            LinearLayoutManager layout = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layout);
        }
    }


    /**
     * 打印控制台日志
     * 真正发布的时候去掉
     */
    public void showLog(Object msg) {
        // A null msg throws on toString.
        Log.e("睚眦", msg.toString());
    }

    /**
     * 消除Toast重复显示
     * @param desc
     */
    public void showToast(Object desc) {

        if (isck) {
            isck = false;
            toast = Toast.makeText(getApplicationContext(), desc.toString(), Toast.LENGTH_SHORT);
        } else {
            toast.setText(desc.toString());
        }

        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Toast is still null if showToast was never called.
        if (toast != null) {
            toast.cancel();
        }
        super.onPause();

    }
}

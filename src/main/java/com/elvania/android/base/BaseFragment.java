/*
 * Base fragment that swaps the font asset into Typeface.MONOSPACE and logs the class name before
 * running the framework onCreate. It also offers logging, a toast helper that makes a new Toast on
 * each call, and a lookup that turns a color resource id into a color int.
 */
package com.elvania.android.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //获取字体
        Typeface fontTypeface = Typeface.createFromAsset(getActivity().getAssets(), "textstyle.ttf");
        try {
            //获取mMonoField的私有权限
            Field mMonoField = Typeface.class.getDeclaredField("MONOSPACE");
            mMonoField.setAccessible(true);
            //替换默认字体
            mMonoField.set(null, fontTypeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        //华丽的分割线显示类名
        Log.e("--华丽的类名--", this.getClass().getName());

        // Runs after the font swap and logging, the reverse of the order in BaseActivity.
        super.onCreate(savedInstanceState);
    }

    /**
     * 打印控制台日志
     * 真正发布的时候去掉
     */
    public void showLog(Object msg) {
        Log.e("睚眦", msg.toString());
    }

    /**
     * 显示Toast
     * @param desc
     */
    public void showToast(Object desc) {
        Toast.makeText(getContext(), desc.toString(), Toast.LENGTH_SHORT).show();

    }

    /**
     * 将id转换为颜色值
     *
     * @param colorId
     * @return
     */
    public int setColor(int colorId) {
        // Needs an attached context; the method reads a color and sets nothing.
        return ContextCompat.getColor(getContext(), colorId);
    }


}

/*
 * Keeps a static stack of weak references to activities so that code can find, check or finish
 * them from anywhere. addActivity pushes to the top, and the top is treated as the current
 * activity. Entries whose activity has been collected are pruned by checkWeakReference and by
 * several of the scanning methods. The singleton object and the static methods share the same
 * stack, which is created lazily on the first addActivity, so every reader checks it for null
 * first.
 */
package com.elvania.android.utils;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityCollector {

    /**
     * Created lazily with a double null check under the class lock.
     */
    private static ActivityCollector sManager = null;
    /**
     * The weak references let entries outlive their activities without keeping them in memory,
     * which is why every read calls get() and handles null.
     */
    private static Stack<WeakReference<Activity>> mActivityStack;

    private ActivityCollector() {

    }

    public static ActivityCollector getManager() {
        if (sManager == null) {
            synchronized (ActivityCollector.class) {
                if (sManager == null) {
                    sManager = new ActivityCollector();
                }
            }
        }
        return sManager;
    }

    /**
     * 集合中新增一个Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        // Duplicates are not checked, so adding the same activity twice creates two entries.
        mActivityStack.add(new WeakReference<>(activity));
    }

    /**
     * 清空不需要的弱引用
     */
    public static void checkWeakReference() {
        // Removes every entry whose activity has been collected, using the iterator so the stack
        // can be changed during the walk.
        if (mActivityStack != null) {
            Iterator<WeakReference<Activity>> it = mActivityStack.iterator();
            Activity activity;
            while (it.hasNext()) {
                activity = it.next().get();
                if (activity == null) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 获取当前页面 Activity
     *
     * @return Activity
     */
    public Activity currentActivity() {
        Activity activity = null;
        // Pruning first means the last element normally refers to an activity that is still held.
        checkWeakReference();
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            activity = mActivityStack.lastElement().get();
        }
        return activity;
    }

    /**
     * Returns the entry just below the top and does no pruning first, so cleared references are
     * counted. With a size of 3 it returns index 1; with a size of 1 it returns null.
     */
    public static Activity preActivity() {
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            Log.i("==========", " 大小 ：" + mActivityStack.size());
            if (mActivityStack.size() - 2 >= 0) {
                return mActivityStack.get(mActivityStack.size() - 2).get();
            }
        }
        return null;
    }

    /**
     * 结束当前Activity
     */

    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    /**
     * 结束指定的Activity
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        // Removes every entry for this activity and any dead entries, then finishes it. finish is
        // called even if the activity was never in the stack.
        if (activity != null && mActivityStack != null) {
            Iterator<WeakReference<Activity>> it = mActivityStack.iterator();
            Activity value;
            while (it.hasNext()) {
                value = it.next().get();
                if (value == null) {
                    it.remove();
                } else {
                    if (value == activity) {
                        it.remove();
                    }
                }
            }
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     *
     * @param clazz
     */
    public static void finishActivity(Class<?> clazz) {
        if (mActivityStack != null) {
            Activity activity;
            Iterator<WeakReference<Activity>> it = mActivityStack.iterator();
            while (it.hasNext()) {
                activity = it.next().get();
                if (activity == null) {
                    it.remove();
                } else {
                    // The class must match exactly, so subclasses of clazz are neither removed nor
                    // finished.
                    if (activity.getClass().equals(clazz)) {
                        it.remove();
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * 是否存在指定类名的Activity
     *
     * @param clazz
     */
    public boolean isExistActivity(Class<?> clazz) {
        if (mActivityStack != null) {
            Activity activity;
            Iterator<WeakReference<Activity>> it = mActivityStack.iterator();
            while (it.hasNext()) {
                activity = it.next().get();
                if (activity == null) {
                    // This query also prunes dead entries as it scans, so it changes the stack.
                    it.remove();
                } else {
                    if (activity.getClass().equals(clazz)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 结束所有的Activity
     */
    public static void finishAllActivity() {
        if (mActivityStack != null) {
            // Each activity still held is finished, and then the whole stack is emptied at once.
            for (WeakReference<Activity> activityReference : mActivityStack) {
                Activity activity = activityReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
            mActivityStack.clear();
        }
    }

    /**
     * 应用程序退出
     */
    public void exitApp() {
        try {
            // All tracked activities are finished before the process exits.
            finishAllActivity();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 页面活性
    public static boolean isDestroy(Activity mActivity) {
        // A page counts as gone when it is finishing or, from API 17 on, already destroyed;
        // isDestroyed does not exist on older versions.
        if (mActivity.isFinishing()) {
            return true;
        } else if (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取栈顶
     */
    public static Activity getTopActivity() {
        // Same top entry as currentActivity but without pruning, so it can return null for a
        // collected top entry.
        Activity mBaseActivity = null;
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            int size = mActivityStack.size();
            if (size >= 1) {
                mBaseActivity = mActivityStack.get(size - 1).get();
            }
        }
        return mBaseActivity;
    }

    /**
     * 结束除指定两个类之外的所有Activity
     *
     * @param mIstcClass
     * @param secCls
     */
    @SuppressWarnings("unchecked")
    public void finishActivityBefore(Class mIstcClass, Class secCls) {
        // Finishes every live activity except those of the two classes, without removing their
        // entries. Entries leave the stack later through pruning or the finish methods.
        if (mActivityStack != null) {
            Activity activity;
            Iterator<WeakReference<Activity>> it = mActivityStack.iterator();
            while (it.hasNext()) {
                activity = it.next().get();
                if (activity == null) {
                    continue;
                }

                Class clazz = activity.getClass();

                if (!clazz.equals(mIstcClass) && !clazz.equals(secCls)) {
                    activity.finish();
                }
            }

        }
    }

    /**
     * 结束除指定类之外的所有Activity
     *
     * @param mIstcClass
     */
    @SuppressWarnings("unchecked")
    public void finishActivityBefore(Class mIstcClass) {
        // Like the two-class version, but it keeps only the activities of one class.
        if (mActivityStack != null) {
            Activity activity;
            Iterator<WeakReference<Activity>> it = mActivityStack.iterator();
            while (it.hasNext()) {
                activity = it.next().get();
                if (activity == null) {
                    continue;
                }

                Class clazz = activity.getClass();

                if (!clazz.equals(mIstcClass)) {
                    activity.finish();
                }
            }

        }
    }
}

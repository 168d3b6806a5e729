/*
 * Builds comma-separated answer log lines and sends them to the server as JSON. A param or
 * paramint overload formats one line stamped with the current time. getRequestBody wraps that line
 * with a student id in a LogBean and serializes it with Gson. reportComplete then posts the body
 * through the ReportNetUtil Retrofit service. reportLogs instead turns a whole list of lines into
 * a JSON string.
 */
package com.elvania.android.report;

import com.google.gson.Gson;
import com.elvania.android.bean.Basebean;
import com.elvania.android.bean.LogBean;
import com.elvania.android.bean.RequestReportEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportUtil {

    public static String param(int qus_no, String qus_name, int ans_state, int guide_state, int ans_time) {
        String start_time = getTime();
        // getTime is read once, so the three trailing time fields are equal: param(3, "cat", 1, 0,
        // 12) gives 3,cat,1,0,12,T,T,T, where T is the formatted time.
        String param = qus_no + "," + qus_name + "," + ans_state + "," + guide_state + "," + ans_time + "," + start_time + "," + start_time + "," + start_time;

        return param;
    }

    public static String paramint(int qus_no, int ans_state, int guide_state, int ans_time, int last_ans) {
        String ct = getTime();
        // Unlike the first overload there is no name field, and last_ans follows ans_time before
        // the three identical times.
        String param = qus_no + "," + ans_state + "," + guide_state + "," + ans_time + "," + last_ans + "," + ct + "," + ct + "," + ct;

        return param;
    }

    public static String param(String qus_id, String qus_num, String ans_string, int ans_state, int guide_state) {
        String start_time = getTime();
        String param = qus_id + "," + qus_num + "," + ans_string + "," + ans_state + "," + guide_state + "," + start_time + "," + start_time + "," + start_time;
        return param;
    }

    public static RequestBody getRequestBody(String studentid, String param) {
        LogBean bean = new LogBean();
        bean.setStudentid(studentid);
        ArrayList<String> logs = new ArrayList<>();
        // The list holds just this one line.
        logs.add(param);

        bean.setLogs(logs);
        // The body carries JSON text with a JSON media type even though it is created through
        // FormBody.
        return FormBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));

    }


    public static String getTime() {
        Date date = new Date(System.currentTimeMillis());
        // Formats in the default time zone with a 24-hour clock, so the result is always 19
        // characters long.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ct = simpleDateFormat.format(date);
        return ct;
    }

    public static void reportComplete(RequestBody body) {
        // The request runs on the IO scheduler and delivers on the main thread, but every callback
        // is empty, so the reply and any error are dropped and the Disposable is not kept.
        ReportNetUtil.getInstance().initRetrofit().getLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Basebean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Basebean basebean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the JSON string rather than a RequestBody, with ouserid stored as the student id.
     */
    public static String reportLogs(ArrayList<String> logs, String ouserid) {

        RequestReportEntity entity = new RequestReportEntity();
        entity.setStudentid(ouserid);
        entity.setLogs(logs);
        return new Gson().toJson(entity);
    }


}

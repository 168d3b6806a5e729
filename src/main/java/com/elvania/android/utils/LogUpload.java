/*
 * Keeps a list of log tokens in shared preferences under the "LOGE" key as Gson JSON and reports
 * it. getLog only adds a token to the stored list. GoLog adds the token, sends the whole list with
 * the user id through the presenter, then clears the key, so tokens stored by several getLog calls
 * go out in one report.
 */
package com.elvania.android.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.elvania.android.bean.RequestReportEntity;
import com.elvania.android.presenter.CommonPresenter;
import com.elvania.android.report.ReportUtil;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LogUpload extends Activity {

    public static void getLog(Activity activity, String token) {
        String s = SharedPrefrenceUtils.getString(activity, "LOGE");
        // Gson returns null for a null or empty string, which is how an absent or cleared entry
        // reaches the else branch.
        RequestReportEntity requestReportEntity = new Gson().fromJson(s, RequestReportEntity.class);
        if (requestReportEntity != null) {
            ArrayList<String> LogE = requestReportEntity.getLogs();
            // The contains check keeps tokens unique, so storing the same token twice leaves one
            // entry.
            if (!LogE.contains(token)) {
                LogE.add(token);
            }
            SharedPrefrenceUtils.saveString(activity, "LOGE", new Gson().toJson(requestReportEntity));
        } else {
            RequestReportEntity requestReportEntitys = new RequestReportEntity();
            ArrayList<String> Logs = new ArrayList<>();
            Logs.add(token);
            requestReportEntitys.setLogs(Logs);
            SharedPrefrenceUtils.saveString(activity, "LOGE", new Gson().toJson(requestReportEntitys));
        }
    }

    public static void GoLog(Activity activity, String token, CommonPresenter presenter) {
        String parameter;
        String s = SharedPrefrenceUtils.getString(activity, "LOGE");
        RequestReportEntity requestReportEntity = new Gson().fromJson(s, RequestReportEntity.class);
        if (requestReportEntity != null) {
            ArrayList<String> LogE = requestReportEntity.getLogs();
            if (!LogE.contains(token)) {
                LogE.add(token);
            }
            parameter = ReportUtil.reportLogs(LogE, ParameterUtil.getUsetId(activity));
            // The payload is JSON despite the FormBody class; create here is RequestBody's static
            // factory, so the body is sent with the JSON media type given.
            RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), parameter);
            presenter.getData(25, body);
        } else {
            ArrayList<String> Logs = new ArrayList<>();
            Logs.add(token);
            parameter = ReportUtil.reportLogs(Logs, ParameterUtil.getUsetId(activity));
            RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), parameter);
            presenter.getData(25, body);
        }

        // The stored list is wiped as soon as the body is handed to the presenter, whatever the
        // outcome, so these tokens are not kept for a retry.
        SharedPrefrenceUtils.saveString(activity, "LOGE", null);

    }
}

package com.elvania.android.scan;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.stagekids.app.elvania.android.R;

import com.elvania.android.base.BaseMvpActivitys;
import com.elvania.android.bean.GuaTuBean;
import com.elvania.android.bean.TonGueScanBean;
import com.elvania.android.model.ICModel;
import com.elvania.android.model.ICommonModel;
import com.elvania.android.scan.zbar.utils.BeepManager;
import com.elvania.android.utils.ToastUtils;

/**
 * Scans the QR code of a card or wall poster and opens its item in TonGueHeartActivity. The
 * camera decoder is not part of this build: the decoded text comes from the "code" extra or is
 * typed into the code field and confirmed. The text is a bare card id or a link carrying the
 * query parameters id, poster (present for a wall poster) and name. The item is looked up first
 * (request 48 for a card, 52 for a poster) and opened only if the server knows it.
 */
public class ScanActivity extends BaseMvpActivitys<ICommonModel> {
    private LinearLayout retu;
    private EditText code;
    private TextView confirm;
    private String id;
    private String poster;
    private String name;

    @Override
    public ICommonModel setModel() {
        return new ICModel();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void setUpView() {
        retu = findViewById(R.id.retu);
        code = findViewById(R.id.code);
        confirm = findViewById(R.id.confirm);
        retu.setOnClickListener(v -> finish());
        confirm.setOnClickListener(v -> onDecoded(code.getText().toString()));
        String decoded = getIntent().getStringExtra("code");
        if (decoded != null) {
            code.setText(decoded);
            onDecoded(decoded);
        }
    }

    @Override
    public void setUpData() {

    }

    /**
     * Reads id, poster and name from the decoded text and asks the server for the item.
     */
    private void onDecoded(String text) {
        text = text.trim();
        if (text.isEmpty()) {
            ToastUtils.show(this, "未识别到二维码");
            return;
        }
        id = null;
        poster = null;
        name = null;
        Uri uri = Uri.parse(text);
        if (uri.isHierarchical() && uri.getQueryParameter("id") != null) {
            id = uri.getQueryParameter("id");
            poster = uri.getQueryParameter("poster");
            name = uri.getQueryParameter("name");
        } else if (text.matches("\\d+")) {
            id = text;
        }
        if (id == null || id.isEmpty()) {
            ToastUtils.show(this, "无效的二维码");
            return;
        }
        if (poster != null) {
            mPresenter.getData(52, id);
        } else {
            mPresenter.getData(48, id);
        }
    }

    @Override
    public void netSuccess(int requestCode, Object[] obj) {
        if (requestCode == 48) {
            TonGueScanBean scanBean = (TonGueScanBean) obj[0];
            if (scanBean.isStatus() && scanBean.getData() != null && !scanBean.getData().isEmpty()) {
                openItem();
            } else {
                ToastUtils.show(this, "无效的二维码");
            }
        }
        if (requestCode == 52) {
            GuaTuBean guaTuBean = (GuaTuBean) obj[0];
            if (guaTuBean.isStatus() && guaTuBean.getData() != null && !guaTuBean.getData().isEmpty()) {
                openItem();
            } else {
                ToastUtils.show(this, "无效的二维码");
            }
        }
    }

    @Override
    public void netFailed(int requestCode, Throwable t) {
        if (requestCode == 48 || requestCode == 52) {
            ToastUtils.show(this, R.string.网络异常);
        }
    }

    /**
     * Beeps and opens the scanned item in place of the scanner.
     */
    private void openItem() {
        new BeepManager(this).startRing();
        Intent intent = new Intent(this, TonGueHeartActivity.class);
        intent.putExtra("id", id);
        if (poster != null) {
            intent.putExtra("poster", poster);
        }
        if (name != null) {
            intent.putExtra("name", name);
        }
        startActivity(intent);
        finish();
    }
}

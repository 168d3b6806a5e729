/*
 * Receives WeChat's callbacks for this app and turns share results into EventBus events. WeChat's
 * intent reaches handle() through onCreate or onNewIntent, and IWXAPI dispatches it to onReq or
 * onResp. Both callbacks close the screen, so it never stays visible.
 */
package cn.stagekids.app.elvania.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvania.android.bean.ShareWxBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback: after a share WeChat starts <package>.wxapi.WXEntryActivity with its answer.
 * The answer to a share goes to the share screens as ShareWxBean on EventBus (true when shared).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The final true asks the SDK to check WeChat's signature before it accepts an intent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback rather than the one that
        // first started the screen.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // handleIntent returns false when it cannot dispatch the intent. Neither callback then
        // runs, so the screen closes here instead.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not served. The screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only share responses are posted. Any other response type closes the screen without an
        // event.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            EventBus.getDefault().post(new ShareWxBean(resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
        finish();
    }
}

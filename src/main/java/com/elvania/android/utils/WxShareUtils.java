package com.elvania.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat through the OpenSDK: a web page (link card) or a picture, to a chat or to
 * Moments. Without the WeChat app nothing is sent.
 */
public class WxShareUtils {

    /** Edge of the thumbnail WeChat shows on the card, in px. */
    private static final int THUMB_SIZE = 150;

    /**
     * Shares a link card.
     *
     * @param thumb card picture, may be null
     * @param type  "2" for Moments (the share pop-up's "friends" button), anything else
     *              ("1", the "wechat" button and the invite pages) for a chat
     */
    public static void shareWeb(Context context, String appId, String url, String title, String description,
                                Bitmap thumb, String type) {
        IWXAPI api = register(context, appId);
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.thumbData = thumbData(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = "2".equals(type) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Shares a picture (the share pages' rendered card).
     *
     * @param type the share page's choice: "0" for a chat, anything else for Moments
     */
    public static void sharePicture(Context context, String appId, Bitmap bitmap, String type) {
        if (bitmap == null) {
            return;
        }
        IWXAPI api = register(context, appId);
        if (api == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumbData(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = "0".equals(type) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /** @return the registered API, or null when WeChat is not installed */
    private static IWXAPI register(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            return null;
        }
        api.registerApp(appId);
        return api;
    }

    /** A THUMB_SIZE px JPEG under WeChat's thumbnail limit. */
    private static byte[] thumbData(Bitmap bitmap) {
        float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, w, h, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > 10);
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return out.toByteArray();
    }
}

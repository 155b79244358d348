/*
 * Shows the invite-friends screen and shares the user's invite link through the WX SDK. When the
 * activity exists, it wires the invite button, asks Rest for the invite content to fill the code
 * label, and creates the IWXAPI handle. Each button click opens a translucent share dialog that
 * loads the user's QR code and offers two share buttons. Both share buttons send a web-page
 * message built from the cached inviteContent. That field is set by an asynchronous fetch, so
 * sharing does nothing until the fetch has succeeded.
 */
package com.calberen.finance;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calberen.finance.models.Focus;
import com.calberen.finance.models.InviteContent;

import java.io.ByteArrayOutputStream;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;
import roboguice.util.Strings;

public class InviteFragment extends RoboFragment implements View.OnClickListener {

    @InjectView(R.id.inviteButton)
    View inviteButton;

    @InjectView(R.id.codeLabel)
    TextView codeLabel;

    @Inject
    Rest rest;

    /**
     * Null until the inviteContent request succeeds; the share listener returns early while it is
     * null.
     */
    InviteContent inviteContent;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.invite_friends, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injected views exist only after onCreateView, so the listener is wired here rather than
        // in onCreate.
        inviteButton.setOnClickListener(this);

        // The request is asynchronous, so the code label stays blank until onSuccess runs.
        rest.inviteContent(new ResponseListener<InviteContent>(getActivity()) {
            @Override
            protected void onSuccess(InviteContent content) {
                inviteContent = content;
                codeLabel.setText(content.code);
            }
        });

        // This runs in the same UI-thread call that set the click listener, so api is set before
        // any share button can be pressed.
        api = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), Constants.APP_ID);
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new dialog, and the inner listeners capture it as final so they can
        // cancel it.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.share);
        dialog.show();

        dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        final ImageView imageView = (ImageView) dialog.findViewById(R.id.dBarcode);

        // The QR image is fetched again for every dialog; an empty qrcode_src leaves the image
        // view as inflated.
        rest.getUserImg(new ResponseListener<Focus>(getActivity()) {
            @Override
            protected void onSuccess(Focus response) {
                if (!Strings.isEmpty(response.qrcode_src))
                    ImageLoader.getInstance().displayImage(response.qrcode_src, imageView, DataAdapter.getOptions());
            }
        });

        // One listener serves both share buttons; the clicked view's id picks the share target.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to share until the invite content has arrived.
                if (inviteContent == null) return;
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = inviteContent.url;
                WXMediaMessage msg = new WXMediaMessage(webpage);

                msg.title = inviteContent.title;
                msg.description = inviteContent.desc;
                // The launcher icon becomes the thumbnail. PNG is lossless, so the quality value
                // 100 does not change the output.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                msg.thumbData = baos.toByteArray();

                SendMessageToWX.Req req = new SendMessageToWX.Req();

                // A millisecond timestamp serves as the request's transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // friendsButton maps to WXSceneTimeline, and any other id (here wxButton) maps to
                // WXSceneSession.
                req.scene = v.getId() == R.id.friendsButton ?
                        SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                // 调用api接口发送数据到微信
                api.sendReq(req);

                // The dialog closes right after the request is handed to the api, whatever the
                // outcome.
                dialog.cancel();
            }
        };

        dialog.findViewById(R.id.wxButton).setOnClickListener(listener);
        dialog.findViewById(R.id.friendsButton).setOnClickListener(listener);
    }

    /**
     * Set in onActivityCreated and read only by the share listener.
     */
    private IWXAPI api;

}

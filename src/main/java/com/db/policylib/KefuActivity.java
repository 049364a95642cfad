/*
 * Offers three contact routes behind three buttons, all routed through one onClick that matches
 * the clicked view against resource ids looked up by name. One button opens a customer-service
 * chat through the WeChat SDK, one opens a chat link through a custom-scheme view intent, and one
 * delegates to MarketUtils.sendFeedbackEmail. Any exception from these routes is caught and only
 * printed.
 */
package com.db.policylib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.cps.shop.MarketUtils;
import policy.lib.utils.ResourceUtils;

public class KefuActivity extends Activity implements View.OnClickListener{
	public static final String TAG = "KefuActivity";
	public Button copyWXButton;
	public Button copyQQButton;
	public Button copyMailButton;
	public KefuActivity self;

	public static void start(Context context) {
		Intent starter = new Intent(context, KefuActivity.class);
		context.startActivity(starter);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "onActivityResult:requestCode==" + requestCode
				+ "resultCode==" + resultCode + "data==" + data);
	}

	public void onBack(View view){
		finish();
	}


	@Override
	public void onClick(View v) {
		// Each branch resolves its button id by name on every click; a click that matches none of
		// them does nothing.
		try {
			if (v.getId() == ResourceUtils.getResourceId("id", "btnCopyWX")) {
				Toast.makeText(self, "跳转微信客服,请点击打开", Toast.LENGTH_SHORT).show();

				String appId = "YOUR_WX_APP_ID";
				IWXAPI api = WXAPIFactory.createWXAPI(self, appId);
				// Below the required supported-API level nothing is sent, so the user sees only
				// the toast shown above.
				if (api.getWXAppSupportAPI() >= 671090490) { // 判读API版本
					WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
					req.corpId = "YOUR_CORP_ID"; // 企业ID
					req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
					api.sendReq(req);
				}
			} else if (v.getId() == ResourceUtils.getResourceId("id", "btnCopyQQ")) {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1&src_type=web&web_src=oicqzone.com";
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(uri);
				// If no installed app handles this scheme, startActivity throws, the catch below
				// swallows it, and the following toast is skipped.
				startActivity(intent);
				Toast.makeText(self, "即将跳转到QQ！", Toast.LENGTH_SHORT).show();
			} else if (v.getId() == ResourceUtils.getResourceId("id", "btnCopyMail")) {
				MarketUtils.sendFeedbackEmail(this);

				Toast.makeText(self, "复制成功，去写邮件吧！", Toast.LENGTH_SHORT).show();
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getResourceId("layout","gdt_activity_kefu"));
		// Must be set before the listeners below, because every click branch uses self as the
		// toast context.
		self = this;
		//复制
		copyWXButton = findViewById(ResourceUtils.getResourceId("id","btnCopyWX"));

		copyQQButton = findViewById(ResourceUtils.getResourceId("id","btnCopyQQ"));
		
		copyMailButton = findViewById(ResourceUtils.getResourceId("id","btnCopyMail"));
		copyMailButton.setOnClickListener(this);

		copyQQButton.setOnClickListener(this);
		copyWXButton.setOnClickListener(this);
	}
}

/*
 * Collects user feedback, checks it and posts it with device and app details to a remote endpoint.
 * onCreate binds the views and a text watcher that keeps the content within 200 characters and
 * updates the counter. Tapping confirm validates the text, maps the checked radio button to a
 * numeric tag and sends the request. The handler from createResponseHandler reports the outcome
 * and sets the static submitted flag, which onClick checks to refuse a second send after a
 * success.
 */
package com.db.policylib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import app.cps.shop.MarketUtils;
import app.cps.shop.DeviceUtils;
import app.cps.shop.HttpUtils;
import policy.lib.utils.ResourceUtils;
import policy.lib.utils.ToastUtils;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class FeedbackActivityNew extends Activity implements View.OnClickListener{
	public static final String TAG = "FeedbackActivityNew";
	//定义组件
	public EditText contentEdit,contactEdit,phoneEdit;
	public TextView textCount;
	public Button confirmButton;
	public FeedbackActivityNew self;
	public String content;

	public RadioGroup typeGroup;

	/**
	 * Static, so it is shared by every instance of this screen; it is set only by a reply with
	 * code 200 and cleared on a failure reply or in onCreate.
	 */
	public static boolean submitted = false;

	public static void start(Context context) {
		Intent starter = new Intent(context, FeedbackActivityNew.class);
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
		if(v.getId()==ResourceUtils.getResourceId("id","btnConfirm")){
			// Blocks resending once the server has accepted a report during this opening of the
			// screen.
			if(submitted){
				MarketUtils.showDialog(this,"提交失败","您的反馈已经收到，请不要重复提交谢谢！");
				Toast.makeText(self, "您的反馈已经收到，请不要重复提交谢谢！", Toast.LENGTH_SHORT).show();
				return;
			}
			//发送意见
			content = contentEdit.getText().toString().trim();
			// Length is measured after trimming, so "  abc  " counts as 3 characters and is
			// refused by the check below.
			if(TextUtils.isEmpty(content)){
				ToastUtils.showToast(this,"请输入反馈内容");
				return;
			}
			if(content.length()<10){
				ToastUtils.showToast(this,"亲请对我们多说几个字,请写10个字以上");
				return;
			}

			String mobile = phoneEdit.getText().toString().trim();
			String contact = contactEdit.getText().toString().trim();


			// With no button checked the id is -1, which matches none of the ids below, so tagType
			// keeps its default of 1; rbProduct yields 2 and rbOthers yields 4.
			int optionId = typeGroup.getCheckedRadioButtonId();
			int tagType = 1;

			if(optionId == ResourceUtils.getResourceId("id", "rbFunction")){
				tagType = 1;
			}
			else if(optionId == ResourceUtils.getResourceId("id", "rbProduct")){
				tagType = 2;
			}
			else if(optionId == ResourceUtils.getResourceId("id", "rbOthers")){
				tagType = 4;
			}



			//提交数据
			String url = "https://feedback.example/baseapi/open/app/v1/feedback/reportFeedbackRecord";

			RequestParams requestParams = new RequestParams();
			// Asks RequestParams to encode the fields below as a JSON body.
			requestParams.setUseJsonStreamer(true);
			requestParams.put("projectName", MarketUtils.getAppName(this));
			requestParams.put("appPkg", getPackageName());

			requestParams.put("appVersionCode", MarketUtils.getVersionName(this));
			requestParams.put("deviceOsType", 1);

			requestParams.put("deviceOsVersion", DeviceUtils.getOsVersion());
			requestParams.put("deviceModel", DeviceUtils.getModel());
			requestParams.put("deviceUuid", DeviceUtils.getOrCreateUuid(this));

			requestParams.put("tagType", tagType);
			requestParams.put("content", content);
			requestParams.put("phoneNumber", mobile);
			requestParams.put("email", contact);

			// The reply is handled asynchronously by the shared handler, which alone updates
			// submitted.
			HttpUtils.postForm(FeedbackActivityNew.this, url, requestParams,
					createResponseHandler(this));
		}
	}

	/**
	 * Static and bound only to the given Context, so the reply can show toasts and dialogs while
	 * touching no activity state except the static flag.
	 */
	public static ResponseHandlerInterface createResponseHandler(final Context context) {
		return new BaseJsonHttpResponseHandler<JSONObject>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JSONObject response) {
				MarketUtils.logWithTag("HttpUtils onFailure", statusCode + rawJsonData);
				String msg;
				// A failure body that parsed as JSON may carry a server message in msg; otherwise
				// a generic network error text is shown.
				if(response != null){
					msg = response.optString("msg" , "提交失败,网络错误");
				}
				else{
					msg = "提交失败,网络错误";
				}

				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				// Nothing was delivered, so a later tap sends it again.
				FeedbackActivityNew.submitted = false;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSONObject jsonObject) {
				MarketUtils.logWithTag("HttpUtils", "onSuccess" + jsonObject.toString());

				// A missing code defaults to 500, so an HTTP success whose body lacks code 200 is
				// reported as a failure using its msg text.
				int code = jsonObject.optInt("code", 500);
				if (code == 200) {
					FeedbackActivityNew.submitted = true;
					MarketUtils.showDialog(context, "提交成功", "感谢您的建议，我们收到后尽快回复您!");
					Toast.makeText(context, "感谢您的建议，提交成功感谢!", Toast.LENGTH_SHORT).show();
				} else {
					String msg;
					if(jsonObject != null){
						msg = jsonObject.optString("msg" , "提交失败,未知错误");
					}
					else{
						msg = "提交失败,未知错误";
					}

					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

				}
			}

			@Override
			public JSONObject parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				MarketUtils.logWithTag("HttpUtils parseResponse", rawJsonData);
				return new JSONObject(rawJsonData);
			}

		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getResourceId("layout","gdt_activity_feedback"));
		self = this;
		// Resets the static flag on every new opening, so an earlier success does not block this
		// screen.
		submitted = false;
		//内容
		contentEdit = findViewById(ResourceUtils.getResourceId("id","etContent"));
		//字数
		textCount = findViewById(ResourceUtils.getResourceId("id","tvTextCount"));
		//提交意见
		confirmButton = findViewById(ResourceUtils.getResourceId("id","btnConfirm"));
		//邮箱
		contactEdit = findViewById(ResourceUtils.getResourceId("id","etContact"));
		//手机号
		phoneEdit = findViewById(ResourceUtils.getResourceId("id","etPhone"));


		typeGroup = findViewById(ResourceUtils.getResourceId("id","radioGroup"));
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});

		confirmButton.setOnClickListener(this);
		//字数监听
		contentEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				//设置当前的内容
				setContent(FeedbackActivityNew.this, contentEdit.getText().toString().trim());
				//对字数进行赋值
				if(!TextUtils.isEmpty(getContent(FeedbackActivityNew.this))){
					//对字数进行自动截取，超过200字时不能继续点击输入
					if(getContent(FeedbackActivityNew.this).length()>200){
						//提示用户最多只能输入200字
						ToastUtils.showToast(self,"最多输入200字");
						// setText fires this watcher again with the cut text, so the second pass
						// reaches the else branch and shows 200/200; for example, a paste that
						// makes 230 characters is cut to the first 200.
						String subString = getContent(FeedbackActivityNew.this).substring(0, 200);
						contentEdit.setText(subString);
					}else{
						textCount.setText(getContent(FeedbackActivityNew.this).length()+"/200");
					}
					
				}else{
					textCount.setText("0/200");
				}
				
			}
		});
		
	}
	/**
	 * Static accessors for the given instance's content field, used by the text watcher.
	 */
	public static String getContent(FeedbackActivityNew activity) {
		return activity.content;
	}
	public static String setContent(FeedbackActivityNew activity, String content) {
		activity.content = content;
		return content;
	}
}

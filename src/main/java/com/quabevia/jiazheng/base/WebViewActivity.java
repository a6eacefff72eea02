package com.quabevia.jiazheng.base;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.model.CitysBean;
import com.quabevia.jiazheng.beans.JsShareBean;
import com.quabevia.jiazheng.view.SharePopup;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * 自定义webview
 */
public class WebViewActivity extends BaseActivity{

	@Bind(R.id.title_text_view)
	TextView mTitleTextView;
	@Bind(R.id.progress_bar)
	ProgressBar mProgressBar;
	@Bind(R.id.webView)
	WebView mWebView;
	@Bind(R.id.webView_title_tv)
	TextView mWebViewTitleTv;
	@Bind(R.id.wash_detail)
	TextView subClick;

	/**
	 * Holds the intent URL with parameters appended after initData. Its host decides which links
	 * stay inside the WebView.
	 */
	private String url;
	private String subTitle;
	/**
	 * Opened in a new WebViewActivity when the sub button is tapped.
	 */
	private String subUrl;
	//首页里面的标题
	private String homeTitle;
	private UMSocialService umSocialService;
	/**
	 * Cleared on the first share so configShareSdk runs at most once per activity.
	 */
	private boolean shareAllowed = true;
	private JsShareBean shareBean;
	private SharePopup sharePopup;
	/**
	 * Sent only with the first loadUrl; in-page navigations loaded through view.loadUrl(url) carry
	 * no headers.
	 */
	private Map<String, String> headers = new HashMap<>();
	private ProgressDialog progressDialog;
	private CallNative callNative;

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_hxweb_view);
	}

	@Override
	public void initWebSettings(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载中，请稍等……");
		WebSettings settings = mWebView.getSettings();
		// Required for the page to call the CallNative bridge.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(false);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setBuiltInZoomControls(false);
		settings.setDefaultFontSize(20);
		// Every load goes to the network, bypassing the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	@Override
	public void initWebView(){
		if(!StringUtils.StringIsEmpty(homeTitle)){
			mWebViewTitleTv.setText(homeTitle);
		}
		// The Authorization header is the stored "uuid" preference, or empty when absent.
		headers.put("Authorization", PreferenceHelper.getInstance(this).getStringValue("uuid", ""));
		headers.put("versionCode", "487");
		callNative = new CallNative(WebViewActivity.this);
		// The interface is added before loadUrl so the first page can already call quabevia
		// methods.
		mWebView.addJavascriptInterface(callNative, "quabevia");
		mWebView.loadUrl(url,headers);
		callNative.setShareListener(new CallNative.JsShareCallback() {
			@Override
			public void onShare(String message) {
				handleShare(message);
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.contains("tel://")){ //直接调用电话客服
					 Uri telUri = Uri.parse("tel:"+url.substring(url.lastIndexOf("/") + 1));
					 Intent intent = new Intent("android.intent.action.DIAL", telUri);
					 startActivity(intent);
				}else{
					// A null host, as in URLs without an authority, fails the check and is handed
					// to an outside app.
					String host = Uri.parse(url).getHost();
					if (host != null && host.equals(Uri.parse(WebViewActivity.this.url).getHost())) {
						view.loadUrl(url);
					} else {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (ActivityNotFoundException e) {
							// no app can open this link
						}
					}
				}
				// Always true, so the WebView never navigates by itself; every URL goes through
				// the branches above.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url,Bitmap favicon) {
				mProgressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mProgressBar.setVisibility(View.GONE);
				// History depth changes with each finished load, so button visibility is
				// recomputed here.
				updateSubClick();
				super.onPageFinished(view, url);
			}
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
			@Override
			public boolean onJsConfirm(WebView view, String url, String message,JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
			@Override
			public boolean onJsPrompt(WebView view, String url, String message,String  defaultValue, JsPromptResult result) {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				setTitle(title);
				// An explicit "title" extra wins over page titles; otherwise each page's title
				// replaces the bar text.
				if(StringUtils.StringIsEmpty(homeTitle)){
					mWebViewTitleTv.setText(title);
				}
				super.onReceivedTitle(view, title);
			}
			
		});
	}

	private void updateSubClick() {
		// The sub button shows only on the first page of history, and only when a subTitle was
		// supplied.
		if(!mWebView.canGoBack()){
			if(!StringUtils.StringIsEmpty(subTitle)){
				ViewUtils.setVisible(subClick);
				subClick.setText(subTitle);
			}else{
				ViewUtils.setGone(subClick);
			}
		}else{
			ViewUtils.setGone(subClick);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@Override
	public void initListeners() {
		subClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new screen gets only a "url" extra, so it has no sub button or fixed title.
				Intent intent = new Intent();
				intent.setClass(WebViewActivity.this, WebViewActivity.class);
				intent.putExtra("url", subUrl);
				startActivity(intent);
			}
		});
		mTitleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackOrFinish();
			}
		});
	}

	@Override
	public void initData() {
		// The "url" extra is required, because initData calls contains on it below.
		url = getIntent().getStringExtra("url");
		// The city is parsed from the JSON in the "current_city" preference; when it is null,
		// city_id is sent empty.
		CitysBean cityBean = JacksonHelper.getObject(
				PreferenceHelper.getInstance(this).getString("current_city" , ""),
				new TypeReference<CitysBean>() {});
		StringBuilder sb = new StringBuilder();
		sb.append("source=android&");
		String versionCode = "versionCode=487&";
		String versionName = "versionName=4.8.7&";
		sb.append(versionCode);
		sb.append(versionName);
		String recommendId = "recommend_id=" + PreferenceHelper.getInstance(this).getString("uuid", "") + "&";
		sb.append(recommendId);
		String originId = "origin=" + ApiUrls.ORIGIN + "&";
		sb.append(originId);
		String currentCity = "city_id=" + (cityBean != null ? cityBean.id : "") + "&";
		sb.append(currentCity);
		String mobile = "mobile=" + PreferenceHelper.getInstance(context).getString("mobile","") + "&";
		sb.append(mobile);
		// The millisecond timestamp makes each built URL unique.
		String random = "random=" + System.currentTimeMillis();
		sb.append(random);
		// Example: "page?x=1" becomes "page?x=1&source=android&…", while "page" becomes
		// "page?source=android&…".
		if (url.contains("?")) {
			url = url + "&" + sb.toString();
		}else{
			url = url + "?" + sb.toString();
		}
		subTitle = getIntent().getStringExtra("subTitle");
		subUrl = getIntent().getStringExtra("subUrl");
		homeTitle = getIntent().getStringExtra("title");
	}
	
	/**
	 * Called from CallNative on the JavaScript call's thread; only the popup work is posted to the
	 * UI thread.
	 */
	private void handleShare(String message) {
		if (umSocialService == null) {
			umSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");// 友盟分享
		}
		if (shareAllowed) {
			shareAllowed = false;
			configShareSdk();
		}
		// The message is JSON that maps to JsShareBean, and its url, imgurl, title and desc fields
		// are read below.
		shareBean = JacksonHelper.getObject(message,
				new TypeReference<JsShareBean>() {
				});
		// The shared link carries fewer parameters than the page URL: no versionName, city_id or
		// mobile.
		StringBuilder sb = new StringBuilder();
		sb.append("source=android&");
		String v = "versionCode=487&";
		String devive_id = "recommend_id=" + PreferenceHelper.getInstance(this).getString("uuid", "") + "&";
		sb.append(v);
		sb.append(devive_id);
		String origin = "origin=" + ApiUrls.ORIGIN + "&";
		sb.append(origin);
		String random = "random=" + System.currentTimeMillis();
		sb.append(random);
		// 去改变分享链接
		if (shareBean.url.contains("?")) {
			shareBean.url = shareBean.url + "&" + sb.toString();
		}else{
			shareBean.url = shareBean.url + "?" + sb.toString();
		}
		// The content is set before the popup appears, so it is ready whichever target the user
		// picks.
		prepareShare(shareBean.url, shareBean.imgurl, shareBean.title,
				shareBean.desc);
		runOnUiThread(new Runnable() {
			public void run() {
				if (sharePopup == null) {
					sharePopup = new SharePopup(WebViewActivity.this);
					sharePopup
							.setShareListener(new SharePopup.ShareItemListener() {
								@Override
								public void onShare(int item) {
									// Item 1 shares to WeChat, item 2 to WeChat Moments, and any
									// other item does nothing.
									if (1 == item) {
										shareTo(SHARE_MEDIA.WEIXIN);
									} else if (2 == item) {
										shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
									}
								}
							});
				}
				sharePopup.show();
			}
		});
	}

	private void shareTo(SHARE_MEDIA shareMedia) {
		// Posts the content prepared for that media directly, without the SDK's own chooser.
		umSocialService.directShare(context, shareMedia, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
				// Any status other than 200 shows a failure toast, and success shows nothing.
				if (200 != arg1) {
					UIHepler.showToast(context, "分享失败");
				}
			}
		});
	}

	/**
	 * Builds one content object per target, WeChat and Moments, with the same text, title, link
	 * and image.
	 */
	private void prepareShare(String url, String imgurl, String title, String desc) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(desc);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		UMImage uMImage = new UMImage(context, imgurl);
		weixinContent.setShareImage(uMImage);
		umSocialService.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(desc);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareImage(new UMImage(context, imgurl));
		umSocialService.setShareMedia(circleMedia);
	}

	/**
	 * Registers the Sina SSO handler and two WeChat handlers; the second is flagged setToCircle so
	 * Moments shares use it.
	 */
	private void configShareSdk() {
		umSocialService.getConfig().setSsoHandler(new SinaSsoHandler());
		UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
		
		UMWXHandler wxChHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxChHandler.setToCircle(true);
		wxChHandler.addToSocialSDK();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is always consumed here, so the activity only finishes once WebView history
		// is exhausted.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackOrFinish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	private void goBackOrFinish() {
		// Shared by the back key and the title tap, so both step back through pages before
		// closing.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
}

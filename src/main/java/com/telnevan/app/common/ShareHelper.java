/*
 * Shows a bottom popup of share targets for the current activity and sends the chosen share
 * through the Umeng ShareAction API. getInstance() stores the activity and ShareInfo, and
 * showSharePopup() builds the popup once per helper and shows it. A tap flows through
 * onPlatformSelected() into shareToPlatform(), which picks the thumbnail and media from ShareInfo.
 * Results come back to shareListener, which shows a toast on the helper's activity. getInstance()
 * must run before showSharePopup() so that activity and shareInfo are set.
 */
package com.telnevan.app.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.telnevan.app.R;
import com.telnevan.app.widget.MyPopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

/**
 * One helper per activity, held weakly so that a finished activity and its popup are not kept.
 * Each getInstance() call replaces the share info, so a share uses whatever the most recent caller
 * passed; another activity gets a new helper.
 */
public class ShareHelper {

	private static WeakReference<ShareHelper> instance;
	private Activity activity;
	private ShareInfo shareInfo;
	private MyPopupWindow popupWindow;

	public static synchronized ShareHelper getInstance(Activity activity,
			ShareInfo shareInfo) {
		// A cleared weak reference or a different activity gives a fresh helper, so a popup built
		// for one activity is never shown for another; the same activity reuses its helper and
		// popup.
		ShareHelper helper = instance == null ? null : instance.get();
		if (helper == null || helper.activity != activity) {
			helper = new ShareHelper();
			instance = new WeakReference<ShareHelper>(helper);
		}
		helper.activity = activity;
		helper.shareInfo = shareInfo;
		return helper;
	}

	public void showSharePopup(View view) {
		if (popupWindow == null) {
			// The listener is built once with the popup. It skips disabled views and any click for
			// which AppUtils.isDoubleClick() reports true, and it dismisses the popup after
			// handling the choice.
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!v.isEnabled() || AppUtils.isDoubleClick())
						return;
					onPlatformSelected(v.getId());
					popupWindow.dismiss();
				}

			};
			// The popup layout must contain the five ids wired below.
			popupWindow = new MyPopupWindow(activity,
					R.layout.select_share_platform_pop, true, true);
			popupWindow.setClickListener(R.id.ll_wx, clickListener);
			popupWindow.setClickListener(R.id.ll_friend, clickListener);
			popupWindow.setClickListener(R.id.ll_QQ, clickListener);
			popupWindow.setClickListener(R.id.ll_copy, clickListener);
			popupWindow.setClickListener(R.id.btn_cancel, clickListener);
		}
		// Shown at the bottom of the window that holds the given view.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	private void onPlatformSelected(int id) {
		switch (id) {
		case R.id.ll_wx:
			shareToPlatform(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.ll_friend:
			shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.ll_QQ:
			shareToPlatform(SHARE_MEDIA.QQ);
			break;
		case R.id.ll_copy:
			// The ll_copy entry maps to QZONE.
			shareToPlatform(SHARE_MEDIA.QZONE);
			break;
		case R.id.btn_cancel:
			popupWindow.dismiss();
			break;
		}

	}

	/**
	 * Thumbnail precedence is imageUrl first, then the thumbnail bitmap, then the bundled logoz48
	 * drawable.
	 */
	private void shareToPlatform(SHARE_MEDIA platform) {
		UMImage thumb = null;
		if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
			thumb = new UMImage(activity, shareInfo.imageUrl);
		} else if (shareInfo.thumbnail != null) {
			thumb = new UMImage(activity, shareInfo.thumbnail);
		} else {
			thumb = new UMImage(activity, R.drawable.logoz48);
		}
		UMWeb web = null;
		// With a webUrl, the share is a link card carrying title, thumbnail and description.
		// Without one, the thumbnail image is sent with the description as text. For example, new
		// ShareInfo("desc", "img") has no webUrl, so it shares the image from img plus the text
		// desc.
		if (!TextUtils.isEmpty(shareInfo.webUrl)) {
			web = new UMWeb(shareInfo.webUrl);
			web.setTitle(shareInfo.title); // 标题
			web.setThumb(thumb); // 缩略图
			web.setDescription(shareInfo.description);
		}
		ShareAction shareAction = new ShareAction(activity);
		shareAction.setPlatform(platform);
		if (web != null) {
			shareAction.withMedia(web);
		}
		else{
			shareAction.withMedia(thumb);
			shareAction.withText(shareInfo.description);
		}
		// shareListener reports the outcome with a toast.
		shareAction.setCallback(shareListener);
		shareAction.share();
	}

	/**
	 * Result toasts use this helper's activity, the one that started the share.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

			Toast.makeText(activity, " 分享成功啦", Toast.LENGTH_SHORT)
					.show();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(activity, " 分享失败啦", Toast.LENGTH_SHORT)
					.show();
			if (t != null) {
				Log.i("lei", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(activity, " 分享取消了", Toast.LENGTH_SHORT)
					.show();
		}
	};

	/**
	 * Share data with no setters; each shorter constructor passes null for the fields it lacks
	 * down to the five-argument one.
	 */
	public static class ShareInfo {
		private String title;
		private String description;
		private String imageUrl;
		private Bitmap thumbnail;
		private String webUrl;

		public ShareInfo(String description) {
			this(description, null);
		}

		public ShareInfo(String description, String imageUrl) {
			this(description, imageUrl, null);
		}

		public ShareInfo(String description, String imageUrl, String webUrl) {
			this(null, description, imageUrl, webUrl);
		}

		public ShareInfo(String title, String description, String imageUrl,
				String webUrl) {
			this(title, description, null, imageUrl, webUrl);
		}

		public ShareInfo(String description, Bitmap thumbnail, String webUrl) {
			this(null, description, thumbnail, webUrl);
		}

		public ShareInfo(String title, String description, Bitmap thumbnail,
				String webUrl) {
			this(title, description, thumbnail, null, webUrl);
		}

		public ShareInfo(String title, String description, Bitmap thumbnail,
				String imageUrl, String webUrl) {
			this.title = title;
			this.description = description;
			this.thumbnail = thumbnail;
			this.imageUrl = imageUrl;
			this.webUrl = webUrl;
		}
	}
}

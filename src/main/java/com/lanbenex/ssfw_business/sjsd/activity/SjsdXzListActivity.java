/*
 * Lists the documents returned for one zxrwid and, on tap, writes the chosen one to a file and
 * opens it. getTitleText reads the intent extras and keeps zxrwid in strZxrwid, which doCallNet
 * sends in an SjsdWsxzRequest; non-empty WSLIST rows reach mListData through callNetFinish.
 * getItemView renders each row. itemClick asks for storage permission before readWs decodes the
 * row's Base64 content, saves it and launches a viewer.
 */
package com.lanbenex.ssfw_business.sjsd.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.sjsd.bean.SjsdWsxzRequest;
import com.lanbenex.ssfw_business.sjsd.bean.SjsdWsxzResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class SjsdXzListActivity extends BaseListRefreshActivity<SjsdWsxzResponse.WSLIST> {
	/**
	 * Assigned only in getTitleText, so doCallNet sends a null ZXRWID if it runs before the title
	 * is read.
	 */
	private String strZxrwid;
	@Override
	protected String getTitleText() {
		strZxrwid = getIntent().getStringExtra("zxrwid");
		String strAh = getIntent().getStringExtra("ah");
		// A missing or empty ah extra gives an empty title rather than null.
		return TextUtils.isEmpty(strAh) ? "" : strAh;
	}

	@Override
	protected void itemClick(AdapterView<?> parent, View view, final int position, long id, SjsdWsxzResponse.WSLIST bean) {
		super.itemClick(parent, view, position, id, bean);
		AndPermission.with(mContext)
				.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.onGranted(new Action() {
					@Override
					public void onAction(List<String> permissions) {
						// The row is re-read by position. Its getNr value is passed as the Base64
						// payload, getWjmc as the base name and getWjgs as the extension.
						readWs(mListData.get(position).getNr(), mListData.get(position).getWjmc(), mListData.get(position).getWjgs());
					}
				}).onDenied(new Action() {
			@Override
			public void onAction(List<String> permissions) {
				// On denial the app's settings detail page is opened and a toast is shown; readWs
				// is not called.
				Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				UiUtils.showToastShort("请允许存储权限");
			}
		}).start();
	}

	@Override
	protected void doCallNet(final boolean isLoadMore) {
		SjsdWsxzRequest request = new SjsdWsxzRequest();
		request.setFydm(BusinessInit.B_FYDM);
		request.setJkid("zzdy_wsxzjk");
		request.setSign(BusinessInit.B_SD_SIGN);
		request.setSysid(BusinessInit.B_SD_SYSID);
		// version is set to "" so it is still written out, because JSON.toJSONString with default
		// settings leaves null fields out.
		request.setVersion("");

		SjsdWsxzRequest.Data data = new SjsdWsxzRequest.Data();
		data.setFYDM(BusinessInit.B_FYDM);
		data.setZXRWID(strZxrwid);
		request.setData(data);

		// The interface id zzdy_wsxzjk also ends the URL. The body is "{" plus Base64 text plus
		// "}", not plain JSON.
		CommonHttp.call(BusinessInit.B_SD_URL + BusinessInit.B_SD_PREFIX + "zzdy_wsxzjk",
				"{" + Base64Helper.encode(JSON.toJSONString(request)) + "}",
				new CommonHttpRequestCallback<SjsdWsxzResponse>() {
					@Override
					public void onHttpSuccess(SjsdWsxzResponse result) {
						// A null result or an HTTP failure gives "error" with no message, and a
						// code other than "000" gives "error" with msg. Code "000" with a missing
						// or empty WSLIST gives "nodata". Only a non-empty WSLIST is passed on as
						// "success".
						if (result != null) {
							if ("000".equals(result.getCode())) {
								if (result.getData() != null && result.getData().getWSLIST() != null && result.getData().getWSLIST().size() > 0) {
									callNetFinish(isLoadMore, result.getData().getWSLIST(), "success", null);
								} else {
									callNetFinish(isLoadMore, null, "nodata", null);
								}
							} else {
								callNetFinish(isLoadMore, null, "error", result.getMsg());
							}
						} else {
							callNetFinish(isLoadMore, null, "error", null);
						}
					}

					@Override
					public void onHttpFail(int statusCode, String errorMsg) {
						callNetFinish(isLoadMore, null, "error", null);
					}
				});
	}

	private void readWs(String base64, String itemId, String truename) {
		byte[] bytes = Base64.decodeBase64(base64.getBytes());
		String fileName = toFileName(itemId + "." + truename);
		// createFileWithByte returns null on failure, which ends here with a toast and nothing
		// opened.
		if (FileUtils.createFileWithByte(bytes, fileName) == null) {
			UiUtils.showToastShort("下载失败");
			return;
		}
		Intent intent = FileUtils.openFile(mContext, fileName);
		// A null intent means the file is saved but only a toast is shown.
		if (intent != null) {
			mContext.startActivity(intent);
		} else {
			UiUtils.showToastShort("该文件无法查看");
		}
	}

	/**
	 * Keeps the name to one path segment: both slash kinds become underscores, e.g. "a/b\c.pdf"
	 * becomes "a_b_c.pdf". The exact names "." and ".." become "_" and "__", so empty getWjmc and
	 * getWjgs give "." in readWs and thus "_".
	 */
	private static String toFileName(String name) {
		String fileName = name.replace('/', '_').replace('\\', '_');
		if (".".equals(fileName) || "..".equals(fileName)) {
			fileName = fileName.replace('.', '_');
		}
		return fileName;
	}

	@Override
	protected boolean getIsNoLoadMore() {
		// Fixed true; doCallNet sends no page parameters, so the list comes from one request.
		return true;
	}

	@Override
	protected String getPositionAddType() {
		return "type_position_zero_add_one";
	}

	@Override
	protected View getItemView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Each row view is inflated and its views looked up once; when contentView is recycled,
		// the holder is taken back from its tag.
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_sjsd_download_item, parent, false);
			viewHolder.tvDownloadTitle = (TextView) contentView.findViewById(R.id.tv_download_title);
			viewHolder.ivDownloadIcon = (ImageView) contentView.findViewById(R.id.iv_download_icon);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		viewHolder.tvDownloadTitle.setText(mListData.get(position).getWjmc());
		if (!TextUtils.isEmpty(mListData.get(position).getWjgs())) {
			// Extensions are matched in lower case, so "PDF" gets ic_pdf. An empty or unmatched
			// extension makes no setImageResource call, leaving the ImageView's current image.
			if ("doc".equals(mListData.get(position).getWjgs().toLowerCase())) {
				viewHolder.ivDownloadIcon.setImageResource(R.mipmap.ic_doc);
			} else if ("pdf".equals(mListData.get(position).getWjgs().toLowerCase())) {
				viewHolder.ivDownloadIcon.setImageResource(R.mipmap.ic_pdf);
			} else if ("tif".equals(mListData.get(position).getWjgs().toLowerCase())) {
				viewHolder.ivDownloadIcon.setImageResource(R.mipmap.ic_tif);
			} else if ("jpg".equals(mListData.get(position).getWjgs().toLowerCase())) {
				viewHolder.ivDownloadIcon.setImageResource(R.mipmap.ic_jpg);
			} else if ("png".equals(mListData.get(position).getWjgs().toLowerCase())) {
				viewHolder.ivDownloadIcon.setImageResource(R.mipmap.ic_png);
			} else if ("bmp".equals(mListData.get(position).getWjgs().toLowerCase())) {
				viewHolder.ivDownloadIcon.setImageResource(R.mipmap.ic_bmp);
			} else if ("gif".equals(mListData.get(position).getWjgs().toLowerCase())) {
				viewHolder.ivDownloadIcon.setImageResource(R.mipmap.ic_gif);
			} else if ("txt".equals(mListData.get(position).getWjgs().toLowerCase())) {
				viewHolder.ivDownloadIcon.setImageResource(R.mipmap.ic_txt);
			} else if ("zip".equals(mListData.get(position).getWjgs().toLowerCase())) {
				viewHolder.ivDownloadIcon.setImageResource(R.mipmap.ic_zip);
			}
		}

		return contentView;
	}

	static class ViewHolder {
		TextView tvDownloadTitle;
		ImageView ivDownloadIcon;
	}
}

/*
 * Shows one news item, passed as a serializable intent extra, in a web view: its title becomes the
 * page title and its HTML body is rendered with images scaled to the screen width.
 */
package com.lanbenex.ssfw_business.mmp_news.activity;

import android.text.TextUtils;

import com.lanbenex.ssfw_business.mmp_news.bean.NewsResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseWebViewActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewDetailActivity extends BaseWebViewActivity {

	public static final String DATA = "data";
	
	private NewsResponse.Item mNewsData;
	
	
	@Override
	protected void initView() {
	}
	
	@Override
	protected void initThing() {
		
	}
	
	@Override
	protected void initData() {
		// A missing extra leaves the page untitled and blank; an empty title or body skips just
		// that step.
		mNewsData = (NewsResponse.Item) getIntent().getSerializableExtra(DATA);
		if(mNewsData != null) {
			if (!TextUtils.isEmpty(mNewsData.getContent_title())) {
				setWebTitle(mNewsData.getContent_title());
			}
			
			if (!TextUtils.isEmpty(mNewsData.getContents())) {
				String strNewsContent = mNewsData.getContents();
				
				// The body is wrapped with a viewport meta tag that fixes the scale at 1.0 and
				// turns off user zoom, then passed through the image rewrite.
				webview.loadDataWithBaseURL(null, getNewContent("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"></head>"+strNewsContent+"</html>"),
						"text/html", "UTF-8", null);
			}
		}
		
	}
	
	  // 让图片宽度适应屏幕
	  public static String getNewContent(String htmltext){
		  
		  Document doc= Jsoup.parse(htmltext);  
		  Elements elements=doc.getElementsByTag("img");  
		  for (Element element : elements) {  
		      // Every img gets width 100% and height auto, replacing any size it carried, so
		      // images keep their aspect ratio at screen width.
		      element.attr("width","100%").attr("height","auto");  
		  }
		  return doc.toString();  
	  
	 }
	
}

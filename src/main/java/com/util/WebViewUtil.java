/*
 * Runs a decoded script in a WebView and hands the callback's string result, together with the
 * WebView itself, to the caller's Handler as a Message.
 */
package com.util;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.belvino.batterysp.util.Log2;
import com.belvino.batterysp.util.StringResolver;

/**
 * web view 工具类
 */
public class WebViewUtil
{

	static
	{
		StringResolver.decode( "" );
		StringResolver.decode( "" );
	}

	/**
	 * 获取 html内容
	 *
	 * @param webView       加载的 web view
	 * @param resultHandler handler
	 */
	public static void getHtml( WebView webView, Handler resultHandler )
	{
		// evaluateJavascript exists only from API 19 (KITKAT); older devices just log, and no
		// message is ever sent.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
		{
			ValueCallback< String > obj = new ValueCallback< String >()
			{
				@Override
				public void onReceiveValue( String s )
				{
					String html = s;
					if( resultHandler != null )
					{
						// An empty or null result is logged but still delivered.
						if( TextUtils.isEmpty( html ) )
						{
							Log2.log( StringResolver.decode( "" ), null );
						}
						// obj carries the WebView; the result string goes in the data bundle under
						// a decoded key.
						Message msg = resultHandler.obtainMessage();
						msg.obj = webView;
						msg.getData()
								.putString( StringResolver.decode( "" ), html );
						resultHandler.sendMessage( msg );
					}
				}
			};
			webView.evaluateJavascript( StringResolver.decode( "" ), obj );
		}
		else
		{
			Log2.log( StringResolver.decode( "" ), null );
		}
	}
}

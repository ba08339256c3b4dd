package com.ixraro.mgp.sdk.mbi.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.log.CYLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads goods icons from their URLs on a background thread into ImageViews, keeping the decoded
 * bitmaps in a memory cache. A view reused for another URL meanwhile keeps the newer image.
 */
public class MGPImageLoader {

	private static MGPImageLoader instance;

	private final LruCache<String, Bitmap> mCache;
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> mViewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private CYLog log = CYLog.getInstance();

	private MGPImageLoader(Context context) {
		int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 8L * 1024 * 1024);
		mCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized MGPImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new MGPImageLoader(context);
		}
		return instance;
	}

	/** Shows the image at url in view; a url without a scheme is a path on the SDK gateway. */
	public void displayImage(String iconUrl, final ImageView view) {
		if (iconUrl == null || iconUrl.length() == 0) {
			return;
		}
		final String url = iconUrl.contains("://") ? iconUrl : HttpContants.getURL(iconUrl);
		mViewUrls.put(view, url);
		Bitmap cached = mCache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = download(url);
				if (bmp == null) {
					return;
				}
				mCache.put(url, bmp);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(mViewUrls.get(view))) {
							view.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			log.e(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

/*
 * Sends a local file plus one text field as a multipart POST through AsyncHttpClient, optionally
 * with a numeric flag. Both entry points build the params and pass them to sendPostRequestdo,
 * which attaches the file under "file" and posts. On success the caller's handler gets message 1
 * carrying the reply text. A failure or an unopenable file is only logged, so the handler then
 * gets no message. Photos are saved through ZiZhiActivity and deleted all at once from a
 * directory.
 */
package com.example.httpclient;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.example.zujiatong.ZiZhiActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * Saves photos and uploads one as a multipart post; a successful reply goes to the handler as
 * message 1 with the reply text.
 */
public class HttpClientPost {

	public void saveBitmapFile(Bitmap bitmap, String dbpath, String imageadress) {
		ZiZhiActivity.saveBitmapFile(bitmap, dbpath, imageadress);
	}

	public void sendPostRequest(Handler handler, String filePath, String url, String key, String value) {
		RequestParams params = new RequestParams();
		params.put(key, value);
		sendPostRequestdo(handler, filePath, url, params);
	}

	public void sendPostRequests(Handler handler, String filePath, String url, String key, String value, int index) {
		RequestParams params = new RequestParams();
		params.put(key, value);
		// The index is sent as form field "flag", next to the key/value field.
		params.put("flag", index);
		sendPostRequestdo(handler, filePath, url, params);
	}

	public void sendPostRequestdo(final Handler handler, String filePath, String url, RequestParams params) {
		try {
			params.put("file", new File(filePath));
		} catch (FileNotFoundException e) {
			Log.v("TAG", e.toString());
			// Nothing is sent when the file cannot be opened.
			return;
		}
		new AsyncHttpClient().post(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// obj is the reply body decoded as UTF-8; the handler must treat what 1 as
				// success.
				handler.obtainMessage(1, new String(responseBody, StandardCharsets.UTF_8)).sendToTarget();
			}

			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.v("TAG", error.toString());
			}
		});
	}

	// 清除保存在本地的照片
	public void refreshFileList(String dbpath) {
		// listFiles returns null when dbpath is not a readable directory, so nothing is deleted
		// then. File.delete does not recurse, so a non-empty subdirectory is left in place.
		File[] files = new File(dbpath).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}

/*
 * Static HTTP helpers that never throw to callers. post and postList send a UTF-8 form-encoded
 * POST through one lazily built, shared client and return the body as a string on status 200.
 * downloadImage issues a GET on a fresh default client and returns the body bytes on 200. Any
 * other status or any exception gives null, so callers only need a null check.
 */
package com.doodlemobile.gamecenter.network;

import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * <h1>网络链接工具类</h1>
 */
public class HttpUtil {

  /**
   * Built on the first getClient call and reused by every later post.
   */
  private static HttpClient client = null;

  /**
   * 获得client
   */
  private static HttpClient getClient() {
    if (client == null) {
      
      /**
       * 添加连接参数
       */
      HttpParams params = new BasicHttpParams();
      // Waits up to 1000 ms for a pooled connection and 5000 ms to connect.
      ConnManagerParams.setTimeout(params, 1000L);
      HttpConnectionParams.setConnectionTimeout(params, 5000);
      // A socket timeout of 0 means reads wait without limit once connected.
      HttpConnectionParams.setSoTimeout(params, 0);
      HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
      
      /**
       * 添加连接管理器
       */
      SchemeRegistry schReg = new SchemeRegistry();
      schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
      // The thread-safe manager lets several background tasks share this client at once.
      ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(params, schReg);
      client = new DefaultHttpClient(conMgr, params);
    }
    return client;
  }

  /**
   * post方法
   * 
   * @param head 请求url
   * @param params 请求参数
   * @return response 返回的响应内容，null为失败
   */
  public static String post(String head, NameValuePair... params) {
    List<NameValuePair> paramList = null;
    // Null varargs leave paramList null, and the POST is then sent with no body.
    if (params != null) {
      paramList = Arrays.asList(params);
    }
    return postList(head, paramList);
  }

  /**
   * post方法
   * 
   * @param url 请求url
   * @param params 请求参数
   * @return response 返回的响应内容，null为失败
   */
  public static String postList(String url, List<NameValuePair> params) {
    try {
      HttpPost httpPost = new HttpPost(url);
      if (params != null) {
        httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
      }
      HttpResponse response = getClient().execute(httpPost);
      // Any status other than 200 yields null. abort releases the connection without reading the
      // body.
      if (response.getStatusLine().getStatusCode() == 200) {
        return EntityUtils.toString(response.getEntity());
      } else {
        httpPost.abort();
        Log.w("Http Request", "Response error:" + url);
      }
    } catch (ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      Log.w("Http Request", "Connection failed:" + url);
      e.printStackTrace();
    } catch (Exception e) {
      // Catch-all, so an invalid URL, which makes the HttpPost constructor throw, also returns
      // null.
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 下载图片
   * 
   * @param url 图片url
   * @return 获得字节数组
   */
  public static byte[] downloadImage(String url) {

    try {
      Log.i("downloadImage:start", url);
      HttpGet httpGet = new HttpGet(url);
      // A new client per call, so the shared client's timeouts and pool do not apply to image
      // downloads.
      HttpClient client = new DefaultHttpClient();
      Log.i("downloadImage:excute get request", url);
      HttpResponse response = client.execute(httpGet);
      Log.i("downloadImage:wait response", url);
      if (response.getStatusLine().getStatusCode() == 200) {
        Log.i("downloadImage:get bytes", url);
        // The whole image is read into memory at once.
        byte[] image = EntityUtils.toByteArray(response.getEntity());
        Log.i("downloadImage:got bytes", url);
        return image;
      } else {
        httpGet.abort();
        Log.w("Http Download Image", "getImageFromNet(url) failed... url = " + url);
      }
    } catch (ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      Log.w("Http Download Image", "Connection failed:" + url);
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }
}

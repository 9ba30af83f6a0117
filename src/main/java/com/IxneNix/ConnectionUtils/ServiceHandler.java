/*
 * Runs one blocking HTTP request per call with Apache HttpClient and returns the reply body as a
 * String. The two-argument overload checks connectivity through isOnline before delegating to the
 * three-argument one. Being offline and the caught encoding, protocol, timeout and I/O failures
 * come back as text containing "!Error!" rather than as exceptions, which is the marker
 * RequestHandler searches for.
 */
package com.IxneNix.ConnectionUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {
	public final static int GET=1;
	public final static int POST=2;
	private Context mContext;

	public ServiceHandler(Context c) {
		mContext=c;
	}
	/**
	 * When no network is connected this returns the error text without any request; on this path
	 * params is always null.
	 */
	public String makeServiceCall(String url, int method) {
		if(isOnline())return this.makeServiceCall(url, method, null);
		else return "Network Connection !Error!";
	}

	/**
	 * execute blocks until the reply arrives or a timeout fires, which is why RequestHandler calls
	 * this from a worker thread.
	 */
	public String makeServiceCall(String url, int method,
			List<NameValuePair> params) {
		// Local to the call, so requests on other threads never share a reply.
		String response;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {

			// set timeout if the request fails
			HttpParams httpParams = httpClient.getParams();
			// Example: the connection must open within 5000 ms, and a read waits up to 60000 ms
			// for data.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			httpClient.setParams(httpParams);
			
			HttpEntity httpEntity = null;
			HttpResponse httpResponse = null;
			// Checking http request method type
			if (method == POST) {
				HttpPost httpPost = new HttpPost(url);
				httpPost.setHeader("Pkg-Name", "com.ImaginarySoft.AlQuran");
				// adding post params
				if (params != null) {
					// Encodes the pairs as a form body; this constructor can throw
					// UnsupportedEncodingException, caught below.
					httpPost.setEntity(new UrlEncodedFormEntity(params));
				}

				httpResponse = httpClient.execute(httpPost);

			} else if (method == GET) {
				// appending params to url
				if (params != null) {
					String paramString = URLEncodedUtils
							.format(params, "utf-8");
					// Example: pairs id=3 and q=a b give url?id=3&q=a+b.
					url += "?" + paramString;
				}
				HttpGet httpGet = new HttpGet(url);
				httpResponse = httpClient.execute(httpGet);

			}
			httpEntity = httpResponse.getEntity();
			response = EntityUtils.toString(httpEntity);

		} catch (UnsupportedEncodingException e) {
			return "unsuporrtedEncoding !Error! " + e.toString();
		} catch (ClientProtocolException e) {
			return "ClientProtocol !Error! " + e.toString();
		}  catch (SocketTimeoutException e) {
			// SocketTimeoutException is an IOException, so its catch must stay before the
			// IOException one to compile.
			return "SocketTimeout !Error! "+ e.toString();
			}catch (IOException e) {
			return "I/O !Error! Check your Internet connection";
		} finally {
			// The client's connections are closed once the reply has been read.
			httpClient.getConnectionManager().shutdown();
		}

		// The body is returned whatever the HTTP status code.
		return response;

	}
	
	
	
	
	  /**
	   * Check for Internet Connectivity
	   * 
	   * @return boolean
	   */
	  public boolean isOnline() {
	    ConnectivityManager connMgr = (ConnectivityManager) mContext
	        .getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo is null when no network is active, hence the null check.
	    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	    if (networkInfo != null && networkInfo.isConnected()) {
	      return true;
	    }
	    return false;
	  }
}

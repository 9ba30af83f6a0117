package com.IxneNix.ConnectionUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends one POST on a background thread. The result is delivered back through a Handler on the
 * thread that created this object.
 */
public class RequestHandler {
	
	private Handler mHandler;
	private OnserverResponseHandler Reshandler;
	private boolean isProgressEnable=true;
	private String prog_msg="Please wait...";
	private ProgressDialog pb;
	private final static String resError="!Error!";
	private Thread mThread;
	private List<NameValuePair> paramslist;
	private Context mContext;
	private ServiceHandler httphandler;
	private String serverResponse;
	private String mUrl;
	
	public RequestHandler(Context mcontext){
		mContext=mcontext;
		httphandler=new ServiceHandler(mcontext);
		// The Handler binds to the constructing thread's Looper. Construct this on a thread with a
		// Looper, normally the main thread, so callbacks and dialog handling run there.
		mHandler=new Handler();
	}
	
	/**
	 * Set the Progress Message while requesting server.
	 * @param message String
	 */
	public void setProgressMsg(String message){
		prog_msg=message;
	}
	
	/**
	 * Is Progress Enabled ?
	 * @return boolean (true or false)	
	 */
	public boolean isProgressEnable() {
		return isProgressEnable;
	}
	
	/**
	 * Enable/Disable Progress 
	 * @param isProgressEnable Boolean (default:true)
	 */
	public void setProgressEnable(boolean isProgressEnable) {
		this.isProgressEnable = isProgressEnable;
	}
	
	/**
	 * Set the OnServerResponseHandler
	 * @param Reshandler OnserverResponseHandler
	 */
	public void setOnserverResponseHandler(OnserverResponseHandler Reshandler) {
		this.Reshandler = Reshandler;
	}
	/**
	 * Request the Server Using Post Method.
	 * @param urlLink String Baseurl
	 * @param params List<NameValuePair>
	 */
	public void RequestServer(String urlLink,List<NameValuePair> params){
		// RequestServer(String) takes these params for this request and clears paramslist, so a
		// later url-only call on the same instance sends none.
		paramslist=params;
		mUrl=urlLink;
		RequestServer(urlLink);
	}
	
	/**
	 * Request the Server Using Post Method.
	 * @param urlLink String BaseUrl
	 */
	public void RequestServer(String urlLink){
		mUrl=urlLink;
		final List<NameValuePair> params=paramslist;
		paramslist=null;
		if(isProgressEnable()){
			// The dialog is shown on the calling thread, so RequestServer must be called from the
			// UI thread when progress is enabled.
			showProgressDialog();
		}
		mThread=new Thread(new Runnable() {
			@Override
			public void run() {
				// With no params, the POST is sent without a body.
				if(params==null) serverResponse=httphandler.makeServiceCall(mUrl,ServiceHandler.POST);
				else serverResponse=httphandler.makeServiceCall(mUrl,ServiceHandler.POST,params);

				// Any response containing "!Error!" counts as a failure, including a server body
				// that happens to contain that text. ServiceHandler tags all its error strings
				// with it.
				if(serverResponse.contains(resError)){
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							cancelProgressDialog();
							if(Reshandler!=null) Reshandler.onResponseError(serverResponse);
						}
					});
				}
				else {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							cancelProgressDialog();
							if(Reshandler!=null) Reshandler.onResponseSuccess(serverResponse);
						}
					});
				}

			}
		});
		mThread.start();
	}
	
	private void showProgressDialog(){
		pb = new ProgressDialog(mContext);
		// Not cancelable, so the user cannot dismiss it before the response arrives.
		pb.setCancelable(false);
		pb.setMessage(prog_msg);
		pb.setIndeterminate(true);
		pb.show();
	}
	
	private void cancelProgressDialog(){
		// pb is null when progress is disabled, so this is then a no-op.
		if(pb!=null){
			pb.cancel();
			pb.dismiss();
			pb=null;
		}
	}
	
	/**
	 * ServerReponse Handler Listener
	 */
	public interface OnserverResponseHandler{
		public void  onResponseSuccess(String response);
		public void onResponseError(String serverresponse);
	}
	
}

/*
 * Wraps HttpURLConnection to send one request at a time to a settable url and read the response as
 * a stream, string, integer, org.json object or Gson-mapped object. Most entry points lead into
 * the five-argument sendRequestOnly. It opens the connection, chooses the method from whether a
 * body is present, records the status and follows 307 redirects. The readers then use the
 * connection field it leaves behind. The connection, status and error message are per-instance
 * state that each request overwrites, so a request's results must be read before the next one is
 * sent. Gson maps fields with upper-camel naming in both directions.
 */
package com.zenvevia.amp.lib.http;

import android.os.Looper;

import com.zenvevia.amp.lib.FileService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.transfer.ErrorMessageTO;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAmpService {
	/**
	 * Sent as both Content-Type and Accept unless the caller passes another type.
	 */
	public static final String JSON_CONTENT = "application/json";
	/**
	 * Applied to both the connect and read timeouts, and only when useTimeout is true.
	 */
	public static final int DEFAULT_CONNECTION_TIMEOUT_MILLISECS = 6000;
	public static final String CONNECTION_TIMEOUT_ADS = "ConnectionTimeout";
	/**
	 * Method codes for sendRequestOnly. With a body, only PUT is distinguished and every other
	 * code posts. Without a body, only DELETE is distinguished and every other code sends GET.
	 */
	public static final int POST = 1;
	public static final int DELETE = 2;
	public static final int PUT = 3;
	public static final int GET = 4;

	/**
	 * Pairs a response stream with an integer error type, plus a JsonReader that can be attached
	 * later through its setter.
	 */
	public static class ResponseObject{
		private InputStream response = null;
		private int errorType;
		private JsonReader jsonReader;
		
		public ResponseObject(InputStream is, int errType){
			response = is;
			errorType = errType;
		}

		public InputStream getResponse() {
			return response;
		}

		public void setResponse(InputStream response) {
			this.response = response;
		}

		public int getErrorType() {
			return errorType;
		}

		public void setErrorType(int errorType) {
			this.errorType = errorType;
		}

		public JsonReader getJsonReader() {
			return jsonReader;
		}

		public void setJsonReader(JsonReader jsonReader) {
			this.jsonReader = jsonReader;
		}
		
	}

	/**
	 * Leaves url null, so setUrl must be called before any request; otherwise url.equals in
	 * sendRequestOnly throws a NullPointerException. LibraryApplication.context must implement
	 * HasApplicationComponent or the cast fails.
	 */
	@Inject
	public HttpAmpService(){
		((HasApplicationComponent)LibraryApplication.context).getComponent().inject(this);
	}
	
	/**
	 * Trims the url here; setUrl does not trim.
	 */
	public HttpAmpService(String url) {
		this.url = url.trim();
	}

	public void setUrl(String url){
		this.url = url;
	}
	
	/**
	 * Target of the next request; a followed 307 redirect rewrites it, so later requests on this
	 * instance go to the redirected location.
	 */
	private String url;
	/**
	 * Set to null at the start of each sendRequestOnly and to the opened connection afterwards;
	 * getResponseStream, getContentLength and getResponseHeader throw while it is null.
	 */
	private HttpURLConnection connection;
	/**
	 * Last HTTP response code. It is 0 before any request and after an IOException while sending,
	 * and it is left unchanged when the url is empty.
	 */
	private int status;

	/**
	 * Opens and connects a separate connection that is not stored in the connection field, so
	 * status and the readers are unaffected; any exception yields null.
	 */
	public HttpURLConnection getConnection(){
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) (new URL(url)
					.openConnection());
			urlConnection.setDoOutput(true);
			urlConnection.connect();
			return urlConnection;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Example: a body of " 42\n" gives 42, while "4x" is logged and gives null. Only
	 * NumberFormatException is turned into null; other failures propagate.
	 */
	public Integer getInteger(){
		try{
			return Integer.parseInt(getString().trim());
		}catch (NumberFormatException nfe){
			LOG.INSTANCE.e("Could not parse response as an Integer", nfe);
			return null;
		}
	}
	
	/**
	 * Sends with no body, so the POST code falls through to a GET, then reads the whole response
	 * stream into a string.
	 */
	public String getString(){
		return FileService.getStringForInputStream(get());
	}

	private JSONObject getJsonForInputSteam(InputStream is){
		String jsonString = FileService.getStringForInputStream(is);
		return getJsonForString(jsonString);
	}
	
	/**
	 * Returns null both for null content and for text that is not a JSON object.
	 */
	private JSONObject getJsonForString(String jsonContent){
		JSONObject json;
		
		if(jsonContent == null){
			LOG.INSTANCE.d("JsonContent is null");
			json = null;
		}
		else{
			try{
				json = new JSONObject(jsonContent);
			}catch(JSONException e){
				LOG.INSTANCE.e("Error: Unable to convert downloaded data to JSON:"+jsonContent, e);
				json=null;
			}
		}
		return json;
	}
	public InputStream get(){
		return sendRequest();
	}
	
	/**
	 * Throws RuntimeException when no connection was opened, and returns null on network I/O
	 * errors.
	 */
	public InputStream getGzip(boolean useTimeout) throws RuntimeException {
		return sendRequestForGzip(null, useTimeout);
	}
	
	public JSONObject getJsonForGet(){
		return getJsonForInputSteam(sendRequest(null, JSON_CONTENT, GET));
	}

	/**
	 * GET path that does not use sendRequestOnly: it uses 50-second timeouts and chunked streaming
	 * and follows no redirects. It records status and returns null on any exception. The body is
	 * parsed before the finally block disconnects.
	 */
	public JSONObject getJsonForGetNew(){
		try {
			connection = (HttpURLConnection) (new URL(url).openConnection());

			connection.setRequestProperty("Connection", "Close");
			// Sets the process-wide http.keepAlive property, which affects every later
			// HttpURLConnection, not only this one.
			System.setProperty("http.keepAlive", "false");

			connection.setChunkedStreamingMode(0);
			connection.setReadTimeout(50000);
			connection.setConnectTimeout(50000);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);

			setRequestProperty(connection);
			connection.connect();
			status = connection.getResponseCode();
			LOG.INSTANCE.d(" The response is: " + status + "--url=" + url);
			
			return getJsonForInputSteam(connection.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(connection != null)
				connection.disconnect();
		}
		return null;
	}

	/**
	 * Adds the X-AmpSync-Auth header with an "AUTH0 " prefix only when the application's
	 * UtilRequestProperty enables it and the token is non-empty. It is protected, so a subclass
	 * can replace it.
	 */
	protected void setRequestProperty(HttpURLConnection connection) {
		UtilRequestProperty utilClass = ((LibraryApplication)LibraryApplication.context).getUtilRequestPropertyClass();
		if(utilClass.callSubClass()){
			String token = utilClass.getRequestProperty();
			if(!Utils.isNullOrEmpty(token)){
				connection.setRequestProperty("X-AmpSync-Auth", "AUTH0 " + token);
			}
		}
	}
	
	public JSONObject getJsonForPost(Object object){
		return getJsonForRequest(object, POST);
	}

	/**
	 * Upper-camel naming sends a field userName as "UserName", the same mapping getGson uses.
	 */
	public JSONObject getJsonForRequest(Object object, int method){
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
		Gson gson = gsonBuilder.create();

		String content = gson.toJson(object);
		return getJsonForRequest(content, method);
	}

	public JSONObject getJsonForPost(String content){
		return getJsonForRequest(content, POST);
	}

	/**
	 * A null or blank content turns the request into a GET, or a DELETE when the method is DELETE,
	 * whatever method code was passed.
	 */
	public JSONObject getJsonForRequest(String content, int method){
		return getJsonForInputSteam(sendRequest(content,JSON_CONTENT, method));
	}

	/**
	 * Call to get access to the request status
	 * @return resulting response code from request
	 */
	public int getStatusCode(){
		return this.status;
	}

	/**
	 * Extra headers from addHeader, applied only to bodyless GET/DELETE requests. They persist
	 * across requests on this instance, and a repeated key replaces the earlier value.
	 */
	private Map<String, String> requestHeaders;

	public void addHeader(String key, String value){
		if (requestHeaders == null) {
			requestHeaders = new HashMap<String, String>();
		}
		requestHeaders.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public Object getResponse(Class clazz){
		InputStream is = getResponseStream();
		JsonReader reader = null;

		try {
			if (is != null)
				reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Object response;
		if (reader != null) {
			LOG.INSTANCE.d("returning gson parsed response");
			response = getGson().fromJson(reader, clazz);
		} else {
			LOG.INSTANCE.d("reader is null, returning null");
			response = null;
		}
		return response;
	}

	@SuppressWarnings("unchecked") //the Object returned by Gson.fromJson will be the same as clazz, so the cast is fine.
	public Object getJsonForPost(Object object, Class clazz){
		JsonReader reader = null;
		String content = getJsonBody(object);
		// The check is case-sensitive on the serialized JSON, so a Java field password, written as
		// "Password" under upper-camel naming, keeps the body out of the log.
		if(content.contains("Password")){
			LOG.INSTANCE.d("sending request for post body (hidden because password field is visible");
		}else{
			LOG.INSTANCE.d("sending request for post body:"+content);
		}
		try {
			// With no connection, sendRequest returns null and the InputStreamReader constructor
			// throws. The exception is caught and reader stays null.
			InputStream is = sendRequest(content);
			reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
		}catch (Exception e) {
			e.printStackTrace();
		}

		Object response;
		// On a failed status the body is read as ErrorMessageTO, from the error stream when the
		// status gave no input stream. If that fails, for example because there is no body, the
		// generic message is stored instead. Every failure path returns null.
		if (reader != null && isSuccess()) {
			response = getGson().fromJson(reader, clazz);
		} else {
			if (!isSuccess()) {
				try {
					ErrorMessageTO error = getGson().fromJson(reader != null ? reader
							: new JsonReader(new InputStreamReader(connection.getErrorStream(), "UTF-8")),
							ErrorMessageTO.class);
					setErrorMessage(error.getErrorMessage());
				} catch (Exception e) {
					e.printStackTrace();
					setErrorMessage("An unexpected error has occurred.");
				}
			}
			LOG.INSTANCE.d("reader is null, returning null");
			response = null;
		}

		return response;
	}

	/**
	 * Method to set the error message if success method returns false
	 * @param errorMessage
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	private String errorMessage;

	/**
	 * Can be used to get the error message returned by the server.
	 * Make sure you call isSuccess() first as this will only be populated
	 * if false is returned by that method
	 */
	public String getErrorMessage(){
		// Falls back to the generic text for a null or blank stored message, so it never returns
		// null or blank.
		if(errorMessage == null ||
				errorMessage.trim().length() == 0){
			return "An unexpected error has occurred.";
		}else{
			return errorMessage;
		}
	}

	@SuppressWarnings("unchecked") //the Object returned by Gson.fromJson will be the same as clazz, so the cast is fine.
	public Object getJsonForGet(Class clazz) {
		return getJsonForGet(clazz, getGson());
	}

	@SuppressWarnings({"unchecked"}) //the Object returned by Gson.fromJson will be the same as clazz, so the cast is fine.
	public Object getJsonForGet(Class clazz, Gson gson) {
		JsonReader reader = null;
		try {
			InputStream is = sendRequest(null, JSON_CONTENT, GET);
			if(is != null)
				reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Object response;
		if (reader != null) {
			try {
				response = gson.fromJson(reader, clazz);
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (this.connection != null)
					this.connection.disconnect();
			}
		} else {
			LOG.INSTANCE.d("reader is null, returning null");
			response = null;
		}

		return response;
	}

	/*
	 * Serializes the object specified to JSON.
	 * @param object to serialize
	 */
	public String getJsonBody(Object object){
		return getGson().toJson(object);
	}

	/**
	 * Builds a new Gson on each call. Upper-camel naming maps the Java field itemId to the JSON
	 * key "ItemId" for both writing and reading.
	 */
	public Gson getGson() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
		return gsonBuilder.create();
	}

	/**
	 * Clears the connection before serializing, so a serialization failure leaves no stale
	 * connection for the readers.
	 */
	public void sendRequestOnly(Object object){
		this.connection = null;
		String content = getJsonBody(object);
		if(content.contains("Password")){
			LOG.INSTANCE.d("post body is hidden since password field is sent");
		}else{
			LOG.INSTANCE.d("post body is "+content);
		}

		sendRequestOnly(content, JSON_CONTENT);
	}

	/**
	 * 
	 * @return returns true if a success status code was returned.
	 */

	public boolean isSuccess(){
		// True only for 200, 201, 202 and 204. A status of 0 (nothing sent, or an IOException)
		// counts as failure. Example: 204 gives true; 400 gives false.
		return (this.status == 0 ? false :
			(this.status == HttpURLConnection.HTTP_OK ||
					this.status == 202 ||
					this.status == HttpURLConnection.HTTP_CREATED ||
					this.status == HttpURLConnection.HTTP_NO_CONTENT));
	}

	/**
	 * Call to pass AccessDeniedByToken and other forms of access denied to resource
	 * @return true if access is denied, otherwise false
	 */
	public boolean accessDenied(){
		// True for 401 or 403 only.
		return status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN;
	}
	/**
	 * Like the single-argument overload, but passes an explicit method code such as PUT or DELETE.
	 */
	public void sendRequestOnly(Object object, int method) throws Exception{
		this.connection = null;
		LOG.INSTANCE.d("Getting url: "+url);
		String content = getJsonBody(object);
		if(content.contains("Password")){
			LOG.INSTANCE.d("post body is hidden since password is sent");
		}else{
			LOG.INSTANCE.d("post body is "+content);
		}

		sendRequestOnly(content, JSON_CONTENT, method);
	}

	public String getXmlForPost(String xml){
		// Sends text/xml as both Content-Type and Accept, and returns the raw response text.
		return FileService.getStringForInputStream(sendRequest(xml,"text/xml;charset=UTF-8"));
	}

	public InputStream post(String content){
		return sendRequest(content);
	}

	/**
	 * Method code 0 means POST when a body is present and GET otherwise; gzip is always requested.
	 * When the response's Content-Encoding is gzip, the stream is wrapped so the caller reads
	 * decompressed bytes.
	 */
	private InputStream sendRequestForGzip(String content, boolean useTimeout) throws RuntimeException {
		sendRequestOnly(content, JSON_CONTENT, 0, useTimeout, true);
		InputStream is = null;	
		int statusCode = 0;
		try {
			// The connection is null when the url was empty or could not be opened.
			if (connection == null) {
				throw new RuntimeException("No response object");
			}

			statusCode = connection.getResponseCode();
			LOG.INSTANCE.d("getHeaderField="+connection.getHeaderField("Content-Encoding")+"--statusCode="+statusCode);
			is = connection.getInputStream();

			if (connection.getHeaderField("Content-Encoding") != null  &&  connection.getHeaderField("Content-Encoding").equalsIgnoreCase("gzip") ) {
				is = new GZIPInputStream(is);
			}
		} catch (UnknownHostException e) {
			LOG.INSTANCE.e("Exception executing:"+url, e);
			is = null;
		} catch (SocketException e) {
			LOG.INSTANCE.e("Exception executing:"+url, e);
			is = null;
		} catch (IOException e) {
			LOG.INSTANCE.e("ioexception!", e);
			is = null;
		}
		return is;
	}

	private InputStream sendRequest(){
		return sendRequest(null, JSON_CONTENT);
	}

	private InputStream sendRequest(String content){
		return sendRequest(content, JSON_CONTENT);		
	}

	public void sendRequestOnly(String content, String contentType){
		sendRequestOnly(content, contentType, POST);
	}

	public void sendRequestOnly(int method){
		sendRequestOnly(null, JSON_CONTENT, method);
	}

	public void sendRequestOnly(String content, String contentType, int method){
		sendRequestOnly(content, contentType, method, false, false);
	}

	public void sendRequestOnly(String content, String contentType, int method, boolean useTimeout, boolean acceptGzip){
		connection = null;
		OutputStream out = null;
		
		try {
			//sanity check for being on the UI thread and warn developers.
			if(Looper.getMainLooper().getThread() == Thread.currentThread()){
				//this is here for development
				LOG.INSTANCE.e("You are about to issue an HTTP request on the main thread: "+url+" This is probably not what you want to do.", new RuntimeException());
			}
		}catch(NoClassDefFoundError e){
			//this is for points when being used from java directly
		}
		
		if (content != null) {
			if(content.contains("Password")){
				LOG.INSTANCE.d("sending request for post body (hidden because password field is visible)");
			}else{
				LOG.INSTANCE.d("sendrequestOnly. body is " + content);
			}
		}
		// With an empty url nothing is sent. The connection stays null and status keeps the value
		// from the previous request.
		if (!url.equals("")) {
			try {
				connection = (HttpURLConnection) (new URL(url).openConnection());

				/**Close keep alive connection*/
				connection.setRequestProperty("Connection", "Close");

				setRequestProperty(connection);
				System.setProperty("http.keepAlive", "false");

				if(useTimeout) {
					connection.setReadTimeout(DEFAULT_CONNECTION_TIMEOUT_MILLISECS); 
					connection.setConnectTimeout(DEFAULT_CONNECTION_TIMEOUT_MILLISECS);
				}


				// Whitespace-only content counts as no body. Example: PUT with content "  " takes
				// the else branch and sends a GET.
				if (content != null && content.trim().length() != 0) {
					//add request header
					if (acceptGzip) {
						connection.setRequestProperty("Accept-Encoding", "gzip");
					}

					if(method == PUT){
						connection.setRequestMethod("PUT");
					}else{
						connection.setRequestMethod("POST");
					}

						//Set the HTTP request properties (we are sending Json)
						if (contentType != null) {
							connection.setRequestProperty("Content-Type", contentType); 
							connection.setRequestProperty("Accept", contentType);		//only accept what we send 						
						} else {
							connection.setRequestProperty("Content-Type", "*/*");
							connection.setRequestProperty("Accept", "*/*");
						}
						connection.setRequestProperty("Content-length", ""	+ content.getBytes().length);
						connection.setDoInput(true);
						connection.setDoOutput(true);
						connection.setUseCaches(false);

						// Send the Json data					
						out = connection.getOutputStream();

						out.write(content.getBytes("UTF-8"));
						out.close();						
					try {
						connection.connect();
						status = connection.getResponseCode();
						LOG.INSTANCE.d(" else The response is: " + status + "--url="
								+ url);						
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if(method == DELETE){
						connection.setRequestMethod("DELETE");
					}else{
						connection.setRequestMethod("GET");
						if (acceptGzip) {
							connection.setRequestProperty("Accept-Encoding", "gzip");
						}
					}

					if (requestHeaders != null) {
						for (String header : requestHeaders.keySet()) {
							connection.setRequestProperty(header, requestHeaders.get(header));
						}
					}
					try {
						connection.setDoInput(true);
						connection.connect();
						status = connection.getResponseCode();
						LOG.INSTANCE.d(" if The response is: " + status + "--url=" + url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				//some servers will give status 307, which says url is changed.
				//if status = 307, reset url to this value and repost
				if(connection != null){
					// Reading the code again outside the inner try means a failure here reaches
					// the outer IOException handler and sets status to 0.
					status = connection.getResponseCode();
					if(status == 307){
						//redirect worked, redo call with new url
						String location = connection.getHeaderField("Location");
						if (location != null) {
							setUrl(new URL(connection.getURL(), location).toString());
							sendRequestOnly(content, contentType, method, useTimeout, acceptGzip);
						}
					}
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}catch (IOException e) {
				// Zeroing status makes isSuccess report failure.
				status = 0;
				e.printStackTrace();
			}catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns -1 when the Content-Length header is missing or not an integer. Example: "1024"
	 * gives 1024, while "abc" gives -1.
	 */
	public int getContentLength() {
		int contentLength = -1;
		if (connection == null) {
			throw new RuntimeException("No response object. Did you send a request?");
		}
		String contentLengthString = connection.getHeaderField("Content-Length");
		if (contentLengthString != null) {
			try {
				contentLength = Integer.parseInt(contentLengthString);
			} catch (NumberFormatException e) {
				contentLength = -1;
			}
		}
		return contentLength;
	}

	public int getResponseStatus() {
		return status;
	}

	public String getResponseHeader(String headerName) {
		if (connection == null) {
			throw new RuntimeException("No response object. Did you send a request?");
		}
		return connection.getHeaderField(headerName);
	}

	/**
	 * A non-200 status is only logged. HttpURLConnection throws IOException from getInputStream
	 * for error codes, so null comes back; getJsonForPost reads the error stream instead for that
	 * case.
	 */
	public InputStream getResponseStream() {
		InputStream is = null;	
		if (connection == null) {
			throw new RuntimeException("No response object. Did you send a request?");
		}

		if(status != HttpURLConnection.HTTP_OK){
			LOG.INSTANCE.d("status not ok: " + status);
		}

		try {
			int statusCode = connection.getResponseCode();
			LOG.INSTANCE.d("getHeaderField="+connection.getHeaderField("Content-Encoding")+"--statusCode="+statusCode);
			is = connection.getInputStream();

			if (connection.getHeaderField("Content-Encoding") != null  &&  connection.getHeaderField("Content-Encoding").equalsIgnoreCase("gzip") ) {
				is = new GZIPInputStream(is);
			}

		} catch (IllegalStateException e) {
			is = null;
			e.printStackTrace();
		} catch (IOException e) {
			is = null;
			e.printStackTrace();
		}
		return is;
	}

	private InputStream sendRequest(String content, String contentType){
		return sendRequest(content, contentType, POST);
	}

	/**
	 * Returns null when no connection was opened, either because the url was empty or because
	 * opening threw.
	 */
	private InputStream sendRequest(String content, String contentType, int method){
		sendRequestOnly(content, contentType, method);
		if(connection != null)
			return getResponseStream();
		else
			return null;
	}

	public JsonReader getReader() throws RuntimeException {
		return getReader(false);
	}
	
	public JsonReader getReaderWithTimeout() throws RuntimeException {
		return getReader(true);
	}
	

	/**
	 * Duration is in seconds and only feeds the exception message. A null stream aborts with a
	 * RuntimeException, so callers never get a reader over nothing.
	 */
	public JsonReader getReader(boolean useTimeout) throws RuntimeException {
		long queryStartTime = System.currentTimeMillis();
		InputStream is = getGzip(useTimeout);
		double duration = (System.currentTimeMillis() - queryStartTime) / 1000.0;
		if (is == null) {
			throw new RuntimeException(
					"syncWebService input stream is null. unable to continue with sync. duration="
							+ duration);
		}
		queryStartTime = System.currentTimeMillis();
		try {
			return new JsonReader(new InputStreamReader(is,
							"UTF8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

}

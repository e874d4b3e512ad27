/*
 * Opens HTTP connections, optionally writing a form-encoded POST body, and reads the reply as
 * text. httpConnStream sets the static encode field from the response Content-Type, and
 * httpConnString then decodes the stream with it, so the two must run in that order with no other
 * request on another thread in between.
 */
package nxt.guajiayu.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpConnection {
	
	public static String NHREGURL="http://www.portal.example/plus/api/user.php?c=reg";
	public static String LOGINURL="http://www.portal.example/plus/api/user.php?c=login";

	private static String encode = ""; 

	public static InputStream httpConnStream(String strUrl, String reqMethod, Map<String, String> params) throws IOException {  
		LogUtil.toLogpath(strUrl);
	    StringBuffer sb = new StringBuffer();  
	    URL url = new URL(strUrl);  
	    HttpURLConnection huc = (HttpURLConnection) url.openConnection();  
	    huc.setRequestMethod(reqMethod);
	    huc.setDoOutput(true);
	    //post 参数
	    if("POST".equals(reqMethod) && null != params && params.size()>0){
	    	sb.append(strUrl);
		    OutputStream os = huc.getOutputStream();
		    OutputStreamWriter osw = new OutputStreamWriter(os);
		    boolean flag = false;
		    for(String key : params.keySet()){
		    	if(flag){
		    		osw.write("&");
		    		sb.append("&");
		    	}
		    	// Values are UTF-8 percent-encoded and keys are written as is, e.g. {name: "a b",
		    	// id: "3"} gives name=a+b&id=3; the flag puts "&" only between pairs, and pair
		    	// order follows the map's key iteration.
		    	osw.write(key + "=" + URLEncoder.encode(params.get(key), "utf-8"));
		    	sb.append(key + "=" + params.get(key));
		    	flag = true;
		    }
			// Flushing pushes the buffered body to the connection before the response is
			// requested.
			osw.flush();
	    }
		
	    // Reading a response header sends the request and waits for the reply headers.
	    encode = huc.getContentType();
		// Any Content-Type containing gbk in any case selects GBK, e.g. "text/html; charset=GBK";
		// all others, including a missing header, fall back to UTF-8.
		if (null != encode && encode.toLowerCase().contains("gbk") ) {  
		    encode = "gbk";  
		} else {  
		    encode = "utf-8";  
		}  
		// For HTTP error statuses getInputStream throws, so callers get an IOException instead of
		// the error body.
		InputStream is = huc.getInputStream();  
		return is;
	  }
	  
	public static String httpConnString(String url,String reqMethod, Map<String, String> params) throws IOException {  
		InputStream is = httpConnStream(url,reqMethod,params);
	    StringBuffer sb = new StringBuffer();  
	    /* 
	     * 读取获得的文本流 
	     */  
	    char[] buffer = new char[1024];  
	    // Decodes with the charset chosen inside httpConnStream.
	    InputStreamReader isr = new InputStreamReader(is, encode);  
	    int length;  
	    try {
	    	while ((length = isr.read(buffer)) != -1) {
	    		sb.append(buffer, 0, length);
	    	}
	    } finally {
	    	// Closing the reader also closes the connection's input stream, even when reading
	    	// fails.
	    	isr.close();
	    }
	    return sb.toString();  
	  }  
}

/*
 * Sends HTTP requests and returns the response body as one string. Both public methods lead into
 * sendRequest, where a null map means a plain GET and a non-null one a form-encoded POST. Only
 * IOException is caught, and it is printed, so on a failed request callers get an empty or partial
 * string instead of an exception.
 */
package my.app.admin.idartdistributor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestHandler {

    public String sendGetRequest(String requestURL) {
        return sendRequest(requestURL, null);
    }

    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        return sendRequest(requestURL, postDataParams);
    }

    //returns the body of the response, or what was read of it when the request failed
    private String sendRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder sb = new StringBuilder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            if (postDataParams != null) {
                StringBuilder postData = new StringBuilder();
                for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                    if (postData.length() > 0)
                        postData.append('&');
                    // Pairs are joined as key=value with '&', each side URL-encoded, so {"a b":
                    // "x&y"} becomes "a+b=x%26y"; keys and values must not be null.
                    postData.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                conn.setRequestMethod("POST");
                // Without doOutput, getOutputStream refuses to give a stream for the body.
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(postData.toString().getBytes("UTF-8"));
                os.close();
            }
            // An error status such as 404 makes getInputStream throw, which lands in the catch and
            // leaves the result empty.
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String response;
            // readLine drops line terminators, so a body of several lines comes back joined with
            // no separator.
            while ((response = br.readLine()) != null) {
                sb.append(response);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}

package com.dramedor.mitreso.webservices;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The backend's addresses. BASE is the setting that points the app at its server: the system
 * property "reso.backend" when it is set, else the server on this machine. The prefixes are
 * completed by their callers, such as searchFeed + type + "&page=" + n.
 */
public class DataUrls {
    /**
     * Read once, when the class loads; setting the property later changes none of these addresses.
     */
    public static final String BASE = System.getProperty("reso.backend", "http://localhost:8765/");
    /**
     * E.g. searchFeed + "live" + "&page=" + 2 gives BASE + "feed?type=live&page=2".
     */
    public static final String searchFeed = BASE + "feed?type=";
    public static final String MyFeed = BASE + "myfeed?user=";
    public static final String DeleteFeed = BASE + "delete?id=";
    public static final String GCMRegister = BASE + "register?regId=";
    public static final String Events = BASE + "events";
    public static final String Login = BASE + "login";
    public static final String PostFeed = BASE + "post";

    /**
     * Requests url, as a POST of the url-encoded form when form is not null, and returns the
     * reply. A status other than 200 gives null.
     */
    public static String fetch(String url, String form) throws Exception {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        // Writing a body with setDoOutput turns the request into a POST; without a form it is a
        // GET.
        if (form != null) {
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = urlConnection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        // Any status but 200, other 2xx codes included, gives null.
        if (urlConnection.getResponseCode() != 200) {
            return null;
        }
        BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
        StringBuilder response = new StringBuilder();
        String line;
        // readLine drops line breaks, so the reply comes back as one line; JSON parses the same
        // either way.
        while ((line = r.readLine()) != null) {
            response.append(line);
        }
        r.close();
        urlConnection.disconnect();
        return response.toString();
    }
}

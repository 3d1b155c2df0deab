/*
 * HTTP GET helper with a listener. request opens the URL with 15-second connect and read timeouts
 * and accepts only 2xx responses. It gathers one value per header and hands the open body stream
 * to the listener, closing the stream and the connection afterwards. Failures, non-2xx codes
 * included, reach onFailure with the status code. readStream turns such a stream into text.
 */
package common.base.util;

import com.sdk.api.InternalAdError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP GET for the SDK's requests, reports and resources.
 */
public class HttpUtil {

    public interface RequestListener {
        void onSuccess(int statusCode, HashMap<String, String> headers, InputStream is, String contentType, int contentLength);

        void onFailure(int statusCode, InternalAdError error);
    }

    /**
     * Runs on the calling thread; a status other than 2xx or an I/O error ends in onFailure.
     */
    public static void request(String url, RequestListener listener) {
        HttpURLConnection conn = null;
        // Stays 0 when the connection fails before any response, so onFailure then gets 0.
        int code = 0;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            code = conn.getResponseCode();
            // A non-2xx code is thrown into the catch below, so for example a 404 reaches
            // onFailure with 404.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            HashMap<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is skipped; for
                // repeated headers only the first value is kept.
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            InputStream is = conn.getInputStream();
            try {
                listener.onSuccess(code, headers, is, conn.getContentType(), conn.getContentLength());
            } finally {
                is.close();
            }
        } catch (IOException e) {
            listener.onFailure(code, InternalAdError.EXCEPTION_ERROR.withException(e));
        } finally {
            if (conn != null) {
                // Runs on every path, success or failure, once a connection object exists.
                conn.disconnect();
            }
        }
    }

    /**
     * Reads the whole stream as text in the charset that contentType names, UTF-8 otherwise.
     */
    public static String readStream(InputStream is, String contentType) {
        Charset charset = Charset.forName("UTF-8");
        // For "text/html; charset=ISO-8859-1" the text after "charset=" is ISO-8859-1; if more
        // parameters follow, forName fails and UTF-8 stays.
        if (contentType != null && contentType.contains("charset=")) {
            try {
                charset = Charset.forName(contentType.substring(contentType.indexOf("charset=") + 8).trim());
            } catch (Exception ignored) {
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads to end of stream in 8 KB chunks; this method never closes the stream, so the
            // caller keeps ownership.
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), charset);
        } catch (IOException e) {
            // A read error gives null, not partial text.
            return null;
        }
    }
}

/*
 * AsyncTask that follows HTTP redirects for one URL in the background, then hands the outcome to
 * the resolver of its listener, which must be a ResolveTask because both callbacks cast it.
 * Success goes to continueResolve; a null result or a cancellation goes to fail. Both paths first
 * clear resolver.resolving.
 */
package com.sdk.imp.web;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class RedirectResolver  extends AsyncTask<String, Void, String>{
    private final ResolveListener listener;

    RedirectResolver(final ResolveListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected String doInBackground(String... params) {
        // No URL gives null, which onPostExecute reports as a failure.
        if (params == null || params.length == 0) return null;
        
        try {
            String url = params[0];
            String old = null;
            int redirectCount = 0;
            // 最多跟随 10 次重定向，返回最后一个有效地址
            while (url != null && redirectCount < 10) {
                // The loop stops at the first URL that does not match OPEN_IN_APP_BROWSER and
                // returns that URL unchanged.
                if (!UrlAction.OPEN_IN_APP_BROWSER.matches(Uri.parse(url))) return url;
                
                HttpURLConnection connection = null;
                URL u = new URL(url);
                String location;
                
                try {
                    connection = (HttpURLConnection)u.openConnection();
                    // Redirects are not followed automatically, so each Location header can be
                    // read here.
                    connection.setInstanceFollowRedirects(false);
                    
                    int responseCode = connection.getResponseCode();
                    // A response outside 3xx, or a 3xx without Location, gives a null location.
                    // The loop then ends and returns the URL that was just requested.
                    if (responseCode >= 300 && responseCode < 400) {
                        location = connection.getHeaderField("Location");
                    } else {
                        location = null;
                    }
                } finally {
                    if (connection != null) connection.disconnect();
                }
                
                // Capped at 10 requests. If all 10 redirect, the 10th requested URL is returned,
                // not the Location it pointed to.
                redirectCount ++;
                old = url;
                // A relative Location is taken against the URL that answered with it.
                url = location == null || Uri.parse(location).isAbsolute() ? location : new URL(u, location).toString();
            }
            
            // old is null only when the loop never ran, for example because the first URL was
            // null.
            return old;
        } catch (IOException e) {}
        
        // Any IOException during the chain, including a malformed URL, gives null, and the task
        // fails.
        return null;
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (listener != null) {
            ResolveTask resolveTask = (ResolveTask) listener;
            resolveTask.resolver.resolving = false;

            resolveTask.resolver.fail(resolveTask.callback, null, "Task for resolving url was cancelled", null);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result is routed through onCancelled, so it is reported with the same failure
        // message as a cancellation.
        if(isCancelled() || result == null) {
            onCancelled();
            return ;
        }

        if (listener != null) {
            ResolveTask resolveTask = (ResolveTask) listener;
            resolveTask.resolver.resolving = false;

            // Passes the original URL and its action along with the final resolved URL.
            resolveTask.resolver.continueResolve(resolveTask.url, result, resolveTask.action);
        }
    }
    

    public interface ResolveListener {

    }
}

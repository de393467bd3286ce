/*
 * Response handler that ignores success and prints only the failure's exception message, so
 * callers using it receive no result.
 */
package app.update;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class LoggingResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        System.out.println(e.getMessage());
    }
}

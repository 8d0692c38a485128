/*
 * Serves this app's installed package file over HTTP. handle compares the request URI with the
 * root path given at construction. A match gets a 200 whose body is the package file, named after
 * the app's label, and any other URI gets a 404 with no body.
 */
package com.selrilio.duoduo.httpserver.connection;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Answers a request for the root path with this app's own package file as a download; any other
 * path is not found.
 */
public final class WebRequestHandler implements HttpRequestHandler {

    private final String rootPath;
    private final Context context;

    public WebRequestHandler(String rootPath, Context context) {
        this.rootPath = rootPath;
        this.context = context;
    }

    @Override
    public final void handle(HttpRequest request, HttpResponse response, HttpContext httpContext)
            throws HttpException, IOException {
        // The whole request URI must equal rootPath, so a query string or a trailing slash that
        // rootPath lacks gives not found.
        if (!rootPath.equals(request.getRequestLine().getUri())) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            return;
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        response.setStatusCode(HttpStatus.SC_OK);
        // The label becomes the download's file name, e.g. a label "Transfer" gives
        // "Transfer.apk".
        response.setHeader("Content-Disposition", "attachment; filename=\"" + label + ".apk\"");
        // getPackageCodePath is the path of the package file the app was installed from, sent with
        // the package archive media type.
        response.setEntity(new FileEntity(new File(context.getPackageCodePath()),
                ContentType.create("application/vnd.android.package-archive")));
    }
}

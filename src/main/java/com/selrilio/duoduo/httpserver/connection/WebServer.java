package com.selrilio.duoduo.httpserver.connection;

import android.content.Context;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class WebServer extends Thread {

    private static final String TAG = "WebServer";
    private String rootPath;
    private int port = 7852;
    private ServerSocket serverSocket;
    private HttpParams params;
    private HttpService service;
    private Context context;
    private ExecutorService executor;

    public WebServer(String rootPath, Context context) {
        this.rootPath = rootPath;
        this.context = context;
        executor = Executors.newCachedThreadPool();
    }

    public void destroy() {
        try {
            serverSocket.close();
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
        try {
            serverSocket = new ServerSocket(port);
            serverSocket.setReuseAddress(true);

            params = new BasicHttpParams();
            params.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
                    .setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
                    .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
                    .setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
                    .setParameter(CoreProtocolPNames.ORIGIN_SERVER, "HttpComponents/1.1");

            BasicHttpProcessor httpproc = new BasicHttpProcessor();
            httpproc.addInterceptor(new ResponseDate());
            httpproc.addInterceptor(new ResponseServer());
            httpproc.addInterceptor(new ResponseContent());
            httpproc.addInterceptor(new ResponseConnControl());

            HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
            registry.register("*", new WebRequestHandler(rootPath, context));

            service = new HttpService(httpproc, new DefaultConnectionReuseStrategy(),
                    new DefaultHttpResponseFactory());
            service.setParams(params);
            service.setHandlerResolver(registry);

        } catch (IOException e) {
            e.printStackTrace();
            interrupt();
        }

        // receive client connection
        while (!Thread.interrupted()) {
            try {
                // listening to client
                Socket socket = serverSocket.accept();

                DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
                conn.bind(socket, params);

                // Start worker thread
                Thread t = new ConnectionWorker(service, conn);
                t.setDaemon(true);
                executor.execute(t);
            } catch (IOException e) {
                e.printStackTrace();
                interrupt();
            }
        }
    }
}

package com.selrilio.duoduo.httpserver.connection;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

public final class ConnectionWorker extends Thread {

    private final HttpServerConnection connection;
    private final HttpService service;

    public ConnectionWorker(HttpService service, HttpServerConnection connection) {
        this.service = service;
        this.connection = connection;
    }

    public final void run() {
        BasicHttpContext context = new BasicHttpContext();
        try {
            while (!Thread.interrupted() && connection.isOpen()) {
                service.handleRequest(connection, context);
            }
        } catch (HttpException e) {
            e.printStackTrace();
            interrupted();
        } catch (IOException e) {
            e.printStackTrace();
            interrupted();
        } finally {
            try {
                connection.shutdown();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Runs a file server for the life of the service and moves files one transfer at a time. onCreate
 * starts a FileServer that saves into transferDownload under FileUtils' root directory; incoming
 * connections reach TransferListener, and outgoing sends go through TransferBinder.sendFiles. Both
 * directions claim the shared receiving flag before their worker thread starts and clear it at the
 * end. Each worker reports to the UI by broadcasts, polling progress once per second, and
 * onDestroy stops the server.
 */
package com.obnero.transfer.control;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.obnero.transfer.engine.FileReceiver;
import com.obnero.transfer.engine.FileSender;
import com.obnero.transfer.engine.FileServer;
import com.obnero.transfer.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 文件传输服务
 */
public class TransferService extends Service {

    private Binder binder;
    private FileServer transferManager;
    private File downloadDir;
    /**
     * Claimed by a send or a receive before its thread starts; sendFiles returns early while it is
     * true.
     */
    final AtomicBoolean receiving = new AtomicBoolean();
    private TransferListener receiveListener;
    FileSender currentSender;

    @Override
    public void onCreate() {
        super.onCreate();
        receiving.set(false);
        binder = new TransferBinder();
        downloadDir = new File(FileUtils.getRootDir() + "/transferDownload");
        // The name comes from getDeviceName, so a saved host_name replaces the model-release
        // default.
        transferManager = FileServer.create(downloadDir.getAbsolutePath(), getDeviceName());
        receiveListener = new TransferListener();
        transferManager.listener = receiveListener;
        transferManager.start();

        Intent intent = new Intent();
        intent.setAction("MainActivity.Broadcast.CHANGE_NAME");
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        transferManager.stop();
        super.onDestroy();
    }


    public final class TransferListener implements FileServer.ConnectListener {
        @Override
        public final void onConnect(final FileReceiver receiver) {
            // 等待当前传输结束
            while (!receiving.compareAndSet(false, true)) {
            }

            new Thread() {
                @Override
                public final void run() {
                    super.run();
                    // Claimed before this thread starts, so sendFiles is refused for the whole
                    // receive.
                    Intent intent = new Intent();
                    // One Intent object is reused for every broadcast, so extras set earlier, such
                    // as file_name, stay on the later actions.
                    intent.setAction("MainActivity.Broadcast.FILE_RECEIVE");
                    intent.putExtra("file_name", receiver.getFileName());
                    sendBroadcast(intent);
                    intent.setAction("MainActivity.Broadcast.FILE_RECEIVE_PEOGRESS");
                    int progress;
                    receiver.start();
                    // do-while: at least one progress broadcast goes out, about a second after
                    // start, even if the receive has already finished.
                    do {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                        // The fraction is scaled and truncated: 0.996 gives 99, so only a full 1.0
                        // reads as 100.
                        progress = (int) (receiver.getProgress() * 100.0);
                        intent.putExtra("progress", progress);
                        intent.putExtra("rate", receiver.getSpeed());
                        sendBroadcast(intent);
                    } while (!receiver.isFinished());
                    intent.setAction("MainActivity.Broadcast.FILE_RECEIVE_END");
                    intent.putExtra("rate", 0);
                    // On an incomplete receive the end broadcast keeps the last progress from the
                    // loop, since 100 is written only when complete.
                    if ((int) (receiver.getProgress() * 100.0) == 100) {
                        intent.putExtra("progress", 100);
                    }
                    sendBroadcast(intent);
                    try {
                        // The flag stays held one more second after the end broadcast before it is
                        // released.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                    receiving.set(false);
                }
            }.start();
        }
    }

    public final class TransferBinder extends Binder {
        public final void sendFiles(final String host, final ArrayList<String> files) {
            // Returns silently while another send or receive holds the flag; the caller gets no
            // sign that nothing was sent.
            if (!receiving.compareAndSet(false, true)) {
                return;
            }

            try {
                new Thread() {
                    @Override
                    public final void run() {
                        super.run();
                        Intent intent = new Intent();
                        intent.setAction("MainActivity.Broadcast.FILE_SEND");
                        sendBroadcast(intent);
                        // Files go one after another to port 6602 of host; paths that do not exist
                        // are skipped.
                        for (String path : files) {
                            File file = new File(path);
                            if (!file.exists()) {
                                continue;
                            }
                            try {
                                currentSender = new FileSender(host, 6602,
                                        file);
                                intent.setAction("MainActivity.Broadcast.FILE_SEND_NAME");
                                intent.putExtra("file_name", file.getName());
                                sendBroadcast(intent);
                                currentSender.start();
                            } catch (Exception e) {
                                // A file whose FileSender cannot be created or started is skipped,
                                // and the loop moves to the next one.
                                continue;
                            }

                            int progress;
                            intent.setAction("MainActivity.Broadcast.FILE_SEND_PEOGRESS");
                            do {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                progress = (int) (currentSender.getProgress() * 100.0);
                                intent.putExtra("progress", progress);
                                intent.putExtra("rate", currentSender.getSpeed());
                                sendBroadcast(intent);
                            } while (!currentSender.isFinished());
                            if (currentSender.isFinished()) {
                                // Example: a sender that finishes at 0.5 gives 50, so the
                                // remaining paths are not sent and FILE_SEND_END follows at once.
                                progress = (int) (currentSender.getProgress() * 100.0);
                                // 未完整发送时停止发送剩余文件
                                if (progress != 100) {
                                    break;
                                }
                            }
                        }
                        intent.setAction("MainActivity.Broadcast.FILE_SEND_END");
                        sendBroadcast(intent);
                        // currentSender is null outside a send, which is what getCurrentSender
                        // then returns.
                        currentSender = null;
                        receiving.set(false);
                    }

                }.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public final String getHostName() {
            // Delegates to the FileServer created in onCreate.
            return transferManager.getDeviceName();
        }

    }

    private String getDeviceName() {
        // The default is MODEL, a dash and RELEASE; a "host_name" entry in the private
        // "properties" preferences replaces it, and any exception keeps the default.
        String name = Build.MODEL + "-" + Build.VERSION.RELEASE;
        final String configPath = "properties";
        try {
            SharedPreferences sharedPreferences = getApplicationContext()
                    .getSharedPreferences(configPath, MODE_PRIVATE);
            name = sharedPreferences.getString("host_name", name);
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * Static accessors that read the given instance's fields; getCurrentSender returns null when
     * no file is being sent.
     */
    public static FileSender getCurrentSender(TransferService transferService) {
        return transferService.currentSender;
    }

    public static FileServer getTransferManager(TransferService transferService) {
        return transferService.transferManager;
    }
}

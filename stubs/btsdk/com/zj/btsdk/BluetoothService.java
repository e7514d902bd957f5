/*
 * Stand-in for the Bluetooth printer SDK class com.zj.btsdk.BluetoothService, which no package
 * registry serves. Written from the app's calls only: it connects to a printer over the serial
 * port profile with Android's BluetoothAdapter and BluetoothSocket and writes raw bytes to it.
 * Handler messages: what 1 = state change (arg1 3 = connected), 5 = connection lost,
 * 6 = unable to connect.
 */
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class BluetoothService {

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_CONNECTION_LOST = 5;
    public static final int MESSAGE_UNABLE_CONNECT = 6;
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    private BluetoothSocket mSocket;
    private OutputStream mOutput;

    public BluetoothService(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = handler;
    }

    public boolean isAvailable() {
        return mAdapter != null;
    }

    public boolean isBTopen() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public BluetoothDevice getDevByMac(String mac) {
        return mAdapter.getRemoteDevice(mac);
    }

    public void connect(final BluetoothDevice device) {
        stop();
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTING, -1).sendToTarget();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mAdapter.cancelDiscovery();
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    socket.connect();
                    mSocket = socket;
                    mOutput = socket.getOutputStream();
                    mHandler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTED, -1).sendToTarget();
                } catch (IOException | SecurityException e) {
                    mHandler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
                }
            }
        }).start();
    }

    public void write(byte[] data) {
        if (mOutput == null) return;
        try {
            mOutput.write(data);
            mOutput.flush();
        } catch (IOException e) {
            stop();
            mHandler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
        }
    }

    public void sendMessage(String message, String charset) {
        try {
            write(message.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            write(message.getBytes());
        }
    }

    public void stop() {
        try {
            if (mSocket != null) mSocket.close();
        } catch (IOException ignored) {
        }
        mSocket = null;
        mOutput = null;
    }
}

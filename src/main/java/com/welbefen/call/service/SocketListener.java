/*
 * Callback contract: an implementer receives a connected socket with its connection settings.
 */
package com.welbefen.call.service;

import com.welbefen.call.util.ConfigHolder;

import java.net.Socket;

public abstract interface SocketListener
{
  public abstract void onConnected(Socket socket, ConfigHolder config);
}

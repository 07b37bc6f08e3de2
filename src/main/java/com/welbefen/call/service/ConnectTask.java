/*
 * Splits a "host,serverPort,keepalivePort" string, writes the parts into the owner's fields, packs
 * them into a new ConfigHolder and returns whatever owner.connectSocket returns for that holder.
 */
package com.welbefen.call.service;

import com.welbefen.call.util.ConfigHolder;

import java.util.concurrent.Callable;

class ConnectTask implements Callable<Integer> {
    final KeepAliveClient owner;

	final String config;
	ConnectTask(final KeepAliveClient owner, final String config) {
		super();
		this.owner = owner;
		this.config = config;
	}
	
	@Override
	public Integer call() {
		
		// Trimming each part allows spaces, so "gw, 8000 ,8001" gives host "gw" and ports 8000 and
		// 8001; fewer than three parts or a non-number makes call throw.
		String config = this.config.trim();
		String[] strs = config.split(",");
		owner.host = strs[0].trim();
		owner.serverPort = Integer.parseInt(strs[1].trim());
		owner.keepalivePort = Integer.parseInt(strs[2].trim());
		
		// The holder's label takes the host, its count the server port and its id the keep-alive
		// port.
		owner.serverAddress = new ConfigHolder();
		owner.serverAddress.setLabel(owner.host);
		owner.serverAddress.setCount(owner.serverPort);
		owner.serverAddress.setId(owner.keepalivePort);
		
		return this.owner.connectSocket(owner.serverAddress);
	}
}

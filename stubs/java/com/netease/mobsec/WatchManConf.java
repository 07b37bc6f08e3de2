package com.netease.mobsec;

/**
 * Stand-in for Netease's anti-fraud SDK configuration.
 */
public class WatchManConf {
}

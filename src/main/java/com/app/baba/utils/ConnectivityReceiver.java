package com.app.baba.utils;

/**
 * BaseActivity declares a field of this type but never sets or calls it; it watches the network
 * through ConnectivityManager.NetworkCallback instead. Nothing else uses this class.
 */
public class ConnectivityReceiver {
}

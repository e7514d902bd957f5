/*
 * Callback that receives the mode after DataProvider re-checks connectivity.
 */
package com.bravilor.itransferEG.offlinemode;

public interface NetworkStateChangeListener {
    void onNetworkStateChange(DataProvider.DATA_PROVIDER_MODE dataProviderMode);
}

package com.app.baba.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State the main screen shares with its layout and fragments.
 */
public class SharedViewModel extends ViewModel {
    /** The wallet balance shown in the app bar. */
    public final MutableLiveData<String> walletAmount = new MutableLiveData<>();
}

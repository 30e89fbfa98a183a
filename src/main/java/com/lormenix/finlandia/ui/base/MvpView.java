package com.lormenix.finlandia.ui.base;

/**
 * What every screen's presenter may ask of it.
 */
public interface MvpView {

    void showLoading(boolean show);

    /**
     * msg is shown to the user as it is.
     */
    void networkError(String msg);
}

/*
 * Holds the attached view between attachView and detachView; after detachView, getMvpView returns
 * null.
 */
package com.lormenix.finlandia.ui.base;

public class BasePresenter<T extends MvpView> {

    private T mvpView;

    public void attachView(T mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        mvpView = null;
    }

    public T getMvpView() {
        return mvpView;
    }
}

/*
 * Callbacks that ActIntroPresenter uses to move the intro screen forward, covering
 * language-independent init, network state, permission outcome, update prompt and directory-tree
 * result.
 */
package com.evtevia.denple.android.apps.activity;

import com.evtevia.denple.api.model.DirectoryAppVM;

import java.util.ArrayList;

public interface ActIntroView extends MvpView {

    void onInit();

    void showNotFound(boolean show);
    void onNav2DeptTreeSuccess(ArrayList<DirectoryAppVM> list);
    void onNav2DeptTreeFAIL(int errorCode, ArrayList<DirectoryAppVM> defaultList);


    void onPermissionFail();
    void onPermissionSuccess();
    void showNetworkDialog();
    void unshowNetworkDialog();
    void showUpdateDialog(String serverVersion,int updateType);

}

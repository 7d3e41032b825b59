// Stand-in for the publisher SDK (a sign-in, pay and report service, not rebuilt): the members MainActivity calls.
package com.lingwan.baselibrary.interfaces;

public interface LWCallBackListener {
    void onSuccess(Object o);

    void onFailure(int code, String msg);
}

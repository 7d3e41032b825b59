// Stand-in for the publisher SDK (a sign-in, pay and report service, not rebuilt): the members MainActivity calls.
package com.wx.fx.core.interfaces;

public interface LogoutCallback {
    void logout();
}

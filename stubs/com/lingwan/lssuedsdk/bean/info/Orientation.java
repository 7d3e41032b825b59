// Stand-in for the publisher SDK (a sign-in, pay and report service, not rebuilt): the members MainActivity calls.
package com.lingwan.lssuedsdk.bean.info;

public enum Orientation {
    PORTRAIT
}

// Stand-in for Baidu location's BDAbstractLocationListener (not served on Maven Central).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}

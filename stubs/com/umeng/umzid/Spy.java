// Stand-in for Umeng's umzid SDK (not served): the version of this stand-in.
package com.umeng.umzid;

public class Spy {

    public static String getVersion() {
        return "1.0.0";
    }
}

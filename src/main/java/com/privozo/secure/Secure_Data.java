/*
 * Queues CommData records in the public vector v through setDataInSecure; scanDataForSecure walks
 * that vector from the last entry to the first.
 */
package com.privozo.secure;

import com.privozo.data.CommData;

import java.util.Vector;

public class Secure_Data {
    public Vector v = new Vector(); //待检查的数据

    public void setDataInSecure(CommData cmd) {
        v.addElement(cmd);
    }

    public void scanDataForSecure() {
        for (int i = v.size() - 1; i > -1; i--) {
        }
    }
}

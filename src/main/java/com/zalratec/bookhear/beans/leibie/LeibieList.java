/*
 * Two parallel lists of LeiBieChild, one per audience; either may be null.
 */
package com.zalratec.bookhear.beans.leibie;

import java.io.Serializable;
import java.util.List;

/**
 * 男频 m、女频 f 的大类与小类
 */
public class LeibieList implements Serializable {
    public List<LeiBieChild> m;
    public List<LeiBieChild> f;
}

/*
 * Holds the on-screen text overlay settings for one channel.
 */
package com.syraria.model;

import java.io.Serializable;

public class OSDParameterConfiguration implements Serializable{
    public static final String OSDConfiguration="OSDConfiguration";
    public byte ChanalCode=1;
    public byte isshowtime=1;//如果填写 0，表示不显示；1 表示显示
    public byte isshowtxt=1;//如果填写 0，表示不显示；1 表示显示
    /**
     * Null until set.
     */
    public byte[] txtcontent;
}

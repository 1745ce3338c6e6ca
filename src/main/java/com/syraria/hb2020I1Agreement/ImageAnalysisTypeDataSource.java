/*
 * Produces the byte form of an image-analysis type list: channel code, type count, then the type
 * bytes, joined by ArrayUtils.getBigArray.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageAnalysisTypeDataSource  implements Serializable{
    public byte chanalCode = 0x01;
    public byte identifyTypeNum = 0x05;
    public byte[] identifyTypeArray;

    public byte[] getDataArray() {
        List<byte[]> bytes = new ArrayList<>();
        bytes.add(new byte[]{chanalCode});
        bytes.add(new byte[]{identifyTypeNum});
        // Each call replaces identifyTypeArray with the fixed five entries, which match the
        // default count of 5. A count changed by the caller is not adjusted to match.
        identifyTypeArray = new byte[]{0x01, 0x02, 0x03, 0x04, 0x05};
        bytes.add(identifyTypeArray);
        return ArrayUtils.getBigArray(bytes);
    }
}

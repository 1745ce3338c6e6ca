package com.syraria.util;

import java.util.List;

public class ListUtils {

    public static byte[] listTobyte(List<Byte> list) {
        return DataCategoryTransformUtils.listTobyte2(list);
    }
}

// Stand-in for the jaydenxiao common library's CollectionUtils (not served by any registry).
package com.jaydenxiao.common.commonutils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}

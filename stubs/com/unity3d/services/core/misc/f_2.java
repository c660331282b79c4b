// Stand-in for the Unity Ads SDK: which keys a JSON filter keeps (c), flattens (a) and drops (b).
package com.unity3d.services.core.misc;

import java.util.List;

public interface f_2 {
    List<String> a();

    List<String> b();

    List<String> c();
}

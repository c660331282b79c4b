// Stand-in for StringFog's xor decoder: returns its input (decodes nothing).
package com.github.megatronking.stringfog.xor;

public class a_2 {
    public String a(String data, String key) {
        return data;
    }
}
